/*
 * MyBatis mapper with no generic base interface, so its only statements are these five, each with
 * named parameters: two reads keyed by a parameter map, a lookup of one String by code, and two
 * deletions by id list.
 */
package com.galnovex.frm.secma.divcaluate.dao;

import com.galnovex.frm.secma.divcaluate.entity.RateShareRule;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * Without an explicit name, Spring registers this bean as rateShareMapper.
 */
@MyBatisRepository
@Component
public interface RateShareMapper {

	/**
	 * 从分成计算调度表中获取倒冲参数
	 * 
	 * @param param
	 * @return
	 */
	List<RateShareRule> selectShareRule(@Param("param") Map<String, Object> param);

	/**
	 * 校验当前分成方案在该期间下，某个之前期间是否已进行调度计算
	 * 
	 * @param param
	 * @return
	 */
	List<String> queryDivCalculateId(@Param("param") Map<String, Object> param);

	/**
	 * 删除已存在的数据
	 * 
	 * @param ids
	 */
	void deleteExistResult(@Param("ids") List<String> ids);

	/**
	 * 获取某个部门的虚拟组织
	 * 
	 * @param code
	 * @return
	 */
	String getVirtualDept(@Param("code") String code);

	/**
	 * 删除某期间已计算数据
	 * 
	 * @param ids
	 */
	void deleteCalculatedData(@Param("ids") List<String> ids);
}
