package com.fr.general;

/**
 * Stand-in for the maker's GeneralContext class.
 */
public class GeneralContext {

    private static final java.util.List<com.fr.stable.EnvChangedListener> ENV_CHANGED_LISTENERS =
            new java.util.concurrent.CopyOnWriteArrayList<com.fr.stable.EnvChangedListener>();

    /** Keeps the listener, to tell when the working environment changes. */
    public static void addEnvChangedListener(com.fr.stable.EnvChangedListener listener) {
        if (listener != null) {
            ENV_CHANGED_LISTENERS.add(listener);
        }
    }

    /** The locale of this running program. */
    public static java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    /** True when the locale is Chinese. */
    public static boolean isChineseEnv() {
        return java.util.Locale.CHINESE.getLanguage().equals(getLocale().getLanguage());
    }

    /** Listens for plugins starting or stopping: no plugin runs in this build, so the listener is never told. */
    public static void listenPluginRunningChanged(com.fr.plugin.observer.PluginEventListener listener,
                                                  com.fr.plugin.manage.PluginFilter filter) {
    }
}
