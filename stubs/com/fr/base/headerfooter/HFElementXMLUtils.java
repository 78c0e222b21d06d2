package com.fr.base.headerfooter;

import com.fr.base.BaseXMLUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's reader and writer of header and footer elements. An element is written
 * as &lt;HFElement class="..." text="..." formula="..."&gt; with its FRFont; images are written
 * without their pixels.
 */
public class HFElementXMLUtils {

    private HFElementXMLUtils() {
    }

    public static void writeXML(XMLPrintWriter writer, HFElement element) {
        if (element == null) {
            return;
        }
        writer.startTAG("HFElement").attr("class", element.getClass().getName());
        if (element instanceof FormulaHFElement) {
            writer.attr("formula", ((FormulaHFElement) element).getFormulaContent());
        }
        if (element instanceof TextHFElement) {
            writer.attr("text", ((TextHFElement) element).getText());
            BaseXMLUtils.writeFRFont(writer, ((TextHFElement) element).getFont());
        }
        writer.end();
    }

    /**
     * The element the reader stands on, or null for an unknown class.
     */
    public static HFElement readXML(XMLableReader reader) {
        String className = reader.getAttrAsString("class", null);
        final HFElement element;
        if (FormulaHFElement.class.getName().equals(className)) {
            element = new FormulaHFElement(reader.getAttrAsString("formula", ""));
        } else if (PageNumberHFElement.class.getName().equals(className)) {
            element = new PageNumberHFElement();
        } else if (NumberOfPageHFElement.class.getName().equals(className)) {
            element = new NumberOfPageHFElement();
        } else if (TextHFElement.class.getName().equals(className)) {
            element = new TextHFElement();
        } else if (NewLineHFElement.class.getName().equals(className)) {
            return new NewLineHFElement();
        } else if (ImageHFElement.class.getName().equals(className)) {
            return new ImageHFElement();
        } else {
            return null;
        }
        final TextHFElement text = (TextHFElement) element;
        text.setText(reader.getAttrAsString("text", ""));
        reader.readXMLObject(new XMLReadable() {
            @Override
            public void readXML(XMLableReader r) {
                if (r.isChildNode() && "FRFont".equals(r.getTagName())) {
                    text.setFont(BaseXMLUtils.readFRFont(r));
                }
            }
        });
        return element;
    }
}
