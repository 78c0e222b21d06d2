/*
 * Holds the look of a sidebar bookmark as two matching sets of nine values: one for the normal
 * state and one, under the selected names, for the selected state. Width, height, gap and border
 * radius are shared by both states. Each value is read and written through its own getter and
 * setter, in no required order. No setter checks ranges or nulls, so a null colour or font name,
 * or a negative size, is kept as given.
 */
package com.fr.form.ui.mobile.impl;

import java.awt.Color;

/**
 * The values of a sidebar bookmark style; a new object holds the defaults that reading falls back on.
 */
public class SidebarMobileBookMarkStyleData implements Cloneable {

    /**
     * Width and height are plain ints with no unit fixed here, and the setters accept zero or
     * negative values.
     */
    private int width = 80;
    private int height = 36;
    /**
     * Gap and border radius both start at zero.
     */
    private int gap = 0;
    private int borderRadius = 0;
    /**
     * Normal-state values begin here; each of these nine fields has a counterpart with the
     * selected prefix further down, so a change to one state's defaults usually needs a look at
     * the other.
     */
    private Color backgroundColor = Color.WHITE;
    /**
     * Opacity starts at 100; no range is enforced when it is set.
     */
    private int opacity = 100;
    /**
     * The border line style is an int code, 0 by default, and no check is made that a given code
     * is one the drawing side knows.
     */
    private int borderLineStyle = 0;
    private Color borderColor = Color.LIGHT_GRAY;
    /**
     * The font is held as a family name string rather than a Font object, so an unknown family is
     * stored as given.
     */
    private String fontFamily = "Microsoft YaHei";
    private int fontSize = 12;
    private Color fontColor = Color.BLACK;
    private boolean fontItalic = false;
    /**
     * By default normal text is neither italic nor bold.
     */
    private boolean fontBold = false;
    /**
     * With the defaults, every selected value equals its normal counterpart except
     * selectedFontBold, which is true. Only the bold text then tells a selected bookmark from the
     * others.
     */
    private Color selectedBackgroundColor = Color.WHITE;
    private int selectedOpacity = 100;
    private int selectedBorderLineStyle = 0;
    private Color selectedBorderColor = Color.LIGHT_GRAY;
    private String selectedFontFamily = "Microsoft YaHei";
    private int selectedFontSize = 12;
    private Color selectedFontColor = Color.BLACK;
    private boolean selectedFontItalic = false;
    private boolean selectedFontBold = true;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A null colour is stored as given; the default is not restored.
     */
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getBorderLineStyle() {
        return borderLineStyle;
    }

    public void setBorderLineStyle(int borderLineStyle) {
        this.borderLineStyle = borderLineStyle;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public boolean isFontItalic() {
        return fontItalic;
    }

    public void setFontItalic(boolean fontItalic) {
        this.fontItalic = fontItalic;
    }

    public boolean isFontBold() {
        return fontBold;
    }

    public void setFontBold(boolean fontBold) {
        this.fontBold = fontBold;
    }

    public Color getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public void setSelectedBackgroundColor(Color selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
    }

    public int getSelectedOpacity() {
        return selectedOpacity;
    }

    public void setSelectedOpacity(int selectedOpacity) {
        this.selectedOpacity = selectedOpacity;
    }

    public int getSelectedBorderLineStyle() {
        return selectedBorderLineStyle;
    }

    public void setSelectedBorderLineStyle(int selectedBorderLineStyle) {
        this.selectedBorderLineStyle = selectedBorderLineStyle;
    }

    public Color getSelectedBorderColor() {
        return selectedBorderColor;
    }

    public void setSelectedBorderColor(Color selectedBorderColor) {
        this.selectedBorderColor = selectedBorderColor;
    }

    public String getSelectedFontFamily() {
        return selectedFontFamily;
    }

    public void setSelectedFontFamily(String selectedFontFamily) {
        this.selectedFontFamily = selectedFontFamily;
    }

    public int getSelectedFontSize() {
        return selectedFontSize;
    }

    public void setSelectedFontSize(int selectedFontSize) {
        this.selectedFontSize = selectedFontSize;
    }

    public Color getSelectedFontColor() {
        return selectedFontColor;
    }

    public void setSelectedFontColor(Color selectedFontColor) {
        this.selectedFontColor = selectedFontColor;
    }

    public boolean isSelectedFontItalic() {
        return selectedFontItalic;
    }

    public void setSelectedFontItalic(boolean selectedFontItalic) {
        this.selectedFontItalic = selectedFontItalic;
    }

    public boolean isSelectedFontBold() {
        return selectedFontBold;
    }

    public void setSelectedFontBold(boolean selectedFontBold) {
        this.selectedFontBold = selectedFontBold;
    }

    /** Every value is a number, flag, string or colour, so a field-by-field copy is a full copy. */
    @Override
    public SidebarMobileBookMarkStyleData clone() throws CloneNotSupportedException {
        // Object.clone throws CloneNotSupportedException only for a class that is not Cloneable,
        // so this call does not throw in practice.
        return (SidebarMobileBookMarkStyleData) super.clone();
    }
}
