package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.general.GeneralUtils;

/**
 * Stand-in for the maker's bubble (and scatter) chart data: per series its x, y and size values.
 */
public class BubbleChartData implements ChartData, java.io.Serializable {

    private final Object[] items;
    private final Object[][] x;
    private final Object[][] y;
    private final Object[][] size;

    public BubbleChartData(Object[] items, Object[][] x, Object[][] y, Object[][] size) {
        this.items = items == null ? new Object[0] : items;
        this.x = x == null ? new Object[0][] : x;
        this.y = y == null ? new Object[0][] : y;
        this.size = size == null ? new Object[0][] : size;
    }

    /** The number of series. */
    public int getItemCount() {
        return items.length;
    }

    public Object getPresentItem(int index) {
        return items[index];
    }

    public Object getOriginalItem(int index) {
        return items[index];
    }

    /** The number of points of the longest series. */
    @Override
    public int getCategoryLabelCount() {
        int count = 0;
        for (Object[] row : x) {
            count = Math.max(count, row == null ? 0 : row.length);
        }
        return count;
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return getCategoryPresentLabel(0, index);
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return getCategoryPresentLabel(0, index);
    }

    /** The x of the series' point. */
    public Object getCategoryPresentLabel(int series, int point) {
        return at(x, series, point);
    }

    public Number getY(int series, int point) {
        return GeneralUtils.objectToNumber(at(y, series, point), true);
    }

    public Number getSize(int series, int point) {
        return GeneralUtils.objectToNumber(at(size, series, point), true);
    }

    private static Object at(Object[][] values, int series, int point) {
        if (series < 0 || series >= values.length || values[series] == null || point < 0 || point >= values[series].length) {
            return null;
        }
        return values[series][point];
    }
}
