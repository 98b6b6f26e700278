package com.google.android.gms.common;

final class w {
    static final k[] a = new k[]{new x(k.a("")), new y(k.a(""))};
}
