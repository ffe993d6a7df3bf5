/*
 * Serves the master-detail REST endpoints for FileRule records under /filerule/filerule: a
 * combined read, a combined save and a cascading delete, each handing its work to the injected
 * FileRuleAssoService. Save and delete first read the @Associative annotation from the entity's
 * runtime class. They reject the request when the annotation is absent or its fkName is empty, and
 * otherwise pass the annotation to the service so it can link main and sub rows. The read puts the
 * main entity under "entity" and merges the service's sub-lists into the same response's detail
 * map.
 */
package com.galnovex.frm.secma.income.fileRule.controller;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.fileRule.entity.FileRule;
import com.galnovex.frm.secma.income.fileRule.service.FileRuleAssoService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;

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
 * <p>@Description:主子表联合Controller</p>
 */


@Api(value="档案规则接口",description="档案规则主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.income.fileRule.controller.FileruleAssoController")
@RequestMapping("/filerule/filerule")

public class FileRuleAssoController extends  BaseController {
    private Logger log= LoggerFactory.getLogger(FileRuleAssoController.class);

    private FileRuleAssoService fileruleAssoService;

    @Autowired
    public void setService(FileRuleAssoService service) {
        this.fileruleAssoService = service;
    }
    
	@ApiOperation(value = "主子表联合查询", httpMethod = "GET", tags = {"READ"}, response = FileRule.class)
	@RequestMapping(value = "/getAssoVo")
	@ResponseBody
	public Object getAssoVo(PageRequest pageRequest, SearchParams searchParams){
		
		// The "id" search key gates the query: if the key is missing, MapUtils.getString yields
		// null and an empty success is returned without calling the service.
		Serializable id=MapUtils.getString(searchParams.getSearchMap(), "id");
		if(null == id){
			return buildSuccess();
		}
		// The service receives the whole search and page request, not just the id, so any other
		// search keys reach it too.
		GenericAssoVo builldedVo=fileruleAssoService.getAssoVo(pageRequest, searchParams);
		JsonResponse result = buildSuccess("entity", builldedVo.getEntity());
		// Each sub-list is added to the detail map under the key the service gave it, next to
		// "entity", so the client reads main and sub data from one map.
		result.getDetailMsg().putAll(builldedVo.getSublist());
		return result;
		
	}
    
    @ApiOperation(value = "主子表联合保存", httpMethod = "POST", tags = { "CREATE" }, response = FileRule.class)
    @RequestMapping(value = "/saveAssoVo")
    @ResponseBody
    @DataUniqueCheck
    public Object saveAssoVo(@RequestBody GenericAssoVo<FileRule> vo) {
    
    	// The entity must be present in the body, because its runtime class is read here; a body
    	// without an entity makes this line throw NullPointerException.
    	Class<FileRule> clazz = (Class<FileRule>) vo.getEntity().getClass();
    	Associative associativeAnnotationValue=clazz.getAnnotation(Associative.class);
		
		// StringUtils.isEmpty counts both null and "" as empty, so an annotation with a blank
		// fkName is rejected the same way as no annotation.
		if(null == associativeAnnotationValue || StringUtils.isEmpty(associativeAnnotationValue.fkName())){
			return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		}
    	Object  result = fileruleAssoService.saveAssoVo(vo, associativeAnnotationValue);
        return buildSuccess(result);
    }
    
    @ApiOperation(value = "主子表级联删除", httpMethod = "POST",tags = {"DELETE"}, response =FileRule.class)
    @RequestMapping(value = "/deleAssoVo")
    @ResponseBody
    public Object deleAssoVo(@RequestBody FileRule... entities) {
    	
    	int result=0;
    	
    	// The body binds to a varargs array, so an empty JSON array arrives as length 0 and is
    	// refused before any annotation lookup.
    	if(entities.length == 0){
    		return buildGlobalError("requst entity must not be empty");
    	}
    	
		// The first entity's class supplies the annotation, and that one annotation is then used
		// for every entity in the batch.
		Associative associativeAnnotationValue=entities[0].getClass().getAnnotation(Associative.class);
		
		if(null == associativeAnnotationValue || StringUtils.isEmpty(associativeAnnotationValue.fkName())){
			return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		}
		
		// Every entity is checked for id and ts before any delete runs, so one bad entity rejects
		// the whole request with nothing deleted.
		for (FileRule  entity : entities) {
		    
			if(StringUtils.isEmpty(entity.getId())){
	    		return buildError("ID", "ID field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
	    	}
	    	
	    	if(StringUtils.isEmpty(entity.getTs())){
	    		return buildError("TS", "TS field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
	    	}
		}
		
		for (FileRule  entity : entities) {
	    	// Row counts returned per entity are summed; for example, returns of 4 and 3 give 7 in
	    	// the success message.
	    	result += fileruleAssoService .deleAssoVo(entity, associativeAnnotationValue) ;
		    
        }
        return buildSuccess(result+" rows(both entity and its sub-entities) has been deleted!");
    }
}
