/*
 * MyBatis mapper for split-set detail rows. Generic CRUD comes from GenericExMapper, methods
 * without annotations are bound by name to statements in the mapper XML, and the annotated methods
 * carry their SQL inline. The inline reads filter on dr=0, the flag that updateDrById sets to 1 on
 * ISE_RESULTSET rows.
 */
package com.galnovex.frm.secma.splitset.dao;

import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.splitset.dao.SplitsetMapper")
public interface SplitsetMapper extends GenericExMapper<Splitset> {
    /**
     * 通过条件查询分成要素关联billid
     * @param queryMap
     * @return
     */
    List<String> queryBillidListByCalculateFactor(@Param("param") Map<String, Object> queryMap);
    /**
     * 根据条件recordnos，查询分成集明细表
     * @param recordnoList
     * @return
     */
    List<Splitset> getAllSplitset(@Param("recordnos") List<String> recordnoList);

    /**
     * 批量更新是否已确认状态
     * @param recordnos
     * @param comfirmed
     */
    void updateComfirmedByRecordNo(@Param("recordnos") List<String> recordnos, @Param("comfirmed") String comfirmed);

    /**
     * ${} splices tablename and fieldname into the SQL text, so they must be real table and column
     * names, while #{} binds recordno as a parameter; returns the count of dr=0 rows that match.
     */
    @Select("select count(1) from ${tablename} where dr=0 and ${fieldname}=#{recordno}")
    Integer selectRecordno(@Param("tablename") String tableName, @Param("fieldname") String fieldName, @Param("recordno") String recordno);

    /**
     * Returns the id of the dr=0 ise_responsbill row with that bill number, or null when there is
     * none; more than one match makes MyBatis throw.
     */
    @Select("select id from ise_responsbill where billno=#{srcbill} and dr=0")
    String selectSrcbill(@Param("srcbill") String srcbill);


    /**
     * Same lookup against ise_adjust_new, whose number column is bill_no.
     */
    @Select("select id from ise_adjust_new where bill_no=#{srcbill} and dr=0")
    String selectSrcbillAdjust(@Param("srcbill") String srcbill);

    /**
     * 批量更新是否已确认状态
     * @param isComfirmed
     * @param ids
     * @return
     */
    int updateIsComfirmed(@Param("isComfirmed") String isComfirmed, @Param("ids") List<String> ids);

    /**
     * 汇总展示
     * @param queryMap
     * @return
     */
    List<Map> sumDetails(@Param("sumItems") String sumItems,@Param("queryMap")Map<String, Object> queryMap,@Param("sortMap") List sortMap);

    /**
     * 按任务汇总明细
     * @param taskId
     * @param rstIdList
     * @return
     */
    List<Map>  sumDetailsTF(@Param("sumItems") String sumItems,@Param("taskId") String taskId,
                            @Param("rstIdList")List<String> rstIdList,@Param("order") String sortOrder);

    /**
     * Like selectRecordno, with the same splicing of table and column names, but returns the
     * matching id instead of a count.
     */
    @Select("select id from ${tablename} where dr=0 and ${fieldname}=#{recordno}")
    String selectId(@Param("tablename") String tablename, @Param("fieldname") String fieldname, @Param("recordno") String recordno);

    @Update("update ISE_RESULTSET set dr = 1 where id = #{id}")
    void updateDrById(@Param("id") String id);

    /**
     * Truncate empties all of SPLITSET_TEMP_TABLE, whoever filled it; insertTempTable puts ids
     * into that table.
     */
    @Update("truncate table SPLITSET_TEMP_TABLE")
    int clearTempTable();

    void insertTempTable(@Param("ids") List<String> ids);

    List<Map> sumDetailsByIds(@Param("sumItems") String sumItems,@Param("rstIds")List<String> rstIds,@Param("sortMap") List<LinkedHashMap> sortMap);

    int deleteBatchBySrcId(@Param("srcIds") Set<String> srcIds);
}
