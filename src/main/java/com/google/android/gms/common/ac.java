package com.google.android.gms.common;

final class ac {
    static final k[] a = new k[]{new ad(k.a("")), new ae(k.a(""))};
}
