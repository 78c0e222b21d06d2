/*
 * Holds eight series style settings as plain strings, such as color scheme, gradient, border line,
 * marker type and pointer color, and copies them one-to-one into a JSON object, into attributes of
 * a single XML element, and into a clone. JSON keys and XML attribute names are identical to the
 * field names, so the three forms stay aligned only while every method names the same eight
 * values.
 */
package com.fr.chartx.config.info;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class SeriesConfig extends AbstractConfig {

    public static final String XML_TAG = "SeriesConfig";
    /**
     * Every setting defaults to the empty string, which is also what readXML stores when an
     * attribute is missing, so reading never leaves a field null.
     */
    private String colorScheme = "";
    private String gradientStyle = "";
    private String borderLineStyle = "";
    private String imageFilled = "";
    private String markerPointType = "";
    private String paneBackgroundColor = "";
    private String pointerColor = "";
    private String chuteRadius = "";

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public void setGradientStyle(String gradientStyle) {
        this.gradientStyle = gradientStyle;
    }

    public void setBorderLineStyle(String borderLineStyle) {
        this.borderLineStyle = borderLineStyle;
    }

    public void setImageFilled(String imageFilled) {
        this.imageFilled = imageFilled;
    }

    public void setMarkerPointType(String markerPointType) {
        this.markerPointType = markerPointType;
    }

    public void setPaneBackgroundColor(String paneBackgroundColor) {
        this.paneBackgroundColor = paneBackgroundColor;
    }

    public void setPointerColor(String pointerColor) {
        this.pointerColor = pointerColor;
    }

    public void setChuteRadius(String chuteRadius) {
        this.chuteRadius = chuteRadius;
    }

    @Override
    public void toJSONObject(JSONObject js) {
        // Every field is written, including empty ones; no key is skipped.
        js.put("colorScheme",colorScheme);
        js.put("gradientStyle",gradientStyle);
        js.put("borderLineStyle",borderLineStyle);
        js.put("imageFilled",imageFilled);
        js.put("markerPointType",markerPointType);
        js.put("paneBackgroundColor",paneBackgroundColor);
        js.put("pointerColor",pointerColor);
        js.put("chuteRadius",chuteRadius);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        // The element has no child nodes; adding a new setting means adding it here, in readXML,
        // toJSONObject and clone, keeping the same name.
        writer.attr("colorScheme",colorScheme);
        writer.attr("gradientStyle",gradientStyle);
        writer.attr("borderLineStyle",borderLineStyle);
        writer.attr("imageFilled",imageFilled);
        writer.attr("markerPointType",markerPointType);
        writer.attr("paneBackgroundColor",paneBackgroundColor);
        writer.attr("pointerColor",pointerColor);
        writer.attr("chuteRadius",chuteRadius);
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Only the element's own attributes are read; child nodes, if any, are ignored.
        if (!reader.isChildNode()){
            colorScheme = reader.getAttrAsString("colorScheme", "");
            gradientStyle = reader.getAttrAsString("gradientStyle", "");
            borderLineStyle = reader.getAttrAsString("borderLineStyle", "");
            imageFilled = reader.getAttrAsString("imageFilled", "");
            markerPointType = reader.getAttrAsString("markerPointType", "");
            paneBackgroundColor = reader.getAttrAsString("paneBackgroundColor", "");
            pointerColor = reader.getAttrAsString("pointerColor", "");
            chuteRadius = reader.getAttrAsString("chuteRadius", "");
        }
    }

    @Override
    public SeriesConfig clone() {
        SeriesConfig seriesConfig = new SeriesConfig();
        // Plain field copies suffice: strings are immutable, so sharing them cannot let the copy
        // and the original affect each other.
        seriesConfig.colorScheme = this.colorScheme;
        seriesConfig.gradientStyle = this.gradientStyle;
        seriesConfig.borderLineStyle = this.borderLineStyle;
        seriesConfig.imageFilled = this.imageFilled;
        seriesConfig.markerPointType = this.markerPointType;
        seriesConfig.paneBackgroundColor = this.paneBackgroundColor;
        seriesConfig.pointerColor = this.pointerColor;
        seriesConfig.chuteRadius = this.chuteRadius;
        return seriesConfig;
    }

}
