package com.fr.report.cell.cellattr.core.group;

/**
 * Stand-in for the maker's cell value that shows a column of a data set, grouped by its grouper.
 */
public class DSColumn implements Cloneable, java.io.Serializable {

    private String dsName;
    private String columnName;
    private RecordGrouper grouper = new FunctionGrouper();

    public DSColumn() {
    }

    public DSColumn(String dsName, String columnName) {
        this.dsName = dsName;
        this.columnName = columnName;
    }

    public String getDSName() {
        return dsName;
    }

    public String getColumnName() {
        return columnName;
    }

    public RecordGrouper getGrouper() {
        return grouper;
    }

    public void setGrouper(RecordGrouper grouper) {
        this.grouper = grouper;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
