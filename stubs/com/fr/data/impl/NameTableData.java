package com.fr.data.impl;

import com.fr.base.TableData;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's reference to a data set by name; reads through the table data it wraps, when set.
 */
public class NameTableData implements TableData, Cloneable, java.io.Serializable {

    private String name;
    private transient TableData tableData;

    public NameTableData(String name) {
        this.name = name;
    }

    public NameTableData(String name, TableData tableData) {
        this.name = name;
        this.tableData = tableData;
    }

    public String getName() {
        return name;
    }

    /** The table data this name stands for, when known. */
    public TableData getTableData() {
        return tableData;
    }

    /** Renames when the name is the old one; true when it did. */
    public boolean rename(String oldName, String newName) {
        if (name != null && name.equals(oldName)) {
            name = newName;
            return true;
        }
        return false;
    }

    @Override
    public DataModel createDataModel(Calculator calculator) {
        return tableData == null ? DataModel.EMPTY_DATAMODEL : tableData.createDataModel(calculator);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NameTableData && (name == null ? ((NameTableData) obj).name == null
                : name.equals(((NameTableData) obj).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "[" + name + "]";
    }
}
