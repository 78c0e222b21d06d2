package com.fr.chartx.data;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.ColumnField;
import com.fr.chartx.data.field.ColumnFieldType;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.impl.NameTableData;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the maker's chart data taken from a data set: each field reads its column.
 */
public class DataSetDefinition extends ColumnFieldDataDefinition {

    private NameTableData nameTableData;

    public NameTableData getNameTableData() {
        return nameTableData;
    }

    public void setNameTableData(NameTableData nameTableData) {
        this.nameTableData = nameTableData;
    }

    /** Reads the data set and gives each field the values of its column (none when the column is absent). */
    @Override
    public void execute(CalculatorProvider calculator, ChartWebParaProvider parameterProvider) {
        AbstractColumnFieldCollection columnFieldCollection = getColumnFieldCollection();
        if (nameTableData == null || columnFieldCollection == null) {
            return;
        }
        DataModel model = nameTableData.createDataModel(calculator instanceof Calculator ? (Calculator) calculator : null);
        try {
            for (ColumnField field : columnFieldCollection.getFields(ColumnFieldType.ALL_FIELD)) {
                int column = DataCoreUtils.getColumnIndexByName(model, field.getFieldName());
                List<Object> values = new ArrayList<Object>();
                if (column != -1) {
                    for (int row = 0; row < model.getRowCount(); row++) {
                        values.add(model.getValueAt(row, column));
                    }
                }
                field.setValues(values);
            }
        } catch (TableDataException e) {
            for (ColumnField field : columnFieldCollection.getFields(ColumnFieldType.ALL_FIELD)) {
                field.setValues(new ArrayList<Object>());
            }
        }
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
    }

    @Override
    public void addDataSetNames(Set<String> names) {
        if (nameTableData != null) {
            names.add(nameTableData.getName());
        }
    }

    @Override
    public void renameTableData(String oldName, String newName) {
        if (nameTableData != null) {
            nameTableData.rename(oldName, newName);
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "TableData".equals(reader.getTagName())) {
            nameTableData = new NameTableData(reader.getAttrAsString("name", null));
        } else {
            super.readXML(reader);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        if (nameTableData != null) {
            writer.startTAG("TableData").attr("name", nameTableData.getName()).end();
        }
        super.writeXML(writer);
    }

    @Override
    public DataSetDefinition clone() throws CloneNotSupportedException {
        DataSetDefinition c = (DataSetDefinition) super.clone();
        c.nameTableData = nameTableData == null ? null : (NameTableData) nameTableData.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && ComparatorUtils.equals(nameTableData, ((DataSetDefinition) obj).nameTableData);
    }

    @Override
    public int hashCode() {
        return nameTableData == null ? 0 : nameTableData.hashCode();
    }
}
