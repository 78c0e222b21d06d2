package com.fr.data.impl;

import java.sql.DriverManager;

/**
 * Stand-in for the maker's JDBC connection definition: driver class, URL, user and password,
 * opened through java.sql.
 */
public class JDBCDatabaseConnection implements Connection {

    private String driver;
    private String url;
    private String user;
    private String password;

    @Override
    public java.sql.Connection createConnection() throws Exception {
        if (driver != null && driver.length() > 0) {
            Class.forName(driver);
        }
        return DriverManager.getConnection(url, user, password);
    }
}
