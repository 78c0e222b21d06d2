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

    public void setMapZoomWidget(boolean mapZoomWidget) {
        this.mapZoomWidget = mapZoomWidget;
    }

    public boolean isGestureZoom() {
        return gestureZoom;
    }

    public void setGestureZoom(boolean gestureZoom) {
        this.gestureZoom = gestureZoom;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
