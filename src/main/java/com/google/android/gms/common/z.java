package com.google.android.gms.common;

final class z {
    static final k[] a = new k[]{new aa(k.a("")), new ab(k.a(""))};
}
