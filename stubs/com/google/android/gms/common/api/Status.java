/*
 * Stand-in for Play services' result status (a sign-in service, not rebuilt here): a status code.
 */
package com.google.android.gms.common.api;

public class Status {
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
