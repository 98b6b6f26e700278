package com.google.android.gms.common;

final class bp {
    static final k[] a = new k[]{new bq(k.a("")), new br(k.a(""))};
}
