package com.fr.plugin.chart.drillmap.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.plugin.chart.map.data.VanChartMapChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's drill map chart data: the bottom layer's data, or the data of each layer.
 */
public class DrillMapChartData implements ChartData, java.io.Serializable {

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

    private VanChartMapChartData first() {
        if (fromBottomData) {
            return bottomChartData;
        }
        return eachLayerChartDataList.isEmpty() ? null : eachLayerChartDataList.get(0);
    }

    /** The categories are those of the bottom layer, or of the first layer. */
    @Override
    public int getCategoryLabelCount() {
        VanChartMapChartData data = first();
        return data == null ? 0 : data.getCategoryLabelCount();
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return first().getCategoryOriginalLabel(index);
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return first().getCategoryPresentLabel(index);
    }
}
