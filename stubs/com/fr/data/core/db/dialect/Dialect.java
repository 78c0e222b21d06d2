package com.fr.data.core.db.dialect;

/**
 * Stand-in for the maker's database dialect: how a column is written in SQL.
 */
public interface Dialect {

    /**
     * The column name as written in SQL.
     */
    String column2SQL(String columnName);

    /**
     * The column as written in a WHERE clause, for a column of the given java.sql.Types type.
     */
    String column2SQL4WhereSQL(String columnName, int columnType);
}
