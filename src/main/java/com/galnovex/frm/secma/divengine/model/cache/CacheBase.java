/*
 * Base for cached models; invalid starts false, and subclasses inherit the flag and its accessors.
 */
package com.galnovex.frm.secma.divengine.model.cache;

import java.io.Serializable;

/**
 * 缓存模型基类：invalid 为 true 的对象表示“已查过、无有效数据”
 */
@SuppressWarnings("serial")
public class CacheBase implements Serializable {

    private boolean invalid = false;

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
