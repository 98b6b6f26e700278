package com.google.android.gms.common;

final class jb extends fl {
    jb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
