package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.field.ColumnField;
import com.fr.general.ComparatorUtils;

/**
 * Stand-in for the maker's fields of one bubble series: series name, x, y and size.
 */
public class BubbleColumnField implements Cloneable, java.io.Serializable {

    private ColumnField seriesName = new ColumnField();
    private ColumnField xField = new ColumnField();
    private ColumnField yField = new ColumnField();
    private ColumnField sizeField = new ColumnField();

    public ColumnField getSeriesName() {
        return seriesName;
    }

    public ColumnField getXField() {
        return xField;
    }

    public ColumnField getYField() {
        return yField;
    }

    public ColumnField getSizeField() {
        return sizeField;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BubbleColumnField)) {
            return false;
        }
        BubbleColumnField b = (BubbleColumnField) obj;
        return ComparatorUtils.equals(seriesName, b.seriesName) && ComparatorUtils.equals(xField, b.xField)
                && ComparatorUtils.equals(yField, b.yField) && ComparatorUtils.equals(sizeField, b.sizeField);
    }

    @Override
    public int hashCode() {
        return seriesName.hashCode();
    }
}
