package com.fr.report.cell.cellattr.core.group;

import com.fr.cache.list.IntList;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.interruption.Condition;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's plain grouper: rows with the same value form one group, in the order
 * the values first appear.
 */
public class FunctionGrouper extends RecordGrouper {

    @Override
    protected Group[] doGroup(DataModel tableData, int columnIndex, int[] rowAry, Calculator cal, Condition<Integer> condition) {
        Map<Object, IntList> groups = new LinkedHashMap<Object, IntList>();
        for (int i = 0; i < rowAry.length; i++) {
            Object value;
            try {
                value = tableData.getValueAt(rowAry[i], columnIndex);
            } catch (TableDataException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            IntList rows = groups.get(value);
            if (rows == null) {
                rows = new IntList();
                groups.put(value, rows);
            }
            rows.add(rowAry[i]);
            checkRow(i, condition);
        }
        List<Group> result = new ArrayList<Group>();
        for (Map.Entry<Object, IntList> entry : groups.entrySet()) {
            result.add(new Group(entry.getKey(), entry.getValue().toArray()));
        }
        return result.toArray(new Group[result.size()]);
    }

    /**
     * The plain grouper has no settings to read.
     */
    @Override
    public void readXML(XMLableReader reader) {
    }

    /**
     * The plain grouper has no settings to write.
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
    }
}
