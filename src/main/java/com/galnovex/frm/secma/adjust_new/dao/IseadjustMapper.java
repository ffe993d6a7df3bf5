/*
 * MyBatis mapper for ISE_ADJUST_NEW bills: paged search, per-user lookups returning id lists, row
 * and total updates, and a bill-number count over any named table.
 */
package com.galnovex.frm.secma.adjust_new.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.adjust_new.dao.IseadjustMapper")
public interface IseadjustMapper extends GenericExMapper<Iseadjust> {
    public PageResult<Iseadjust> selectAllBySonCode(@Param("page") PageRequest pageRequest, @Param("condition") SearchParams searchParams);

    List<Map> getOrgByUser(@Param("userId") String userId);

    void updateById(@Param("adjust") Iseadjust adjust);

    List<String> getAuthId(@Param("authIds")Set<String> cctypeids);

    List<String> getBpmKey(@Param("userId") String userId);

    List<String> getOriginateUserBill(@Param("userId") String userId);

    /**
     * tablename and fieldname go into the SQL text as given through ${}, so callers must pass real
     * table and column names; only billno is bound as a parameter through #{}. Returns how many
     * rows with dr = 0 hold that value, so 0 means none has it.
     */
    @Select("select count(1) from ${tablename} where dr=0 and ${fieldname}=#{billno}")
    Integer selectBillno(@Param("tablename")String tablename, @Param("fieldname")String fieldname, @Param("billno")String billno);

    /**
     * Writes both totals for the bill with this id in one call.
     */
    void updateAmountSum(@Param("id") String id,@Param("inAmountSum") BigDecimal inAmountSum,@Param("outAmountSum") BigDecimal outAmountSum);

    /**
     * The Java argument is a scenario id, but the SQL sees it under the name id.
     */
    String querySynecclassEnable(@Param("id")String adjustScenario);

    List<String> getAuthIdNew(@Param("userId") String userId);

    List<String> getAuthIdNewA(@Param("userId") String userId);

    List<String> getAuthIdNewB(@Param("userId") String userId);
}
