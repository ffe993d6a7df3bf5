// Stand-in for the platform's settings reader: a key's value from the application's settings.
package com.galnovex.iuap.utils;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class PropertyUtil implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment env) {
        environment = env;
    }

    public static String getPropertyByKey(String key) {
        return environment == null ? null : environment.getProperty(key);
    }
}
