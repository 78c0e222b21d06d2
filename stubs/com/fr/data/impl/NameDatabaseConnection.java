package com.fr.data.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's reference, by name, to a database connection defined on the server.
 */
public class NameDatabaseConnection implements Connection {

    /** The connections defined on the server, by name. */
    private static final Map<String, Connection> DEFINED = new ConcurrentHashMap<String, Connection>();

    private final String name;

    public NameDatabaseConnection(String name) {
        this.name = name;
    }

    /** Opens the connection defined under the name. */
    @Override
    public java.sql.Connection createConnection() throws Exception {
        Connection defined = name == null ? null : DEFINED.get(name);
        if (defined == null) {
            throw new java.sql.SQLException("No database connection named " + name + ".");
        }
        return defined.createConnection();
    }
}
