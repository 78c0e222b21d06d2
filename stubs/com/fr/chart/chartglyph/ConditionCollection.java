package com.fr.chart.chartglyph;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's conditions of a chart: the default attributes and the conditional ones.
 */
public class ConditionCollection implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "ConditionCollection";

    private ConditionAttr defaultAttr = new ConditionAttr();
    private List<ConditionAttr> conditionAttrList = new ArrayList<ConditionAttr>();

    public ConditionCollection() {
    }

    public ConditionAttr getDefaultAttr() {
        return defaultAttr;
    }

    public void setDefaultAttr(ConditionAttr defaultAttr) {
        this.defaultAttr = defaultAttr;
    }

    public void addConditionAttr(ConditionAttr attr) {
        conditionAttrList.add(attr);
    }

    public int getConditionAttrSize() {
        return conditionAttrList.size();
    }

    public ConditionAttr getConditionAttr(int index) {
        return conditionAttrList.get(index);
    }

    public void removeAllConditionAttr() {
        conditionAttrList.clear();
    }

    /**
     * The attribute of the class that a condition gives the data point, or null. Whether a
     * condition holds for a point is the condition engine's; without it no condition applies.
     */
    public <T extends DataSeriesCondition> T getCustomDataSeriesCondition(Class<T> clazz, Object dataPoint) {
        return null;
    }

    public void dealFormula(FormulaProcessor processor) {
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.startTAG("DefaultAttr").attr("class", defaultAttr.getClass().getName());
        defaultAttr.writeXML(writer);
        writer.end();
        for (ConditionAttr attr : conditionAttrList) {
            attr.writeXML(writer);
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            conditionAttrList = new ArrayList<ConditionAttr>();
            return;
        }
        String tag = reader.getTagName();
        if ("DefaultAttr".equals(tag)) {
            ConditionAttr attr = "com.fr.chart.chartglyph.CustomAttr".equals(reader.getAttrAsString("class", null))
                    ? new CustomAttr() : new ConditionAttr();
            final ConditionAttr[] read = {attr};
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && ConditionAttr.XML_TAG.equals(r.getTagName())) {
                        r.readXMLObject(read[0]);
                    }
                }
            });
            defaultAttr = attr;
        } else if (ConditionAttr.XML_TAG.equals(tag)) {
            conditionAttrList.add(reader.readXMLObject(new ConditionAttr()));
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ConditionCollection c = (ConditionCollection) super.clone();
        c.defaultAttr = (ConditionAttr) defaultAttr.clone();
        c.conditionAttrList = new ArrayList<ConditionAttr>();
        for (ConditionAttr attr : conditionAttrList) {
            c.conditionAttrList.add((ConditionAttr) attr.clone());
        }
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConditionCollection && ComparatorUtils.equals(defaultAttr, ((ConditionCollection) obj).defaultAttr)
                && conditionAttrList.equals(((ConditionCollection) obj).conditionAttrList);
    }

    @Override
    public int hashCode() {
        return conditionAttrList.hashCode();
    }
}
