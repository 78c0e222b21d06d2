package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrTagCondition;
import com.fr.chartx.config.info.LabelConfig;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's data label condition of the newer charts: shown or not, and its details.
 */
public class AttrLabel extends AttrTagCondition {

    public static final String XML_TAG = "AttrLabel";

    private boolean enable;
    private AttrLabelDetail attrLabelDetail;

    public AttrLabel() {
        super(XML_TAG);
        this.attrLabelDetail = createAttrLabelDetail();
    }

    /** The details a new label starts with. */
    protected AttrLabelDetail createAttrLabelDetail() {
        return new AttrLabelDetail();
    }

    public AttrLabelDetail getAttrLabelDetail() {
        return attrLabelDetail;
    }

    /** The label's settings for the usage record. */
    public LabelConfig getBuryingPointLabelConfig() {
        LabelConfig config = new LabelConfig();
        config.setLabelVisible(String.valueOf(enable));
        return config;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = attrLabelDetail.getContent().toJSONObject();
        jo.put("enabled", enable);
        jo.put("position", attrLabelDetail.getPosition());
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("enable", enable);
    }

    @Override
    protected void writeParts(XMLPrintWriter writer) {
        attrLabelDetail.writeXML(writer);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        enable = reader.getAttrAsBoolean("enable", false);
    }

    @Override
    protected void readPart(XMLableReader reader) {
        if (AttrLabelDetail.XML_TAG.equals(reader.getTagName())) {
            reader.readXMLObject(attrLabelDetail);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrLabel c = (AttrLabel) super.clone();
        c.attrLabelDetail = (AttrLabelDetail) attrLabelDetail.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && enable == ((AttrLabel) obj).enable
                && ComparatorUtils.equals(attrLabelDetail, ((AttrLabel) obj).attrLabelDetail);
    }

    /** The content of the label's details. */
    public AttrTooltipContent getContent() {
        return attrLabelDetail.getContent();
    }
}
