/*
 * Spring service for the calculation-scheme sub rows, following the same pattern as the main
 * service: the mapper setter wires the base class, and logged overrides delegate to it. It also
 * offers the static hasLoop check, which the associative save uses to reject schemes whose
 * accept-task links form a cycle.
 */
package com.galnovex.frm.secma.calculatescheme.service;

import cn.hutool.core.collection.CollectionUtil;

import com.galnovex.frm.secma.calculatescheme.dao.CalculateschemebMapper;
import com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.calculatescheme.service.CalculateschemebService")
public class CalculateschemebService extends GenericIntegrateService<Calculateschemeb> {

	private CalculateschemebMapper calculateschemebMapper;

	@Autowired
	public void setCalculateschemebMapper(CalculateschemebMapper calculateschemebMapper){
		this.calculateschemebMapper = calculateschemebMapper;
		// Registers the sub-row mapper as the base class's generic mapper.
		super.setGenericMapper(calculateschemebMapper);
	}

	@Override
	@LogConfig(busiCode="calculateschemeb_deleteBatch", busiName="分成计算方案子表", operation="分成计算方案子表删除", templateId = "calculateschemeb_deleteBatch")
	
	public int deleteBatch(List<Calculateschemeb> list) {
		return super.deleteBatch(list);
	}

	@Override
	@LogConfig(busiCode="calculateschemeb_insertSelective", busiName="分成计算方案子表", operation="分成计算方案子表添加", templateId = "calculateschemeb_insertSelective")
	
	public Calculateschemeb insertSelective(Calculateschemeb entity) {
		return super.insertSelective(entity);
	}

	@Override
	@LogConfig(busiCode="calculateschemeb_updateSelective", busiName="分成计算方案子表", operation="分成计算方案子表修改", templateId = "calculateschemeb_updateSelective")
	
	public Calculateschemeb updateSelective(Calculateschemeb entity) {
		// Updates only the fields the base selective update writes.
		return super.updateSelective(entity);
	}
	/**
	 * 判断此方案子表是否存在循环承接问题
	 */
	public static boolean hasLoop(List<Calculateschemeb> subTaskList){
		// A null or empty list has no links, so it cannot have a loop.
		if(CollectionUtil.isEmpty(subTaskList)){
			return false;
		}
		List<String> rootTaskIdList = new ArrayList<>();
		// Maps each row id to the id it accepts; rows with a blank accept task get no entry and
		// end a chain.
		Map<String, String> acceptMap = new HashMap<>();
		for(Calculateschemeb subTask : subTaskList){
			String id = subTask.getId();
			String acceptTaskId = subTask.getAcceptTask();
			if(StringUtils.isNotBlank(acceptTaskId)){
				acceptMap.put(id, acceptTaskId);
			}
			rootTaskIdList.add(id);
		}
		// Walks the chain from each row, keeping the path in list. Example: A→B, B→C, C→A gives
		// [A, B, C], then A is already in the path, so the method returns true. A→B with B having
		// no entry stops and returns false. A row that accepts itself is caught on the first step.
		for(String id : rootTaskIdList){
			List<String> list = new ArrayList<>();
			String cursor = id;
			String acceptTaskId;
			list.add(cursor);
			// Each step either adds a new id or returns, so the walk ends after at most as many
			// steps as there are distinct ids.
			while(acceptMap.containsKey(cursor)){
				acceptTaskId = acceptMap.get(cursor);
				if(list.contains(acceptTaskId)){
					return true;
				}
				list.add(acceptTaskId);
				cursor = acceptTaskId;
			}
		}
		return false;
	}
	/**
	 * Same feature set as the main scheme services.
	 */
	protected ServiceFeature[] getFeats(){
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE};
	}


}
