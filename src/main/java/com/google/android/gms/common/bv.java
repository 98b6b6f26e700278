package com.google.android.gms.common;

final class bv {
    static final k[] a = new k[]{new bw(k.a("")), new bx(k.a(""))};
}
