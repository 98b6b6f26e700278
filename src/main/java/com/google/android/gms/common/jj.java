package com.google.android.gms.common;

final class jj {
    static final k[] a = new k[]{new jk(k.a("")), new jl(k.a(""))};
}
