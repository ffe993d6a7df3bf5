/*
 * MyBatis mapper registered as a Spring bean; its one query takes a parameter map and returns
 * Batchtrans rows, the same entity type BATCH_RuleMapper returns.
 */
package com.galnovex.frm.secma.divengine.dao.rule;

import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.rule.ENTRUST_RuleMapper")
public interface ENTRUST_RuleMapper {

	List<Batchtrans> queryEntrustList(Map<String, Object> params);
}
