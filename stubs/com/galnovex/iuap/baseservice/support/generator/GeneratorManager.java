// Stand-in for the platform's id generator: a new UUID (32 hex characters).
package com.galnovex.iuap.baseservice.support.generator;

import java.util.UUID;

public final class GeneratorManager {

    private GeneratorManager() {
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
