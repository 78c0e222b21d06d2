package com.fr.base.chart;

import java.awt.Image;
import java.awt.geom.RectangularShape;

/**
 * Stand-in for the maker's drawn chart: its bounds and border; painting is the chart engine's.
 */
public abstract class BaseChartGlyph implements java.io.Serializable {

    private RectangularShape bounds;
    private boolean roundBorder;

    public void setBounds(RectangularShape bounds) {
        this.bounds = bounds;
    }

    public boolean isRoundBorder() {
        return roundBorder;
    }

    public void setRoundBorder(boolean roundBorder) {
        this.roundBorder = roundBorder;
    }

    /** Painting the chart is the chart engine's, which is not here. */
    public Image toImage(int width, int height, int resolution) {
        throw new UnsupportedOperationException("Charts are painted by the chart engine.");
    }
}
