package com.ixsafen.NAME;

public final class Manifest {
    public static final class permission {
        /**
         * Holds the same permission string as com.ixsafen.GoogleCloudMessaging.Manifest.
         */
        public static final String C2D_MESSAGE="com.example.fashiondiva.permission.C2D_MESSAGE";
    }
}
