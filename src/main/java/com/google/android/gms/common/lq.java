package com.google.android.gms.common;

final class lq {
    static final k[] a = {
        new lr(k.a("")),
        new ls(k.a("")),
    };
}
