package com.google.android.gms.common;

final class jc extends fl {
    jc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
