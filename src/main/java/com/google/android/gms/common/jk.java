package com.google.android.gms.common;

final class jk extends fl {
    jk(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
