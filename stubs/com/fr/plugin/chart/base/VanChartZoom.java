package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's zoom tool of a chart: shown or not, its type, range and resizing.
 */
public class VanChartZoom implements Cloneable, java.io.Serializable {

    private boolean zoomVisible;
    private String zoomType = "none";
    private Object from = "";
    private Object to = "";
    private boolean zoomResize = true;

    public boolean isZoomVisible() {
        return zoomVisible;
    }

    public String getZoomType() {
        return zoomType;
    }

    /** The start of the zoom range: a value or a formula. */
    public Object getFrom() {
        return from;
    }

    public void setFrom(Object from) {
        this.from = from;
    }

    /** The end of the zoom range: a value or a formula. */
    public Object getTo() {
        return to;
    }

    public void setTo(Object to) {
        this.to = to;
    }

    public boolean isZoomResize() {
        return zoomResize;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
