package com.google.android.gms.common;

final class js extends fl {
    js(byte[] key) {
        super(key);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
