package com.google.android.gms.common;

final class lw {
    static final k[] a;

    static {
        a = new k[] { 
            new lx(k.a("")),
            new ly(k.a(""))
        };
    }
}
