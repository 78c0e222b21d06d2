package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's map data item: an area name or a coordinate (and, for lines, an end
 * area or coordinate) with its value.
 */
public class MapAreaNameValue<T> implements java.io.Serializable {

    private Object areaName;
    private Object longitude;
    private Object latitude;
    private Object endAreaName;
    private Object endLongitude;
    private Object endLatitude;
    private Object value;
    private boolean useAreaName;

    public MapAreaNameValue(Object areaName, Object longitude, Object latitude, Object endAreaName,
                            Object endLongitude, Object endLatitude, Object value, boolean useAreaName) {
        this.areaName = areaName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.endAreaName = endAreaName;
        this.endLongitude = endLongitude;
        this.endLatitude = endLatitude;
        this.value = value;
        this.useAreaName = useAreaName;
    }

    /** An area or point item (no line end). */
    public MapAreaNameValue(Object areaName, Object longitude, Object latitude, Object value, boolean useAreaName) {
        this(areaName, longitude, latitude, null, null, null, value, useAreaName);
    }

    public Object getAreaName() {
        return areaName;
    }

    public Object getLongitude() {
        return longitude;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getEndAreaName() {
        return endAreaName;
    }

    public Object getEndLongitude() {
        return endLongitude;
    }

    public Object getEndLatitude() {
        return endLatitude;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isUseAreaName() {
        return useAreaName;
    }
}
