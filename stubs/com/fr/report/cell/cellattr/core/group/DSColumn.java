package com.fr.report.cell.cellattr.core.group;

/**
 * Stand-in for the maker's cell value that shows a column of a data set, grouped by its grouper.
 */
public class DSColumn implements Cloneable, java.io.Serializable {

    private String dsName;
    private RecordGrouper grouper = new FunctionGrouper();

    public String getDSName() {
        return dsName;
    }

    public RecordGrouper getGrouper() {
        return grouper;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
