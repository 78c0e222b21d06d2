package com.fr.chart.chartattr;

import com.fr.general.FRFont;

/**
 * Stand-in for the maker's data sheet (table of values) under a chart: its font.
 */
public class DataSheet implements Cloneable, java.io.Serializable {

    private FRFont font;

    public void setFont(FRFont font) {
        this.font = font;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
