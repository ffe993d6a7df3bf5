/*
 * Adds BigDecimals with null read as zero: add(null, 2.5) gives 2.5, and add(null, null) gives
 * zero.
 */
package com.galnovex.frm.secma.common.tool;

import java.math.BigDecimal;

/**
 * BigDecimal 运算工具：空值按 0 计
 */
public final class BigDecimalUtil {

    private BigDecimalUtil() {
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return (a == null ? BigDecimal.ZERO : a).add(b == null ? BigDecimal.ZERO : b);
    }
}
