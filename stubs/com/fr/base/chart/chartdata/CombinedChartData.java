package com.fr.base.chart.chartdata;

/**
 * Stand-in for the maker's chart data made of other charts' data, whose categories are those of one of them.
 */
public abstract class CombinedChartData implements ChartData, java.io.Serializable {

    /** The data whose categories are shown, or null when there is none. */
    protected abstract ChartData categoryData();

    @Override
    public int getCategoryLabelCount() {
        ChartData data = categoryData();
        return data == null ? 0 : data.getCategoryLabelCount();
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return categoryData().getCategoryOriginalLabel(index);
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return categoryData().getCategoryPresentLabel(index);
    }
}
