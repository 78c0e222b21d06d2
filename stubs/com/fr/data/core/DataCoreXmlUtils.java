package com.fr.data.core;

import com.fr.data.Dictionary;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's XML helpers of the data layer.
 */
public class DataCoreXmlUtils {

    private DataCoreXmlUtils() {
    }

    /**
     * Reads the dictionary of the current element, whose "class" attribute names its class; null
     * when it names none or not a dictionary.
     */
    public static Dictionary readXMLDictionary(XMLableReader reader) {
        XMLReadable read = GeneralXMLTools.readXMLable(reader);
        return read instanceof Dictionary ? (Dictionary) read : null;
    }
}
