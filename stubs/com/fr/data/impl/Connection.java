package com.fr.data.impl;

/**
 * Stand-in for the maker's database connection definition: it opens JDBC connections.
 */
public interface Connection {

    /** Opens a new JDBC connection to the database this definition names. */
    java.sql.Connection createConnection() throws Exception;
}
