package com.fr.chart.chartglyph;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.data.condition.ListCondition;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's chart condition: a name, when it applies, and the attributes
 * (colour, label, tooltip, ...) it gives, at most one of each class.
 */
public class ConditionAttr implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "ConditionAttr";

    private String name = "";
    private ListCondition condition;
    private List<DataSeriesCondition> dataSeriesConditions = new ArrayList<DataSeriesCondition>();

    public void setName(String name) {
        this.name = name;
    }

    public void setCondition(ListCondition condition) {
        this.condition = condition;
    }

    /** Adds the attribute, replacing one of the same class. */
    public void addDataSeriesCondition(DataSeriesCondition attr) {
        if (attr == null) {
            return;
        }
        remove(attr.getClass());
        dataSeriesConditions.add(attr);
    }

    public void remove(DataSeriesCondition attr) {
        dataSeriesConditions.remove(attr);
    }

    public void remove(Class<?> clazz) {
        for (int i = dataSeriesConditions.size() - 1; i >= 0; i--) {
            if (dataSeriesConditions.get(i).getClass() == clazz) {
                dataSeriesConditions.remove(i);
            }
        }
    }

    /** The attribute of exactly that class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends DataSeriesCondition> T getExisted(Class clazz) {
        for (DataSeriesCondition attr : dataSeriesConditions) {
            if (attr.getClass() == clazz) {
                return (T) attr;
            }
        }
        return null;
    }

    /** The attribute of that class or a subclass of it, or null. */
    @SuppressWarnings("unchecked")
    public <T extends DataSeriesCondition> T getExistedClass(Class clazz) {
        for (DataSeriesCondition attr : dataSeriesConditions) {
            if (clazz.isInstance(attr)) {
                return (T) attr;
            }
        }
        return null;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("name", name);
        for (DataSeriesCondition attr : dataSeriesConditions) {
            GeneralXMLTools.writeXMLable(writer, attr, "DataSeriesCondition");
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            name = reader.getAttrAsString("name", "");
            dataSeriesConditions = new ArrayList<DataSeriesCondition>();
        } else if ("DataSeriesCondition".equals(reader.getTagName())) {
            Object attr = GeneralXMLTools.readXMLable(reader);
            if (attr instanceof DataSeriesCondition) {
                dataSeriesConditions.add((DataSeriesCondition) attr);
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ConditionAttr c = (ConditionAttr) super.clone();
        c.condition = condition == null ? null : (ListCondition) condition.clone();
        c.dataSeriesConditions = new ArrayList<DataSeriesCondition>();
        for (DataSeriesCondition attr : dataSeriesConditions) {
            c.dataSeriesConditions.add((DataSeriesCondition) attr.clone());
        }
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConditionAttr && ComparatorUtils.equals(name, ((ConditionAttr) obj).name)
                && dataSeriesConditions.equals(((ConditionAttr) obj).dataSeriesConditions);
    }

    @Override
    public int hashCode() {
        return dataSeriesConditions.hashCode();
    }
}
