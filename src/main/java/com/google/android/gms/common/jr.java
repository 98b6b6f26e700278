package com.google.android.gms.common;

final class jr {
    static final k[] a = new k[]{new js(k.a("")), new jt(k.a(""))};
}
