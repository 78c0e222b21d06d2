package com.fr.plugin.chart.structure.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.GeneralUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

/**
 * Stand-in for the maker's data set definition of a structure chart: the columns of node id,
 * name, value and parent id.
 */
public class StructureTableDefinition extends TableDataDefinition {

    private String nodeID;
    private String nodeName;
    private String nodeValue;
    private String parentID;
    private String seriesName;
    private DataFunction dataFunction;

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeValue() {
        return nodeValue;
    }

    public void setNodeValue(String nodeValue) {
        this.nodeValue = nodeValue;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public DataFunction getDataFunction() {
        return dataFunction;
    }

    public void setDataFunction(DataFunction dataFunction) {
        this.dataFunction = dataFunction;
    }

    /** One node per row. */
    @Override
    public ChartData createChartData(DataModel model, DataProcessor processor) {
        StructureChartData data = new StructureChartData();
        data.setSeriesName(seriesName);
        try {
            int id = DataCoreUtils.getColumnIndexByName(model, nodeID);
            int name = DataCoreUtils.getColumnIndexByName(model, nodeName);
            int value = DataCoreUtils.getColumnIndexByName(model, nodeValue);
            int parent = DataCoreUtils.getColumnIndexByName(model, parentID);
            if (id == -1) {
                return data;
            }
            for (int row = 0; row < model.getRowCount(); row++) {
                data.addStructureData(model.getValueAt(row, id), parent == -1 ? null : model.getValueAt(row, parent),
                        name == -1 ? null : model.getValueAt(row, name),
                        value == -1 ? null : GeneralUtils.objectToNumber(model.getValueAt(row, value), true));
            }
        } catch (TableDataException e) {
            return data;
        }
        return data;
    }
}
