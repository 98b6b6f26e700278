package com.google.android.gms.common;

final class ao {
    static final k[] a = {
        new ap(k.a("")),
        new aq(k.a("")),
    };
}
