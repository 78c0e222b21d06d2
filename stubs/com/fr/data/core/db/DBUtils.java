/*
 * Binds values to a PreparedStatement according to the DBConstants kind that getColumnFRType gives
 * for a java.sql.Types code. Null and the empty string go in as SQL NULL, and number, boolean or
 * date text that fails to parse becomes a ColumnMismatchException. The class also rolls back or
 * commits and closes JDBC connections; a commit failure is held until the loop ends and then
 * thrown.
 */
package com.fr.data.core.db;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.exception.ColumnMismatchException;
import com.fr.data.impl.Connection;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Stand-in for the maker's database utilities.
 */
public final class DBUtils {

    private DBUtils() {
    }

    /** The embedded database of that name: this build carries no embedded database engine. */
    public static Connection getEmbeddedDB(String name, int version) {
        throw new UnsupportedOperationException("No embedded database " + name + " in this build.");
    }

    /**
     * Whether the value counts as SQL NULL: null or the empty string.
     */
    public static boolean isNULL(Object value, Dialect dialect) {
        return value == null || (value instanceof String && ((String) value).length() == 0);
    }

    /**
     * The kind (DBConstants.FR_*) of a java.sql.Types column type.
     */
    public static int getColumnFRType(int sqlType) {
        switch (sqlType) {
            case Types.NULL:
                return DBConstants.FR_NULL;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.CLOB:
            case Types.NCLOB:
                return DBConstants.FR_STRING;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                return DBConstants.FR_NUMBER;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return DBConstants.FR_DATE;
            case Types.BIT:
            case Types.BOOLEAN:
                return DBConstants.FR_BOOLEAN;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return DBConstants.FR_STREAM;
            default:
                return DBConstants.FR_OTHER;
        }
    }

    /**
     * Binds the value to the statement's parameter as the column type asks; a value that cannot
     * be read as that type throws ColumnMismatchException.
     */
    public static void applyColumnTypeValue(Dialect dialect, PreparedStatement statement, int position,
                                            int sqlType, Object value) throws SQLException {
        if (isNULL(value, dialect)) {
            statement.setNull(position, sqlType);
            return;
        }
        try {
            switch (getColumnFRType(sqlType)) {
                case DBConstants.FR_STRING:
                    statement.setString(position, value.toString());
                    break;
                case DBConstants.FR_NUMBER:
                    statement.setBigDecimal(position, value instanceof BigDecimal
                            ? (BigDecimal) value : new BigDecimal(value.toString().trim()));
                    break;
                case DBConstants.FR_DATE:
                    applyDate(statement, position, sqlType, value);
                    break;
                case DBConstants.FR_BOOLEAN:
                    statement.setBoolean(position, value instanceof Boolean
                            ? (Boolean) value : toBoolean(value.toString().trim()));
                    break;
                case DBConstants.FR_STREAM:
                    if (value instanceof byte[]) {
                        statement.setBytes(position, (byte[]) value);
                    } else {
                        statement.setObject(position, value);
                    }
                    break;
                default:
                    statement.setObject(position, value);
            }
        } catch (IllegalArgumentException e) {
            throw new ColumnMismatchException("Value " + value + " does not fit column type " + sqlType, e);
        }
    }

    private static void applyDate(PreparedStatement statement, int position, int sqlType, Object value) throws SQLException {
        long time;
        if (value instanceof java.util.Date) {
            time = ((java.util.Date) value).getTime();
        } else {
            String text = value.toString().trim();
            time = text.length() <= 10 && text.indexOf(':') < 0
                    ? java.sql.Date.valueOf(text).getTime() : java.sql.Timestamp.valueOf(text).getTime();
        }
        if (sqlType == Types.DATE) {
            statement.setDate(position, new java.sql.Date(time));
        } else if (sqlType == Types.TIME) {
            statement.setTime(position, new java.sql.Time(time));
        } else {
            statement.setTimestamp(position, new java.sql.Timestamp(time));
        }
    }

    private static boolean toBoolean(String text) {
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        throw new IllegalArgumentException("not a boolean: " + text);
    }

    /** Rolls the connection's transaction back; failures are logged. */
    public static void rollback(java.sql.Connection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.rollback();
        } catch (SQLException e) {
            com.fr.log.FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /** Commits and closes each connection of the map (values are JDBC connections). */
    public static void commitConnections(java.util.Map<?, ?> connections) throws SQLException {
        SQLException failure = null;
        for (Object value : connections.values()) {
            java.sql.Connection connection = (java.sql.Connection) value;
            try {
                if (!connection.getAutoCommit()) {
                    connection.commit();
                }
            } catch (SQLException e) {
                failure = e;
            } finally {
                connection.close();
            }
        }
        if (failure != null) {
            throw failure;
        }
    }
}
