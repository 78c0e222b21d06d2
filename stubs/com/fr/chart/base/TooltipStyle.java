package com.fr.chart.base;

import java.text.Format;

/**
 * Stand-in for the maker's style of an old chart's hover tooltip: its value format.
 */
public class TooltipStyle implements Cloneable, java.io.Serializable {

    private Format format;

    public void setFormat(Format format) {
        this.format = format;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
