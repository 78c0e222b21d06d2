package com.fr.web.core.upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's store of uploaded files, kept by key (the session id) until removed.
 */
public final class SmartFileManager {

    private static final SmartFileManager INSTANCE = new SmartFileManager();

    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    private SmartFileManager() {
    }

    public static SmartFileManager getInstance() {
        return INSTANCE;
    }

    public void putFile(String key, byte[] content) {
        files.put(key, content);
    }

    public void removeFile(String key) {
        if (key != null) {
            files.remove(key);
        }
    }
}
