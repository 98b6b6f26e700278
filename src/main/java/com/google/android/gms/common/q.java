package com.google.android.gms.common;

final class q {
    static final k[] a = new k[]{new r(k.a("")), new s(k.a(""))};
}
