package com.fr.stable.pinyin;

/**
 * Stand-in for the maker's Chinese text helpers.
 */
public class ChineseHelper {

    private ChineseHelper() {
    }

    /**
     * True for a CJK unified ideograph.
     */
    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
