// Stand-in for the platform's reference mapper: reads rows of a reference table by id.
package com.galnovex.iuap.pap.base.ref.dao.mapper;

import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@MyBatisRepository
public interface RefBaseCommonMapper {

    @SelectProvider(type = Sql.class, method = "findByIds")
    List<Map<String, Object>> findByIds(@Param("tableName") String tableName, @Param("ids") Collection<?> ids);

    class Sql {
        public String findByIds(Map<String, Object> params) {
            String table = (String) params.get("tableName");
            if (!table.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)?")) {
                throw new IllegalArgumentException(table);
            }
            return "<script>SELECT * FROM " + table + " WHERE id IN "
                    + "<foreach collection=\"ids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>";
        }
    }
}
