/*
 * Exposes one permission name string for the C2D_MESSAGE permission.
 */
package com.mopub;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.selvevel.fashiondiva.permission.C2D_MESSAGE";
    }
}
