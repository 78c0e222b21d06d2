/*
 * Holds one flag for exporting Word output as a table, in a config holder keyed by its attribute
 * name. The flag is written as an XML attribute only when true, and reading falls back to false
 * when the attribute is absent. A default object therefore produces an empty element and reads
 * back unchanged.
 */
package com.fr.io.attr;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

public class WordExportAttr extends UniqueKey implements XMLReadable, Cloneable, Serializable {
    public static final String XML_TAG = "WordExportAttr";
    private static final String WORD_TABLE_TAG = "WordTable";
    private Conf<Boolean> isExportAsTable = Holders.simple(WORD_TABLE_TAG, false, getNameSpace());

    public boolean isExportAsTable() {
        return this.isExportAsTable.get();
    }

    public void setExportAsTable( boolean tdHeavy) {
        this.isExportAsTable.set(tdHeavy);
    }

    @Override
    @Deprecated
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);

        // Leaving out the false case keeps the element minimal; readXML's default of false
        // restores it.
        if (this.isExportAsTable() == true) {
            writer.attr(WORD_TABLE_TAG, this.isExportAsTable());
        }

        writer.end();
    }

    @Deprecated
    public void readXML(XMLableReader reader) {
        boolean asTable = false;
        if (reader.isAttr()) {
            // Only the attribute phase is read; child nodes are ignored.
            this.setExportAsTable(reader.getAttrAsBoolean(WORD_TABLE_TAG, false));
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (WordExportAttr) super.clone();

    }
}
