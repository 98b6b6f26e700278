// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.common.api;

/** A Result that is not ready yet; it is handed to the callback later, on the main thread. */
public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
