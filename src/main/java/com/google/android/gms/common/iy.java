package com.google.android.gms.common;

final class iy extends fl {
    iy(byte[] certificateHash) {
        super(certificateHash);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
