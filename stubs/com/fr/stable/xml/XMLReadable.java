package com.fr.stable.xml;

/**
 * Stand-in for the maker's interface of objects read from XML.
 */
public interface XMLReadable {

    void readXML(XMLableReader reader);
}
