package com.google.android.gms.common;

final class iz extends fl {
    iz(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
