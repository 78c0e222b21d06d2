/*
 * Stores two image export settings, a resolution defaulting to 96 and a paging flag defaulting to
 * false, each in a config holder under its XML attribute name. Both are serialised as attributes
 * of one element. Unlike the boolean-only sibling settings, both attributes are always written,
 * and readXML falls back to the same defaults when either is absent.
 */
package com.fr.io.attr;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

public class ImageExportAttr extends UniqueKey implements XMLReadable, Cloneable, Serializable {
    public static final String XML_TAG = "ImageExportAttr";
    private static final int RESOLUTION = 96;
    private static final boolean TYPE = false;
    private static final String RESOLUTION_TAG = "imageResolution";
    private static final String TYPE_TAG = "imageType";
    private Conf<Integer> resolution = Holders.simple(RESOLUTION_TAG, RESOLUTION, getNameSpace());
    /**
     * 单页/多页标识
     */
    private Conf<Boolean> paging = Holders.simple(TYPE_TAG, TYPE, getNameSpace());

    @Override
    @Deprecated
    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            // An absent resolution attribute yields 96 again, so a default object written and read
            // back stays unchanged.
            this.setResolution(reader.getAttrAsInt(RESOLUTION_TAG, RESOLUTION));
            this.setPaging(reader.getAttrAsBoolean(TYPE_TAG, TYPE));
        }
    }

    @Override
    @Deprecated
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.attr(RESOLUTION_TAG, resolution.get());
        writer.attr(TYPE_TAG, paging.get());
        writer.end();
    }

    public int getResolution() {
        return resolution.get();
    }

    public void setResolution(int resolution) {
        this.resolution.set(resolution);
    }

    public boolean isPaging() {
        return paging.get();
    }

    public void setPaging(boolean paging) {
        this.paging.set(paging);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates entirely to the superclass clone; the cast only checks the result type before
        // it is returned as Object.
        return (ImageExportAttr) super.clone();

    }
}
