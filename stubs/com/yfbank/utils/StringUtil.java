// Stand-in for the shared module's string helper.
package com.yfbank.utils;

import java.nio.charset.StandardCharsets;

public final class StringUtil {

    private StringUtil() {
    }

    /** The text cut to at most maxBytes bytes in the database's UTF-8, never inside a character. */
    public static String subDBString(String text, int maxBytes) {
        if (text == null || text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return text;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }
}
