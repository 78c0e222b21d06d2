package com.fr.config.utils;

import com.fr.stable.xml.XMLPrintWriter;

/**
 * Stand-in for the maker's base of configuration objects, which names the namespace their values
 * are kept under.
 */
public class UniqueKey {

    /**
     * The namespace of this object's configuration values: its class name.
     */
    public String getNameSpace() {
        return getClass().getName();
    }

    /**
     * Writes this object's values; the base holds none, so it writes nothing.
     */
    public void writeXML(XMLPrintWriter writer) {
    }
}
