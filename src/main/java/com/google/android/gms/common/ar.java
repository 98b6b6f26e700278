package com.google.android.gms.common;

final class ar {
    static final k[] a = {
        new as(k.a("")),
        new at(k.a("")),
    };
}
