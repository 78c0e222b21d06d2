/*
 * Holds per-column filter options (a top count with its on/off switch, merge and hide-null flags,
 * and an optional Present) and stores them in XML. ColumnField writes one nested inside its own
 * tag and reads it back through readXML. clone, equals and hashCode all cover the same five
 * properties.
 */
package com.fr.chartx.data.field;

import com.fr.base.present.Present;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * 数据过滤属性
 *
 */
public class DataFilterProperties implements XMLable {
    public static final String XML_TAG = "DataFilterProperties"; //xml标签

    private boolean useTop = false;
    private int top = 0;
    private boolean merge = false;

    private boolean hideNull = false;

    private Present present;


    public boolean isUseTop() {
        return useTop;
    }

    public void setUseTop(boolean useTop) {
        this.useTop = useTop;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public boolean isHideNull() {
        return hideNull;
    }

    public void setHideNull(boolean hideNull) {
        this.hideNull = hideNull;
    }

    public Present getPresent() {
        return present;
    }

    public void setPresent(Present present) {
        this.present = present;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("attr".equals(tagName)) {
                this.setUseTop(reader.getAttrAsBoolean("useTop", false));
                // A missing top attribute reads as -1, not the field default 0. writeXML always
                // writes top, so this only matters for XML that lacks it.
                this.setTop(reader.getAttrAsInt("top", -1));
                this.setMerge(reader.getAttrAsBoolean("merge", false));
                this.setHideNull(reader.getAttrAsBoolean("hideNull", false));
            } else if ("Present".equals(tagName)) {
                // GeneralXMLTools restores the concrete Present class, matching writeXMLable under
                // the same Present tag name.
                Present present = (Present) GeneralXMLTools.readXMLable(reader);
                this.setPresent(present);
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        // All four flags are written every time, even when they hold their defaults.
        writer.startTAG("attr").attr("useTop", this.useTop).attr("top", this.top).attr("merge", this.merge)
                .attr("hideNull", this.hideNull).end();
        if (present != null) {
            GeneralXMLTools.writeXMLable(writer, present, "Present");
        }
        writer.end();
    }

    @Override
    public DataFilterProperties clone() throws CloneNotSupportedException{
        // super.clone already copies the primitive flags, so the setter calls repeat that work.
        // Only present needs its own clone so that the copy does not share it.
        DataFilterProperties properties = (DataFilterProperties)super.clone();
        properties.setUseTop(this.isUseTop());
        properties.setTop(this.getTop());
        properties.setMerge(this.isMerge());
        properties.setHideNull(this.isHideNull());
        if(this.present != null) {
            properties.setPresent((Present)this.present.clone());
        }
        return properties;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DataFilterProperties
                && AssistUtils.equals(((DataFilterProperties) obj).isUseTop(), this.isUseTop())
                && AssistUtils.equals(((DataFilterProperties) obj).getTop(), this.getTop())
                && AssistUtils.equals(((DataFilterProperties) obj).isMerge(), this.isMerge())
                && AssistUtils.equals(((DataFilterProperties) obj).isHideNull(), this.isHideNull())
                && AssistUtils.equals(((DataFilterProperties) obj).getPresent(), this.getPresent());
    }

    @Override
    public int hashCode() {
        // Mixes the same five properties that equals compares, so equal objects get equal hashes.
        return AssistUtils.hashCode(this.isUseTop(),
                this.getTop(), this.merge,
                this.hideNull, this.present);
    }
}
