// Stand-in for the shared module's bean helper: rows of field name -> text into beans (texts converted to
// the field types; a text a field can't take leaves it empty).
package com.yfbank.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PubTool {

    private PubTool() {
    }

    public static <T> List<T> listMap2Bean(List<? extends Map<String, ?>> rows, Class<T> type) {
        List<T> beans = new ArrayList<>();
        for (Map<String, ?> row : rows) {
            beans.add(BeanUtil.toBean(row, type, CopyOptions.create().ignoreError()));
        }
        return beans;
    }
}
