/*
 * Draws a money amount into a fixed grid of single-character columns: the integer column count,
 * then the decimal column count, both taken from CurrencyLineAttr. The constructor rejects empty
 * text and sets the default height, font and colours. draw first strips a leading minus, which
 * turns the digits red. It then pads the text to the column count, using chineseText when the text
 * holds Chinese characters and formatText otherwise. Finally it writes one character per column,
 * centred horizontally, with a coloured divider after each column. The static initializer runs the
 * same license check as the other report classes.
 */
package com.fr.report.core;

import com.fr.code.bar.BarcodeException;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.general.Inter;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.cellattr.CurrencyLineAttr;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.pinyin.ChineseHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 金额栏控件
 */
public class CurrencyLineImpl {

    /**
     * The units setSVGScalar accepts.
     */
    private static final String[] UNITS = {"in", "px", "cm", "mm"};
    private static final double DEFAULT_BAR_HEIGHT = 50d;
    protected String data;
    protected double barWidth = 1d;
    protected double barHeight;
    private Font font;
    private Color foreground;
    private Color background;
    /**
     * These defaults are overwritten by the constructor from the attr, and together they fix the
     * number of drawn columns.
     */
    private int defaultIntPart = 9;
    private int defaultDeciPart = 3;
    /**
     * Set to true by draw when the text starts with "-". It is never reset, so later draws on the
     * same instance stay red.
     */
    private boolean negative = false;
    /**
     * Filled by formatText and read by draw to colour the dividers. For Chinese text they keep
     * their earlier values, which are empty at first.
     */
    private String intPart = "";
    private String deciPart = "";

    static {
        checkLicense();
    }

    /**
     * Creates a currency line for the given amount text.
     *
     * @param data    the amount text
     * @param barAttr currency line attr
     * @throws BarcodeException if the text is null or empty
     */
    public CurrencyLineImpl(String data, CurrencyLineAttr barAttr) throws BarcodeException {
        // The column counts are copied before the text is validated.
        defaultIntPart = barAttr.intPart;
        defaultDeciPart = barAttr.deciPart;
        if (data == null || data.length() == 0)
            throw new BarcodeException(Inter.getLocText("Fine-Engine_Report_Bar_Code_Exception_Tip"));

        this.data = data;
        this.barHeight = DEFAULT_BAR_HEIGHT;
        this.font = FRFont.getInstance("Verdana", Font.PLAIN, (float) 9);
        this.background = Color.white;
        this.foreground = Color.black;
        // "in" is one of UNITS, so this call does not throw; setSVGScalar only validates.
        setSVGScalar("in");
    }

    /**
     * 背景色
     *
     * @param bg 背景色
     */
    public void setBackground(Color bg) {
        this.background = bg;
    }

    public Color getBackground() {
        return this.background;
    }

    /**
     * 前背景色
     *
     * @param fg 前背景色
     */
    public void setForeground(Color fg) {
        this.foreground = fg;
    }

    public Color getForeground() {
        return this.foreground;
    }

    /**
     * 设置字体
     *
     * @param newFont 字体 .
     */
    public void setFont(FRFont newFont) {
        this.font = newFont;
    }

    /**
     * Draws the amount one digit per column, with separator lines between columns.
     *
     * @param g     Graphics2D object.
     * @param width the width
     * @param hight the hight
     */
    public void draw(Graphics2D g, int width, int hight) {
        String temp = "";
        // Copies every character after the minus and replaces the field. For example, "-12.5"
        // becomes "12.5", so a later draw sees no minus.
        if (data.startsWith("-")) {
            negative = true;
            for (int i = 1; i < data.length(); i++) {
                temp = temp + data.subSequence(i, i + 1);
            }
            data = temp;
        }
        FontMetrics fm = g.getFontMetrics();
        // This local shadows the field: this.data is the source, and this local is the padded
        // column text.
        String data;
        if (containChinese(this.data)) {
            data = chineseText(this.data);
        } else {
            data = formatText(this.data);
        }
        // Column width uses integer division. For example, width 120 with 9 + 3 columns gives 10
        // each, and any remainder is left blank at the right.
        int avageWta = width / (defaultIntPart + defaultDeciPart);
        // Offset that groups integer columns in threes counted from the units column. With 9
        // integer columns it is 3, so green dividers fall after i = 2, 5, 8. With 8 it is 1, so
        // they fall after i = 1, 4, 7, giving groups of 2, 3 and 3.
        int geWeiBottom = 3 - defaultIntPart % 3;
        g.setFont(font);
        g.setBackground(background);
        for (int i = 0; i < defaultIntPart + defaultDeciPart; i++) {
            g.setColor(Color.black);
            if (negative) {
                g.setColor(Color.red);
            }
            // The x coordinate centres the glyph in column i. substring needs the padded text to
            // be at least as long as the column count, which both padding helpers ensure.
            g.drawString(data.substring(i, i + 1), xPoint(avageWta * i, avageWta, fm.stringWidth(data.substring(i, i + 1))), yPoint(hight, fm.stringWidth(data.substring(i, i + 1))));
            if (i < intPart.length()) {
                if ((i + 1 + geWeiBottom) % 3 == 0) {
                    g.setColor(Color.green);
                } else {
                    g.setColor(Color.gray);
                }
            } else {
                g.setColor(Color.gray);
            }
            // The divider after the last integer column marks the decimal point and is drawn red,
            // overriding the grouping colour.
            if (i == defaultIntPart - 1) {
                g.setColor(Color.RED);
            }
            if (i != defaultIntPart + defaultDeciPart) {
                g.drawLine(avageWta * (i + 1), 0, avageWta * (i + 1), hight);
            }
        }
    }

    /**
     * Fills the intPart and deciPart fields instead of locals. They are cleared first, so a
     * second call on the same instance starts from empty parts.
     */
    private String formatText(String text) {
        String result;
        intPart = "";
        deciPart = "";
        // Null becomes a single space, so the parsing below runs without a null check.
        if (text == null) {
            text = " ";
        }
        // Copies characters up to the first "." or, if there is none, the whole text. With
        // defaults 9/3, "1234.5" gives intPart "     1234" and deciPart "5  ", 12 characters in
        // all.
        for (int i = 0; i < (text.indexOf(".") == -1 ? text.length() : text.indexOf(".")); i++) {
            intPart = intPart + text.substring(i, i + 1);
        }
        if (text.indexOf(".") == -1) {
            // With no decimal point, every decimal column is a space.
            for (int a = 0; a < defaultDeciPart; a++) {
                deciPart = deciPart + " ";
            }
        } else {
            for (int b = text.indexOf(".") + 1; b < text.length(); b++) {
                deciPart = deciPart + text.substring(b, b + 1);
            }
        }
        // Integer digits are right-aligned with leading spaces. Parts longer than their column
        // count are not cut, so extra characters push the text past the grid and draw shows only
        // the first ones.
        if (intPart.length() < defaultIntPart) {
            int s;
            String x = "";
            for (s = 0; s < defaultIntPart - intPart.length(); s++) {
                x = x + " ";
            }
            intPart = x + intPart;
        }
        if (deciPart.length() < defaultDeciPart) {
            String x = "";
            x = x + deciPart;
            int y;
            for (y = 0; y < defaultDeciPart - deciPart.length(); y++) {
                x = x + " ";
            }
            deciPart = x;
        }
        result = intPart + deciPart;
        return result;
    }

    private String chineseText(String text) {
        // Pads with trailing spaces to the total column count; longer text is kept whole.
        if (text.length() < defaultIntPart + defaultDeciPart) {
            for (int i = text.length(); i < defaultIntPart + defaultDeciPart; i++)
                text = text + " ";
        }
        return text;
    }

    private int xPoint(int uniform, int avageWta, int stringWidth) {
        // Centres the glyph in its column. For example, column start 20, column width 10 and glyph
        // width 6 give x = 22.
        return uniform + (avageWta - stringWidth) / 2;
    }

    private int yPoint(int specified, int stringHeight) {
        // Returns the midpoint of the two values. For example, 40 and 8 give 24.
        return (specified + stringHeight) / 2;
    }

    private void setSVGScalar(String value) {
        String allowedValues = "";
        boolean match = false;
        // Stops at the first match. When nothing matches, the loop runs through the whole list, so
        // the error message names every allowed unit.
        for (int i = 0; !match && i < UNITS.length; i++) {
            if (ComparatorUtils.equals(value, UNITS[i])) {
                match = true;
            }
            if (i != 0) {
                allowedValues += ", ";
            }
            allowedValues += UNITS[i];
        }
        if (!match) {
            throw new IllegalArgumentException("SVG Units must be one of " + allowedValues);
        }
    }

    private static boolean containChinese(String s) {
        // Blank text counts as not Chinese, so it goes to formatText.
        if (StringUtils.isBlank(s)) {
            return false;
        }
        for (int idx = 0; idx < s.length(); idx++) {
            if (ChineseHelper.isChinese(s.charAt(idx))) {
                return true;
            }
        }
        return false;
    }

    private static void checkLicense() {
        final License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        String[] specialFields = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();

            if (name.equals("getJSONObject")) {
                continue;
            }
            if (!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") &&
                    !ArrayUtils.contains(specialFields, name)) {
                continue;
            }
            // accessor-like methods of the license must be native
            if (!Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
