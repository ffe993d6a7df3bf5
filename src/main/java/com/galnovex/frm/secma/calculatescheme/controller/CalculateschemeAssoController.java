/*
 * Serves the calculation scheme's master and detail rows over three endpoints under
 * /calculatescheme/calculatescheme, each handing the real work to CalculateschemeAssoService. Save
 * and delete first read the @Associative annotation on the entity's class and refuse the request
 * unless it carries a non-empty fkName, which is then passed to the service. Read returns an empty
 * success when no id is searched, and otherwise merges the detail lists into the response beside
 * the entity.
 */
package com.galnovex.frm.secma.calculatescheme.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme;
import com.galnovex.frm.secma.calculatescheme.service.CalculateschemeAssoService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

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
 * <p>
 * 功能说明：分成计算方案主子表Controller——提供主子数据的查询、保存等rest接口
 * </p>
 *
 */
@Api(value = "分成计算方案接口", description = "分成计算方案主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.calculatescheme.controller.CalculateschemeAssoController")
@RequestMapping("/calculatescheme/calculatescheme")
public class CalculateschemeAssoController extends BaseController {

	private Logger log = LoggerFactory.getLogger(CalculateschemeAssoController.class);
	private CalculateschemeAssoService calculateschemeAssoService;
	/**
	 * The service is injected through this setter rather than on the field.
	 */
	@Autowired
	public void setService(CalculateschemeAssoService service){
		this.calculateschemeAssoService = service;
	}

	@ApiOperation(value = "主子表联合查询", httpMethod = "GET", tags = "READ", response = Calculatescheme.class)
	@RequestMapping("/getAssoVo")
	public @ResponseBody Object getAssoVo(PageRequest pageRequest, SearchParams searchParams) {
		// MapUtils.getString yields null when the map has no "id" key, so a search without an id
		// gets an empty success and no query runs.
		Serializable id =  MapUtils.getString(searchParams.getSearchMap(), "id");
		if (null== id){
			return this.buildSuccess();
		}
		GenericAssoVo vo= calculateschemeAssoService.getAssoVo(pageRequest,searchParams);
		JsonResponse result = this.buildSuccess("entity", vo.getEntity());
		// Each detail list is added to detailMsg under its own key, next to the "entity" key set
		// just above.
		result.getDetailMsg().putAll(vo.getSublist());
		return result;
	}

	@ApiOperation(value = "主子表联合保存", httpMethod = "POST", tags = "CREATE", response = Calculatescheme.class)
	@RequestMapping("/saveAssoVo")
	@LogConfig(busiCode = "calculatescheme_saveAssoVo", busiName = "分成计算方案", operation="分成计算方案保存", templateId = "calculatescheme_saveAssoVo")
	public @ResponseBody Object saveAssoVo(@RequestBody GenericAssoVo<Calculatescheme> vo) {
		//通过注解获取fkName
		Associative ge = vo.getEntity().getClass().getAnnotation(Associative.class);
		// Without the annotation or its fkName, the service cannot link detail rows to the master,
		// so nothing is saved.
		if (null == ge || StringUtils.isEmpty(ge.fkName()))
			return this.buildError("","Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);

		/** 空行处理：状态为空的子表行，状态置为0 **/
		if(vo.getSublist().size() > 0 && vo.getSublist().get("calculateschemebList") != null
				&& ((List) vo.getSublist().get("calculateschemebList")).size() > 0){
			// Edits the request's own maps in place: a row with status "" becomes "0", while a row
			// with no status key stays as is, because "".equals(null) is false.
			List<Map<String,Object>> subList = (List) vo.getSublist().get("calculateschemebList");
			for(int i = 0; i < subList.size(); i++){
				if("".equals(subList.get(i).get("status"))){
					subList.get(i).put("status", "0");
				}
			}
		}

		Object result = calculateschemeAssoService.saveAssoVo(vo,ge);
		return this.buildSuccess(result);
	}

	@ApiOperation(value = "主子表级联删除", httpMethod = "POST", tags = "DELETE", response =  Calculatescheme.class)
	@RequestMapping("/deleAssoVo")
	public @ResponseBody Object deleAssoVo(@RequestBody Calculatescheme... entities) {
		// An empty JSON array binds to a zero-length array here, and the request is rejected
		// before the annotation lookup would index entities[0].
		if (entities.length == 0) {
			return this.buildGlobalError("requst entity must not be empty");
		}

		//通过注解获取fkName
		Associative ge = entities[0].getClass().getAnnotation(Associative.class);
		if (null == ge || StringUtils.isEmpty(ge.fkName()))
			return this.buildError("","Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);

		int result = 0;

		// Checks every entity before deleting any, so one missing id or ts fails the whole request
		// with nothing removed.
		for (Calculatescheme entity : entities) {

			//主键校验,前台不传id值得做 请求错误处理
			if (StringUtils.isEmpty(entity.getId())) {
				return this.buildError("ID", "ID field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
			}
			//时间戳校验
			if (StringUtils.isEmpty(entity.getTs())) {
				return this.buildError("TS", "TS field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
			}
		}
		// Adds up the counts the service returns per entity. For example, two masters reporting 3
		// and 2 give 5.
		for (Calculatescheme entity : entities) {
			//执行删除操作
			result += calculateschemeAssoService.deleAssoVo(entity,ge);
		}

		return this.buildSuccess(result + " rows(both entity and its sub-entities) has been deleted!");
	}

}
