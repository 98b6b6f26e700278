package com.google.android.gms.common;

final class v extends fl {
    v(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
