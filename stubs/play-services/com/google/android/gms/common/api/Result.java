// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.common.api;

/** The outcome of an API call: carries a Status. */
public interface Result {
    Status getStatus();
}
