// Stand-in for the platform's statistics model: the entity class a search reads (and its display code).
package com.galnovex.iuap.baseservice.statistics.support;

public class StatModel {

    private String code;
    private Class<?> mClass;

    public StatModel() {
    }

    public StatModel(Class<?> mClass) {
        this.mClass = mClass;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public Class<?> getmClass() { return mClass; }
    public void setmClass(Class<?> mClass) { this.mClass = mClass; }
}
