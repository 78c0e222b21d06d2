package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;

/**
 * Stand-in for the maker's gauge chart data: per item a name, a value and a target.
 */
public class MeterChartData implements ChartData, java.io.Serializable {

    private Object[] names = new Object[0];
    private Object[] values = new Object[0];
    private Object[] targets = new Object[0];

    public MeterChartData() {
    }

    public MeterChartData(Object[] names, Object[] values, Object[] targets) {
        initsData(names, values, targets);
    }

    public void initsData(Object[] names, Object[] values, Object[] targets) {
        this.names = names == null ? new Object[0] : names;
        this.values = values == null ? new Object[0] : values;
        this.targets = targets == null ? new Object[0] : targets;
    }

    @Override
    public int getCategoryLabelCount() {
        return names.length;
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return names[index];
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return names[index];
    }

    /** The value of the item as a number, or null when there is none or it is no number. */
    public Number getValue(int index) {
        return index >= 0 && index < values.length ? com.fr.general.GeneralUtils.objectToNumber(values[index], true) : null;
    }

    /** The target of the item as a number, or null when there is none or it is no number. */
    public Number getTarget(int index) {
        return index >= 0 && index < targets.length ? com.fr.general.GeneralUtils.objectToNumber(targets[index], true) : null;
    }
}
