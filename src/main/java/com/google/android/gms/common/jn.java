package com.google.android.gms.common;

final class jn extends fl {
    jn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
