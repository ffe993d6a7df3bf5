// Stand-in for the platform's statistics mapper: a paged select over a table with bound conditions.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@MyBatisRepository
public interface StatCommonMapper {

    @SelectProvider(type = Sql.class, method = "select")
    List<Map> selectRows(@Param("tableName") String tableName, @Param("statements") Collection<String> statements,
                         @Param("whereStatements") List<WhereStatement> whereStatements,
                         @Param("orderBy") String orderBy, @Param("offset") long offset, @Param("limit") long limit);

    @SelectProvider(type = Sql.class, method = "count")
    long countRows(@Param("tableName") String tableName, @Param("whereStatements") List<WhereStatement> whereStatements,
                   @Param("distinct") Collection<String> distinct);

    /** One page of rows; the sort's properties are column names. */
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
        long total = countRows(tableName, whereStatements, null);
        long offset = (long) pageRequest.getPageNumber() * pageRequest.getPageSize();
        List<Map> rows = selectRows(tableName, groupStatements, whereStatements, String.join(", ", orders),
                offset, pageRequest.getPageSize());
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
            String orderBy = (String) p.get("orderBy");
            return "SELECT " + (statements == null || statements.isEmpty() ? "*" : String.join(", ", statements))
                    + " FROM " + p.get("tableName") + where((List<WhereStatement>) p.get("whereStatements"))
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
