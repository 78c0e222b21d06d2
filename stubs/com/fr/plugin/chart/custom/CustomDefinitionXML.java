package com.fr.plugin.chart.custom;

import com.fr.general.xml.GeneralXMLTools;
import com.fr.plugin.chart.custom.type.CustomPlotType;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.Map;

/**
 * Stand-in for the maker's XML of a combined chart's definitions: one "CustomDefinition" tag per sub-plot type.
 */
public final class CustomDefinitionXML {

    private static final String TAG = "CustomDefinition";

    private CustomDefinitionXML() {
    }

    /** Reads a "CustomDefinition" child into the definitions, by its plot type; other tags are left. */
    @SuppressWarnings("unchecked")
    public static <T extends XMLable> void read(XMLableReader reader, Map<CustomPlotType, T> definitions) {
        if (reader.isChildNode() && TAG.equals(reader.getTagName())) {
            CustomPlotType type = CustomPlotType.valueOf(reader.getAttrAsString("plotType", CustomPlotType.COLUMN.name()));
            definitions.put(type, (T) GeneralXMLTools.readXMLable(reader));
        }
    }

    /** Writes each definition with its plot type and class. */
    public static void write(XMLPrintWriter writer, Map<CustomPlotType, ? extends XMLable> definitions) {
        for (Map.Entry<CustomPlotType, ? extends XMLable> entry : definitions.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            writer.startTAG(TAG).attr("plotType", entry.getKey().name())
                    .attr("class", entry.getValue().getClass().getName());
            entry.getValue().writeXML(writer);
            writer.end();
        }
    }
}
