/*
 * Saves a calculation scheme together with its sub rows, then checks the sub rows that were saved
 * and throws UserEndException to reject the result. saveAssoVo hands the whole object to the
 * generic associative save in the base class. It then reloads the scheme's sub rows by parent id
 * and runs four checks in order: collection rules, accept-task references, overlap of business
 * types, and loops. The loop check is delegated to the static CalculateschemebService.hasLoop.
 */
package com.galnovex.frm.secma.calculatescheme.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.yfbank.utils.dataunique.GenericAssoDescriptor;
import com.galnovex.frm.secma.calculatescheme.dao.CalculateschemeMapper;
import com.galnovex.frm.secma.calculatescheme.dao.CalculateschemebMapper;
import com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme;
import com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb;
import com.galnovex.frm.secma.calculatescheme.entity.CalculateschemebEnum;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.calculatescheme.service.CalculateschemeAssoService")
public class CalculateschemeAssoService extends GenericAssoService<Calculatescheme> {

	private CalculateschemeMapper mapper;

	//主表的mapper
	@Autowired
	public void setService(CalculateschemeMapper mapper){
		// Keeps the main mapper and also hands it to the base class, which uses it for the
		// main-table CRUD.
		this.mapper = mapper;
		super.setGenericMapper(mapper);
	}

	@Autowired
	private CalculateschemebMapper calculateschemebMapper;

	//注入 子表的service
	@Autowired
	public void setCalculateschemebService(CalculateschemebService subService){
		// Registers the sub-row service with the base class, keyed by the sub entity class.
		super.setSubService(Calculateschemeb.class, subService);
	}

	protected ServiceFeature[] getFeats(){
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE};
	}

	@DataUniqueCheck
	@Transactional
	@Override
	public Object saveAssoVo(GenericAssoVo<Calculatescheme> vo, Associative annotation) {
		// Describes the sub list field to the descriptor attached to this vo before the base save
		// runs.
		GenericAssoDescriptor.getOrCreate(vo).addSubVoDescription("calculateschemebList","子表", Calculateschemeb.class);
		// The base save returns the saved main entity, which is cast for its id and code.
		Object obj = super.saveAssoVo(vo, annotation);
		final Calculatescheme entity = (Calculatescheme) obj;

		/**
		 * 判断本号方案有没有存在相关任务的循环承接，如存在则不允许保存
		 */
		String id = entity.getId();
		// Reads the sub rows back from storage by pid, so the checks see what was actually saved
		// and not only what the vo carried.
		Map<String, Object> param = new HashMap<>();
		param.put("pid",id);
		List<Calculateschemeb> subList = calculateschemebMapper.queryList(param);
		Map<String, Calculateschemeb> map = new HashMap<>();
		// Stops at the first collection row that accepts a task, and otherwise indexes each row by
		// id for the reference check below.
		for(Calculateschemeb sub : subList){
			if(CalculateschemebEnum.DIVALGORITHM_RULE_TYPE_COLLECTION.getCode().equals(sub.getDivAlgorithm()) &&
					StringUtils.isNotBlank(sub.getAcceptTask())){
				throw new UserEndException("直接归集不能承接其它任务！");
			}
			map.put(sub.getId(), sub);
		}

		// A non-blank accept task must name a row of this same scheme, and that row may not be a
		// collection row.
		for(Calculateschemeb sub : subList){
			String acceptTaskId = sub.getAcceptTask();
			if(StringUtils.isNotBlank(acceptTaskId)) {
				Calculateschemeb acceptTask = map.get(acceptTaskId);
				if(acceptTask == null){
					throw new UserEndException("承接任务引用的数据不存在！");
				}
				if(CalculateschemebEnum.DIVALGORITHM_RULE_TYPE_COLLECTION.getCode().equals(acceptTask.getDivAlgorithm())){
					throw new UserEndException("直接归集不能被其它任务承接！");
				}
			}
		}


		// unionList holds accept task plus business type keys, and a bare accept task for rows
		// with blank types; taskList holds every accept task seen. Example: row A (accept T, types
		// "1,2") adds T1 and T2, then row B (accept T, blank types) finds T in taskList and
		// throws; in the reverse order, A finds T in unionList. A null accept task concatenates as
		// "null", so rows without one are grouped together.
		List<String> unionList = new ArrayList<>();
		List<String> taskList = new ArrayList<>();
		for(Calculateschemeb sub : subList){
			if(CalculateschemebEnum.DIVALGORITHM_RULE_TYPE_COLLECTION.getCode().equals(sub.getDivAlgorithm())){
				continue;
			}
			String unionStr = sub.getAcceptTask();
			String bizTypes = sub.getBusiType();
			if(unionList.contains(unionStr)){
				throw new UserEndException("相同承接任务（含都为空的情况），业务类型空表示所有，不能与其他任务有交集！");
			}
			if(StringUtils.isNotBlank(bizTypes)){
				for(String bizType : bizTypes.split(",")){
					String unionKey = unionStr + bizType;
					if(unionList.contains(unionKey)){
						throw new UserEndException("相同承接任务（含都为空的情况）时，业务类型不能有交集！");
					}
					unionList.add(unionKey);
				}
			}else{
				if(taskList.contains(unionStr)){
					throw new UserEndException("相同承接任务（含都为空的情况），业务类型空表示所有，不能与其他任务有交集！");
				}
				unionList.add(unionStr);
			}
			taskList.add(unionStr);
		}

		// Runs only after the checks above pass; a cycle such as A accepts B and B accepts A
		// rejects the scheme.
		boolean hasLoop = CalculateschemebService.hasLoop(subList);
		if(hasLoop){
			throw new UserEndException("方案" + entity.getDivcaluateCode() + "存在循环承接，无法保存！");
		}
		return obj;
	}
}
