package com.fr.data.impl;

/**
 * Stand-in for the maker's reference, by name, to a database connection defined on the server;
 * this build defines none.
 */
public class NameDatabaseConnection implements Connection {

    private final String name;

    public NameDatabaseConnection(String name) {
        this.name = name;
    }

    /** Opens the connection defined under the name: none are defined in this build, so it fails. */
    @Override
    public java.sql.Connection createConnection() throws Exception {
        throw new java.sql.SQLException("No database connection named " + name + ".");
    }
}
