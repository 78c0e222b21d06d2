package com.fr.plugin.chart.map.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's cell data definition of a map: area name or coordinates (and line ends) and series.
 */
public class VanMapReportDefinition extends NormalReportDataDefinition {

    private boolean useAreaName = true;
    private Object longitude;
    private Object latitude;
    private Object endAreaName;
    private Object endLongitude;
    private Object endLatitude;

    public boolean isUseAreaName() {
        return useAreaName;
    }

    public void setUseAreaName(boolean useAreaName) {
        this.useAreaName = useAreaName;
    }

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public Object getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(Object endAreaName) {
        this.endAreaName = endAreaName;
    }

    public Object getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(Object endLongitude) {
        this.endLongitude = endLongitude;
    }

    public Object getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Object endLatitude) {
        this.endLatitude = endLatitude;
    }

    /** Per series the map items of its values, area by area. */
    @Override
    public ChartData createChartData(Calculator calculator) {
        VanChartMapChartData data = new VanChartMapChartData();
        List<Object> areas = calculateValues(getCategoryName(), calculator);
        for (SeriesDefinition series : getSeriesList()) {
            List<Object> values = calculateValues(series.getValue(), calculator);
            List<MapAreaNameValue> items = new ArrayList<MapAreaNameValue>();
            for (int i = 0; i < areas.size(); i++) {
                items.add(new MapAreaNameValue<MapAreaNameValue>(areas.get(i), null, null, null, null, null,
                        i < values.size() ? values.get(i) : null, useAreaName));
            }
            data.addSeries(calculateChartDataDefinition(series.getSeriesName(), calculator), items);
        }
        return data;
    }
}
