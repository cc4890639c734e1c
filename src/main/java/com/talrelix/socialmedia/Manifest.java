/*
 * Holds the app's package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.talrelix.socialmedia;

public final class Manifest {
    public static final class permission {
        //@formatter:off
        public static final String C2D_MESSAGE = "com.talrelix.socialmedia.permission.C2D_MESSAGE";
        //@formatter:on
    }
}
