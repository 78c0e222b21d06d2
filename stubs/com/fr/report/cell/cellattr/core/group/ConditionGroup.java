/*
 * Keeps a custom group's shown name and condition, and reads and writes them as a ConditionGroup
 * element whose Condition child names the condition's class, which readXML instantiates by
 * reflection.
 */
package com.fr.report.cell.cellattr.core.group;

import com.fr.data.condition.Condition;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * Stand-in for the maker's custom group: its shown name and the condition its rows meet.
 */
public class ConditionGroup implements XMLReadable, Cloneable, Serializable {

    private String display;
    private Condition condition;

    public ConditionGroup() {
    }

    public ConditionGroup(String display, Condition condition) {
        this.display = display;
        this.condition = condition;
    }

    public String getDisplay() {
        return display;
    }

    public Condition getCondition() {
        return condition;
    }

    /**
     * Reads the ConditionGroup element; its Condition child names the condition's class.
     */
    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "ConditionGroup".equals(reader.getTagName())) {
            display = reader.getAttrAsString("display", null);
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && "Condition".equals(r.getTagName())) {
                        String className = r.getAttrAsString("class", null);
                        if (className == null) {
                            return;
                        }
                        try {
                            Condition read = (Condition) Class.forName(className).newInstance();
                            r.readXMLObject(read);
                            condition = read;
                        } catch (Exception e) {
                            throw new IllegalStateException("Cannot read condition " + className, e);
                        }
                    }
                }
            });
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("ConditionGroup").attr("display", display);
        if (condition != null) {
            writer.startTAG("Condition").classAttr(condition.getClass());
            condition.writeXML(writer);
            writer.end();
        }
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
