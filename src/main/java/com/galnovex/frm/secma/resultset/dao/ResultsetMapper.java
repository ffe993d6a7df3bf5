/*
 * Declares the MyBatis operations on result set rows, on top of the generic single-entity mapper
 * it extends. Two statements are written inline here: one stamps a row's ZDY1_NB column with
 * 'trace', and another counts such stamped rows for one source bill. The remaining methods bind
 * their arguments by the @Param names shown, which the statements refer to.
 */
package com.galnovex.frm.secma.resultset.dao;

import com.galnovex.frm.secma.resultset.entity.Resultset;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

@Component(value = "com.galnovex.frm.secma.resultset.dao.ResultsetMapper")
@MyBatisRepository
public interface ResultsetMapper extends GenericExMapper<Resultset> {

    List selectListByExcelData(List dataList);

    /**
     * Returns the row count the insert statement reports; ResultsetService calls it with lists of
     * at most ten new rows per call.
     */
    int insertBatchNew(@Param("listEntity") List<Resultset> listEntity);

    void updateResultSetOnWay(@Param("billIds") List<String> billIds, @Param("date") String date, @Param("bpmType") String bpmType);

    void deleteResultsOnWay(@Param("mids") List<String> mids);

    /**
     * Marks exactly the row with this id; getSumByZdy1 below counts rows carrying the same 'trace'
     * value.
     */
    @Update("update ese_resultset set ZDY1_NB = 'trace' where id = #{id,jdbcType=VARCHAR}")
    void updateZdy1(String id);

    /**
     * 根据原始单据ID，统计已标记为追回的结果集条数
     */
    @Select("select count(1) from ese_resultset where sourcbillid = #{sourcbillid} and zdy1_nb = 'trace' and frmNvl(dr,0)=0")
    int getSumByZdy1(@Param("sourcbillid") String sourcbillid);

    List<Resultset> listTraceBackResultSet(@Param(value = "groupNos")List<String> groupNos);

    void updateRuleBaseRecallState(@Param(value = "groupNos") List<String> groupNos, @Param(value = "tableName") String tableName);

    List<Resultset> listUnderTakeResultSet(@Param(value = "rstIds")List<String> rstIds);

    List<String> queryGroupNoByRuleIds(@Param(value = "ruleIds") List<String> ruleIds,@Param(value = "tableName")  String tableName,
                      @Param(value = "field") String field, @Param(value = "tableName1") String tableName1);
}
