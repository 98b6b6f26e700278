package com.google.android.gms.common;

final class ab extends fl {
    ab(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
