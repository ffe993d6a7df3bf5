// Stand-in for the platform's id generator: a new row's id (or a fresh UUID), a UUID without dashes as the
// generic services give new rows.
package com.galnovex.iuap.baseservice.support.generator;

import java.io.Serializable;
import java.util.UUID;

public final class GeneratorManager {

    private GeneratorManager() {
    }

    public static Serializable generateID(Object entity) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
