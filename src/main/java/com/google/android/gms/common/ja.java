package com.google.android.gms.common;

final class ja {
    static final k[] a = new k[]{new jb(k.a("")), new jc(k.a(""))};
}
