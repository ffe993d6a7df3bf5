/*
 * MyBatis mapper with a single query that is passed a table name, the column to read and a list of
 * bill ids. It returns the matching rows as column-to-value maps, so one mapper call serves any
 * table that holds such a column.
 */
package com.galnovex.frm.secma.divengine.dao;

import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.DivCalculateTaxMapper")
public interface DivCalculateTaxMapper {

    /**
     * 查询结算单IDList对应的innerCode
     *
     * @param tableName       表名
     * @param innerCodeColumn innerCode列名
     * @param bizIdList       结算单IDList
     * @return List<Map < String, String>>
     */
    List<Map<String, String>> queryInnerCodeReflect(@Param("tableName") String tableName, @Param("innerCodeColumn") String innerCodeColumn, @Param("idList") List<String> bizIdList);
}
