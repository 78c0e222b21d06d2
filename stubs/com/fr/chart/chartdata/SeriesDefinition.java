package com.fr.chart.chartdata;

import com.fr.general.ComparatorUtils;

/**
 * Stand-in for the maker's series of a cell data definition: its name and its value (formulas or values).
 */
public class SeriesDefinition implements Cloneable, java.io.Serializable {

    private Object seriesName;
    private Object value;

    public SeriesDefinition() {
    }

    public Object getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(Object seriesName) {
        this.seriesName = seriesName;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SeriesDefinition && ComparatorUtils.equals(seriesName, ((SeriesDefinition) obj).seriesName)
                && ComparatorUtils.equals(value, ((SeriesDefinition) obj).value);
    }

    @Override
    public int hashCode() {
        return seriesName == null ? 0 : seriesName.hashCode();
    }
}
