package com.google.android.gms.common;

final class lv extends fl {
    lv(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] b() {
        return k.a("");
    }
}
