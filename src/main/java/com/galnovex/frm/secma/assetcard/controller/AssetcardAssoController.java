/*
 * REST controller under /assetcard/assetcard for master-detail asset-card data. It passes reads,
 * saves and cascading deletes to AssetcardAssoService. Save and delete first require the entity
 * class to carry @Associative with a non-empty fkName, and they pass that annotation to the
 * service so it can link child rows. Delete checks every submitted card before any row is removed.
 */
package com.galnovex.frm.secma.assetcard.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.assetcard.dao.AssetcardMapper;
import com.galnovex.frm.secma.assetcard.entity.Assetcard;
import com.galnovex.frm.secma.assetcard.service.AssetcardAssoService;
import com.galnovex.frm.secma.assetcard.service.AssetcardService;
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
 * 单据主子表的Controller层
 */
@Api(value="资产卡片接口", description="资产卡片主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.assetcard.controller.AssetcardAssoController")
@RequestMapping(value = "/assetcard/assetcard")
public class AssetcardAssoController extends BaseController{

	private Logger log = LoggerFactory.getLogger(AssetcardAssoController.class);
	private AssetcardAssoService assetcardAssoService;

	@Autowired
	private AssetcardMapper assetcardMapper;
	@Autowired
	private AssetcardService assetcardService;

	@Autowired
	public void setService(AssetcardAssoService service) {
		this.assetcardAssoService = service;
	}

	/**
	 *  主表关联子表查询
	 * @param pageRequest   分页参数
	 * @param searchParams  	查询参数，需包含主表id
	 * @return  Object 主表实体及其子表数据；未传id时返回空的成功结果
	 */
	@ApiOperation(value="主子表联合查询", httpMethod="GET", tags="READ", response=Assetcard.class)
	@RequestMapping(value = "/getAssoVo")
	@ResponseBody
	public Object  getAssoVo(PageRequest pageRequest, SearchParams searchParams){
		//判断参数是否合法
		Serializable id = MapUtils.getString(searchParams.getSearchMap(), "id");
		// With no id in the search map, an empty success comes back and the service is never
		// called.
		if(null==id){
			return buildSuccess();
		}

		GenericAssoVo resultVo = this.assetcardAssoService.getAssoVo(pageRequest, searchParams);
		JsonResponse result = buildSuccess("entity", resultVo.getEntity());
		// Each sublist entry, keyed by child field name, is merged into detailMsg, so child lists
		// appear beside "entity" rather than nested under it.
		result.getDetailMsg().putAll(resultVo.getSublist());
		return result;
	}

	/**
	 * 主子数据同时保存
	 * @param dataContainer 请求数据，包含主表和子表，
	 * 			格式：
	 * 			{
	 * 				entity:  实体主表对象
	 * 				sublist: 子表字段名与子表对象集合
	 * 			}
	 * @return 保存结果
	 */
	@ApiOperation(value="主子表联合保存", httpMethod="POST", tags="CREATE", response=Assetcard.class)
	@RequestMapping(value = "/saveAssoVo")
	@ResponseBody
	@LogConfig(busiCode = "assetcardAsso_saveAssoVo", busiName = "资产卡片", operation = "资产卡片保存", templateId = "assetcardAsso_saveAssoVo")
	public Object saveAssoVo(@RequestBody GenericAssoVo<Assetcard> dataContainer){
		//判断参数是否合法
		Associative myAnno = (Associative)dataContainer.getEntity().getClass()
				.getAnnotation(Associative.class);

		//没找到注解或者fkName为空,返回错误消息
		if (null == myAnno || StringUtils.isEmpty(myAnno.fkName())) {
			// The annotation comes from the runtime class of the submitted entity, so a body
			// without an entity fails before this check.
			return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		}

		// The annotation goes along so the service knows which foreign-key field links child rows
		// to the master.
		Object resultVo = this.assetcardAssoService.saveAssoVo(dataContainer, myAnno);

		return buildSuccess(resultVo);
	}

	/**
	 * 主子数据联合删除
	 * @param entities 要删除的主表数据，
	 * 			格式：Assetcard[]
	 *
	 * @return 删除的行数信息
	 */
	@ApiOperation(value="主子表级联删除", httpMethod="POST", tags="DELETE", response=Assetcard.class)
	@RequestMapping(value = "/deleAssoVo")
	@ResponseBody
	public Object deleAssoVo(@RequestBody Assetcard... entities){
		//判断参数是否合法
		if (0 == entities.length) {
			return buildGlobalError("requst entity must not be empty");//返回错误消息
		}

		// Only the first element's class is checked for @Associative, and that annotation is used
		// for every entity in the array.
		Associative myAnno = (Associative)entities[0].getClass().getAnnotation(Associative.class);
		//没找到注解或者fkName为空,返回错误消息
		if (null == myAnno || StringUtils.isEmpty(myAnno.fkName())) {
			return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		}

		// Validation runs as a separate pass first, so one card without id or ts rejects the whole
		// request before any card is deleted.
		int result = 0;
		for (Assetcard entity : entities) {
			if (StringUtils.isEmpty(entity.getId())) {
				return buildError("ID", "ID field is empty:"+entity.toString(), RequestStatusEnum.FAIL_FIELD);
			}
			if(StringUtils.isEmpty(entity.getTs())){
				return buildError("TS", "TS field is empty:"+entity.toString(), RequestStatusEnum.FAIL_FIELD);
			}
		}
		for (Assetcard entity : entities) {
			// Per-entity counts from the service are summed; for example, results of 4 and 2
			// produce the message "6 rows(both entity and its sub-entities) has been deleted!".
			result += this.assetcardAssoService.deleAssoVo(entity, myAnno);
		}
		return buildSuccess(result+" rows(both entity and its sub-entities) has been deleted!");
	}
}
