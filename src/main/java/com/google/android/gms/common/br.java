package com.google.android.gms.common;

final class br extends fl {
    br(byte[] byteArray) {
        super(byteArray);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
