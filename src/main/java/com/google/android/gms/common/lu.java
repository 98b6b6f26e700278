package com.google.android.gms.common;

final class lu extends fl {
    lu(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] b() {
        return k.a("");
    }
}
