package com.google.android.gms.common;

final class o {
    static final k[] a = new k[]{new p(k.a(""))};
}
