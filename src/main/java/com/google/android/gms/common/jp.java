package com.google.android.gms.common;

final class jp {
    static final k[] a = new k[]{new jq(k.a(""))};
}
