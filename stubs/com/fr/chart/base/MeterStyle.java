package com.fr.chart.base;

/**
 * Stand-in for the maker's look of an old gauge chart: whether tick labels show.
 */
public class MeterStyle implements Cloneable, java.io.Serializable {

    private boolean tickLabelsVisible = true;

    public void setTickLabelsVisible(boolean tickLabelsVisible) {
        this.tickLabelsVisible = tickLabelsVisible;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
