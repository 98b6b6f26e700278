// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.common.api;

/** Names an API that can be added to a GoogleApiClient (here only LocationServices.API). */
public final class Api {
}
