/*
 * Builds the approval-workflow form for submitting a profit-sharing rule bill, and resets the
 * bill's workflow and rule status when it is recalled or rejected. buildBPMFormJSON gathers the
 * title, form link and service path from the entity and the current user on the invocation
 * context. batchRecall and doRejectMarkerBill reload the bill by id through the inherited
 * findById, change its status fields and write it back with save.
 */
package com.galnovex.frm.secma.prosharingrules.service;

import com.alibaba.fastjson.JSONObject;
import com.galnovex.fdip.pap.eiapplus.bpm.pojo.BPMFormJSON;
import com.galnovex.fdip.pap.eiapplus.bpm.service.BPMSubmitBasicService;
import com.galnovex.fdip.pap.eiapplus.bpm.utils.JsonConverter;
import com.galnovex.frm.secma.prosharingrules.dao.ProsharingrulesMapper;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.prosharingrules.entity.ProsharingrulesEnum;
import com.galnovex.iuap.baseservice.bpm.service.GenericBpmService;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: BPM流程处理服务
 */
@Service("com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesBpmService")
public class ProsharingrulesBpmService extends GenericBpmService<Prosharingrules> {
	
	private ProsharingrulesMapper prosharingrulesMapper;
	@Autowired
	private BPMSubmitBasicService bpmSubmitBasicService;
	/*注入Mapper，并设置为通用服务使用的Mapper*/
	@Autowired
	public void setProsharingrulesMapper(ProsharingrulesMapper prosharingrulesMapper) {
		this.prosharingrulesMapper = prosharingrulesMapper;
		// The same mapper is also handed to the generic base class, next to the local field.
		super.setGenericMapper(prosharingrulesMapper); 
	}
	
	@Override
	public BPMFormJSON buildBPMFormJSON(String processDefineCode, Prosharingrules entity) {
		try {
			BPMFormJSON bpmform = new BPMFormJSON();
			bpmform.setProcessDefinitionKey(processDefineCode);
			// Uses a fixed placeholder name when the invocation context has no username.
			String userName = InvocationInfoProxy.getUsername() == null ? "default user" : InvocationInfoProxy.getUsername();
			try {
				// Two decode passes are applied, so a name that was percent-encoded twice ends up
				// as plain text.
				userName = URLDecoder.decode(userName,"utf-8");
				userName = URLDecoder.decode(userName,"utf-8");
			} catch (UnsupportedEncodingException e) {
				// On failure the raw context username is used again, without the placeholder
				// fallback above.
				userName = InvocationInfoProxy.getUsername();
			}
			String title = userName + "提交的【比例分成规则】单据编号是"+entity.getBpmBillCode()+", 请审批";
			bpmform.setTitle(title);
			bpmform.setFunCode("prosharingrules");
			bpmform.setFunCodeName("比例分成规则");
			// getId() is dereferenced here, so the entity must already carry an id when it is
			// submitted.
			bpmform.setFormId(entity.getId().toString());
			bpmform.setBillNo(entity.getBpmBillCode());
			bpmform.setBillMarker(InvocationInfoProxy.getUserid());
			bpmform.setSubmitTime(new Date());
			bpmform.setOtherVariables(buildEntityVars(entity));
			// 单据url处理
			bpmform.setFormUrl("/frm-secma-fe/prosharingrules#/prosharingrules?btnFlag=2&search_id=" + entity.getId());
			// 流程实例名称使用包含单据编号的标题
			bpmform.setProcessInstanceName(title);
			//后台事务处理类
			bpmform.setServiceClass("/frm-secma-ise/prosharingrules/prosharingrules");
			//审批单据页面类型
			bpmform.setFormType("react");
			// 实例请求对象备份到实例名称中
			BPMFormJSON tempFormJson = new BPMFormJSON();
			// Copies every readable property into a second form object and drops the entity
			// variables, so the JSON stored as the instance name holds only form metadata; this
			// replaces the title set just above.
			PropertyUtils.copyProperties(tempFormJson, bpmform);
			tempFormJson.setOtherVariables(null);
			bpmform.setProcessInstanceName(JsonConverter.toJson(tempFormJson));
			return bpmform;
		}catch(Exception ex) {
			// Any failure, including the property copy or JSON conversion, is rethrown unchecked
			// with only the original message.
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Only the first element of the list is recalled; an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public JSONObject batchRecall(List<Prosharingrules> list){
        Prosharingrules entity = list.get(0);
        JSONObject result = bpmSubmitBasicService.unsubmit(entity.getId().toString());
        // Status is reset only when the unsubmit response carries a non-null "success" entry; in
        // either case the response is returned to the caller.
        if(result.get("success") != null) {
            // Reloads the stored bill so that the reset is applied to the persisted copy, not the
            // caller's object.
            entity = (Prosharingrules) this.findById(entity.getId().toString());
            entity.setBpmState(0);
            entity.setRulestatus(ProsharingrulesEnum.RULESTATUS_1.getCode());
            this.save(entity);
        } 
		return result;
	}
	
	/**
	 * Loads the bill by id, clears its BPM state to 0, sets the rule status to RULESTATUS_6 and
	 * saves it.
	 */
	public void doRejectMarkerBill(String billId){
        Prosharingrules entity = (Prosharingrules)this.findById(billId);
        entity.setBpmState(0);
        entity.setRulestatus(ProsharingrulesEnum.RULESTATUS_6.getCode());
        this.save(entity);
	}
}
