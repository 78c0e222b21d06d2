package com.fr.write.web.excel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's store of the sheet data read from an uploaded Excel, kept by key (the session id).
 */
public final class SheetDataManager {

    private static final SheetDataManager INSTANCE = new SheetDataManager();

    private final Map<String, Object> data = new ConcurrentHashMap<String, Object>();

    private SheetDataManager() {
    }

    public static SheetDataManager getInstance() {
        return INSTANCE;
    }

    public void removeDataByKey(String key) {
        if (key != null) {
            data.remove(key);
        }
    }
}
