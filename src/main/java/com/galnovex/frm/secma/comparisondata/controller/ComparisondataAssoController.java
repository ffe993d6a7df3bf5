/*
 * REST controller for master/detail comparison data under /comparisondata/comparisondata,
 * delegating each request to ComparisondataAssoService. Reads return the master entity with its
 * sub-lists merged into the response details. Saves and cascading deletes first require the entity
 * class to carry @Associative with a non-empty fkName, and that annotation is handed to the
 * service.
 */
package com.galnovex.frm.secma.comparisondata.controller;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.comparisondata.entity.Comparisondata;
import com.galnovex.frm.secma.comparisondata.service.ComparisondataAssoService;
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
 * 	功能描述: 映射数据对照主子表Controller——提供主子数据的查询、保存等rest接口
 *
 */
@Api(value = "映射数据对照接口", description = "映射数据对照主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.comparisondata.controller.ComparisondataAssoController")
@RequestMapping("/comparisondata/comparisondata")
public class ComparisondataAssoController extends BaseController{

	private Logger log = LoggerFactory.getLogger(ComparisondataAssoController.class);

	private ComparisondataAssoService comparisondataAssoService;

	@Autowired
	public void setService(ComparisondataAssoService service) {
		this.comparisondataAssoService = service;
	}

	/**
	 * 	函数描述: 单个实体联合查询
	 */
	@ApiOperation(value = "主子表联合查询", httpMethod = "GET", tags = { "READ" }, response = Comparisondata.class)
	@RequestMapping("/getAssoVo")
	@ResponseBody
	public Object getAssoVo(PageRequest pageRequest, SearchParams searchParams){
		// MapUtils.getString returns null when the id key is absent, in which case an empty
		// success is returned without calling the service.
		Serializable id = MapUtils.getString(searchParams.getSearchMap(), "id"); // 单据编号
		if( null == id){
			return buildSuccess();
		}
		GenericAssoVo vo = comparisondataAssoService.getAssoVo(pageRequest, searchParams);
		JsonResponse result = buildSuccess("entity", vo.getEntity());
		// Each sub-list from the VO becomes its own entry in the response's detail message, next
		// to entity.
		result.getDetailMsg().putAll(vo.getSublist());
		return result;
	}

	/**
	 * 	函数描述: 前端传入的主子VO对象保存
	 */
	@ApiOperation(value = "主子表联合保存", httpMethod = "POST", tags = { "CREATE" }, response = Comparisondata.class)
	@RequestMapping("/saveAssoVo")
	@ResponseBody
    @DataUniqueCheck
	public Object saveAssoVo(@RequestBody GenericAssoVo<Comparisondata>  vo) {
		// Read from the runtime class of the submitted entity; without the annotation or its
		// fkName the request fails with FAIL_FIELD before anything is saved.
		Associative annotation = vo.getEntity().getClass().getAnnotation(Associative.class);
		if(annotation == null || StringUtils.isEmpty(annotation.fkName())){
			return buildError("","Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		}
		Object result = comparisondataAssoService.saveAssoVo(vo, annotation);
		return buildSuccess(result);
	}

	/**
	 * 	函数描述: 支持单个和批量实体的删除
	 *
	 *  @param entities [ VO对象数组]
	 */
	@ApiOperation(value = "主子表级联删除", httpMethod = "POST", tags = { "DELETE" }, response = Comparisondata.class)
	@RequestMapping("/deleAssoVo")
	@ResponseBody
	public Object deleAssoVo(@RequestBody Comparisondata... entities) {
		if(entities.length ==0) {
			return buildGlobalError("requst entity must not be empty");
		}

		// Only the first entity's class is checked, and its annotation is used for every delete.
		Associative annotation = entities[0].getClass().getAnnotation(Associative.class);
		if(annotation == null || StringUtils.isEmpty(annotation.fkName())){
			return buildError("","Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		}

		int result = 0;
		// Every entity is checked for ID and TS before any delete, so one entity missing either
		// rejects the whole batch with nothing removed.
		for (Comparisondata entity : entities) {
			if(StringUtils.isEmpty(entity.getId())) {
				return buildError("ID","ID field is empty:"+entity.toString(), RequestStatusEnum.FAIL_FIELD);
			}

			if(StringUtils.isEmpty(entity.getTs())) {
				return buildError("TS","TS field is empty:"+entity.toString(), RequestStatusEnum.FAIL_FIELD);
			}
		}
		for (Comparisondata entity : entities) {
			// Sums the counts the service returns for each entity into the reported total.
			result += comparisondataAssoService.deleAssoVo(entity, annotation);
		}
		return buildSuccess(result+" rows(both entity and its sub-entities) has been deleted!");
	}
}
