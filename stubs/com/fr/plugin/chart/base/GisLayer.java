package com.fr.plugin.chart.base;

import com.fr.chart.ChartWebParaProvider;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONHelper;
import com.fr.plugin.chart.map.layer.WMSLayer;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's base map (GIS layer) of a map chart: a preset layer by name, a custom
 * tile layer or a WMS service.
 */
public class GisLayer implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "GisLayer";
    /** Names of the preset layers. */
    public static final String LAYER_GAODE = "Fine-Engine_Chart_Layer_GaoDe";
    public static final String LAYER_BLUE = "Fine-Engine_Chart_Layer_Blue";

    private GisLayerType gisLayerType = GisLayerType.PREDEFINED_LAYER;
    private String layerName = LAYER_GAODE;
    private String customTileLayer = "";
    private String attribution = "";
    private String wmsUrl = "";
    private List<WMSLayer> wmsLayers = new ArrayList<WMSLayer>();

    public GisLayerType getGisLayerType() {
        return gisLayerType;
    }

    public void setGisLayerType(GisLayerType gisLayerType) {
        this.gisLayerType = gisLayerType;
    }

    public String getLayerName() {
        return layerName;
    }

    public String getCustomTileLayer() {
        return customTileLayer;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getWmsUrl() {
        return wmsUrl;
    }

    public void setWmsUrl(String wmsUrl) {
        this.wmsUrl = wmsUrl;
    }

    public List<WMSLayer> getWmsLayers() {
        return wmsLayers;
    }

    public void setWmsLayers(List<WMSLayer> wmsLayers) {
        this.wmsLayers = wmsLayers;
    }

    /** Adds the layer settings to the map's web config. */
    public void addAttributeConfig(JSONObject jo, ChartWebParaProvider webPara) {
        jo.put("type", "gis");
        ToJSONHelper.toGisLayerJSON(this, jo);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.startTAG("Attr").attr("type", gisLayerType.name()).attr("layerName", layerName)
                .attr("customTileLayer", customTileLayer).attr("attribution", attribution).attr("wmsUrl", wmsUrl).end();
        for (WMSLayer layer : wmsLayers) {
            writer.startTAG("WMSLayer").attr("layer", layer.getLayer()).attr("selected", layer.isSelected()).end();
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            wmsLayers = new ArrayList<WMSLayer>();
            return;
        }
        String tag = reader.getTagName();
        if ("Attr".equals(tag)) {
            gisLayerType = GisLayerType.valueOf(reader.getAttrAsString("type", GisLayerType.PREDEFINED_LAYER.name()));
            layerName = reader.getAttrAsString("layerName", LAYER_GAODE);
            customTileLayer = reader.getAttrAsString("customTileLayer", "");
            attribution = reader.getAttrAsString("attribution", "");
            wmsUrl = reader.getAttrAsString("wmsUrl", "");
        } else if ("WMSLayer".equals(tag)) {
            wmsLayers.add(new WMSLayer(reader.getAttrAsString("layer", ""), reader.getAttrAsBoolean("selected", false)));
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        GisLayer c = (GisLayer) super.clone();
        c.wmsLayers = new ArrayList<WMSLayer>(wmsLayers);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GisLayer)) {
            return false;
        }
        GisLayer g = (GisLayer) obj;
        return gisLayerType == g.gisLayerType && ComparatorUtils.equals(layerName, g.layerName)
                && ComparatorUtils.equals(customTileLayer, g.customTileLayer) && ComparatorUtils.equals(attribution, g.attribution)
                && ComparatorUtils.equals(wmsUrl, g.wmsUrl) && wmsLayers.equals(g.wmsLayers);
    }

    @Override
    public int hashCode() {
        return layerName == null ? 0 : layerName.hashCode();
    }
}
