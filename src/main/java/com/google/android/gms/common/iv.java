package com.google.android.gms.common;

final class iv extends fl {
    iv(byte[] certificateHash) {
        super(certificateHash);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
