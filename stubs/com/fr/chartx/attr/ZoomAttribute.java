package com.fr.chartx.attr;

/**
 * Stand-in for the maker's zoom settings of a map: the zoom buttons and zooming by gesture.
 */
public class ZoomAttribute implements Cloneable, java.io.Serializable {

    private boolean mapZoomWidget = true;
    private boolean gestureZoom = true;

    public boolean isMapZoomWidget() {
        return mapZoomWidget;
    }

    public boolean isGestureZoom() {
        return gestureZoom;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
