// Stand-in for the platform's message lookup: messages.properties by key, else the default text.
package com.galnovex.iuap.pap.base.i18n;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class MessageSourceUtil {

    private static final Properties MESSAGES = new Properties();

    static {
        try (InputStream in = MessageSourceUtil.class.getClassLoader().getResourceAsStream("messages.properties")) {
            if (in != null) {
                MESSAGES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MessageSourceUtil() {
    }

    public static String getMessage(String key, String defaultMessage) {
        return MESSAGES.getProperty(key, defaultMessage);
    }

    public static String getMessage(String key) {
        return MESSAGES.getProperty(key, key);
    }
}
