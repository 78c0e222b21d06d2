package com.fr.stable.web;

/**
 * Stand-in for the maker's template path found in a request, with the marker it was found under
 * and whether it came as a request attribute (set by a forward) rather than a parameter.
 */
public class TemplatePathNode {

    private final TemplatePathMarker marker;
    private final String path;
    private final boolean fromAttribute;

    public TemplatePathNode(TemplatePathMarker marker, String path, boolean fromAttribute) {
        this.marker = marker;
        this.path = path;
        this.fromAttribute = fromAttribute;
    }

    public String getPath() {
        return path;
    }

    public boolean isFromAttribute() {
        return fromAttribute;
    }
}
