/*
 * Exposes REST endpoints under /incometype/incometype for income type records. Read endpoints
 * (list, listByGroup, distinct) build SearchParams from the JSON body and query StatCommonService
 * by the entity's fully qualified class name rather than through IncometypeService. Each passes
 * the resulting rows through EnumValueUtils with Incometype before wrapping them in a success
 * response. Write endpoints delegate to IncometypeService, which is injected through a setter. A
 * template endpoint streams an Excel import template with two columns, code and name.
 */
package com.galnovex.frm.secma.income.incometype.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.incometype.entity.Incometype;
import com.galnovex.frm.secma.income.incometype.service.IncometypeService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
 * 收入类型基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口
 */
@Api(value="收入类型接口", description = "收入类型基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller(value = "com.galnovex.frm.secma.income.incometype.controller.IncometypeController")
@RequestMapping(value = "/incometype/incometype")
public class IncometypeController extends BaseController{
	/**
	 * Used only by the Excel template download to record failures before they are rethrown.
	 */
	private Logger logger = LoggerFactory.getLogger(IncometypeController.class);

	private IncometypeService incometypeService;

	@Autowired
	public void setIncometypeService(IncometypeService incometypeService) {
		this.incometypeService = incometypeService;
	}

	/**
	 * Generic query service shared by the three read endpoints; it is told which entity to query
	 * through a class-name string, not a type.
	 */
	@Autowired
	private StatCommonService statCommonService;

	@ApiOperation(value="分页动态查询", httpMethod ="POST",tags = { "READ" }, response = Incometype.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@ResponseBody
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	public Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap){
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of exactly 1 is treated as a request for everything. The request is rebuilt
		// with size 2147483646, keeping page number and sort; e.g. page 0, size 1 becomes page 0,
		// size 2147483646. Any other size passes through unchanged.
		if(pageRequest.getPageSize()==1){
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount,pageRequest.getSort());
		}
		// Selects rows by page as maps keyed by field; the class-name string must match the entity
		// or the query targets the wrong type.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.income.incometype.entity.Incometype");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incometype.class);
		// Unlike listByGroup, this endpoint nests the page under a "data" key and uses
		// buildMapSuccess, so clients of the two routes read different response shapes.
		Map<String,Object> map = new HashMap<>();
		map.put("data", page);

		return buildMapSuccess (map);
	}

	@ApiOperation(value="分组动态查询", httpMethod ="POST",tags = { "READ" }, response = Incometype.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@ResponseBody
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap){
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		if(pageRequest.getPageSize()==1){
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount,pageRequest.getSort());
		}
		// Same paging rule as list, but calls selectAllByPage and returns the page directly
		// without a "data" wrapper.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,"com.galnovex.frm.secma.income.incometype.entity.Incometype");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incometype.class);
		return buildSuccess(page);
	}

	@ApiOperation(value="动态枚举查询", httpMethod ="POST",tags = { "READ" }, response = Incometype.class)
	@ResponseBody
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	public Object distinct(@RequestBody Map<String,Object> searchMap){
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<>();
		searchParams.setSearchMap(searchMap);
		// Returns distinct values for the criteria in searchMap, with no paging applied.
		List<Map> list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.income.incometype.entity.Incometype");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Incometype.class);
		resultMap.put("content", list);
		return buildSuccess(list);
	}


	@ApiOperation(value="单条添加", tags = {"CREATE" }, response = Incometype.class)
	@RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
	@ResponseBody
	public Object insertSelective(@RequestBody Incometype entity) {
		// The response echoes the same request object after the service call, so it shows whatever
		// the insert left in that instance.
		incometypeService.insertSelective(entity);
		return buildSuccess (entity);
	}

	@ApiOperation(value="单条更新", tags = { "UPDATE" }, response = Incometype.class)
	@RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
	@ResponseBody
	public Object updateSelective(@RequestBody Incometype entity) {
		incometypeService.updateSelective(entity);
		return buildSuccess (entity);
	}

	@ApiOperation(value="批量添加", httpMethod ="POST",tags = { "CREATE" }, response = Incometype.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Incometype> listData) {
		// Both saveMultiple and updateMultiple make this same saveBatch call; the two routes
		// differ only in their URL and API documentation.
		incometypeService.saveBatch(listData);
		return buildSuccess();
	}

	@ApiOperation(value="批量标准JsonResponse结构修改", httpMethod ="POST",tags = { "UPDATE" }, response = Incometype.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<Incometype> listData) throws Exception{
		incometypeService.saveBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value="批量删除", httpMethod ="POST",tags = { "DELETE" }, response = Incometype.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Incometype> listData) throws Exception{
		// The count returned by the service is discarded, so the response does not say how many
		// rows were deleted.
		incometypeService.deleteBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value = "Excel模板下载",tags = {"READ"},response = Incometype.class)
	@RequestMapping(value = "/excelTemplateDownload",method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response){
		// The same string is passed twice to the template download, once for each of the two name
		// parameters.
		String  name = "INCOMETYPE";
		try {
			ExcelExportImportor.downloadExcelTemplate(response,getImportHeadInfo(),name,name);
		}catch (Exception e){
			// Logged and rethrown wrapped, so a failed download ends in an exception instead of
			// reaching the success response below.
			logger.error("Excel模版下载失败",e);
			throw new RuntimeException("Excel模版下载失败", e);
		}
		return super.buildSuccess("Excel模版下载成功");
	}

	/**
	 * Maps entity field names to the Chinese column headers written into the template; adding an
	 * importable column means adding an entry here.
	 */
	private Map<String, String> getImportHeadInfo() {
		Map<String, String> importMap = new HashMap<>();
		importMap.put("code","编码");
		importMap.put("name","名称");
		return importMap;
	}
}
