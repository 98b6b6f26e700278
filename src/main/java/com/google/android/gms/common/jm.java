package com.google.android.gms.common;

final class jm {
    static final k[] a = new k[]{new jn(k.a("")), new jo(k.a(""))};
}
