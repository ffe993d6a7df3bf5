/*
 * Declares MyBatis queries over the ese_prosharingrules_b rows mapped to Partitionrelationship.
 * They add dimension lookups, a rule-number query and a bulk trace-back update to the operations
 * inherited from GenericExMapper.
 */
package com.galnovex.frm.secma.prosharingrules.dao;

import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.prosharingrules.dao.PartitionrelationshipMapper")
public interface PartitionrelationshipMapper extends GenericExMapper<Partitionrelationship>{

	Map<String, String> getDimensionValues(@Param("map") Map<String, String> map);
	/**
	 * Takes the largest Rule_num among rows with DR = 0 under one header id and passes it through
	 * frmNvl with 1 as the second argument, since max over no rows is SQL NULL.
	 */
	@Select("select frmNvl(max(Rule_num),1) from ese_prosharingrules_b where DR =0 and PK_PROSHARINGRULES_H = #{id}")
	public Integer getMaxRuleNum(String id);
	/**
	 * 获取维度信息表名
	 * @param map
	 * @return
	 */
	String getDimensionTableName(@Param("map")Map<String, String> map);
	/**
	 * 是否回溯计算
	 * @param traceBackSubIdList
	 * @return
	 */
	int updateTraceBack(@Param("traceBackSubIdList") List<String> traceBackSubIdList, @Param("state") String state, @Param("oldPeriods") String oldPeriods);

}
