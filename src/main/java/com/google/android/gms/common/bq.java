package com.google.android.gms.common;

final class bq extends fl {
    bq(byte[] byteArray) {
        super(byteArray);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
