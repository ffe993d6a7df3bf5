/*
 * MyBatis mapper for SubFileRule rows; it declares no methods, so every query goes through the
 * operations inherited from GenericExMapper.
 */
package com.galnovex.frm.secma.income.fileRule.dao;

import com.galnovex.frm.secma.income.fileRule.entity.SubFileRule;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component(value = "com.galnovex.frm.secma.income.fileRule.dao.SubFileRuleMapper")
public interface SubFileRuleMapper extends GenericExMapper<SubFileRule> {
	
}
