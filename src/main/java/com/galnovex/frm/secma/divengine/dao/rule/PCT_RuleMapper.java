/*
 * MyBatis mapper registered as a Spring bean with two independent queries, each taking a parameter
 * map: one returns Prosharingrules rows and the other returns Partitionrelationship rows.
 */
package com.galnovex.frm.secma.divengine.dao.rule;

import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.rule.PCT_RuleMapper")
public interface PCT_RuleMapper {

	List<Prosharingrules> queryProsharingrulesList(Map<String, Object> config);
	
	List<Partitionrelationship> queryPartitionrelationshipList(Map<String, Object> config);
}
