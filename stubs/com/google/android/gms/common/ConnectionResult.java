// Stand-in for Google Play services: the outcome of a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
    final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
