/*
 * Holds the settings for switching a chart's base attribute, either by buttons or by a carousel: a
 * text style, two colors, an interval and an arrow flag. It moves these settings between XML, JSON
 * and clones. Turning the feature off through setEnable restores every other setting to its
 * default, so code that copies or reads values must call setEnable before the other setters, as
 * clone and readXML do. The two JSON methods build different key sets from the same state, and
 * both scale the stored interval by 1000.
 */
package com.fr.chart.base;

import com.fr.base.chart.ChangeConfigProvider;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * 基本属性设置的图表配置
 */
public class AttrChangeConfig implements XMLable, ChangeConfigProvider {
    /**
     * Tag name that writeXML opens and that readXML requires before it reads any attribute.
     */
    public static final String XML_TAG = "ChangeAttr";
    /**
     * Default interval, used by the constructor, by resetAttr and as readXML's fallback when
     * timeInterval is absent.
     */
    private static final int DEFAULT_TIME = 5;

    // 是否设置基本属性的移动
    private boolean enable;

    // 基本属性的移动方式
    private AttrChangeType changeType;

    // 文字样式
    private TextAttr styleAttr;

    // 按钮颜色
    private Color buttonColor;

    //轮播箭头颜色
    private Color carouselColor;

    /**
     * Scaled by MS in both JSON methods, so the default 5 is sent as 5000.0.
     */
    private int timeInterval;
    /**
     * Chooses between "carousel" and "no_arrow" in toJSONObject, and is inverted into switchButton
     * in createAttrConfig.
     */
    private boolean showArrow;

    /**
     * These defaults match resetAttr value for value; change both together so that disabling gives
     * the same state as a new instance.
     */
    public AttrChangeConfig() {
        enable = false;
        changeType = AttrChangeType.BUTTON;
        styleAttr = new TextAttr();
        buttonColor = new Color(127, 127, 127);
        carouselColor = new Color(127, 127, 127);
        timeInterval = DEFAULT_TIME;
        showArrow = true;
    }

    public AttrChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(AttrChangeType changeType) {
        this.changeType = changeType;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Enabling keeps the current settings, while disabling discards them through resetAttr, so a
     * setter called before setEnable(false) has no lasting effect.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (this.enable) {
            return;
        }
        resetAttr();
    }

    /**
     * A fresh TextAttr is created so the reset object shares no style instance with its earlier
     * state.
     */
    private void resetAttr() {
        this.changeType = AttrChangeType.BUTTON;
        this.styleAttr = new TextAttr();
        this.buttonColor = new Color(127, 127, 127);
        this.carouselColor = new Color(127, 127, 127);
        this.timeInterval = DEFAULT_TIME;
        this.showArrow = true;
    }

    public TextAttr getStyleAttr() {
        return styleAttr;
    }

    public void setStyleAttr(TextAttr styleAttr) {
        this.styleAttr = styleAttr;
    }

    public Color getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(Color buttonColor) {
        this.buttonColor = buttonColor;
    }

    public Color getCarouselColor() {
        return carouselColor;
    }

    public void setCarouselColor(Color carouselColor) {
        this.carouselColor = carouselColor;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrChangeConfig config = (AttrChangeConfig) super.clone();

        // setEnable must run first: when enable is false it resets every field, and the setters
        // that follow put this instance's values back. Colors are shared because java.awt.Color is
        // immutable, while the text style is cloned so the copy can change it on its own.
        config.setEnable(this.isEnable());
        config.setCarouselColor(this.getCarouselColor());
        config.setButtonColor(this.getButtonColor());
        config.setStyleAttr((TextAttr) this.getStyleAttr().clone());
        config.setChangeType(this.getChangeType());
        config.setTimeInterval(this.getTimeInterval());
        config.setShowArrow(this.isShowArrow());

        return config;
    }

    /**
     * 读取xml信息
     *
     * @param reader xml读取流
     */
    public void readXML(XMLableReader reader) {
        // Acts only on a child node named ChangeAttr; any other node leaves the object unchanged.
        if (reader.isChildNode()) {
            if (ComparatorUtils.equals(XML_TAG, reader.getTagName())) {
                // Enable is applied first for the same reason as in clone, and each later
                // attribute falls back to its own default when missing, e.g. a missing changeType
                // is parsed from "button".
                setEnable(reader.getAttrAsBoolean("enable", false));
                setChangeType(AttrChangeType.parse(reader.getAttrAsString("changeType", "button")));
                setTimeInterval(reader.getAttrAsInt("timeInterval", DEFAULT_TIME));
                setShowArrow(reader.getAttrAsBoolean("showArrow", true));
                setButtonColor(reader.getAttrAsColor("buttonColor", null));
                setCarouselColor(reader.getAttrAsColor("carouselColor", null));
                // The nested text style element is read into a new TextAttr.
                setStyleAttr((TextAttr) reader.readXMLObject(new TextAttr()));
            }
        }
    }

    /**
     * 写入xml信息
     *
     * @param writer xml流
     */
    public void writeXML(XMLPrintWriter writer) {
        // Colors are written as packed RGB ints, the form that getAttrAsColor reads back.
        writer.startTAG(XML_TAG).attr("enable", isEnable())
                .attr("changeType", getChangeType().getType())
                .attr("timeInterval", timeInterval)
                .attr("buttonColor", buttonColor.getRGB())
                .attr("carouselColor", carouselColor.getRGB())
                .attr("showArrow", isShowArrow());
        // The style is written inside ChangeAttr before the element is closed, which is where
        // readXML's readXMLObject looks for it.
        getStyleAttr().writeXML(writer);
        writer.end();
    }

    /**
     * 判断与某个对象是否相等
     *
     * @param o 待判断对象
     * @return 相等则返回<code>true</code>
     */
    public boolean equals(Object o) {
        // Every field takes part: the enum and the primitives are compared with ==, while the
        // colors, the style and the boxed arrow flag go through ComparatorUtils.
        return (o instanceof AttrChangeConfig)
                && isEnable() == ((AttrChangeConfig) o).isEnable()
                && ComparatorUtils.equals(getButtonColor(), ((AttrChangeConfig) o).getButtonColor())
                && ComparatorUtils.equals(getCarouselColor(), ((AttrChangeConfig) o).getCarouselColor())
                && getChangeType() == ((AttrChangeConfig) o).getChangeType()
                && getTimeInterval() == ((AttrChangeConfig) o).getTimeInterval()
                && ComparatorUtils.equals(getStyleAttr(), ((AttrChangeConfig) o).getStyleAttr())
                && ComparatorUtils.equals(isShowArrow(), ((AttrChangeConfig) o).isShowArrow());
    }

    /**
     * Multiplier applied to timeInterval in both JSON methods.
     */
    private static final double MS = 1000.0;

    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject configJO = JSONObject.create();
        // BUTTON gives "button"; any other type gives "carousel" when arrows are shown and
        // "no_arrow" when they are hidden.
        configJO.put("type", this.changeType == AttrChangeType.BUTTON ? "button" : this.isShowArrow() ? "carousel" : "no_arrow");
        // Only the color of the active mode is sent; a type other than BUTTON or CAROUSEL gets an
        // empty string.
        switch (this.changeType) {
            case BUTTON:
                configJO.put("color", StableUtils.javaColorToCSSColor(this.buttonColor));
                break;
            case CAROUSEL:
                configJO.put("color", StableUtils.javaColorToCSSColor(this.carouselColor));
                break;
            default:
                configJO.put("color", "");
        }
        // The font CSS here is built with the repository, unlike in createAttrConfig.
        configJO.put("style", ChartBaseUtils.getCSSFontJSON(this.getStyleAttr().getFRFont(), repository));
        configJO.put("interval", this.getTimeInterval() * MS);

        return configJO;
    }

    /**
     * Alternative JSON shape: the type is reduced to "button" or "carousel", arrow visibility goes
     * out as the inverted switchButton flag, and the color key is "background". For example,
     * CAROUSEL with showArrow false gives type "carousel" and switchButton true.
     */
    public JSONObject createAttrConfig() {
        JSONObject configJO = JSONObject.create();
        configJO.put("type", this.changeType == AttrChangeType.BUTTON ? "button" : "carousel");
        configJO.put("switchButton", !this.isShowArrow());
        switch (this.changeType) {
            case BUTTON:
                configJO.put("background", StableUtils.javaColorToCSSColor(this.buttonColor));
                break;
            case CAROUSEL:
                configJO.put("background", StableUtils.javaColorToCSSColor(this.carouselColor));
                break;
            default:
                configJO.put("background", "");
        }
        configJO.put("style", ChartBaseUtils.getCSSFontJSONWithFont(this.getStyleAttr().getFRFont()));
        configJO.put("interval", this.getTimeInterval() * MS);

        return configJO;
    }

    /**
     * Change mode is in use exactly when the feature is enabled.
     */
    @Override
    public boolean useChangeModel() {
        return this.isEnable();
    }
}
