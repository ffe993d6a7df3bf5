/*
 * Builds the approval-workflow form and the process variables for an adjustment document.
 * buildBPMFormJSON fills in the title, ids, form URL and the variables from
 * buildOtherVariablesByProcessDefineCode, then stores a JSON copy of the form, without variables,
 * as the instance name. buildOtherVariables starts from the variables derived from the entity and
 * loads the detail rows that are not deleted. It splits the requested variable codes by OUT_/IN_
 * prefix and adds variables for cost centers, business types, products and project accountants
 * taken from those rows.
 */
package com.galnovex.frm.secma.adjust_new.service;

import com.yfbank.iuap.bpm.frmvars.service.FrmVarInitCommonService;
import com.galnovex.fdip.pap.eiapplus.bpm.pojo.BPMFormJSON;
import com.galnovex.fdip.pap.eiapplus.bpm.utils.JsonConverter;
import com.galnovex.frm.secma.adjust_new.dao.IseadjustMapper;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.iuap.baseservice.bpm.service.FrmGenericBpmService;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import galnovex.bpm.rest.request.RestVariable;

@Service("com.galnovex.frm.secma.adjust_new.service.IseadjustBpmService")
public class IseadjustBpmService extends FrmGenericBpmService<Iseadjust> {

	private static final Logger logger = LoggerFactory.getLogger(IseadjustBpmService.class);

	/**
	 * The prefixes are stripped from the requested codes before lookup and passed back to
	 * addOtherVerList with the matching map.
	 */
	private static final String VAR_PREFIX_OUT = "OUT_";
	private static final String VAR_PREFIX_IN = "IN_";
	private static final String PRJ_ACCOUNTANTUSER = "PRJ_ACCOUNTANTUSER";
	private static final String MSPUB_PROJECT = "MSPUB_PROJECT";

	private IseadjustMapper iseadjustMapper;

	@Autowired
	private IseadjustbService iseadjustbService;
	
	@Autowired
	private FrmVarInitCommonService frmVarInitCommonService;
	
	@Autowired
	public void setIseadjustMapper(IseadjustMapper iseadjustMapper) {
		this.iseadjustMapper = iseadjustMapper;
		super.setGenericMapper(iseadjustMapper);
	}


	@Override
	public BPMFormJSON buildBPMFormJSON(String processDefineCode, Iseadjust entity) {
		try {
			BPMFormJSON bpmform = new BPMFormJSON();
			/**
			 * 流程编号
			 */
			bpmform.setProcessDefinitionKey(processDefineCode);
			/**
			 * 此表单要显示在bpm前端上的标题
			 */
			String userName = InvocationInfoProxy.getUsername() == null ? "default user" : InvocationInfoProxy.getUsername();
			// Two passes undo double percent-encoding: "%2541" becomes "%41", then "A".
			try{
				/**
				 * 对用户名做两次URL解码
				 */
				userName = URLDecoder.decode(userName, "utf-8");
				userName = URLDecoder.decode(userName, "utf-8");
			} catch (UnsupportedEncodingException e){
				// Falls back to the undecoded username from the context, without the default used
				// above.
				userName = InvocationInfoProxy.getUsername();
			}
			// The title also serves as the instance name until that is overwritten below.
			String title = userName + "提交的【分成调整单】单据编号是" + entity.getBpmBillCode() + ", 请审批";
			bpmform.setTitle(title);
			//功能编号
			bpmform.setFunCode("iseadjust");
			//功能名称
			bpmform.setFunCodeName("分成调整单");
			/**
			 * 此单据在单据模块中的id
			 */
			bpmform.setFormId(entity.getId().toString());
			/**
			 * 此单据编号、单据号
			 */
			bpmform.setBillNo(entity.getBpmBillCode());
			/**
			 * 此单据是谁申请的（userid）
			 */
			bpmform.setBillMarker(InvocationInfoProxy.getUserid());
			/**
			 * 提交时间
			 */
			bpmform.setSubmitTime(new Date());
			/**
			 * 流程变量 按所提供的流程variables设置
			 */
			bpmform.setOtherVariables(buildOtherVariablesByProcessDefineCode(processDefineCode, entity));

			/**
			 * 表单url
			 */
			bpmform.setFormUrl("/frm-secma-fe/iseadjust#/iseadjust?btnFlag=2&search_id=" + entity.getId());
			bpmform.setProcessInstanceName(title);
			bpmform.setServiceClass("/frm-secma-ise/adjust_new/iseadjust/bpm");
			/**
			 * 表单类型
			 */
			bpmform.setFormType("react");
			/**
			 * 设置附加参数
			 */
			BPMFormJSON tempFormJson = new BPMFormJSON();
			// Copies the form into a temporary object with the variables cleared, and serializes
			// it to JSON as the instance name, replacing the title set earlier.
			PropertyUtils.copyProperties(tempFormJson, bpmform);
			tempFormJson.setOtherVariables(null);
			bpmform.setProcessInstanceName(JsonConverter.toJson(tempFormJson));
			return bpmform;
		} catch(Exception ex) {
			// Any failure is logged, then rethrown as a RuntimeException that carries only the
			// message.
			logger.error("备案提交失败", ex);
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 构建流程引擎数据变量，能够被流程引擎使用的
	 */
	@Override
	public List<RestVariable> buildOtherVariables(Set<String> varCodeSet, Iseadjust entity) {
		List<RestVariable> otherVariables = new ArrayList<>();
		// 构建基础的各个entity属性的变量
		otherVariables.addAll(super.buildEntityVars(entity));
		// 构建其它的freevar的变量

		Map<String, Object> map = new HashMap<>();
		// Only detail rows of this header with dr 0 are used.
		map.put("dr", 0);
		map.put("pid", entity.getId());
		List<Iseadjustb> bList = iseadjustbService.queryList(map);
		// With no detail rows, only the entity-derived variables are returned.
		if (CollectionUtils.isEmpty(bList)) {
			logger.info("子表无数据！billNo：" + entity.getBillNo());
			return otherVariables;
		}
		Set<String> varNameOutSet = new HashSet<String>();
		Set<String> varNameInSet = new HashSet<String>();
		// "OUT_CC" adds "CC" to the out set and "IN_CC" adds "CC" to the in set. Codes with
		// neither prefix are left out of both sets.
		for (String varName : varCodeSet) {
			if (varName.startsWith(VAR_PREFIX_OUT)) {
				varNameOutSet.add(varName.replace(VAR_PREFIX_OUT, ""));
			}
			if (varName.startsWith(VAR_PREFIX_IN)) {
				varNameInSet.add(varName.replace(VAR_PREFIX_IN, ""));
			}
		}
		// Cost-center ids come from each row's transferOut and transferIn fields and are resolved
		// only against the names requested for that side.
		List<String> ccIdOutList = frmVarInitCommonService.getIdList(bList, "transferOut");
		List<String> ccIdInList = frmVarInitCommonService.getIdList(bList, "transferIn");
		Map<String, List<String>> ccOutMap = frmVarInitCommonService.ccConvert(ccIdOutList, varNameOutSet);
		Map<String, List<String>> ccInMap = frmVarInitCommonService.ccConvert(ccIdInList, varNameInSet);
		addOtherVerList(otherVariables, ccOutMap, VAR_PREFIX_OUT);
		addOtherVerList(otherVariables, ccInMap, VAR_PREFIX_IN);

		List<String> bizIdInList = frmVarInitCommonService.getIdList(bList, "busitypeIn");
		Map<String, List<String>> bizInMap = frmVarInitCommonService.bizConvert(bizIdInList, varNameInSet);
		
		List<String> bizIdOutList = frmVarInitCommonService.getIdList(bList, "busitypeOut");
		Map<String, List<String>> bizOutMap = frmVarInitCommonService.bizConvert(bizIdOutList, varNameOutSet);
		
		addOtherVerList(otherVariables, bizInMap, VAR_PREFIX_IN);
		addOtherVerList(otherVariables, bizOutMap, VAR_PREFIX_OUT);

		List<String> productIdList = frmVarInitCommonService.getIdList(bList, "product");
		// Products are resolved against the full set of requested codes and added with no prefix.
		Map<String, List<String>> productIdListMap = frmVarInitCommonService.prodConvert(productIdList, varCodeSet);
		addOtherVerList(otherVariables, productIdListMap, "");

		// 项目会计
		List<String> projectIds = frmVarInitCommonService.getIdList(bList, "project");
		// Accountant user ids are read from MSPUB_PROJECT for the rows' projects and joined with
		// commas into one string variable. That variable is added only when at least one id is
		// found.
		List<String> accountantList = frmVarInitCommonService.queryFieldListByIdList("accountant_userid", projectIds, MSPUB_PROJECT);
		if (CollectionUtils.isNotEmpty(accountantList)) {
			RestVariable var = new RestVariable();
			var.setName(PRJ_ACCOUNTANTUSER);
			var.setType("string");
			var.setValue(String.join(",", accountantList));
			otherVariables.add(var);
		}
		
		return otherVariables;
	}

	
	
}
