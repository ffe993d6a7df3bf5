/*
 * MyBatis mapper for the procedure rule table. On top of the generic CRUD mapper, it adds queries
 * for paged lookup, uniqueness counts, and the arguments that belong to a rule.
 */
package com.galnovex.frm.secma.procrule.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.procrule.entity.ProcRule;
import com.galnovex.frm.secma.procrule.entity.RuleArgument;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.procrule.dao.ProcRuleMapper")
public interface ProcRuleMapper extends GenericExMapper<ProcRule> {

    PageResult<ProcRule> selectAllBySonCode(@Param("page") PageRequest pageRequest, @Param("condition") SearchParams searchParams);

    /**
     * Returns a count for the given procedure name; callers decide what a non-zero result means.
     */
    Integer procRuleUniqueCheck(@Param("procName") String procName);

    Integer ruleArgsUniqueCheck(@Param("pid") String pid);

    List<RuleArgument> queryArgsByProcName(String procName);

    /**
     * Argument index values for a parent rule id, returned as integers although RuleArgument holds
     * argIndex as a string.
     */
    List<Integer> getArgindexList(@Param("pid") String pid);
}
