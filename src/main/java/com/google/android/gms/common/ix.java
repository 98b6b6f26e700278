package com.google.android.gms.common;

final class ix {
    static final k[] a = {
        new iy(k.a("")),
        new iz(k.a(""))
    };
}
