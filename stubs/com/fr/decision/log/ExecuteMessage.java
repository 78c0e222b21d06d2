package com.fr.decision.log;

import com.fr.general.DeclareRecordType;

/**
 * Stand-in for the maker's record of one template execution: who ran what, with which parameters,
 * the SQL, times and memory.
 */
public class ExecuteMessage {

    private final String userName;
    private final String templatePath;
    private final DeclareRecordType type;
    private final String paramString;
    private final String sql;
    private final long sqlTime;
    private final long consume;
    private final String templateId;
    private long memory;
    private int source;

    private ExecuteMessage(String userName, String templatePath, DeclareRecordType type, String paramString, String sql,
                           long sqlTime, long consume, String templateId) {
        this.userName = userName;
        this.templatePath = templatePath;
        this.type = type;
        this.paramString = paramString;
        this.sql = sql;
        this.sqlTime = sqlTime;
        this.consume = consume;
        this.templateId = templateId;
    }

    public static ExecuteMessage build(String userName, String templatePath, DeclareRecordType type, String paramString,
                                       String sql, long sqlTime, long consume, String templateId) {
        return new ExecuteMessage(userName, templatePath, type, paramString, sql, sqlTime, consume, templateId);
    }

    /** Sets the memory used; returns this record. */
    public ExecuteMessage memory(long memory) {
        this.memory = memory;
        return this;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
