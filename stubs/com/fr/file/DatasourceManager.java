package com.fr.file;

import com.fr.base.TableData;

import java.util.Collections;
import java.util.Iterator;

/**
 * Stand-in for the maker's server data set settings. This build configures no server data set,
 * so there is none to find or list.
 */
public final class DatasourceManager {

    private static final DatasourceManager INSTANCE = new DatasourceManager();

    private DatasourceManager() {
    }

    public static DatasourceManager getProviderInstance() {
        return INSTANCE;
    }

    /** The server data set of that name: none is configured, so null. */
    public TableData getTableData(String name) {
        return null;
    }

    /** The names of the server data sets: none. */
    public Iterator<String> getTableDataNameIterator() {
        return Collections.<String>emptyList().iterator();
    }
}
