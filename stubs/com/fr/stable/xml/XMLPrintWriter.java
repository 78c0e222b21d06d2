package com.fr.stable.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's XML writer: writes elements, attributes and text as UTF-8 XML.
 */
public class XMLPrintWriter {

    private final PrintWriter out;
    /** Names of the open elements, innermost last. */
    private final List<String> open = new ArrayList<String>();
    /** Whether each open element has child elements. */
    private final List<Boolean> hasChildren = new ArrayList<Boolean>();
    /** Whether the innermost start tag still waits for its closing bracket. */
    private boolean startPending = false;
    /** Whether anything was written yet. */
    private boolean started = false;

    protected XMLPrintWriter(Writer writer) {
        this.out = writer instanceof PrintWriter ? (PrintWriter) writer : new PrintWriter(writer);
    }

    public static XMLPrintWriter create(OutputStream out) {
        return new XMLPrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
    }

    public static XMLPrintWriter create(Writer writer) {
        return new XMLPrintWriter(writer);
    }

    /**
     * Writes the XML declaration.
     */
    public XMLPrintWriter header() {
        out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        started = true;
        return this;
    }

    public XMLPrintWriter startTAG(String name) {
        closeStart();
        if (!hasChildren.isEmpty()) {
            hasChildren.set(hasChildren.size() - 1, Boolean.TRUE);
        }
        newLine(open.size());
        out.print('<');
        out.print(name);
        open.add(name);
        hasChildren.add(Boolean.FALSE);
        startPending = true;
        return this;
    }

    /**
     * Writes an attribute of the element just started; a null value is left out.
     */
    public XMLPrintWriter attr(String name, String value) {
        if (value == null) {
            return this;
        }
        if (!startPending) {
            throw new IllegalStateException("attribute " + name + " outside a start tag");
        }
        out.print(' ');
        out.print(name);
        out.print("=\"");
        out.print(escape(value, true));
        out.print('"');
        return this;
    }

    public XMLPrintWriter attr(String name, int value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, double value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, float value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, boolean value) {
        return attr(name, String.valueOf(value));
    }

    /**
     * Writes the class name of an object as the "class" attribute.
     */
    public XMLPrintWriter classAttr(Class<?> clazz) {
        return clazz == null ? this : attr("class", clazz.getName());
    }

    /**
     * Writes text inside the element just started; a null text writes nothing.
     */
    public XMLPrintWriter textNode(String text) {
        closeStart();
        if (text != null) {
            out.print(escape(text, false));
        }
        return this;
    }

    /**
     * Closes the innermost open element.
     */
    public XMLPrintWriter end() {
        if (open.isEmpty()) {
            throw new IllegalStateException("no open element");
        }
        int last = open.size() - 1;
        String name = open.remove(last);
        boolean children = hasChildren.remove(last);
        if (startPending) {
            out.print("/>");
            startPending = false;
        } else {
            if (children) {
                newLine(last);
            }
            out.print("</");
            out.print(name);
            out.print('>');
        }
        return this;
    }

    public void flush() {
        out.flush();
    }

    private void closeStart() {
        if (startPending) {
            out.print('>');
            startPending = false;
        }
    }

    private void newLine(int depth) {
        if (!started) {
            started = true;
            if (depth == 0) {
                return;
            }
        }
        out.print('\n');
        for (int i = 0; i < depth; i++) {
            out.print("  ");
        }
    }

    private static String escape(String text, boolean attribute) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append(attribute ? "&quot;" : "\"");
                    break;
                case '\n':
                    sb.append(attribute ? "&#10;" : "\n");
                    break;
                case '\r':
                    sb.append("&#13;");
                    break;
                case '\t':
                    sb.append(attribute ? "&#9;" : "\t");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
