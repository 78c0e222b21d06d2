package com.fr.stable.html;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's HTML tag builder: a tag with attributes, classes, styles and children.
 */
public class Tag {

    private final String name;

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    private final List<String> classes = new ArrayList<String>();

    private final Map<String, String> styles = new LinkedHashMap<String, String>();

    private final List<Tag> children = new ArrayList<Tag>();

    public Tag(String name) {
        this.name = name;
    }

    public Tag attr(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public Tag cls(String cls) {
        if (cls != null && !classes.contains(cls)) {
            classes.add(cls);
        }
        return this;
    }

    public Tag css(String key, String value) {
        styles.put(key, value);
        return this;
    }

    public Tag sub(Tag child) {
        if (child != null) {
            children.add(child);
        }
        return this;
    }

    public void writeHtml(PrintWriter writer) {
        writer.print(toHtml());
    }

    public String toHtml() {
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(name);
        if (!classes.isEmpty()) {
            sb.append(" class=\"").append(escape(join(classes, " "))).append('"');
        }
        if (!styles.isEmpty()) {
            StringBuilder style = new StringBuilder();
            for (Map.Entry<String, String> e : styles.entrySet()) {
                style.append(e.getKey()).append(':').append(e.getValue()).append(';');
            }
            sb.append(" style=\"").append(escape(style.toString())).append('"');
        }
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
        }
        sb.append('>');
        for (Tag child : children) {
            sb.append(child.toHtml());
        }
        return sb.append("</").append(name).append('>').toString();
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A tag with no name yet (for subclasses that build their own). */
    public Tag() {
        this(null);
    }

    /** The classes of the tag, joined by spaces. */
    public StringBuilder getClassList() {
        return new StringBuilder(join(classes, " "));
    }

    /** The style value of that key, or null. */
    public String getCss(String key) {
        return styles.get(key);
    }

    /** The child tags, in order (the live list). */
    public List<Tag> getSubHtmlList() {
        return children;
    }

    /** Writes the start tag, with its classes, styles and attributes. */
    public void writeBegin(PrintWriter writer) {
        String html = new Tag(name).copyHead(this).toHtml();
        writer.print(html.substring(0, html.length() - ("</" + name + ">").length()));
    }

    /** Writes the child tags, in order. */
    public void writeAllSubTag(PrintWriter writer) {
        for (Tag child : children) {
            child.writeHtml(writer);
        }
    }

    /** Writes the end tag. */
    public void writeEnd(PrintWriter writer) {
        writer.print("</" + name + ">");
    }

    private Tag copyHead(Tag source) {
        attributes.putAll(source.attributes);
        classes.addAll(source.classes);
        styles.putAll(source.styles);
        return this;
    }

    /** The value of the attribute, or null when the tag has none of that name. */
    public String getAttr(String key) {
        return attributes.get(key);
    }
}
