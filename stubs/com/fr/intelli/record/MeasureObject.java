package com.fr.intelli.record;

/**
 * Stand-in for the maker's measurements of one execution: its SQL, SQL time, time taken and
 * memory.
 */
public class MeasureObject {

    private final String sql;
    private final long sqlTime;
    private final long consume;
    private final long memory;

    public MeasureObject(String sql, long sqlTime, long consume, long memory) {
        this.sql = sql;
        this.sqlTime = sqlTime;
        this.consume = consume;
        this.memory = memory;
    }

    public String getSql() {
        return sql;
    }

    public long getSqlTime() {
        return sqlTime;
    }

    public long getConsume() {
        return consume;
    }

    public long getMemory() {
        return memory;
    }
}
