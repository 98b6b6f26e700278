package com.google.android.gms.common;

final class al {
    static final k[] a = new k[]{new am(k.a("")), new an(k.a(""))};
}
