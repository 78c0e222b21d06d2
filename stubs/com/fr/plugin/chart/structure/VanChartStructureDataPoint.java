package com.fr.plugin.chart.structure;

import com.fr.plugin.chart.glyph.VanChartDataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's node of a structure chart: its id, its parent and its children.
 */
public class VanChartStructureDataPoint extends VanChartDataPoint {

    private Object nodeID;
    private Object parentID;
    private VanChartStructureDataPoint parent;
    private final List<VanChartStructureDataPoint> children = new ArrayList<VanChartStructureDataPoint>();
    private int depth;

    public void setNodeID(Object nodeID) {
        this.nodeID = nodeID;
    }

    public Object getParentID() {
        return parentID;
    }

    public void setParentID(Object parentID) {
        this.parentID = parentID;
    }

    public void setParent(VanChartStructureDataPoint parent) {
        this.parent = parent;
    }

    public void addChild(VanChartStructureDataPoint child) {
        children.add(child);
    }

    public List<VanChartStructureDataPoint> getChildren() {
        return children;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
