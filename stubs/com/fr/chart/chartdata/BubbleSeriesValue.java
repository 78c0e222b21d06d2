package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's bubble series of a cell data definition: name, x, y and size settings.
 */
public class BubbleSeriesValue extends SeriesDefinition {

    private Object bubbleSeriesX;
    private Object bubbleSeriesY;
    private Object bubbleSeriesSize;

    public Object getBubbleSereisName() {
        return getSeriesName();
    }

    public Object getBubbleSeriesX() {
        return bubbleSeriesX;
    }

    public Object getBubbleSeriesY() {
        return bubbleSeriesY;
    }

    public Object getBubbleSeriesSize() {
        return bubbleSeriesSize;
    }
}
