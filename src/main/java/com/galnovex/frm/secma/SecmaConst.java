/*
 * Holds shared constants for the revenue-split service: the dimension count, plus two read-only
 * sets that keep the customer and contract dimensions out of template reference sheets.
 */
package com.galnovex.frm.secma;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 分成系统常量
 */
public final class SecmaConst {

    /**
     * Private so the class is never instantiated.
     */
    private SecmaConst() {
    }

    /** 分成维度个数：产品、项目、合约、资金账户、客户、人员、证券、业务条线、席位 */
    public static final int ALL_DIM_SIZE = 9;

    /** 模板中不输出参照页签的维度字段（档案数据量大：客户、合约） */
    public static final Set<String> EXCLUDE_DIM = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("cust", "contract")));

    /** 模板中不输出参照页签的参照编码（上述维度的参照） */
    public static final Set<String> EXCLUDE_DIM_REF = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("custBaseRefWithEnable", "contractWithEnable")));
}
