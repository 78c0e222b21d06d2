package com.fr.base;

import com.fr.general.FRFont;

import java.awt.Font;
import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the maker's default values of the program: default font and date-time format.
 */
public class DefaultValues {

    private FRFont frFont = FRFont.getInstance("SimSun", Font.PLAIN, 9);
    private Format dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public FRFont getFRFont() {
        return frFont;
    }

    public Format getDateTimeFormat() {
        return dateTimeFormat;
    }
}
