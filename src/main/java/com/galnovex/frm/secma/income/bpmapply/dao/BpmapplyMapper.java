/*
 * MyBatis mapper for the ise_bpm_apply entity: it inherits generic CRUD and adds four queries the
 * service uses to pick approval flows and to check for duplicates.
 */
package com.galnovex.frm.secma.income.bpmapply.dao;

import com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.income.bpmapply.dao.BpmapplyMapper")
public interface BpmapplyMapper extends GenericExMapper<Bpmapply> {
	String getBpmApplyBybusiclassAndScenario(@Param("busiclass") String busiclass,@Param("scenario") String scenario);

	/**
	 * Returns a row count; the Excel import treats any value above zero as a scenario, business
	 * group and approval flow combination that already exists.
	 */
	int uniqueCheckQuery(@Param("scenario")String scenario, @Param("busiclass")String busiclass, @Param("appResAllocate")String appResAllocate);

	List<String> selectBpmByConditions(@Param("bpmConfig")Bpmapply bpmConfig);

	List<String> selectBpmByConditionsUnPrecise(@Param("bpmConfig")Bpmapply bpmConfig);
}
