package com.google.android.gms.common;

final class am extends fl {
    am(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
