/*
 * MyBatis mapper interface, registered as a Spring bean under its fully qualified name, whose
 * single query takes a parameter map and returns the matching Batchtrans rows.
 */
package com.galnovex.frm.secma.divengine.dao.rule;

import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.rule.BATCH_RuleMapper")
public interface BATCH_RuleMapper {

	List<Batchtrans> queryBatchtransList(Map<String, Object> config);
}
