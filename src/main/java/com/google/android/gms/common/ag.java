package com.google.android.gms.common;

final class ag extends fl {
    ag(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
