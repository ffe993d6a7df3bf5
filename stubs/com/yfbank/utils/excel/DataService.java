// Stand-in for the shared module's data service: all live rows of an entity as maps keyed by field name,
// references named and enum codes labelled.
package com.yfbank.utils.excel;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.util.List;
import java.util.Map;

public final class DataService {

    private static final DataService INSTANCE = new DataService();

    private DataService() {
    }

    public static DataService getInstance() {
        return INSTANCE;
    }

    /** A null pageRequest reads every row. */
    public List<Map> queryAll(Class<?> clazz, PageRequest pageRequest, SearchParams searchParams) {
        List<Map> rows = SpringUtil.getBean(StatCommonService.class).selectFieldsByPage(pageRequest, searchParams, clazz.getName()).getContent();
        EnumValueUtils.i18nEnumMapKeyToValue(rows, clazz);
        return rows;
    }
}
