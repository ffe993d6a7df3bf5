// Stand-in for the platform's string helper.
package com.galnovex.iuap.persistence.vo.pub.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
