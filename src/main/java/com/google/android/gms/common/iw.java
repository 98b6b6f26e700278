package com.google.android.gms.common;

final class iw extends fl {
    iw(byte[] certificateHash) {
        super(certificateHash);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
