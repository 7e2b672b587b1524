/*
 * Holds the compile-time permission string constant for this SDK package.
 */
package com.zalteza.zapr.bannersdk;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.selvevel.fashiondiva.permission.C2D_MESSAGE";
  }
}
