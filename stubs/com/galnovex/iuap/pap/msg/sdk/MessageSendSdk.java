// Stand-in for the platform's message center client (message sending is not rebuilt): a message is logged
// as it would be sent.
package com.galnovex.iuap.pap.msg.sdk;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MessageSendSdk {

    private static final Logger LOGGER = LoggerFactory.getLogger(MessageSendSdk.class);

    private MessageSendSdk() {
    }

    public static void sendTextMessage(String message) {
        LOGGER.info("message to send: {}", message);
    }
}
