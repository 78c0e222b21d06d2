/*
 * Keeps a series line's type and width, and converts to and from the single legacy integer style
 * that once encoded both. XML is written only in the newer form, but readXML still accepts old
 * files that carry just lineStyle by deriving width and type from it. toJSONObject sends the
 * legacy code, while putVanJSONConfig sends the raw width.
 */
package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.type.LineType;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * 在系列上设置线条风格
 */
public class AttrLineStyle extends DataSeriesCondition {

    private static final long serialVersionUID = 2078235724721605420L;

    public static final String XML_TAG = "AttrLineStyle";
    /**
     * 线条风格
     */
    private LineType lineType = LineType.SOLID;
    /**
     * Set to ATTR_LINE_WIDTH (2) by the no-argument constructor, while the deprecated int
     * constructor takes it from the legacy table instead.
     */
    private double lineWidth;

    private final static double ATTR_LINE_WIDTH = 2d;

    /**
     * 构造函数.
     */
    public AttrLineStyle() {
        super();
        lineWidth = ATTR_LINE_WIDTH;
    }

    /**
     * 构造函数
     *
     * @param lineStyle 线条风格
     */
    @Deprecated
    public AttrLineStyle(int lineStyle) {
        // Both type and width come from the legacy code, e.g. 5 gives width 3 and an unknown code
        // gives width 0.
        super();
        setLineStyle(lineStyle);
    }

    /**
     * 构造函数
     *
     * @param lineStyle 线条宽度
     */
    public AttrLineStyle(double lineStyle) {
        // Only the width is given here; the type stays at its SOLID default.
        super();
        lineWidth = lineStyle;
    }

    @Deprecated
    public void setLineStyle(int lineStyle) {
        this.lineType = LineType.convertLineType(lineStyle);
        this.lineWidth = convertLineWidth(lineStyle);
    }

    @Deprecated
    public int getLineStyle() {
        // The width is truncated before mapping, so SOLID at 2.9 reports 2.
        return convertDeprecatedLineStyle(lineType, lineWidth);
    }

    public LineType getLineType() {
        return lineType;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public double getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * 读取xml信息
     *
     * @param reader xml信息读取流
     */
    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("newAttr")) {
                // lineStyle defaults to 1 and only supplies fallbacks: a file with lineStyle 5 and
                // no newer attributes gets width 3 and the type converted from 5.
                int oldType = reader.getAttrAsInt("lineStyle", 1);
                lineWidth = reader.getAttrAsDouble("lineWidth", convertLineWidth(oldType));
                lineType = LineType.parse(reader.getAttrAsString("lineType", LineType.convertLineType(oldType).getStringType()));
            }
        }
    }

    /**
     * 写入xml信息
     *
     * @param writer xml信息写入流
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);

        // NONE lines are saved with width 0 whatever width is stored, so a reloaded object may not
        // be equal to this one.
        double stroke = lineType == LineType.NONE ? 0 : lineWidth;

        writer.startTAG("newAttr")
                .attr("lineWidth", stroke)
                .attr("lineType", lineType.getStringType())
                .end();
        writer.end();
    }

    /**
     * 判断与某个对象是否相等.
     *
     * @return 相等则返回true；否则，返回false.
     */
    @Override
    public boolean equals(Object obj) {
        // Widths are compared with exact double equality.
        return obj instanceof AttrLineStyle
                && ((AttrLineStyle) obj).getLineWidth() == this.getLineWidth()
                && ((AttrLineStyle) obj).getLineType() == this.getLineType();
    }

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = JSONObject.create();
        // Sends the legacy code, not the width; e.g. DASHED at 2.0 sends 3.
        jo.put("lineStyle", convertDeprecatedLineStyle(lineType, lineWidth));
        return jo;
    }

    public void putVanJSONConfig(JSONObject jo, Repository repository) throws JSONException {
        jo.put("lineWidth", lineWidth);
    }

    /**
     * 获得条件类型
     * 现阶段供前端使用
     *
     * @return 条件的类型
     */
    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    // 旧版线型编号转换为线宽
    private int convertLineWidth(int lineStyle) {
        // Codes 1 and 7 give 1, codes 2 and 3 give 2, codes 5 and 8 give 3, and any other code
        // gives 0.
        switch (lineStyle) {
            case 1:
            case 7:
                return 1;
            case 2:
            case 3:
                return 2;
            case 5:
            case 8:
                return 3;
            default:
                return 0;
        }
    }

    // 由线型和线宽转换回旧版线型编号
    private int convertDeprecatedLineStyle(LineType lineType, double lineWidth) {
        // Reverses convertLineWidth for SOLID and DASHED: SOLID maps widths 0–1, 2 and 3 or more
        // to 1, 2 and 5, and DASHED maps them to 7, 3 and 8. Any other type gives 0. Negative
        // widths fall to the default branch, e.g. SOLID at -1 gives 5.
        int intLineWidth = (int) lineWidth;

        switch (lineType) {
            case SOLID:
                switch (intLineWidth) {
                    case 0:
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return 5;
                }
            case DASHED:
                switch (intLineWidth) {
                    case 0:
                    case 1:
                        return 7;
                    case 2:
                        return 3;
                    default:
                        return 8;
                }
            default:
                return 0;
        }
    }
}
