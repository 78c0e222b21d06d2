package com.fr.chart.chartattr;

import com.fr.base.BaseFormula;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.TextAttr;
import com.fr.chart.chartglyph.TitleGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's chart title: its text (a value or formula), text style and position.
 */
public class Title implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "Title";

    private Object textObject = "";
    private TextAttr textAttr = new TextAttr();
    private int position;
    private boolean titleVisible = true;

    public Title() {
    }

    public TextAttr getTextAttr() {
        return textAttr;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    /** True while the title holds no text of its own. */
    public boolean isTestTitle() {
        return textObject == null || GeneralUtils.objectToString(textObject).length() == 0;
    }

    /** The drawn title; the drawing engine is not here, so it holds only the text. */
    public TitleGlyph createGlyph() {
        return new TitleGlyph(GeneralUtils.objectToString(textObject instanceof BaseFormula
                ? ((BaseFormula) textObject).getResult() : textObject));
    }

    public void dealFormula(FormulaProcessor processor) {
        if (textObject instanceof BaseFormula) {
            processor.dealWith(textObject);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.startTAG("Attr").attr("position", position).attr("visible", titleVisible).end();
        com.fr.general.xml.GeneralXMLTools.writeObject(writer, textObject);
        if (textAttr != null) {
            textAttr.writeXML(writer);
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        String tag = reader.getTagName();
        if ("Attr".equals(tag)) {
            position = reader.getAttrAsInt("position", 0);
            titleVisible = reader.getAttrAsBoolean("visible", true);
        } else if ("O".equals(tag)) {
            textObject = com.fr.general.xml.GeneralXMLTools.readObject(reader);
        } else if (TextAttr.XML_TAG.equals(tag)) {
            textAttr = new TextAttr();
            reader.readXMLObject(new com.fr.stable.xml.XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    textAttr.readXML(r);
                }
            });
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Title c = (Title) super.clone();
        c.textAttr = textAttr == null ? null : (TextAttr) textAttr.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Title && ComparatorUtils.equals(textObject, ((Title) obj).textObject)
                && ComparatorUtils.equals(textAttr, ((Title) obj).textAttr) && position == ((Title) obj).position
                && titleVisible == ((Title) obj).titleVisible;
    }

    @Override
    public int hashCode() {
        return position;
    }
}
