/*
 * REST controller for single-table comparison data under /comparisondata/comparisondata. The GET
 * list and the single and batch writes go through ComparisondataService, while the POST list,
 * group query and distinct query call StatCommonService with the entity's class name and then
 * convert enum keys in the rows with EnumValueUtils. The three list endpoints share one
 * convention: a page size of 1 means fetch everything.
 */
package com.galnovex.frm.secma.comparisondata.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.comparisondata.entity.Comparisondata;
import com.galnovex.frm.secma.comparisondata.service.ComparisondataService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 	功能描述: 映射数据对照基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口
 *
 */
@Api(value = "映射数据对照接口", description = "映射数据对照基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.comparisondata.controller.ComparisondataController")
@RequestMapping("/comparisondata/comparisondata")
public class ComparisondataController extends BaseController{

	private Logger logger = LoggerFactory.getLogger(ComparisondataController.class);

	private ComparisondataService comparisondataService;

	@Autowired
	private StatCommonService statCommonService;

	@Autowired
	public void setComparisondataService(ComparisondataService comparisondataService) {
		this.comparisondataService = comparisondataService;
	}

	/**
	 * 	函数描述: 分页查找实体数据
	 *
	 * 	接口限制：只能查单表，使用此种接口，所有的查询条件必须定义在对于的实体上
	 *  @param pageRequest
	 *  @param searchParams
	 */
	@ApiOperation(value = "分页查询", tags = { "READ" }, response = Comparisondata.class)
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	@ResponseBody
	public Object list(PageRequest pageRequest, SearchParams searchParams) {
		//根据前端传过来的pageSize来判断，是否查询所有数据
		if (pageRequest.getPageSize() == 1){
			// 2147483646 is one below Integer.MAX_VALUE; page 0 with size 1 becomes page 0 with
			// size 2147483646, keeping the caller's sort, so all rows fit on one page unless there
			// are more than that.
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}

		// Rows come back as Comparisondata entities, wrapped under the key data in the response
		// map.
		Page<Comparisondata> page = comparisondataService.selectAllByPage(pageRequest, searchParams);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	/**
	 * 	函数描述: 分页动态查询（前端传参数) map
	 *
	 *  @param pageRequest
	 *  @param searchMap
	 */
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Comparisondata.class)
	@ApiResponse(response = Page.class, code = 200, message="接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		// The posted JSON body becomes the search map, so the filter keys are whatever the client
		// sends.
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		//根据前端传过来的pageSize来判断，是否查询所有数据
		if (pageRequest.getPageSize() == 1){
			// Same page-size-1 rule as the GET list.
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// Rows come back as maps rather than entities, so enum codes are translated to display
		// values in place on the next line.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.comparisondata.entity.Comparisondata");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Comparisondata.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	/**
	 * 	函数描述: 分组动态查询（前端传参数) map
	 *
	 * 	接口限制：前端查询所有数据使用
	 *  @param pageRequest
	 *  @param searchMap
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = Comparisondata.class)
	@ApiResponse(response = Page.class, code = 200, message="接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		//根据前端传过来的pageSize来判断，是否查询所有数据

		if (pageRequest.getPageSize() == 1){
		Integer allCount = 2147483646;
		pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
	}


		// Unlike the list endpoints, the page is returned directly as the success payload rather
		// than under a data key.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.comparisondata.entity.Comparisondata");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Comparisondata.class);
		return buildSuccess(page);
	}

	/**
	 * 	函数描述: 动态枚举查询
	 *
	 *  @param searchMap
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = Comparisondata.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String,Object> resultMap = new HashMap<String,Object>();
		searchParams.setSearchMap(searchMap);
		// Distinct value rows for the posted search map, with enum keys translated; the list
		// itself is the success payload.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.comparisondata.entity.Comparisondata");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Comparisondata.class);
		resultMap.put("content",list);
		return buildSuccess(list);
	}


	/**
	 * 	函数描述: 添加实体（单条）
	 *  @param entity
	 */
	@ApiOperation(value="单条添加", tags = { "CREATE" }, response = Comparisondata.class)
	@RequestMapping(value = "/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object insertSelective(@RequestBody Comparisondata entity) {
		// The same entity instance passed to the service is echoed back, so anything the service
		// sets on it is visible to the caller.
		comparisondataService.insertSelective(entity);
		return buildSuccess(entity);
	}

	/**
	 * 	函数描述: 更新实体（单条）
	 *  @param entity
	 */
	@ApiOperation(value="单条更新", tags = { "UPDATE" }, response = Comparisondata.class)
	@RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object updateSelective(@RequestBody Comparisondata entity) {
		// Echoes the submitted entity after the service call, as insertSelective does.
		comparisondataService.updateSelective(entity);
		return buildSuccess(entity);
	}

	/**
	 * 	函数描述: 保存多个实体
	 *
	 * 	此方法只支持RequestBody类型的list
	 *  @param listData
	 */
	@ApiOperation(value="批量添加", httpMethod = "POST", tags = { "CREATE" }, response = Comparisondata.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Comparisondata> listData) {
		// Delegates the whole list to saveBatch; the response carries no data.
		comparisondataService.saveBatch(listData);
		return buildSuccess();
	}

	/**
	 * 	函数描述: 批量修改实体
	 *  @param listData
	 */
	@ApiOperation(value="批量标准JsonResponse结构修改", httpMethod = "POST", tags = { "UPDATE" }, response = Comparisondata.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<Comparisondata> listData) throws Exception {
		// Uses the same saveBatch call as saveMultiple, so both endpoints behave alike for a given
		// list.
		comparisondataService.saveBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * 	函数描述: 删除多个实体
	 *  @param listData
	 */
	@ApiOperation(value="批量删除", httpMethod = "POST", tags = { "DELETE" }, response = Comparisondata.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Comparisondata> listData) throws Exception {
		// Passes the whole list to deleteBatch; unlike deleAssoVo in the association controller,
		// no ID or TS check happens here.
		comparisondataService.deleteBatch(listData);
		return super.buildSuccess();
	}


}
