// Stand-in for the platform's extended generic mapper: adds the batch insert under its extended name.
package com.galnovex.iuap.baseservice.persistence.mybatis.mapper;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;

import java.util.List;

public interface GenericExMapper<T> extends GenericMapper<T> {

    @InsertProvider(type = GenericSqlProvider.class, method = "batchInsert")
    int insertBatch(@Param("list") List<T> list);
}
