package com.google.android.gms.common;

final class ju {
    static final k[] a = new k[]{new jv(k.a(""))};
}
