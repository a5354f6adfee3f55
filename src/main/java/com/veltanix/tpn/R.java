package com.veltanix.tpn;

public final class R {
    private R() {
    }
}
