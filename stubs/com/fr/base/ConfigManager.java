package com.fr.base;

import com.fr.general.LogConfig;

/**
 * Stand-in for the maker's server configuration: keeps the log settings set on it; no other
 * setting is configured here, so switches are off and attributes and mail settings absent.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile LogConfig logConfig;

    public static ConfigManager getProviderInstance() {
        return INSTANCE;
    }

    /** The global attribute of that class: none is configured, so null. */
    public <T> T getGlobalAttribute(Class<T> type) {
        return null;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    /** The mail settings; null when none are configured. */
    public EmailManagerProvider getEmailManager() {
        return null;
    }

    public boolean isWriteShortCuts() {
        return false;
    }

    public boolean isFitPaper() {
        return false;
    }

    public boolean isPopupPdfPrintSetting() {
        return false;
    }

    public boolean isPopupAppletPrintSetting() {
        return false;
    }

    public boolean isPopupFlashPrintSetting() {
        return false;
    }

    /** The platform's database connection: none is configured here, so null. */
    public com.fr.data.impl.Connection getPlatformConnection() {
        return null;
    }

    /** The charset the server writes its pages in. */
    public String getServerCharset() {
        return ServerConfig.getInstance().getServerCharset();
    }

    private String flashInstallPath;

    /** The path, under the web root, of the Flash print plug-in's installer; null when none is set. */
    public String getFlashInstallPath(com.fr.stable.web.Repository repository) {
        return flashInstallPath;
    }
}
