package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;

/**
 * Stand-in for the maker's category chart data: categories, series, and a value per series and category.
 */
public class NormalChartData implements ChartData, java.io.Serializable {

    private Object[] categories;
    private Object[] series;
    private Object[][] values;
    private Object[] secondCates;
    private Object[] thirdCates;

    public NormalChartData() {
        this(new Object[0], new Object[0], new Object[0][]);
    }

    public NormalChartData(Object[] categories, Object[] series, Object[][] values) {
        this.categories = categories == null ? new Object[0] : categories;
        this.series = series == null ? new Object[0] : series;
        this.values = values == null ? new Object[0][] : values;
    }

    @Override
    public int getCategoryLabelCount() {
        return categories.length;
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return categories[index];
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return categories[index];
    }

    public int getSeriesCount() {
        return series.length;
    }

    public Object getSeriesOriginalLabel(int index) {
        return series[index];
    }

    public Object getSeriesPresentLabel(int index) {
        return series[index];
    }

    /** The value of the series at the category as a number, or null where there is none or it is no number. */
    public Number getValueAt(int seriesIndex, int categoryIndex) {
        return com.fr.general.GeneralUtils.objectToNumber(getOriginalValueAt(seriesIndex, categoryIndex), true);
    }

    /** The value of the series at the category as it was given, or null where there is none. */
    public Object getOriginalValueAt(int seriesIndex, int categoryIndex) {
        if (seriesIndex < 0 || seriesIndex >= values.length || values[seriesIndex] == null
                || categoryIndex < 0 || categoryIndex >= values[seriesIndex].length) {
            return null;
        }
        return values[seriesIndex][categoryIndex];
    }

    public Object[] getSecondCates() {
        return secondCates;
    }

    public void setSecondCates(Object[] secondCates) {
        this.secondCates = secondCates;
    }

    public void setThirdCates(Object[] thirdCates) {
        this.thirdCates = thirdCates;
    }
}
