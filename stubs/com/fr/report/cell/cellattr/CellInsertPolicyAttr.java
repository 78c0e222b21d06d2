package com.fr.report.cell.cellattr;

/**
 * Stand-in for the maker's rule for the value of a cell inserted by a write-back append: copy
 * the value above, or put a default value.
 */
public class CellInsertPolicyAttr implements Cloneable, java.io.Serializable {

    public static final String INSERT_POLICY_COPY = "copy";
    public static final String INSERT_POLICY_DEFAULT = "default";

    private String insertPolicy = INSERT_POLICY_DEFAULT;
    private Object defaultInsertValue;

    public String getInsertPolicy() {
        return insertPolicy;
    }

    public Object getDefaultInsertValue() {
        return defaultInsertValue;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
