/*
 * Holds one boolean export setting in a config holder, keyed by its attribute name within this
 * object's namespace, and converts it to and from the attributes of one XML element. The attribute
 * is written only when true, and a missing attribute reads back as false, so writing and reading
 * keeps the value.
 */
package com.fr.io.attr;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

public class HTMLExportAttr extends UniqueKey implements XMLReadable, Cloneable, Serializable {
    public static final String XML_TAG = "HTMLExportAttr";

    private static final String TDHEAVY_TAG = "isTDHeavy";
    private Conf<Boolean> isTDHeavy = Holders.simple(TDHEAVY_TAG, false, getNameSpace());

    public void setTDHeavy(boolean tdHeavy) {
        isTDHeavy.set(tdHeavy);
    }

    public boolean isTDHeavy() {
        return isTDHeavy.get();
    }

    @Override
    @Deprecated
    public void readXML(XMLableReader reader) {
        // Only the attribute phase of the element is handled; child nodes pass through without
        // effect.
        if (reader.isAttr()) {
            this.setTDHeavy(reader.getAttrAsBoolean(TDHEAVY_TAG, false));
        }
    }

    @Override
    @Deprecated
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        if (isTDHeavy.get()) {
            writer.attr(TDHEAVY_TAG, isTDHeavy.get());
        }
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (HTMLExportAttr) super.clone();

    }


}
