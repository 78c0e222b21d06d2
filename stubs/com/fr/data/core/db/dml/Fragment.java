package com.fr.data.core.db.dml;

import com.fr.data.core.db.dialect.Dialect;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Stand-in for the maker's part of a SQL statement: its text with ? for each value, and the
 * binding of those values.
 */
public interface Fragment {

    String toStatementSQLString(Dialect dialect);

    int applyColumnTypeValue(Dialect dialect, PreparedStatement statement, int startParamNum) throws SQLException;

    String toNormalSQLString(Dialect dialect);
}
