package com.fr.io.attr;

import com.fr.config.utils.UniqueKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * The Excel export settings of ReportExportAttr; none of its callers sets any, so it is written as
 * an empty element.
 */
public class ExcelExportAttr extends UniqueKey implements XMLReadable, Cloneable, Serializable {
    public static final String XML_TAG = "ExcelExportAttr";

    /**
     * Nothing is read, so any content of the element is dropped and the object stays as new.
     */
    @Override
    @Deprecated
    public void readXML(XMLableReader reader) {
    }

    @Override
    @Deprecated
    public void writeXML(XMLPrintWriter writer) {
        // Always written with no attributes or children, whatever was read.
        writer.startTAG(XML_TAG);
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
