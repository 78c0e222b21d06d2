package com.fr.base;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.general.FRFont;
import com.fr.stable.xml.XMLFileReader;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the maker's XML helpers: whole XML files, backgrounds and fonts.
 */
public class BaseXMLUtils {

    private BaseXMLUtils() {
    }

    /**
     * Writes the XML declaration and what the writer writes, as UTF-8.
     */
    public static void writeXMLFile(OutputStream out, XMLWriter xmlWriter) {
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        writer.header();
        xmlWriter.writeXML(writer);
        writer.flush();
    }

    /**
     * Reads the document with the reader positioned on its root element; a document that cannot
     * be parsed gives what the file reader's errorHandler gives.
     */
    public static Object readXMLFile(InputStream in, XMLFileReader fileReader) throws Exception {
        XMLableReader reader;
        try {
            reader = XMLableReader.createXMLableReader(in);
        } catch (IOException e) {
            return fileReader.errorHandler();
        }
        return fileReader.readFileContent(reader);
    }

    /**
     * Writes a Background element naming the background's class; a colour background keeps its
     * colour.
     */
    public static void writeBackground(XMLPrintWriter writer, Background background) {
        if (background == null) {
            return;
        }
        writer.startTAG("Background").classAttr(background.getClass());
        if (background instanceof ColorBackground && ((ColorBackground) background).getColor() != null) {
            writer.attr("color", ((ColorBackground) background).getColor().getRGB());
        }
        writer.end();
    }

    /**
     * Reads the Background element the reader stands on; a class that cannot be made gives null.
     */
    public static Background readBackground(XMLableReader reader) {
        String className = reader.getAttrAsString("class", null);
        if (className == null) {
            return null;
        }
        if (ColorBackground.class.getName().equals(className)) {
            return ColorBackground.getInstance(reader.getAttrAsColor("color", null));
        }
        try {
            return (Background) Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes an FRFont element with the font's name, style, size, colour and decorations.
     */
    public static void writeFRFont(XMLPrintWriter writer, FRFont font) {
        if (font == null) {
            return;
        }
        writer.startTAG("FRFont")
                .attr("name", font.getName())
                .attr("style", font.getStyle())
                .attr("size", font.getSize2D());
        if (font.getForeground() != null) {
            writer.attr("foreground", font.getForeground().getRGB());
        }
        if (font.getUnderline() != 0) {
            writer.attr("underline", font.getUnderline());
        }
        if (font.isStrikethrough()) {
            writer.attr("isStrikethrough", true);
        }
        if (font.isShadow()) {
            writer.attr("isShadow", true);
        }
        if (font.isSuperscript()) {
            writer.attr("isSuperscript", true);
        }
        if (font.isSubscript()) {
            writer.attr("isSubscript", true);
        }
        writer.end();
    }

    /**
     * Reads the FRFont element the reader stands on.
     */
    public static FRFont readFRFont(XMLableReader reader) {
        FRFont plain = FRFont.getInstance();
        return FRFont.getInstance(
                reader.getAttrAsString("name", plain.getName()),
                reader.getAttrAsInt("style", plain.getStyle()),
                (float) reader.getAttrAsDouble("size", plain.getSize2D()),
                reader.getAttrAsColor("foreground", Color.BLACK),
                reader.getAttrAsInt("underline", 0),
                reader.getAttrAsBoolean("isStrikethrough", false),
                reader.getAttrAsBoolean("isShadow", false),
                reader.getAttrAsBoolean("isSuperscript", false),
                reader.getAttrAsBoolean("isSubscript", false));
    }
}
