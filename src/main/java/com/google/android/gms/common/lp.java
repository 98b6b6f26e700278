package com.google.android.gms.common;

final class lp extends fl {
    lp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
