/*
 * MyBatis mapper for rule argument rows; it declares nothing of its own and relies on the generic
 * CRUD operations for RuleArgument.
 */
package com.galnovex.frm.secma.procrule.dao;

import com.galnovex.frm.secma.procrule.entity.RuleArgument;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.procrule.dao.RuleArgumentMapper")
public interface RuleArgumentMapper extends GenericExMapper<RuleArgument> {

}
