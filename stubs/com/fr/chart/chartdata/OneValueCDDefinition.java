package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the maker's data set definition with a series column and one value column: the
 * values of each series and category are summed by the summary function.
 */
public class OneValueCDDefinition extends NormalTableDataDefinition {

    private String seriesColumnName;
    private String valueColumnName;
    private DataFunction dataFunction;

    public OneValueCDDefinition() {
    }

    /** The definition on the data set with category, series and value columns and the summary function. */
    public OneValueCDDefinition(com.fr.base.TableData tableData, String categoryName, String seriesColumnName,
                                String valueColumnName, DataFunction dataFunction) {
        setTableData(tableData);
        setCategoryName(categoryName);
        this.seriesColumnName = seriesColumnName;
        this.valueColumnName = valueColumnName;
        this.dataFunction = dataFunction;
    }

    public String getSeriesColumnName() {
        return seriesColumnName;
    }

    public void setSeriesColumnName(String seriesColumnName) {
        this.seriesColumnName = seriesColumnName;
    }

    public String getValueColumnName() {
        return valueColumnName;
    }

    public void setValueColumnName(String valueColumnName) {
        this.valueColumnName = valueColumnName;
    }

    public DataFunction getDataFunction() {
        return dataFunction;
    }

    public void setDataFunction(DataFunction dataFunction) {
        this.dataFunction = dataFunction;
    }

    /** Series from the series column, one value per series and category; an absent value column gives no series. */
    @Override
    public ChartData createChartData(DataModel model, DataProcessor processor) {
        try {
            initAllCateLabels(model, processor);
            int seriesColumn = DataCoreUtils.getColumnIndexByName(model, seriesColumnName);
            int valueColumn = DataCoreUtils.getColumnIndexByName(model, valueColumnName);
            if (valueColumn == -1) {
                return new NormalChartData(categoryLabels, new Object[0], new Object[0][]);
            }
            Object[] series = seriesColumn == -1 ? new Object[]{valueColumnName}
                    : new com.fr.base.chart.chartdata.model.NormalDataModel().getDistinctValues(model, seriesColumn);
            Object[][] values = new Object[series.length][categoryLabels.length];
            for (int s = 0; s < series.length; s++) {
                for (int c = 0; c < categoryLabels.length; c++) {
                    List<Object> cell = new ArrayList<Object>();
                    for (int row = 0; row < model.getRowCount(); row++) {
                        boolean sameSeries = seriesColumn == -1 || ComparatorUtils.equals(series[s], model.getValueAt(row, seriesColumn));
                        if (sameSeries && getCategoryIndex(model, row) == c) {
                            cell.add(model.getValueAt(row, valueColumn));
                        }
                    }
                    values[s][c] = summary(cell);
                }
            }
            NormalChartData data = new NormalChartData(categoryLabels, series, values);
            data.setSecondCates(secondLabels);
            data.setThirdCates(thirdLabels);
            return data;
        } catch (TableDataException e) {
            return new NormalChartData();
        }
    }

    private Object summary(List<Object> cell) {
        if (cell.isEmpty()) {
            return null;
        }
        if (dataFunction == null) {
            return cell.get(cell.size() - 1);
        }
        dataFunction.reset();
        for (Object value : cell) {
            dataFunction.addData(value);
        }
        Object result = dataFunction.getResult();
        dataFunction.reset();
        return result;
    }

    @Override
    protected Set<String> getDataFields() {
        Set<String> fields = super.getDataFields();
        fields.add(seriesColumnName);
        fields.add(valueColumnName);
        return fields;
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "OneValue".equals(reader.getTagName())) {
            seriesColumnName = reader.getAttrAsString("seriesName", null);
            valueColumnName = reader.getAttrAsString("valueName", null);
            String function = reader.getAttrAsString("function", null);
            if (function != null) {
                try {
                    dataFunction = (DataFunction) GeneralUtils.classForName(function).newInstance();
                } catch (Exception e) {
                    dataFunction = null;
                }
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("OneValue").attr("seriesName", seriesColumnName).attr("valueName", valueColumnName);
        if (dataFunction != null) {
            writer.attr("function", dataFunction.getClass().getName());
        }
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        OneValueCDDefinition c = (OneValueCDDefinition) super.clone();
        c.dataFunction = dataFunction == null ? null : (DataFunction) dataFunction.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OneValueCDDefinition && super.equals(obj)
                && ComparatorUtils.equals(seriesColumnName, ((OneValueCDDefinition) obj).seriesColumnName)
                && ComparatorUtils.equals(valueColumnName, ((OneValueCDDefinition) obj).valueColumnName);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
