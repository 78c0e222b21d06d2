package com.fr.general.xml;

import com.fr.base.BaseFormula;
import com.fr.general.GeneralUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's GeneralXMLTools class.
 */
public class GeneralXMLTools {
    /**
     * The object an XML text describes. Reading objects from XML is the maker's XML engine,
     * which this build does not have: an empty text gives null, any other is refused.
     */
    public static XMLable readStringAsXMLable(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            return null;
        }
        throw new UnsupportedOperationException("Reading objects from XML needs the XML engine.");
    }

    /** Writes the object under the tag, with its class name in the "class" attribute; null writes nothing. */
    public static void writeXMLable(XMLPrintWriter writer, XMLWriter xmlable, String tagName) {
        if (xmlable == null) {
            return;
        }
        writer.startTAG(tagName).attr("class", xmlable.getClass().getName());
        xmlable.writeXML(writer);
        writer.end();
    }

    /** Reads the object of the current element: makes the class its "class" attribute names and reads it. */
    public static XMLReadable readXMLable(XMLableReader reader) {
        String className = reader.getAttrAsString("class", null);
        if (className == null) {
            return null;
        }
        Object object;
        try {
            object = GeneralUtils.classForName(className).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
        if (!(object instanceof XMLReadable)) {
            return null;
        }
        return reader.readXMLObject((XMLReadable) object);
    }

    /** Writes a plain value as an "O" element: its type in "t" and its text inside. */
    public static void writeObject(XMLPrintWriter writer, Object value) {
        writer.startTAG("O");
        if (value == null) {
            writer.attr("t", "N");
        } else if (value instanceof BaseFormula) {
            writer.attr("t", "Formula").textNode(((BaseFormula) value).getContent());
        } else if (value instanceof Integer) {
            writer.attr("t", "I").textNode(value.toString());
        } else if (value instanceof Long) {
            writer.attr("t", "L").textNode(value.toString());
        } else if (value instanceof Number) {
            writer.attr("t", "D").textNode(value.toString());
        } else if (value instanceof Boolean) {
            writer.attr("t", "B").textNode(value.toString());
        } else if (value instanceof XMLWriter) {
            writer.attr("t", "XMLable").attr("class", value.getClass().getName());
            ((XMLWriter) value).writeXML(writer);
        } else {
            writer.attr("t", "S").textNode(value.toString());
        }
        writer.end();
    }

    /** Reads the value of the current "O" element, as writeObject wrote it. */
    public static Object readObject(XMLableReader reader) {
        String type = reader.getAttrAsString("t", "S");
        if ("N".equals(type)) {
            return null;
        }
        if ("XMLable".equals(type)) {
            return readXMLable(reader);
        }
        String text = reader.getElementValue();
        if (text == null) {
            text = "";
        }
        if ("Formula".equals(type)) {
            return BaseFormula.createFormulaBuilder().build(text);
        }
        try {
            if ("I".equals(type)) {
                return Integer.valueOf(text.trim());
            } else if ("L".equals(type)) {
                return Long.valueOf(text.trim());
            } else if ("D".equals(type)) {
                return Double.valueOf(text.trim());
            }
        } catch (NumberFormatException e) {
            return text;
        }
        if ("B".equals(type)) {
            return Boolean.valueOf(text.trim());
        }
        return text;
    }
}
