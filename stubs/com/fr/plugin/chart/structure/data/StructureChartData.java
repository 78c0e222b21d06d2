package com.fr.plugin.chart.structure.data;

import com.fr.base.chart.chartdata.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's structure (tree) chart data: nodes with id, parent id, name and value.
 */
public class StructureChartData implements ChartData, java.io.Serializable {

    private String seriesName;
    private final List<Data> list = new ArrayList<Data>();

    /** One node. */
    public static class Data implements java.io.Serializable {

        private final Object nodeID;
        private final Object parentID;
        private final Object nodeName;
        private final Number nodeValue;

        public Data(Object nodeID, Object parentID, Object nodeName, Number nodeValue) {
            this.nodeID = nodeID;
            this.parentID = parentID;
            this.nodeName = nodeName;
            this.nodeValue = nodeValue;
        }

        public Object getNodeID() {
            return nodeID;
        }

        public Object getParentID() {
            return parentID;
        }

        public Object getNodeName() {
            return nodeName;
        }

        public Number getNodeValue() {
            return nodeValue;
        }
    }

    public void addStructureData(Object nodeID, Object parentID, Object nodeName, Number nodeValue) {
        list.add(new Data(nodeID, parentID, nodeName, nodeValue));
    }

    public List<Data> getList() {
        return list;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /** The categories are the node names. */
    @Override
    public int getCategoryLabelCount() {
        return list.size();
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return list.get(index).getNodeName();
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return list.get(index).getNodeName();
    }
}
