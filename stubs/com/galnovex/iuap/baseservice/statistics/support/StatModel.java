// Stand-in for the platform's statistics model: the entity class a search reads.
package com.galnovex.iuap.baseservice.statistics.support;

public class StatModel {

    private Class<?> mClass;

    public StatModel(Class<?> mClass) {
        this.mClass = mClass;
    }

    public Class<?> getmClass() { return mClass; }
}
