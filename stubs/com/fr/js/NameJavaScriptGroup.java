package com.fr.js;

/**
 * Stand-in for the maker's NameJavaScriptGroup class.
 */
public class NameJavaScriptGroup implements com.fr.stable.xml.XMLable, Cloneable, java.io.Serializable {

    private java.util.List<NameJavaScript> nameHyperlinks = new java.util.ArrayList<NameJavaScript>();

    public NameJavaScriptGroup() {
    }

    public void addNameHyperlink(NameJavaScript nameHyperlink) {
        nameHyperlinks.add(nameHyperlink);
    }

    public int size() {
        return nameHyperlinks.size();
    }

    public NameJavaScript getNameHyperlink(int index) {
        return index >= 0 && index < nameHyperlinks.size() ? nameHyperlinks.get(index) : null;
    }

    /** Writes each link's name and, when it can be written, its script with the script's class name. */
    @Override
    public void writeXML(com.fr.stable.xml.XMLPrintWriter writer) {
        writer.startTAG("NameJavaScriptGroup");
        for (NameJavaScript link : nameHyperlinks) {
            writer.startTAG("NameJavaScript").attr("name", link.getName());
            // Scripts that do not implement XMLWriter, such as this stub's WebHyperlink and
            // Commit2DBJavaScript, are written without a JavaScript tag, so reading back gives
            // links with null scripts.
            if (link.getJavaScript() instanceof com.fr.stable.xml.XMLWriter) {
                com.fr.general.xml.GeneralXMLTools.writeXMLable(writer,
                        (com.fr.stable.xml.XMLWriter) link.getJavaScript(), "JavaScript");
            }
            writer.end();
        }
        writer.end();
    }

    @Override
    public void readXML(com.fr.stable.xml.XMLableReader reader) {
        if (reader.isChildNode() && "NameJavaScript".equals(reader.getTagName())) {
            final NameJavaScript link = new NameJavaScript(reader.getAttrAsString("name", null), null);
            reader.readXMLObject(new com.fr.stable.xml.XMLReadable() {
                @Override
                public void readXML(com.fr.stable.xml.XMLableReader r) {
                    if (r.isChildNode() && "JavaScript".equals(r.getTagName())) {
                        Object js = com.fr.general.xml.GeneralXMLTools.readXMLable(r);
                        if (js instanceof JavaScript) {
                            link.setJavaScript((JavaScript) js);
                        }
                    }
                }
            });
            addNameHyperlink(link);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        NameJavaScriptGroup c = (NameJavaScriptGroup) super.clone();
        c.nameHyperlinks = new java.util.ArrayList<NameJavaScript>(nameHyperlinks);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NameJavaScriptGroup) || ((NameJavaScriptGroup) obj).size() != size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            NameJavaScript a = getNameHyperlink(i);
            NameJavaScript b = ((NameJavaScriptGroup) obj).getNameHyperlink(i);
            // Only names are compared here, in order, not scripts.
            if (!com.fr.general.ComparatorUtils.equals(a.getName(), b.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return size();
    }
}
