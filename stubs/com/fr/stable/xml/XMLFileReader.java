package com.fr.stable.xml;

/**
 * Stand-in for the maker's reader of a whole XML document's content.
 */
public interface XMLFileReader {

    /**
     * Reads the content with the reader positioned on the root element.
     */
    Object readFileContent(XMLableReader reader);

    /**
     * The value returned when the document cannot be read.
     */
    Object errorHandler();
}
