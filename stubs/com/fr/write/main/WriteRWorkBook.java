package com.fr.write.main;

import com.fr.main.workbook.WriteWorkBook;
import com.fr.stable.xml.XMLVersion;

/**
 * Stand-in for the maker's executed data-entry workbook, made by the write engine.
 */
public abstract class WriteRWorkBook extends WriteWorkBook {

    /** The XML version of the template it was executed from, or null. */
    public abstract XMLVersion getXmlVersion();
}
