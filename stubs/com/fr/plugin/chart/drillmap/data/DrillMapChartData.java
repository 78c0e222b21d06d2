package com.fr.plugin.chart.drillmap.data;

import com.fr.base.chart.chartdata.CombinedChartData;
import com.fr.plugin.chart.map.data.VanChartMapChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's drill map chart data: the bottom layer's data, or the data of each layer.
 */
public class DrillMapChartData extends CombinedChartData {

    private boolean fromBottomData = true;
    private VanChartMapChartData bottomChartData;
    private final List<VanChartMapChartData> eachLayerChartDataList = new ArrayList<VanChartMapChartData>();

    public boolean isFromBottomData() {
        return fromBottomData;
    }

    public void setFromBottomData(boolean fromBottomData) {
        this.fromBottomData = fromBottomData;
    }

    public VanChartMapChartData getBottomChartData() {
        return bottomChartData;
    }

    public void setBottomChartData(VanChartMapChartData bottomChartData) {
        this.bottomChartData = bottomChartData;
    }

    public void addSingleLayerChartData(VanChartMapChartData data) {
        eachLayerChartDataList.add(data);
    }

    public List<VanChartMapChartData> getEachLayerChartDataList() {
        return eachLayerChartDataList;
    }

    /** The bottom layer's data, or the first layer's, gives the categories. */
    @Override
    protected VanChartMapChartData categoryData() {
        if (fromBottomData) {
            return bottomChartData;
        }
        return eachLayerChartDataList.isEmpty() ? null : eachLayerChartDataList.get(0);
    }
}
