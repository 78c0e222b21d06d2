package com.fr.general;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the maker's DateUtils class.
 */
public class DateUtils {
    /** The date at midnight of the given year, month (1 to 12) and day. */
    public static Date createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /** The date the text reads as, by the common date patterns; otherwise null (or when strict, only a full match counts). */
    public static Date string2Date(String text, boolean strict) {
        if (text == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
                "yyyy/MM/dd", "HH:mm:ss"};
        for (String pattern : patterns) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern);
            format.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date date = format.parse(text.trim(), pos);
            if (date != null && (!strict || pos.getIndex() == text.trim().length())) {
                return date;
            }
        }
        return null;
    }

    /** Day format, year-month-day ("2024-01-31"). Not for use by several threads at once. */
    public static final java.text.DateFormat DATEFORMAT1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
}
