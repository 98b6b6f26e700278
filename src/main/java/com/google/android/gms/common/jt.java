package com.google.android.gms.common;

final class jt extends fl {
    jt(byte[] key) {
        super(key);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
