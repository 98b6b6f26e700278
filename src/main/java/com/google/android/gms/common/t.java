package com.google.android.gms.common;

final class t {
    static final k[] a = new k[]{new u(k.a("")), new v(k.a(""))};
}
