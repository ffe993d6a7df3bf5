/*
 * MyBatis mapper registered as a Spring bean; its single query takes a parameter map and returns
 * the matching IncomeProvisionRule rows.
 */
package com.galnovex.frm.secma.divengine.dao.rule;

import com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.rule.PROVISION_RuleMapper")
public interface PROVISION_RuleMapper {

	List<IncomeProvisionRule> queryProvisionList(Map<String, Object> config);
}
