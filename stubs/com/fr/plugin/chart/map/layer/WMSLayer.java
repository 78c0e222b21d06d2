package com.fr.plugin.chart.map.layer;

/**
 * Stand-in for the maker's layer of a WMS map service: its name and whether it is shown.
 */
public class WMSLayer implements Cloneable, java.io.Serializable {

    private String layer;
    private boolean selected;

    public WMSLayer() {
    }

    public WMSLayer(String layer, boolean selected) {
        this.layer = layer;
        this.selected = selected;
    }

    public String getLayer() {
        return layer;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof WMSLayer && selected == ((WMSLayer) obj).selected
                && (layer == null ? ((WMSLayer) obj).layer == null : layer.equals(((WMSLayer) obj).layer));
    }

    @Override
    public int hashCode() {
        return layer == null ? 0 : layer.hashCode();
    }
}
