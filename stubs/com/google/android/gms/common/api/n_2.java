// Stand-in for Play services' ApiException: a failed call's status code.
package com.google.android.gms.common.api;

public class n_2 extends Exception {
    public final int statusCode;

    public n_2(int statusCode, int kind) {
        super("Status " + statusCode);
        this.statusCode = statusCode;
    }
}
