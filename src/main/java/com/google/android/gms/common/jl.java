package com.google.android.gms.common;

final class jl extends fl {
    jl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k.a("");
    }
}
