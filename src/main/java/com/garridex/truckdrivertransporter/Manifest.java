/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for use in code.
 */
package com.garridex.truckdrivertransporter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.garridex.truckdrivertransporter.permission.C2D_MESSAGE";
    }
}
