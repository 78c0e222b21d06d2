package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's reading of chart data definitions from template XML.
 */
public class ChartXMLCompatibleUtils {

    /** Reads the definition element at the reader (its class in the "class" attribute); null when there is none. */
    public static TopDefinitionProvider readDefinition(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return null;
        }
        XMLReadable definition = GeneralXMLTools.readXMLable(reader);
        return definition instanceof TopDefinitionProvider ? (TopDefinitionProvider) definition : null;
    }
}
