package com.fr.base.print;

import com.fr.base.Margin;
import com.fr.stable.fun.IOFileAttrMark;

/**
 * Stand-in for the maker's print settings of a template or of the server: the local print
 * client's settings and the margin used when the page's own is not inherited.
 */
public class PrintSettingsAttrMark implements IOFileAttrMark {

    /** The mark it is kept under in a template. */
    public static final String XML_TAG = "PrintSettings";

    private final NativePrintAttr nativePrintAttr = new NativePrintAttr();

    public NativePrintAttr getNativePrintAttr() {
        return nativePrintAttr;
    }

    public boolean isInheritPageMarginSetting() {
        return nativePrintAttr.isInheritPageMarginSetting();
    }

    public Margin getMargin() {
        return nativePrintAttr.getMargin();
    }

    @Override
    public PrintSettingsAttrMark clone() {
        return new PrintSettingsAttrMark();
    }
}
