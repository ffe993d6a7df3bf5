/*
 * MyBatis mapper for settlement records. It inherits generic CRUD operations and adds a period
 * lookup plus three count queries on result tables, each limited to rows with dr = 0 for the given
 * period.
 */
package com.galnovex.frm.secma.settleaccounts.dao;

import com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.settleaccounts.dao.SettleaccountsMapper")
public interface SettleaccountsMapper  extends GenericMapper<Settleaccounts> {
    /**
     * 根据期间获取结账列表
     */
    List<Settleaccounts> checkIsSettleAccounts(@Param("period") String period);

    /**
     * Counts ESE_RSTDETAIL rows for the period. Zero means no detail results exist for it.
     */
    @Select("select count(1) from ESE_RSTDETAIL where dr = 0 and PERIOD=#{period}")
    int countEseResult(@Param("period") String period);

    /**
     * Counts ISE_RESULTSET rows for the period, with the same dr = 0 rule.
     */
    @Select("select count(1) from ISE_RESULTSET where dr = 0 and PERIOD=#{period}")
    int countIseResult(@Param("period") String period);

    /**
     * Counts ISE_RESULTSET rows whose IS_CONFIRMED is not 'Y'. Under SQL comparison rules, rows
     * where IS_CONFIRMED is NULL are not counted.
     */
    @Select("select count(1) from ISE_RESULTSET where dr = 0 and  PERIOD=#{period} and IS_CONFIRMED <> 'Y'")
    int countIseNotConfirmed(@Param("period") String period);
}
