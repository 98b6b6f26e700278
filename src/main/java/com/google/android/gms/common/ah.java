package com.google.android.gms.common;

final class ah extends fl {
    ah(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
