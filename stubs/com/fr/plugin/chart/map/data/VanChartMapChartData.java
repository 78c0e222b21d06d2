package com.fr.plugin.chart.map.data;

import com.fr.base.chart.chartdata.ChartData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's map chart data: per series its list of map items, and the custom
 * matching of data names to map areas.
 */
public class VanChartMapChartData implements ChartData, java.io.Serializable {

    private final Map<Object, List> seriesMap = new LinkedHashMap<Object, List>();
    private Map customResult;

    public void addSeries(Object seriesName, List values) {
        seriesMap.put(seriesName, values);
    }

    /** The items of the series, or null when there is no such series. */
    public List getSeries(Object seriesName) {
        return seriesMap.get(seriesName);
    }

    public List getSeriesNameList() {
        return new ArrayList<Object>(seriesMap.keySet());
    }

    public Map getCustomResult() {
        return customResult;
    }

    public void setCustomResult(Map customResult) {
        this.customResult = customResult;
    }

    private List<Object> areaNames() {
        List<Object> names = new ArrayList<Object>();
        for (List items : seriesMap.values()) {
            for (Object item : items) {
                if (item instanceof MapAreaNameValue && !names.contains(((MapAreaNameValue) item).getAreaName())) {
                    names.add(((MapAreaNameValue) item).getAreaName());
                }
            }
        }
        return names;
    }

    /** The categories are the area names of all series. */
    @Override
    public int getCategoryLabelCount() {
        return areaNames().size();
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return areaNames().get(index);
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return areaNames().get(index);
    }
}
