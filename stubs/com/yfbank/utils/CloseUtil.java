// Stand-in for the shared module's closing helper: closes a connection, statement, result set or
// stream, ignoring null and any error.
package com.yfbank.utils;

public final class CloseUtil {

    private CloseUtil() {
    }

    public static void closeSilent(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // closing quietly is the point
        }
    }
}
