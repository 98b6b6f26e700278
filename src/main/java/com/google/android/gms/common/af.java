package com.google.android.gms.common;

final class af {
    static final k[] a = new k[]{new ag(k.a("")), new ah(k.a(""))};
}
