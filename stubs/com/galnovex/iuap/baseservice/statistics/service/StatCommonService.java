// Stand-in for the platform's statistics service: pages of an entity's rows as maps keyed by field
// name, searched and sorted as SearchParamUtil reads the search map, @Reference names filled; grouped
// searches compute the entity's @StatisticsField functions over each group.
package com.galnovex.iuap.baseservice.statistics.service;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.EntityUtil;
import com.galnovex.iuap.baseservice.persistence.mybatis.ext.utils.FieldUtil;
import com.galnovex.iuap.baseservice.statistics.dao.StatCommonMapper;
import com.galnovex.iuap.baseservice.statistics.support.ParamProcessResult;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.statistics.util.SearchParamUtil;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.ref.dao.mapper.RefBaseCommonMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@Service
public class StatCommonService {

    @Autowired
    private StatCommonMapper statCommonMapper;
    @Autowired
    private RefBaseCommonMapper refBaseCommonMapper;

    /** A null pageRequest reads every row. */
    public Page<Map> selectFieldsByPage(PageRequest pageRequest, SearchParams searchParams, String modelCode) {
        ParamProcessResult ppr = SearchParamUtil.processServiceParams(searchParams, modelCode);
        return select(pageRequest, searchParams, ppr, null, statements(ppr.getStateModel().getmClass(), null));
    }

    /**
     * Grouped by the fields under groupParams: a row a group with the group fields and, for each function of the
     * entity's @StatisticsField fields, its value over the group under the key field + function (e.g. idCount).
     * Without group fields, as selectFieldsByPage.
     */
    public Page<Map> selectAllByPage(PageRequest pageRequest, SearchParams searchParams, String modelCode) {
        ParamProcessResult ppr = SearchParamUtil.processServiceParams(searchParams, modelCode);
        if (ppr.getGroupStatements() == null) {
            return selectFieldsByPage(pageRequest, searchParams, modelCode);
        }
        List<String> statStatements = new ArrayList<>();
        for (Field f : EntityUtil.getColumnFields(ppr.getStateModel().getmClass())) {
            StatisticsField stat = f.getAnnotation(StatisticsField.class);
            for (StatFunctions function : stat == null ? new StatFunctions[0] : stat.functions()) {
                statStatements.add(function.name() + "(" + FieldUtil.getColumnName(f) + ") AS \"" + f.getName()
                        + StringUtils.capitalize(function.name()) + "\"");
            }
        }
        return select(pageRequest, searchParams, ppr, statStatements, ppr.getGroupStatements());
    }

    private Page<Map> select(PageRequest pageRequest, SearchParams searchParams, ParamProcessResult ppr,
                             Collection<String> statStatements, Collection<String> statements) {
        if (pageRequest == null) {
            pageRequest = new PageRequest(0, Integer.MAX_VALUE);
        }
        Class<?> type = ppr.getStateModel().getmClass();
        Sort sort = ppr.getSort();
        if (sort == null && pageRequest.getSort() != null) {
            List<Sort.Order> orders = new ArrayList<>();
            for (Sort.Order order : pageRequest.getSort()) {
                String column = SearchParamUtil.column(type, order.getProperty());
                if (column != null) {
                    orders.add(new Sort.Order(order.getDirection(), column));
                }
            }
            sort = orders.isEmpty() ? null : Sort.by(orders);
        }
        PageRequest request = new PageRequest(pageRequest.getPageNumber(), pageRequest.getPageSize(), sort);
        Page<Map> page = statCommonMapper.selectAllByPage(request, searchParams, ppr.getTableName(), statStatements,
                statements, ppr.getWhereStatements()).getPage();
        SearchParamUtil.processSelectList(page.getContent(), ppr, refBaseCommonMapper);
        return page;
    }

    /** Distinct values of the fields listed under distinctParams (all stored fields when none). */
    public List<Map> findDistinct(SearchParams searchParams, String modelCode) {
        ParamProcessResult ppr = SearchParamUtil.processServiceParams(searchParams, modelCode);
        Class<?> type = ppr.getStateModel().getmClass();
        Object fields = searchParams.getSearchMap() == null ? null : searchParams.getSearchMap().get("distinctParams");
        List<String> statements = statements(type, fields instanceof Collection ? (Collection<?>) fields : null);
        statements.set(0, "DISTINCT " + statements.get(0));
        List<Map> rows = statCommonMapper.selectRows(ppr.getTableName(), statements, ppr.getWhereStatements(), null, null, 0, Integer.MAX_VALUE);
        // MyBatis gives null for the distinct row whose values are all null: it is the row of no values
        rows.replaceAll(row -> row == null ? new java.util.HashMap<>() : row);
        return rows;
    }

    private static List<String> statements(Class<?> type, Collection<?> only) {
        List<String> statements = new ArrayList<>();
        for (Field f : EntityUtil.getColumnFields(type)) {
            if (only == null || only.contains(f.getName())) {
                statements.add(FieldUtil.getColumnName(f) + " AS \"" + f.getName() + "\"");
            }
        }
        if (statements.isEmpty()) {
            throw new IllegalArgumentException("no such fields: " + only);
        }
        return statements;
    }
}
