/*
 * Holds the shared look of a mobile widget style (background, border type, color and radius, icon
 * color and font) and moves it between three forms: a MobileStyle XML element, the object's
 * fields, and a JSON config for mobile devices. Subclasses plug into each of these paths through
 * readExtraXml, writeExtraXml and addExtraJSONConfig, and they name themselves through getType and
 * getDisplayName. readXML fills the fields that writeXML writes back under the same attribute
 * names, and createJSONConfig builds the client config from those same fields.
 */
package com.fr.form.ui.mobile;

import com.fr.base.BaseUtils;
import com.fr.base.BaseXMLUtils;
import com.fr.general.Background;
import com.fr.general.FRFont;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * The optional parts (the two colors, the background and the font) stay null until set, and both
 * writeXML and createJSONConfig skip a null value instead of writing a placeholder.
 */
public abstract class MobileStyle implements XMLable {
    /**
     * 是否应用的通用样式
     */
    private boolean commonCustom;
    /**
     * 通用背景
     */
    private Background commonBackground;
    /**
     * 边框样式
     */
    private int commonBorderType;
    /**
     * 边框颜色
     */
    private Color commonBorderColor;
    /**
     * 边框圆角
     */
    private double commonBorderRadius;
    /**
     * 通用图标颜色
     */
    private Color commonIconColor;
    /**
     * 通用字体
     */
    private FRFont commonFont;


    /**
     * Acts only on an element named MobileStyle; any other tag leaves every field as it was. A
     * missing attribute falls back to false, border type 0, radius 2.0 or a null color, so an
     * element written while a color was unset reads back with that color null.
     */
    @Override
    public void readXML(XMLableReader reader) {
        if ("MobileStyle".equals(reader.getTagName())) {
            setCommonCustom(reader.getAttrAsBoolean("isCustom", false));
            setCommonBorderType(reader.getAttrAsInt("borderType", 0));
            setCommonBorderColor(reader.getAttrAsColor("borderColor", null));
            setCommonBorderRadius(reader.getAttrAsDouble("borderRadius", 2.0));
            setCommonIconColor(reader.getAttrAsColor("iconColor", null));

            // Each child element goes to readExtraXml first, and only then are Background and
            // FRFont children parsed here, so a subclass sees these two tags as well. If neither
            // child is present, the background and font keep the values they had before reading.
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    readExtraXml(reader);
                    if ("Background".equals(reader.getTagName())) {
                        commonBackground = BaseXMLUtils.readBackground(reader);
                    } else if ("FRFont".equals(reader.getTagName())) {
                        commonFont = BaseXMLUtils.readFRFont(reader);
                    }
                }
            });
        }
    }

    protected abstract void readExtraXml(XMLableReader reader);

    /**
     * Writes the class through classAttr, then the common attributes, then lets the subclass add
     * its part before the Background and FRFont children. Colors go out as ARGB ints from getRGB.
     * A null color, a null background and an unset font (see hasSetFont) are left out, which makes
     * them read back as null.
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("MobileStyle");
        writer.classAttr(this.getClass());
        writer.attr("isCustom", commonCustom);
        writer.attr("borderType", commonBorderType);
        writer.attr("borderRadius", commonBorderRadius);
        if (commonBorderColor != null) {
            writer.attr("borderColor", commonBorderColor.getRGB());
        }
        if (commonIconColor != null) {
            writer.attr("iconColor", commonIconColor.getRGB());
        }
        writeExtraXml(writer);
        if (commonBackground != null) {
            BaseXMLUtils.writeBackground(writer, commonBackground);
        }
        if (hasSetFont()) {
            BaseXMLUtils.writeFRFont(writer, commonFont);
        }

        writer.end();
    }

    protected abstract void writeExtraXml(XMLPrintWriter writer);

    /**
     * Does nothing unless the repository's device is mobile, and then not even the subclass hook
     * runs. The type string and any background always go at the top level. When commonCustom is
     * true, the same background plus the border, icon and font settings are also packed into
     * mobileCommonStyle, so a non-custom style sends only its type, background and the subclass's
     * extras.
     */
    public void createJSONConfig(Repository repository, JSONObject jo, Calculator calculator) {
        if (repository.getDevice().isMobile()) {
            jo.put("mobileStyle", this.getType());
            if (commonBackground != null) {
                jo.put("widgetBackground", commonBackground.toJSONObject());
            }
            if (commonCustom) {
                JSONObject commonJo = JSONObject.create();
                if (commonBackground != null) {
                    commonJo.put("widgetBackground", commonBackground.toJSONObject());
                }
                // Both border keys come from the one stored border type, which BaseUtils turns
                // into a style name and a width.
                commonJo.put("borderType", BaseUtils.border2Style(commonBorderType));
                commonJo.put("borderWidth", BaseUtils.getBorderWidth(commonBorderType));
                if (commonBorderColor != null) {
                    commonJo.put("borderColor", StableUtils.javaColorToCSSColor(commonBorderColor));
                }
                commonJo.put("borderRadius", commonBorderRadius);
                if (commonIconColor != null) {
                    commonJo.put("iconColor", StableUtils.javaColorToCSSColor(commonIconColor));
                }
                if (hasSetFont()) {
                    commonJo.put("font", addFontJSONConfig(commonFont, repository));
                }
                jo.put("mobileCommonStyle", commonJo);
            }
            addExtraJSONConfig(repository, jo, calculator);
        }
    }

    protected abstract void addExtraJSONConfig(Repository repository, JSONObject jo, Calculator calculator);

    /**
     * 创建移动端布局样式使用的文本样式的JOSN配置
     *
     * @param frFont 字体
     * @return 字体对应的JOSN配置
     */
    private static JSONObject addFontJSONConfig(FRFont frFont, Repository repository) {
        // A null font gives an empty object. Otherwise fontsize is a number on a mobile device,
        // for example 14, and the string "14px" elsewhere; the bold and italic keys are added only
        // when that flag is on.
        JSONObject jo = JSONObject.create();
        if (frFont != null) {
            jo.put("fontsize", repository.getDevice().isMobile() ? frFont.getSize() : frFont.getSize() + "px");
            jo.put("color", StableUtils.javaColorToCSSColor(frFont.getForeground()));
            if (frFont.isBold()) {
                jo.put("fontweight", "bold");
            }
            if (frFont.isItalic()) {
                jo.put("fontstyle", "italic");
            }
        }
        return jo;
    }

    /**
     * A font counts as set only when it is present and its size is nonzero, so a zero-size font is
     * skipped in both XML and JSON.
     */
    private boolean hasSetFont() {
        return commonFont != null && commonFont.getSize() != 0;
    }

    protected abstract String getDisplayName();

    public String toString() {
        return getDisplayName();
    }

    protected abstract String getType();

    /**
     * Object.clone copies the fields as they are, so the copy shares the same Background, Color
     * and FRFont objects with this one.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isCommonCustom() {
        return commonCustom;
    }

    public void setCommonCustom(boolean commonCustom) {
        this.commonCustom = commonCustom;
    }

    public Background getCommonBackground() {
        return commonBackground;
    }

    public void setCommonBackground(Background commonBackground) {
        this.commonBackground = commonBackground;
    }

    public int getCommonBorderType() {
        return commonBorderType;
    }

    public void setCommonBorderType(int commonBorderType) {
        this.commonBorderType = commonBorderType;
    }

    public Color getCommonBorderColor() {
        return commonBorderColor;
    }

    public void setCommonBorderColor(Color commonBorderColor) {
        this.commonBorderColor = commonBorderColor;
    }

    public double getCommonBorderRadius() {
        return commonBorderRadius;
    }

    public void setCommonBorderRadius(double commonBorderRadius) {
        this.commonBorderRadius = commonBorderRadius;
    }


    public Color getCommonIconColor() {
        return commonIconColor;
    }

    public void setCommonIconColor(Color commonIconColor) {
        this.commonIconColor = commonIconColor;
    }

    public FRFont getCommonFont() {
        return commonFont;
    }

    public void setCommonFont(FRFont commonFont) {
        this.commonFont = commonFont;
    }
}
