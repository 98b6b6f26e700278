package com.google.android.gms.common;

final class lo extends fl {
    lo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
