package com.fr.data.core.db.dialect;

/**
 * Stand-in for the maker's dialect factory; holds the standard SQL dialect, which quotes names
 * with double quotes.
 */
public class DialectFactory {

    private static final Dialect DEFAULT = new Dialect() {

        @Override
        public String column2SQL(String columnName) {
            return '"' + columnName.replace("\"", "\"\"") + '"';
        }

        @Override
        public String column2SQL4WhereSQL(String columnName, int columnType) {
            return column2SQL(columnName);
        }
    };

    private DialectFactory() {
    }

    public static Dialect getDefaultDialect() {
        return DEFAULT;
    }
}
