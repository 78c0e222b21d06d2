package com.fr.chart.base;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.type.GradientType;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Stand-in for the maker's series fill condition: a background (colour) and its gradient.
 */
public class AttrBackground extends AttrTagCondition {

    public static final String XML_TAG = "AttrBackground";

    private Background seriesBackground = ColorBackground.getInstance(null);
    private GradientType gradient = GradientType.NONE;
    private Color gradientStartColor;
    private Color gradientEndColor;

    public AttrBackground() {
        super(XML_TAG);
    }

    public Background getSeriesBackground() {
        return seriesBackground;
    }

    public GradientType getGradient() {
        return gradient;
    }

    public Color getGradientStartColor() {
        return gradientStartColor;
    }

    public Color getGradientEndColor() {
        return gradientEndColor;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        return seriesBackground == null ? new JSONObject() : seriesBackground.toJSONObject();
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("gradient", gradient.getStringValue());
        if (seriesBackground instanceof ColorBackground && ((ColorBackground) seriesBackground).getColor() != null) {
            writer.attr("color", ((ColorBackground) seriesBackground).getColor().getRGB());
        }
        if (gradientStartColor != null) {
            writer.attr("startColor", gradientStartColor.getRGB());
        }
        if (gradientEndColor != null) {
            writer.attr("endColor", gradientEndColor.getRGB());
        }
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        gradient = GradientType.parse(reader.getAttrAsString("gradient", GradientType.NONE.getStringValue()));
        seriesBackground = ColorBackground.getInstance(reader.getAttrAsColor("color", null));
        gradientStartColor = reader.getAttrAsColor("startColor", null);
        gradientEndColor = reader.getAttrAsColor("endColor", null);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttrBackground)) {
            return false;
        }
        AttrBackground b = (AttrBackground) obj;
        return gradient == b.gradient && ComparatorUtils.equals(seriesBackground, b.seriesBackground)
                && ComparatorUtils.equals(gradientStartColor, b.gradientStartColor)
                && ComparatorUtils.equals(gradientEndColor, b.gradientEndColor);
    }
}
