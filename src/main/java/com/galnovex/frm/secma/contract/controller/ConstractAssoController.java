/*
 * REST controller under /contract/constract for reading, saving and cascade-deleting a Constract
 * record together with its child records. Each endpoint checks its input, then delegates to
 * ConstractAssoService and wraps the result with BaseController's buildSuccess or buildError
 * helpers. Save and delete both read the @Associative annotation from the entity's runtime class.
 * They refuse to proceed when that annotation is absent or its fkName is empty.
 */
package com.galnovex.frm.secma.contract.controller;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.contract.entity.Constract;
import com.galnovex.frm.secma.contract.service.ConstractAssoService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <b>功能描述：合约主子表Controller——提供主子数据的查询、保存等rest接口</b>
 */
@Api(value="合约接口",description="合约主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.contract.controller.ConstractAssoController")
@RequestMapping("/contract/constract")
public class ConstractAssoController extends BaseController{
	
	private Logger log = LoggerFactory.getLogger(ConstractAssoController.class);
	private ConstractAssoService constractAssoService;
	
	@Autowired
	public void setService(ConstractAssoService service){
		this.constractAssoService = service;
	}
	 
	@ApiOperation(value="主子表联合查询", response=Constract.class, httpMethod="GET" , tags={"READ"})
	@RequestMapping("/getAssoVo")
	@ResponseBody
	public Object getAssoVo(PageRequest pageRequest, SearchParams searchParams){
		// MapUtils.getString yields null when the search map has no id entry, so a request without
		// an id returns an empty success response and never queries.
		Object obj = MapUtils.getString(searchParams.getSearchMap(), "id");
		if(null == obj){
			return buildSuccess();
		}
		GenericAssoVo rst = this.constractAssoService.getAssoVo(pageRequest, searchParams);
		// The parent goes under the key entity. Each entry of the sublist map is copied beside it
		// into the detail message, one key per child list.
		JsonResponse response =  buildSuccess("entity", rst.getEntity());
		response.getDetailMsg().putAll(rst.getSublist());
		return response;
	}
	
	@ApiOperation(value="主子表联合保存",  response=Constract.class, httpMethod="POST" , tags={"CREATE"} )
	@RequestMapping("/saveAssoVo")
	@ResponseBody
	@DataUniqueCheck
	public Object saveAssoVo(@RequestBody GenericAssoVo<Constract> vo){
		Associative assos = vo.getEntity().getClass().getAnnotation(Associative.class);
		// Spring's StringUtils.isEmpty treats both null and the empty string as empty.
		if (assos == null || StringUtils.isEmpty(assos.fkName()))
			return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		
		Object rst = this.constractAssoService.saveAssoVo(vo, assos);
		return buildSuccess(rst);
	}
	
	@ApiOperation(value="主子表级联删除", response=Constract.class, httpMethod="POST" , tags={"DELETE"})
	@RequestMapping("/deleAssoVo")
	@ResponseBody
	public Object deleAssoVo(@RequestBody Constract... entities){
		if (entities.length == 0) {
			return buildGlobalError("requst entity must not be empty");
		}
				
		// Only the first entity's class is inspected, and its annotation is used for every entity
		// in the request.
		Associative assos = entities[0].getClass().getAnnotation(Associative.class);
		if (assos == null || StringUtils.isEmpty(assos.fkName()))
			return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		
		
		int r=0;
		// All entities are validated before any is deleted. For example, with three entities where
		// only the third lacks ts, the error is returned and nothing is removed.
		for(Constract entity : entities){
			if (StringUtils.isEmpty(entity.getId())) 
				return buildError("ID", "ID field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
			if (StringUtils.isEmpty(entity.getTs())) 
				return buildError("TS", "TS field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
		}
		for(Constract entity : entities){
			
			// Sums the counts the service returns; the response message describes this total as
			// rows of both the entity and its sub-entities.
			r += this.constractAssoService.deleAssoVo(entity, assos);
		}
		
	  	return buildSuccess( r+ " rows(both entity and its sub-entities) has been deleted!");
	}
	
}
