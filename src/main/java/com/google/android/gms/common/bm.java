package com.google.android.gms.common;

final class bm {
    static final k[] a = new k[]{new bn(k.a("")), new bo(k.a(""))};
}
