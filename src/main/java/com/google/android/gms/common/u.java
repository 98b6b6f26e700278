package com.google.android.gms.common;

final class u extends fl {
    u(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
