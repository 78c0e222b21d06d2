package com.fr.write;

import com.fr.script.Calculator;

/**
 * Stand-in for the maker's database manipulation of a commit: the connection name and the
 * statement settings (DML config) it runs.
 */
public class DBManipulation {

    private String dbName;
    private Object dmlConfig;

    /** The name of the database connection; a formula name would be calculated by the engine. */
    public String getDBName(Calculator calculator) {
        return dbName;
    }

    /** The statement settings, or null. */
    public Object getDmlConfig() {
        return dmlConfig;
    }
}
