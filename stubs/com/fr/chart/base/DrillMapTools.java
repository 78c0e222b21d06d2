package com.fr.chart.base;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Stand-in for the maker's drill tools of a drill map: shown or not, their position and colours.
 */
public class DrillMapTools implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "DrillMapTools";

    private boolean enable = true;
    private int position;
    private Color backgroundColor = Color.WHITE;

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("enable", enable).attr("position", position);
        if (backgroundColor != null) {
            writer.attr("backgroundColor", backgroundColor.getRGB());
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            enable = reader.getAttrAsBoolean("enable", true);
            position = reader.getAttrAsInt("position", 0);
            backgroundColor = reader.getAttrAsColor("backgroundColor", null);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DrillMapTools && enable == ((DrillMapTools) obj).enable && position == ((DrillMapTools) obj).position
                && (backgroundColor == null ? ((DrillMapTools) obj).backgroundColor == null
                : backgroundColor.equals(((DrillMapTools) obj).backgroundColor));
    }

    @Override
    public int hashCode() {
        return position;
    }
}
