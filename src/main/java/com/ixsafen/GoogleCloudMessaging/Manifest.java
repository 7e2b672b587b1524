/*
 * Exposes one permission name as a compile-time string constant.
 */
package com.ixsafen.GoogleCloudMessaging;

public final class Manifest {
    public static final class permission {
        /**
         * Matches the C2D_MESSAGE value in the other Manifest class.
         */
        public static final String C2D_MESSAGE="com.example.fashiondiva.permission.C2D_MESSAGE";
    }
}
