// Stand-in for the platform's generic mapper: CRUD for the entity type T, SQL from GenericSqlProvider.
package com.galnovex.iuap.baseservice.persistence.mybatis.mapper;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface GenericMapper<T> {

    @InsertProvider(type = GenericSqlProvider.class, method = "insert")
    int insert(T entity);

    @InsertProvider(type = GenericSqlProvider.class, method = "insertSelective")
    int insertSelective(T entity);

    @UpdateProvider(type = GenericSqlProvider.class, method = "update")
    int update(T entity);

    @UpdateProvider(type = GenericSqlProvider.class, method = "updateSelective")
    int updateSelective(T entity);

    @DeleteProvider(type = GenericSqlProvider.class, method = "delete")
    int delete(T entity);

    @DeleteProvider(type = GenericSqlProvider.class, method = "deleteById")
    int deleteById(@Param("id") Serializable id);

    @SelectProvider(type = GenericSqlProvider.class, method = "findById")
    T findById(@Param("id") Serializable id);

    @SelectProvider(type = GenericSqlProvider.class, method = "findAll")
    List<T> findAll();

    @SelectProvider(type = GenericSqlProvider.class, method = "queryList")
    List<T> queryList(Map<String, Object> params);

    @InsertProvider(type = GenericSqlProvider.class, method = "batchInsert")
    int batchInsert(@Param("list") List<T> list);

    @UpdateProvider(type = GenericSqlProvider.class, method = "batchUpdate")
    int batchUpdate(@Param("list") List<T> list);
}
