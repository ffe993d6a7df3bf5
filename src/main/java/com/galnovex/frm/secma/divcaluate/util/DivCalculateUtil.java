/*
 * Reads a bean property by name through Hutool's BeanUtil, turning null arguments and any lookup
 * failure into null.
 */
package com.galnovex.frm.secma.divcaluate.util;

import cn.hutool.core.bean.BeanUtil;

/**
 * 分成计算工具
 */
public final class DivCalculateUtil {

    private DivCalculateUtil() {
    }

    /**
     * 读取对象的属性值（按属性名，取不到为 null）
     */
    public static Object getFieldValue(Object bean, String fieldName) {
        if (bean == null || fieldName == null) {
            return null;
        }
        // A null result does not tell a missing property from a null value.
        try {
            return BeanUtil.getFieldValue(bean, fieldName);
        } catch (Exception e) {
            return null;
        }
    }
}
