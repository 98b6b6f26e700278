package com.google.android.gms.common;

final class jg {
    static final k[] a = new k[]{new jh(k.a("")), new ji(k.a(""))};
}
