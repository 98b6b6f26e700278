package com.google.android.gms.common;

final class an extends fl {
    an(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
