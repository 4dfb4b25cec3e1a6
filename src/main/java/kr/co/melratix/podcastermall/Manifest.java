/*
 * Defines the app's custom C2D_MESSAGE permission name as a constant.
 */
package kr.co.melratix.podcastermall;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "kr.co.melratix.podcastermall.permission.C2D_MESSAGE";
    }
}
