package com.google.android.gms.common;

final class bs {
    static final k[] a = new k[]{new bt(k.a("")), new bu(k.a(""))};
}
