package com.fr.plugin.chart.base;

import com.fr.base.background.ImageFileBackground;
import com.fr.chart.base.AttrTagCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.marker.type.MarkerType;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's point marker condition of the newer charts: kind, size and image.
 */
public class VanChartAttrMarker extends AttrTagCondition {

    public static final String XML_TAG = "VanChartAttrMarker";

    private boolean common = true;
    private int width = 0;
    private int height = 0;
    private double radius = 4.5;
    private MarkerType markerType = MarkerType.MARKER_NULL;
    private ImageFileBackground imageBackground;

    public VanChartAttrMarker() {
        super(XML_TAG);
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("common", common);
        jo.put("width", width);
        jo.put("height", height);
        jo.put("radius", radius);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("common", common)
                .attr("width", width)
                .attr("height", height)
                .attr("radius", radius).attr("markerType", markerType.toTypeString());
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        common = reader.getAttrAsBoolean("common", true);
        width = reader.getAttrAsInt("width", 0);
        height = reader.getAttrAsInt("height", 0);
        radius = reader.getAttrAsDouble("radius", 4.5);
        markerType = MarkerType.parse(reader.getAttrAsString("markerType", MarkerType.MARKER_NULL.toTypeString()));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VanChartAttrMarker)) {
            return false;
        }
        VanChartAttrMarker o = (VanChartAttrMarker) obj;
        return common == o.common
                && width == o.width
                && height == o.height
                && radius == o.radius && markerType == o.markerType;
    }

    public MarkerType getMarkerType() {
        return markerType;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public void setImageBackground(ImageFileBackground imageBackground) {
        this.imageBackground = imageBackground;
    }
}
