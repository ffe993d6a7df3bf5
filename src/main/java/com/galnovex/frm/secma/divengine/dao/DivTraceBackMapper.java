/*
 * MyBatis mapper for trace-back processing. It inserts negative result rows for a TraceBackParam
 * and a trace period, stamped with time, user and calculation date. It also deletes trace-back
 * history for the same parameter object, and loads rows for a rule and period.
 */
package com.galnovex.frm.secma.divengine.dao;

import com.galnovex.frm.secma.divengine.cache.TraceBackParam;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.DivTraceBackMapper")
public interface DivTraceBackMapper {

    //批量添加负向数据
    void insertNegResult(@Param("traceBackParam") TraceBackParam traceBackParam,
                         @Param("tracePeriod") String tracePeriod,
                         @Param("now") String now,
                         @Param("userId") String userId,
                         @Param("calculationDate") String calculationDate);

    /**
     * Keyed on the same TraceBackParam object that insertNegResult receives.
     */
    void deleteTraceBackHistory(@Param("traceBackParam") TraceBackParam traceBackParam);

    /**
     * Takes the same ruleId and period as getTraceBackBillList but maps the rows to Splitset
     * instead of IseResponsBill.
     */
    List<Splitset> getTraceBackBill(@Param("ruleId") String ruleId,@Param("period") String period);

    List<IseResponsBill> getTraceBackBillList(@Param("ruleId") String ruleId,@Param("period") String period);
}
