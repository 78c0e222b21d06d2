/*
 * Stores one optional series color as a data series condition and writes it to XML and to several
 * JSON shapes. A null color is the unset state: the XML output then omits the attribute, which
 * reads back as null, and both Repository-based JSON methods add nothing.
 */
package com.fr.chart.base;

import com.fr.chart.ChartWebParaProvider;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONUtils;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * 在系列上设置颜色.
 */
public class AttrColor extends DataSeriesCondition {

	private static final long serialVersionUID = 4943492805520879958L;

	/**
	 * Name of the outer element; the color itself sits on a nested Attr element, and this tag is
	 * also returned as the condition type.
	 */
	public static final String XML_TAG = "AttrColor";
	/**
	 * 系列颜色
	 */
	private Color seriesColor = null;

	/**
	 * 构造函数.
	 */
	public AttrColor() {

	}

	/**
	 * 构造函数
	 * 
	 * @param color
	 *            颜色
	 */
	public AttrColor(Color color) {
		this.seriesColor = color;
	}

	/**
	 * 设置系列颜色
	 * 
	 * @param color
	 *            系列颜色
	 */
	public void setSeriesColor(Color color) {
		this.seriesColor = color;
	}

	/**
	 * 取得系列颜色
	 * 
	 * @return 系列颜色.
	 */
	public Color getSeriesColor() {
		return this.seriesColor;
	}

	/**
	 * 读取xml信息
	 * 
	 */
	@Override
	public void readXML(XMLableReader reader) {
		// Only the nested Attr child is handled, and an absent color attribute yields null.
		if (reader.isChildNode()) {
			if (reader.getTagName().equals("Attr")) {
				this.setSeriesColor(reader.getAttrAsColor("color", null));
			}
		}
	}

	/**
	 * 写入xml信息
	 * 
	 */
	@Override
    public void writeXML(XMLPrintWriter writer) {
		// Two elements are opened and both must be closed, the inner Attr first.
		writer.startTAG(XML_TAG);
		writer.startTAG("Attr");
		if (this.seriesColor != null) {
			writer.attr("color", this.seriesColor.getRGB());
		}
		writer.end();
		writer.end();
	}

	/**
	 * 判断与某个对象是否相等.
	 * 
	 * @return 相等则返回true；否则，返回false.
	 */
	@Override
    public boolean equals(Object obj) {
		return (obj instanceof AttrColor)
				&& ComparatorUtils.equals(this.seriesColor, ((AttrColor) obj).seriesColor);

	}
	
	/**
	 * Returns an empty object when no color is set.
	 */
	public JSONObject toJSONObject(Repository repository) throws JSONException {
		JSONObject jo = new JSONObject();
		if (this.seriesColor != null) {
			jo.put("seriesColor", StableUtils.javaColorToCSSColor(this.seriesColor));
		}
		return jo;
	}
	
	/**
	 * Adds the color to the caller's object under "color" instead of building a new object, and
	 * leaves that object unchanged when the color is null.
	 */
	public void putVanJSONConfig(JSONObject jo, Repository repository) throws JSONException {
		if (this.seriesColor != null) {
			jo.put("color", StableUtils.javaColorToCSSColor(this.seriesColor));
		}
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

    /**
     * Unlike the methods above, this writes the color key without checking for null.
     */
    @Override
    public void addAttributeConfig(ChartWebParaProvider webPara, JSONObject jsonObject) throws JSONException {
        jsonObject.put("color", ToJSONUtils.getStringColor(this.seriesColor));
    }
}
