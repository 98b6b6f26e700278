package com.google.android.gms.common;

final class bg {
    static final k[] a = new k[]{new bh(k.a("")), new bi(k.a(""))};
}
