package com.google.android.gms.common;

final class bd {
    static final k[] a = new k[]{new be(k.a("")), new bf(k.a(""))};
}
