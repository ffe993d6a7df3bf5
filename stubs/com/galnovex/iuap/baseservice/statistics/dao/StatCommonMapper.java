// Stand-in for the platform's statistics mapper: a paged select over a table with bound conditions; with
// statistics statements the rows are grouped by the group statements. Rows answer their keys in any case.
package com.galnovex.iuap.baseservice.statistics.dao;

import com.galnovex.iuap.baseservice.statistics.support.WhereStatement;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.LinkedCaseInsensitiveMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@MyBatisRepository
public interface StatCommonMapper {

    @SelectProvider(type = Sql.class, method = "select")
    List<Map> selectRows(@Param("tableName") String tableName, @Param("statements") Collection<String> statements,
                         @Param("whereStatements") List<WhereStatement> whereStatements,
                         @Param("groupBy") String groupBy, @Param("orderBy") String orderBy,
                         @Param("offset") long offset, @Param("limit") long limit);

    @SelectProvider(type = Sql.class, method = "count")
    long countRows(@Param("tableName") String tableName, @Param("whereStatements") List<WhereStatement> whereStatements,
                   @Param("distinct") Collection<String> distinct);

    /**
     * One page of rows; the sort's properties are column names. With statStatements (null for none), one row a
     * group of the groupStatements' values, the page total counting groups.
     */
    default PageResult<Map> selectAllByPage(Pageable pageRequest, SearchParams searchParams, String tableName,
                                            Collection<String> statStatements, Collection<String> groupStatements,
                                            List<WhereStatement> whereStatements) {
        List<String> orders = new ArrayList<>();
        Sort sort = pageRequest.getSort();
        if (sort != null) {
            for (Sort.Order order : sort) {
                if (order.getProperty().matches("[A-Za-z0-9_.]+")) {
                    orders.add(order.getProperty() + " " + order.getDirection().name());
                }
            }
        }
        List<String> statements = new ArrayList<>(groupStatements);
        List<String> groupBy = new ArrayList<>();
        if (statStatements != null) {
            for (int i = 1; i <= groupStatements.size(); i++) {
                groupBy.add(String.valueOf(i));
            }
            statements.addAll(statStatements);
        }
        long total = countRows(tableName, whereStatements, statStatements == null ? null : groupStatements);
        long offset = (long) pageRequest.getPageNumber() * pageRequest.getPageSize();
        List<Map> rows = selectRows(tableName, statements, whereStatements, String.join(", ", groupBy),
                String.join(", ", orders), offset, pageRequest.getPageSize());
        rows.replaceAll(row -> {
            Map<String, Object> keys = new LinkedCaseInsensitiveMap<>();
            if (row != null) {
                keys.putAll(row);
            }
            return keys;
        });
        return new PageResult<>(new PageImpl<>(rows, pageRequest, total));
    }

    class Sql {

        static String where(List<WhereStatement> whereStatements) {
            StringBuilder sql = new StringBuilder();
            for (int i = 0; whereStatements != null && i < whereStatements.size(); i++) {
                sql.append(i == 0 ? " WHERE (" : " AND (").append(whereStatements.get(i).render("whereStatements", i)).append(')');
            }
            return sql.toString();
        }

        public String select(Map<String, Object> p) {
            Collection<String> statements = (Collection<String>) p.get("statements");
            String groupBy = (String) p.get("groupBy");
            String orderBy = (String) p.get("orderBy");
            return "SELECT " + (statements == null || statements.isEmpty() ? "*" : String.join(", ", statements))
                    + " FROM " + p.get("tableName") + where((List<WhereStatement>) p.get("whereStatements"))
                    + (groupBy == null || groupBy.isEmpty() ? "" : " GROUP BY " + groupBy)
                    + (orderBy == null || orderBy.isEmpty() ? "" : " ORDER BY " + orderBy)
                    + " LIMIT #{limit} OFFSET #{offset}";
        }

        public String count(Map<String, Object> p) {
            Collection<String> distinct = (Collection<String>) p.get("distinct");
            String from = " FROM " + p.get("tableName") + where((List<WhereStatement>) p.get("whereStatements"));
            return distinct == null ? "SELECT COUNT(*)" + from
                    : "SELECT COUNT(*) FROM (SELECT DISTINCT " + String.join(", ", distinct) + from + ") d";
        }
    }
}
