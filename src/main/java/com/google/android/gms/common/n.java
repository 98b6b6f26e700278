package com.google.android.gms.common;

final class n extends fl {
    n(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
