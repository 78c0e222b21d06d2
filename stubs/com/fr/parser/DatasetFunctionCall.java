package com.fr.parser;

/**
 * Stand-in for the maker's parsed data set function call in a formula (ds1.select(col)).
 */
public class DatasetFunctionCall {

    private final String sourceName;

    private final String fnName;

    private final Object[] arguments;

    public DatasetFunctionCall(String sourceName, String fnName, Object[] arguments) {
        this.sourceName = sourceName;
        this.fnName = fnName;
        this.arguments = arguments;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getFnName() {
        return fnName;
    }

    public Object[] getArguments() {
        return arguments;
    }
}
