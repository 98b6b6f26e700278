package com.google.android.gms.common;

final class as extends fl {
    as(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
