package com.google.android.gms.common;

final class bt extends fl {
    bt(byte[] byteArray) {
        super(byteArray);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
