/*
 * MyBatis mapper registered as a Spring bean, with four queries that each take a parameter map:
 * three return entity lists (Splitpath, Dynsetscheme, DynDetail) and one returns a single decimal.
 */
package com.galnovex.frm.secma.divengine.dao.rule;

import com.galnovex.frm.secma.divengine.entity.DynDetail;
import com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme;
import com.galnovex.frm.secma.splitpath.entity.Splitpath;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.rule.DYN_RuleMapper")
public interface DYN_RuleMapper {

	List<Splitpath> querySplitpathList(Map<String, Object> config);
	
	List<Dynsetscheme> queryDynsetschemeList(Map<String, Object> config);
	
	/**
	 * Returns one BigDecimal rather than a list of rows, unlike the other queries here.
	 */
	BigDecimal queryTotalDyn(Map<String, Object> config);
	
	List<DynDetail> queryDynDetail(Map<String, Object> config);
}
