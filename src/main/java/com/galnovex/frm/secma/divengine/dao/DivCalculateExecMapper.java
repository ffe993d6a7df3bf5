/*
 * MyBatis mapper for calculation execution. It reads business dimensions for a list of business
 * ids, deletes result rows by bill status, period and business types, and truncates a named table.
 */
package com.galnovex.frm.secma.divengine.dao;

import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.DivCalculateExecMapper")
public interface DivCalculateExecMapper {

    @MapKey("BIZID")
    Map<String, Map<String, String>> getBizDim(@Param("bizList") List<String> bizList);

    Integer deleteResult(@Param("billStatus") String billStatus, @Param("period") String period, @Param("bizTypeList") List<String> fcodes);

    /**
     * ${} pastes tableName into the statement text instead of binding it, so the caller must pass
     * an exact table name.
     */
    @Update("truncate table ${tableName}")
    void truncateTable(@Param("tableName") String tableName);

}
