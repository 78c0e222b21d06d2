package com.fr.data.core.db;

/**
 * Stand-in for the maker's database constants: the kinds a SQL column type falls into.
 */
public class DBConstants {

    public static final int FR_NULL = 0;
    public static final int FR_STRING = 1;
    public static final int FR_NUMBER = 2;
    public static final int FR_DATE = 3;
    public static final int FR_BOOLEAN = 4;
    public static final int FR_STREAM = 5;
    public static final int FR_OTHER = 6;

    private DBConstants() {
    }
}
