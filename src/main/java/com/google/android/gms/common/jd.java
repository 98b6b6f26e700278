package com.google.android.gms.common;

final class jd {
    static final k[] a = new k[]{new je(k.a("")), new jf(k.a(""))};
}
