package com.fr.chart.base;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's condition attributes kept as one "Attr" tag of values inside the attribute's own tag.
 */
public abstract class AttrTagCondition extends DataSeriesCondition {

    private final String tag;

    protected AttrTagCondition(String tag) {
        this.tag = tag;
    }

    /** Writes the values as attributes of the "Attr" tag. */
    protected abstract void writeAttr(XMLPrintWriter writer);

    /** Reads the values from the "Attr" tag. */
    protected abstract void readAttr(XMLableReader reader);

    @Override
    public String getConditionType() {
        return tag;
    }

    /** Writes what the attribute keeps besides the "Attr" tag; most keep nothing more. */
    protected void writeParts(XMLPrintWriter writer) {
    }

    /** Reads a child tag other than "Attr"; most attributes have none. */
    protected void readPart(XMLableReader reader) {
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(tag).startTAG("Attr");
        writeAttr(writer);
        writer.end();
        writeParts(writer);
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        if ("Attr".equals(reader.getTagName())) {
            readAttr(reader);
        } else {
            readPart(reader);
        }
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
