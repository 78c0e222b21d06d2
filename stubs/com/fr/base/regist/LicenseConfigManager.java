package com.fr.base.regist;

/**
 * Stand-in for the maker's licence settings: keeps the kind of licence source set on it. It
 * reads no licence.
 */
public final class LicenseConfigManager {

    private static final LicenseConfigManager INSTANCE = new LicenseConfigManager();

    private volatile LicenseType type;

    private LicenseConfigManager() {
    }

    public static LicenseConfigManager getInstance() {
        return INSTANCE;
    }

    public void setType(LicenseType type) {
        this.type = type;
    }
}
