package com.fr.stable.xml;

/**
 * Stand-in for the maker's interface of objects written as XML.
 */
public interface XMLWriter {

    void writeXML(XMLPrintWriter writer);
}
