package com.fr.stable.web;

/**
 * Stand-in for the maker's template path markers: one template ("viewlet", "reportlet") or a group
 * of them ("viewlets", "reportlets").
 */
public class PathMarkerImpl implements TemplatePathMarker {

    public static final PathMarkerImpl VIEWLET = new PathMarkerImpl("viewlet");
    public static final PathMarkerImpl REPORTLET = new PathMarkerImpl("reportlet");
    public static final PathMarkerImpl VIEWLETS = new PathMarkerImpl("viewlets");
    public static final PathMarkerImpl REPORTLETS = new PathMarkerImpl("reportlets");

    private final String marker;

    public PathMarkerImpl(String marker) {
        this.marker = marker;
    }

    public String getMarker() {
        return marker;
    }

    public String toString() {
        return marker;
    }
}
