// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.common.api;

/** Receives the Result of a PendingResult, on the main thread. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
