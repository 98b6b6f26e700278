package com.google.android.gms.common;

final class jo extends fl {
    jo(byte[] key) {
        super(key);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
