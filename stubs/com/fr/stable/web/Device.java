package com.fr.stable.web;

/**
 * Stand-in for the maker's kind of client device a request comes from.
 */
public enum Device {
    pc(false),
    mobile(true),
    unknown(false);

    private final boolean mobileDevice;

    Device(boolean mobileDevice) {
        this.mobileDevice = mobileDevice;
    }

    public boolean isMobile() {
        return mobileDevice;
    }
}
