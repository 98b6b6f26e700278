package com.google.android.gms.common;

final class bj {
    static final k[] a = new k[]{new bk(k.a("")), new bl(k.a(""))};
}
