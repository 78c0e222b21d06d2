package com.fr.chart.chartattr;

import com.fr.base.BaseXMLUtils;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's chart legend settings: background, opacity, corners, shadow, and their XML.
 */
public class Legend implements XMLable, Cloneable, java.io.Serializable {
    private Background background;
    private float alpha = 1;
    private int roundRadius;
    private boolean shadow;

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /** Writes the opacity, corners and shadow, then the background. */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("LegendAttr").attr("alpha", alpha).attr("roundRadius", roundRadius).attr("shadow", shadow).end();
        BaseXMLUtils.writeBackground(writer, background);
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        if ("LegendAttr".equals(reader.getTagName())) {
            alpha = reader.getAttrAsFloat("alpha", 1);
            roundRadius = reader.getAttrAsInt("roundRadius", 0);
            shadow = reader.getAttrAsBoolean("shadow", false);
        } else if ("Background".equals(reader.getTagName())) {
            background = BaseXMLUtils.readBackground(reader);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ComparatorUtils.equals(background, ((Legend) obj).background)
                && alpha == ((Legend) obj).alpha && roundRadius == ((Legend) obj).roundRadius && shadow == ((Legend) obj).shadow;
    }

    @Override
    public int hashCode() {
        return roundRadius;
    }
}
