package com.fr.chart.chartdata;

import com.fr.base.TableData;
import com.fr.base.chart.chartdata.BaseTableDefinition;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chartx.TwoTuple;
import com.fr.data.impl.NameTableData;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the maker's chart data definition on a data set: the data set, and the columns the
 * kinds name; the kinds turn the data model into chart data.
 */
public abstract class TableDataDefinition extends TopDefinition implements BaseTableDefinition {

    private TableData tableData;
    private transient List<DataModel> dataModelList = new ArrayList<DataModel>();

    /** The chart data of the data model. */
    public abstract ChartData createChartData(DataModel model, DataProcessor processor);

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    /** Reads the data set with the calculator and turns it into chart data; no data set gives null. */
    @Override
    public ChartData calcu4ChartData(Calculator calculator, DataProcessor processor) {
        if (tableData == null) {
            return null;
        }
        DataModel model = tableData.createDataModel(calculator);
        dataModelList = new ArrayList<DataModel>();
        dataModelList.add(model);
        return createChartData(model, processor);
    }

    @Override
    public List<DataModel> getDataModelList() {
        return dataModelList == null ? new ArrayList<DataModel>() : dataModelList;
    }

    @Override
    public void renameTableData(String oldName, String newName) {
        if (tableData instanceof NameTableData) {
            ((NameTableData) tableData).rename(oldName, newName);
        }
    }

    @Override
    public void addDataSetNames(Set<String> names) {
        if (tableData instanceof NameTableData) {
            names.add(((NameTableData) tableData).getName());
        }
    }

    /** The name of the data set, when it is named. */
    protected String getTableDataName() {
        return tableData instanceof NameTableData ? ((NameTableData) tableData).getName() : null;
    }

    /** The columns the definition reads. */
    protected Set<String> getDataFields() {
        return new LinkedHashSet<String>();
    }

    @Override
    public TwoTuple<String, String[]> getTableNameAndDataFields() {
        Set<String> fields = new LinkedHashSet<String>(getDataFields());
        fields.remove(null);
        return new TwoTuple<String, String[]>(getTableDataName(), fields.toArray(new String[0]));
    }

    @Override
    public JSONObject createDataConfig() throws JSONException {
        JSONObject jo = super.createDataConfig();
        jo.put("tableName", getTableDataName());
        return jo;
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "TableData".equals(reader.getTagName())) {
            String name = reader.getAttrAsString("name", null);
            if (name != null) {
                tableData = new NameTableData(name);
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        if (tableData instanceof NameTableData) {
            writer.startTAG("TableData").attr("name", ((NameTableData) tableData).getName()).end();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        TableDataDefinition c = (TableDataDefinition) super.clone();
        c.dataModelList = new ArrayList<DataModel>();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TableDataDefinition && super.equals(obj)
                && ComparatorUtils.equals(tableData, ((TableDataDefinition) obj).tableData);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
