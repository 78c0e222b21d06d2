/*
 * Describes one data column by a field name, an optional aggregate function and filter settings,
 * and carries the values produced for it at run time. Only the name, the function's class and the
 * filter settings take part in XML, equals and hashCode. The values and the lazily generated id
 * are left out of all three.
 */
package com.fr.chartx.data.field;

import com.fr.base.BaseFormula;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.common.annotations.Open;
import com.fr.data.util.function.DataFunction;
import com.fr.extended.chart.StringFormula;
import com.fr.general.GeneralUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.AssistUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.core.UUID;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Open
public class ColumnField implements  XMLable {

    public static final String XML_TAG = "ColumnField";

    private String fieldName;

    private DataFunction dataFunction = null;
    private DataFilterProperties filterProperties = new DataFilterProperties();
    private String id;
    //点集合
    private List<Object> values;
    private List<Object> presentValues;

    public ColumnField() {
        values = new ArrayList<Object>();
        presentValues = new ArrayList<Object>();
    }

    public ColumnField(String fieldName) {
        this();
        this.fieldName = fieldName;
    }

    /**
     * Keeps the caller's list rather than copying it, so later changes on either side are shared.
     */
    public ColumnField(String fieldName, List<Object> values) {
        this();
        this.fieldName = fieldName;
        this.values = values;
    }

    public ColumnField(String fieldName, Object[] t) {
        this();
        this.fieldName = fieldName;
        // Arrays.asList gives a fixed-size list backed by t: set works, but add or remove throws
        // UnsupportedOperationException.
        values = Arrays.asList(t);
    }

    public String uuid() {
        // Generates a random id on the first call, or whenever id is blank, and returns that same
        // id afterwards; handleResult uses it as the map key. super.clone copies id, so a clone
        // made after this call reports the same id.
        if (StringUtils.isBlank(id)) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public StringFormula getStringFormula() {
        // Builds a new StringFormula from the current name on every call.
        return new StringFormula(fieldName);
    }

    public List<Object> getValues() {
        return values;
    }

    public void setValues(List<Object> values) {
        this.values = values;
    }

    public List<Object> getPresentValues() {
        return presentValues;
    }

    public void setPresentValues(List<Object> presentValues) {
        this.presentValues = presentValues;
    }

    public DataFunction getDataFunction() {
        return dataFunction;
    }

    public void setDataFunction(DataFunction dataFunction) {
        this.dataFunction = dataFunction;
    }

    public DataFilterProperties getFilterProperties() {
        return filterProperties;
    }

    public void setFilterProperties(DataFilterProperties filterProperties) {
        this.filterProperties = filterProperties;
    }

    public void dealFormula(FormulaProcessor formulaProcessor) {
        // Passes a formula built from the field name to the processor. A null name is skipped, but
        // an empty one is not.
        if (fieldName != null) {
            formulaProcessor.dealWith(BaseFormula.createFormulaBuilder().build(fieldName));
        }
    }

    /**
     * 读取xml
     *
     */
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String name = reader.getTagName();
            if ("attr".equals(name)) {
                // A missing fieldName attribute becomes an empty string rather than null.
                this.setFieldName(reader.getAttrAsString("fieldName", StringUtils.EMPTY));
                String function = reader.getAttrAsString("function", null);
                if (function != null) {
                    try {
                        // Recreates the function from its class name through its no-argument
                        // constructor, so only the class survives a round trip. On failure the
                        // error is logged and the previous function is kept.
                        this.setDataFunction((DataFunction) GeneralUtils.classForName(function).newInstance());
                    } catch (Exception e) {
                        FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    }
                }
            } else if (DataFilterProperties.XML_TAG.equals(name)) {
                this.setFilterProperties((DataFilterProperties) reader.readXMLObject(new DataFilterProperties()));
            }
        }
    }

    /**
     * 输出xml
     *
     */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(ColumnField.XML_TAG);
        // Nests attr and the filter settings inside a ColumnField tag, and stores the function by
        // class name only.
        writer.startTAG("attr").attr("fieldName", this.getFieldName());
        if (this.getDataFunction() != null) {
            writer.attr("function", this.getDataFunction().getClass().getName());
        }
        writer.end();
        if(filterProperties != null) {
            filterProperties.writeXML(writer);
        }
        writer.end();
    }

    public int hashCode() {
        return AssistUtils.hashCode(getFieldName(), getDataFunction(), getFilterProperties());
    }

    public ColumnField clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference, id and presentValues included. The function
        // and filter settings are then cloned and values is replaced with an empty list, so the
        // clone has the same configuration but no data.
        ColumnField c = (ColumnField) super.clone();
        c.setFieldName(this.getFieldName());
        if (this.getDataFunction() != null) {
            c.setDataFunction((DataFunction) this.getDataFunction().clone());
        }
        if(this.getFilterProperties() != null) {
            c.setFilterProperties(this.getFilterProperties().clone());
        }
        c.values = new ArrayList<Object>();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        // Ignores values and id, so columns with different data but the same name, function and
        // filter compare equal. hashCode uses the same three parts.
        return obj instanceof ColumnField && AssistUtils.equals(((ColumnField) obj).getFieldName(), this.getFieldName())
                && AssistUtils.equals(((ColumnField) obj).getDataFunction(), this.getDataFunction())
                && AssistUtils.equals(((ColumnField) obj).getFilterProperties(), this.getFilterProperties());
    }
}
