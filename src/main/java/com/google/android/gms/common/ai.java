package com.google.android.gms.common;

final class ai {
    static final k[] a = new k[]{new aj(k.a("")), new ak(k.a(""))};
}
