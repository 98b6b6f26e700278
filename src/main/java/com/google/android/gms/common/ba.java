package com.google.android.gms.common;

final class ba {
    static final k[] a = new k[]{new bb(k.a("")), new bc(k.a(""))};
}
