// Stand-in for the platform's save-hook extension: called before and after an entity is saved.
package com.galnovex.iuap.baseservice.persistence.support;

public interface SaveFeatureExtension<T> {
    T prepareEntityBeforeSave(T entity);

    T afterEntitySave(T entity);
}
