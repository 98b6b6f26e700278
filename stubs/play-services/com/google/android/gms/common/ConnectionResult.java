// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.common;

/** Why a connection failed. The stand-in client never fails to connect. */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
