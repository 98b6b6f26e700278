package com.google.android.gms.common;

final class lr extends fl {
    lr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
