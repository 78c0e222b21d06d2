package com.fr.base.chart.chartdata.model;

import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's processor of a chart's data model: how category values are taken from a column.
 */
public abstract class DataProcessor implements com.fr.stable.xml.XMLable, Cloneable, java.io.Serializable {

    /** The distinct values of the column, in the order they first appear. */
    public Object[] getDistinctValues(DataModel model, int column) throws TableDataException {
        List<Object> values = new ArrayList<Object>();
        if (column < 0) {
            return values.toArray();
        }
        int rows = model.getRowCount();
        for (int i = 0; i < rows; i++) {
            Object value = model.getValueAt(i, column);
            boolean seen = false;
            for (Object v : values) {
                if (ComparatorUtils.equals(v, value)) {
                    seen = true;
                    break;
                }
            }
            if (!seen) {
                values.add(value);
            }
        }
        return values.toArray();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The plain processor has no settings to read. */
    @Override
    public void readXML(com.fr.stable.xml.XMLableReader reader) {
    }

    /** The plain processor has no settings to write. */
    @Override
    public void writeXML(com.fr.stable.xml.XMLPrintWriter writer) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
