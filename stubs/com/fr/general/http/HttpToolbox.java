package com.fr.general.http;

/**
 * Stand-in for the maker's HTTP helpers.
 */
public final class HttpToolbox {

    private HttpToolbox() {
    }

    /**
     * The URL with the pairs added to its query ("?" or "&amp;" first, then key=value joined by
     * "&amp;"). Keys and values are added as given.
     */
    public static String appendQuery(String url, String[] keys, String[] values) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        int count = Math.min(keys == null ? 0 : keys.length, values == null ? 0 : values.length);
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 && sb.indexOf("?") < 0 ? '?' : '&').append(keys[i]).append('=').append(values[i]);
        }
        return sb.toString();
    }
}
