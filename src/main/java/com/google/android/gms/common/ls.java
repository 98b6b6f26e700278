package com.google.android.gms.common;

final class ls extends fl {
    ls(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] b() {
        return k.a("");
    }
}
