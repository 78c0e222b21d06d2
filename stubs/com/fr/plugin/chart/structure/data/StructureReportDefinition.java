package com.fr.plugin.chart.structure.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartdata.ReportDataDefinition;
import com.fr.general.GeneralUtils;
import com.fr.script.Calculator;

import java.util.List;

/**
 * Stand-in for the maker's cell data definition of a structure chart: node id, name, value and parent id.
 */
public class StructureReportDefinition extends ReportDataDefinition {

    private Object nodeID;
    private Object nodeName;
    private Object nodeValue;
    private Object parentID;
    private Object seriesName;

    public Object getNodeID() {
        return nodeID;
    }

    public void setNodeID(Object nodeID) {
        this.nodeID = nodeID;
    }

    public Object getNodeName() {
        return nodeName;
    }

    public void setNodeName(Object nodeName) {
        this.nodeName = nodeName;
    }

    public Object getNodeValue() {
        return nodeValue;
    }

    public void setNodeValue(Object nodeValue) {
        this.nodeValue = nodeValue;
    }

    public Object getParentID() {
        return parentID;
    }

    public void setParentID(Object parentID) {
        this.parentID = parentID;
    }

    public Object getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(Object seriesName) {
        this.seriesName = seriesName;
    }

    /** The nodes the settings work out to, row by row. */
    @Override
    public ChartData createChartData(Calculator calculator) {
        List<Object> ids = calculateValues(nodeID, calculator);
        List<Object> names = calculateValues(nodeName, calculator);
        List<Object> numbers = calculateValues(nodeValue, calculator);
        List<Object> parents = calculateValues(parentID, calculator);
        StructureChartData data = new StructureChartData();
        data.setSeriesName(GeneralUtils.objectToString(calculateChartDataDefinition(seriesName, calculator)));
        for (int i = 0; i < ids.size(); i++) {
            data.addStructureData(ids.get(i), i < parents.size() ? parents.get(i) : null,
                    i < names.size() ? names.get(i) : null,
                    i < numbers.size() ? GeneralUtils.objectToNumber(numbers.get(i), true) : null);
        }
        return data;
    }
}
