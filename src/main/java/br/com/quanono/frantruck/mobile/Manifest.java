/*
 * Permission name strings built on the app package, one for C2D messages and one for ADM messages.
 */
package br.com.quanono.frantruck.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.quanono.frantruck.mobile.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "br.com.quanono.frantruck.mobile.permission.RECEIVE_ADM_MESSAGE";
    }
}
