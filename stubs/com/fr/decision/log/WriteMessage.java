package com.fr.decision.log;

/**
 * Stand-in for the maker's record of one data-entry submission: the template, the SQL run,
 * whether it went through and how long it took (ms).
 */
public class WriteMessage {

    private final String templatePath;
    private final String sql;
    private final boolean success;
    private final long consume;

    private WriteMessage(String templatePath, String sql, boolean success, long consume) {
        this.templatePath = templatePath;
        this.sql = sql;
        this.success = success;
        this.consume = consume;
    }

    public static WriteMessage build(String templatePath, String sql, boolean success, long consume) {
        return new WriteMessage(templatePath, sql, success, consume);
    }

    @Override
    public String toString() {
        return "WriteMessage[" + templatePath + ", " + sql + ", " + success + ", " + consume + "ms]";
    }
}
