/*
 * Sidebar style for mobile bookmarks. It holds the box size, gap and corner radius, plus a normal
 * and a selected set of background, opacity, border and font settings, all kept in one
 * SidebarMobileBookMarkStyleData object. readXML and writeXML move that data to and from a
 * SidebarMobileBookMarkStyle element with one attribute per setting, and mixinJSON copies it into
 * the client JSON. The getters and setters all forward to the data object, and the border widths
 * are derived from the stored line styles rather than stored.
 */
package com.fr.form.ui.mobile.impl;

import com.fr.base.BaseUtils;
import com.fr.form.ui.mobile.MobileBookMarkStyle;
import com.fr.json.JSONObject;
import com.fr.locale.InterProviderFactory;
import com.fr.stable.StableUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

public class SidebarMobileBookMarkStyle implements MobileBookMarkStyle {
    /**
     * Starts out with the data object's own defaults; clone replaces it with a copy so that two
     * styles do not share one instance.
     */
    private SidebarMobileBookMarkStyleData styleData = new SidebarMobileBookMarkStyleData();

    /**
     * The same name is matched in readXML and opened in writeXML, so changing it changes which
     * stored elements are recognized.
     */
    public static final String SIDE_BAR_TAG = "SidebarMobileBookMarkStyle";

    public String getDisplayName() {
        return InterProviderFactory.getProvider().getLocText("Fine-Engine_Mobile_Sidebar_BookMark_Style");
    }

    @Override
    public String getType() {
        return "sidebar";
    }

    /**
     * Only adds keys to the caller's object; repository and calculator are not consulted. Colors
     * pass through javaColor2JSColorWithAlpha, so their alpha is kept. Border widths come from
     * getBorderWidth and getSelectedBorderWidth, not from the line styles, and weight and style
     * are empty strings when bold or italic is off. Width, height, gap and corner radius have no
     * selected variant and serve both states.
     */
    @Override
    public void mixinJSON(Repository repository, CalculatorProvider calculator, JSONObject jo) {
        jo.put("width", getWidth())
            .put("height", getHeight())
            .put("gap", getGap())
            .put("borderRadius", getBorderRadius())
            .put("backgroundColor", StableUtils.javaColor2JSColorWithAlpha(getBackgroundColor()))
            .put("opacity", getOpacity())
            .put("borderWidth", getBorderWidth())
            .put("borderColor", StableUtils.javaColor2JSColorWithAlpha(getBorderColor()))
            .put("fontSize", getFontSize())
            .put("fontFamily", getFontFamily())
            .put("color", StableUtils.javaColor2JSColorWithAlpha(getFontColor()))
            .put("fontWeight", isFontBold() ? "bold" : "")
            .put("fontStyle", isFontItalic() ? "italic" : "")

            .put("selectedBackgroundColor", StableUtils.javaColor2JSColorWithAlpha(getSelectedBackgroundColor()))
            .put("selectedOpacity", getSelectedOpacity())
            .put("selectedBorderWidth", getSelectedBorderWidth())
            .put("selectedBorderColor", StableUtils.javaColor2JSColorWithAlpha(getSelectedBorderColor()))
            .put("selectedFontSize", getSelectedFontSize())
            .put("selectedFontFamily", getSelectedFontFamily())
            .put("selectedColor", StableUtils.javaColor2JSColorWithAlpha(getSelectedFontColor()))
            .put("selectedFontWeight", isSelectedFontBold() ? "bold" : "")
            .put("selectedFontStyle", isSelectedFontItalic() ? "italic" : "");
    }

    /**
     * Reads only when the reader sits on a child element named SIDE_BAR_TAG, and does nothing
     * otherwise. Each missing attribute takes its value from a fresh data object, not from the
     * current one, so reading an element resets any omitted setting to its default rather than
     * keeping an earlier value.
     */
    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && SIDE_BAR_TAG.equals(reader.getTagName())) {
            SidebarMobileBookMarkStyleData defaultData = new SidebarMobileBookMarkStyleData();
            styleData.setWidth(reader.getAttrAsInt("width", defaultData.getWidth()));
            styleData.setHeight(reader.getAttrAsInt("height", defaultData.getHeight()));
            styleData.setGap(reader.getAttrAsInt("gap", defaultData.getGap()));
            styleData.setBorderRadius(reader.getAttrAsInt("borderRadius", defaultData.getBorderRadius()));
            // Background and font colors are rebuilt with new Color(int), which ignores the alpha
            // byte. Border colors use the true flag and keep it. For example, a stored 0x80FF0000
            // reads back as opaque red for the background but as half-transparent red for the
            // border.
            styleData.setBackgroundColor(new Color(reader.getAttrAsInt("backgroundColor", defaultData.getBackgroundColor().getRGB())));
            styleData.setOpacity(reader.getAttrAsInt("opacity", defaultData.getOpacity()));
            styleData.setBorderLineStyle(reader.getAttrAsInt("borderLineStyle", defaultData.getBorderLineStyle()));
            styleData.setBorderColor(new Color(reader.getAttrAsInt("borderColor", defaultData.getBorderColor().getRGB()), true));
            styleData.setFontFamily(reader.getAttrAsString("fontFamily", defaultData.getFontFamily()));
            styleData.setFontSize(reader.getAttrAsInt("fontSize", defaultData.getFontSize()));
            styleData.setFontColor(new Color(reader.getAttrAsInt("fontColor", defaultData.getFontColor().getRGB())));
            styleData.setFontItalic(reader.getAttrAsBoolean("fontItalic", defaultData.isFontItalic()));
            styleData.setFontBold(reader.getAttrAsBoolean("fontBold", defaultData.isFontBold()));

            // The selected-state attributes follow the same pattern as the normal ones above,
            // including which colors keep their alpha, and each falls back to its own default.
            styleData.setSelectedBackgroundColor(new Color(reader.getAttrAsInt("selectedBackgroundColor", defaultData.getSelectedBackgroundColor().getRGB())));
            styleData.setSelectedOpacity(reader.getAttrAsInt("selectedOpacity", defaultData.getSelectedOpacity()));
            styleData.setSelectedBorderLineStyle(reader.getAttrAsInt("selectedBorderLineStyle", defaultData.getSelectedBorderLineStyle()));
            styleData.setSelectedBorderColor(new Color(reader.getAttrAsInt("selectedBorderColor", defaultData.getSelectedBorderColor().getRGB()), true));
            styleData.setSelectedFontFamily(reader.getAttrAsString("selectedFontFamily", defaultData.getSelectedFontFamily()));
            styleData.setSelectedFontSize(reader.getAttrAsInt("selectedFontSize", defaultData.getSelectedFontSize()));
            styleData.setSelectedFontColor(new Color(reader.getAttrAsInt("selectedFontColor", defaultData.getSelectedFontColor().getRGB())));
            styleData.setSelectedFontItalic(reader.getAttrAsBoolean("selectedFontItalic", defaultData.isSelectedFontItalic()));
            styleData.setSelectedFontBold(reader.getAttrAsBoolean("selectedFontBold", defaultData.isSelectedFontBold()));

        }

    }

    /**
     * Writes every setting on every call, with colors as getRGB ints that include alpha and
     * borders as line style codes rather than widths. The attribute names must stay identical to
     * the ones readXML looks up, or that setting falls back to its default on the next read.
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(SIDE_BAR_TAG)
                .attr("width", styleData.getWidth())
                .attr("height", styleData.getHeight())
                .attr("gap", styleData.getGap())
                .attr("borderRadius", styleData.getBorderRadius())
                .attr("backgroundColor", styleData.getBackgroundColor().getRGB())
                .attr("opacity", styleData.getOpacity())
                .attr("borderLineStyle", styleData.getBorderLineStyle())
                .attr("borderColor", styleData.getBorderColor().getRGB())
                .attr("fontFamily", styleData.getFontFamily())
                .attr("fontSize", styleData.getFontSize())
                .attr("fontColor", styleData.getFontColor().getRGB())
                .attr("fontItalic", styleData.isFontItalic())
                .attr("fontBold", styleData.isFontBold())

                .attr("selectedBackgroundColor", styleData.getSelectedBackgroundColor().getRGB())
                .attr("selectedOpacity", styleData.getSelectedOpacity())
                .attr("selectedBorderLineStyle", styleData.getSelectedBorderLineStyle())
                .attr("selectedBorderColor", styleData.getSelectedBorderColor().getRGB())
                .attr("selectedFontFamily", styleData.getSelectedFontFamily())
                .attr("selectedFontSize", styleData.getSelectedFontSize())
                .attr("selectedFontColor", styleData.getSelectedFontColor().getRGB())
                .attr("selectedFontItalic", styleData.isSelectedFontItalic())
                .attr("selectedFontBold", styleData.isSelectedFontBold());
        writer.end();
    }

    /**
     * Returns the localized display name, looked up through InterProviderFactory on each call.
     */
    public String toString() {
        return getDisplayName();
    }

    /**
     * Copy with its own styleData, so changes made through either copy do not show in the other.
     */
    public Object clone() throws CloneNotSupportedException {
        SidebarMobileBookMarkStyle cloned = (SidebarMobileBookMarkStyle) super.clone();
        cloned.styleData = styleData.clone();
        return cloned;
    }

    /**
     * Each accessor below forwards to styleData and keeps no state of its own, so a value set here
     * is exactly what writeXML stores and mixinJSON sends.
     */
    public int getWidth() {
        return styleData.getWidth();
    }

    public void setWidth(int width) {
        styleData.setWidth(width);
    }

    public int getHeight() {
        return styleData.getHeight();
    }

    public void setHeight(int height) {
        styleData.setHeight(height);
    }

    public int getGap() {
        return styleData.getGap();
    }

    public void setGap(int gap) {
        styleData.setGap(gap);
    }

    public int getBorderRadius() {
        return styleData.getBorderRadius();
    }

    public void setBorderRadius(int borderRadius) {
        styleData.setBorderRadius(borderRadius);
    }

    public Color getBackgroundColor() {
        return styleData.getBackgroundColor();
    }

    public void setBackgroundColor(Color backgroundColor) {
        styleData.setBackgroundColor(backgroundColor);
    }

    /**
     * Opacity is kept apart from the background color's alpha and is sent to JSON as its own key.
     */
    public int getOpacity() {
        return styleData.getOpacity();
    }

    public void setOpacity(int opacity) {
        styleData.setOpacity(opacity);
    }

    /**
     * The stored border value is a line style code. XML keeps this code, while JSON receives only
     * the width derived from it.
     */
    public int getBorderLineStyle() {
        return styleData.getBorderLineStyle();
    }

    public void setBorderLineStyle(int borderLineStyle) {
        styleData.setBorderLineStyle(borderLineStyle);
    }

    /**
     * Computed on each call from the line style by BaseUtils.getBorderWidth and has no setter, so
     * the width changes only when the line style changes.
     */
    public int getBorderWidth() {
        return BaseUtils.getBorderWidth(getBorderLineStyle());
    }

    public Color getBorderColor() {
        return styleData.getBorderColor();
    }

    public void setBorderColor(Color borderColor) {
        styleData.setBorderColor(borderColor);
    }

    /**
     * Font settings are kept as separate family, size, color, italic and bold values instead of
     * one font object, and each maps to its own XML attribute and JSON key.
     */
    public String getFontFamily() {
        return styleData.getFontFamily();
    }

    public void setFontFamily(String fontFamily) {
        styleData.setFontFamily(fontFamily);
    }

    public int getFontSize() {
        return styleData.getFontSize();
    }

    public void setFontSize(int fontSize) {
        styleData.setFontSize(fontSize);
    }

    public Color getFontColor() {
        return styleData.getFontColor();
    }

    public void setFontColor(Color fontColor) {
        styleData.setFontColor(fontColor);
    }

    public boolean isFontItalic() {
        return styleData.isFontItalic();
    }

    public void setFontItalic(boolean fontItalic) {
        styleData.setFontItalic(fontItalic);
    }

    public boolean isFontBold() {
        return styleData.isFontBold();
    }

    public void setFontBold(boolean fontBold) {
        styleData.setFontBold(fontBold);
    }

    /**
     * The selected-state accessors mirror the normal ones one for one, each backed by a separate
     * field in styleData.
     */
    public Color getSelectedBackgroundColor() {
        return styleData.getSelectedBackgroundColor();
    }

    public void setSelectedBackgroundColor(Color selectedBackgroundColor) {
        styleData.setSelectedBackgroundColor(selectedBackgroundColor);
    }

    public int getSelectedOpacity() {
        return styleData.getSelectedOpacity();
    }

    public void setSelectedOpacity(int selectedOpacity) {
        styleData.setSelectedOpacity(selectedOpacity);
    }

    public int getSelectedBorderLineStyle() {
        return styleData.getSelectedBorderLineStyle();
    }

    public void setSelectedBorderLineStyle(int selectedBorderLineStyle) {
        styleData.setSelectedBorderLineStyle(selectedBorderLineStyle);
    }

    /**
     * Derived like getBorderWidth, from the selected line style, so it follows any change made
     * through setSelectedBorderLineStyle.
     */
    public int getSelectedBorderWidth() {
        return BaseUtils.getBorderWidth(getSelectedBorderLineStyle());
    }

    public Color getSelectedBorderColor() {
        return styleData.getSelectedBorderColor();
    }

    public void setSelectedBorderColor(Color selectedBorderColor) {
        styleData.setSelectedBorderColor(selectedBorderColor);
    }

    public String getSelectedFontFamily() {
        return styleData.getSelectedFontFamily();
    }

    public void setSelectedFontFamily(String selectedFontFamily) {
        styleData.setSelectedFontFamily(selectedFontFamily);
    }

    public int getSelectedFontSize() {
        return styleData.getSelectedFontSize();
    }

    public void setSelectedFontSize(int selectedFontSize) {
        styleData.setSelectedFontSize(selectedFontSize);
    }

    /**
     * Read back from XML without alpha, like the normal font color, while mixinJSON still sends
     * whatever alpha the color holds in memory.
     */
    public Color getSelectedFontColor() {
        return styleData.getSelectedFontColor();
    }

    public void setSelectedFontColor(Color selectedFontColor) {
        styleData.setSelectedFontColor(selectedFontColor);
    }

    public boolean isSelectedFontItalic() {
        return styleData.isSelectedFontItalic();
    }

    public void setSelectedFontItalic(boolean selectedFontItalic) {
        styleData.setSelectedFontItalic(selectedFontItalic);
    }

    public boolean isSelectedFontBold() {
        return styleData.isSelectedFontBold();
    }

    public void setSelectedFontBold(boolean selectedFontBold) {
        styleData.setSelectedFontBold(selectedFontBold);
    }
}
