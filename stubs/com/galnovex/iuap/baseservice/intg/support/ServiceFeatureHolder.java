// Stand-in for the platform's registry of feature extensions (the features' save hooks and the hooks
// developers register for a model). The project registers none, so none are found.
package com.galnovex.iuap.baseservice.intg.support;

import com.galnovex.iuap.baseservice.persistence.support.SaveFeatureExtension;

import java.util.ArrayList;
import java.util.List;

public final class ServiceFeatureHolder {

    private ServiceFeatureHolder() {
    }

    public static SaveFeatureExtension getSaveExtension(String feature) {
        return null;
    }

    public static <E> List<E> getModelExtensions(Class<?> model, Class<E> kind) {
        return new ArrayList<>();
    }
}
