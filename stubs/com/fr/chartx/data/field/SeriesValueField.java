package com.fr.chartx.data.field;

import com.fr.general.ComparatorUtils;

/**
 * Stand-in for the maker's pair of a series field and a value field.
 */
public class SeriesValueField implements Cloneable, java.io.Serializable {

    private ColumnField series = new ColumnField();
    private ColumnField value = new ColumnField();

    public ColumnField getSeries() {
        return series;
    }

    public void setSeries(ColumnField series) {
        this.series = series;
    }

    public ColumnField getValue() {
        return value;
    }

    public void setValue(ColumnField value) {
        this.value = value;
    }

    @Override
    public SeriesValueField clone() throws CloneNotSupportedException {
        SeriesValueField c = (SeriesValueField) super.clone();
        c.series = series == null ? null : series.clone();
        c.value = value == null ? null : value.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SeriesValueField && ComparatorUtils.equals(series, ((SeriesValueField) obj).series)
                && ComparatorUtils.equals(value, ((SeriesValueField) obj).value);
    }

    @Override
    public int hashCode() {
        return series == null ? 0 : series.hashCode();
    }
}
