/*
 * Exposes REST endpoints under /projecttype/projecttype for project type records, with the same
 * layout as the project sort controller. Read endpoints query StatCommonService by the entity's
 * class-name string and pass results through the enum localization step. Write endpoints delegate
 * to ProjecttypeService. The four create and update endpoints also carry DataUniqueCheck, and
 * deleteBatch carries a DataRefCheck naming Project. An Excel template download builds its columns
 * from getImportHeadInfo.
 */
package com.galnovex.frm.secma.projecttype.controller;

import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.projecttype.entity.Projecttype;
import com.galnovex.frm.secma.projecttype.service.ProjecttypeService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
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
 * 项目类型Controller
 *
 */
@Api(value = "项目类型接口", description = "项目类型基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.projecttype.controller.ProjecttypeController")
@RequestMapping(value = "/projecttype/projecttype")
public class ProjecttypeController extends BaseController {

	private Logger logger = LoggerFactory.getLogger(ProjecttypeController.class);

	/**
	 * Filled by the autowired setter below and used only by the write endpoints.
	 */
	private ProjecttypeService projecttypeService;

	/**
	 * Queries name the entity by the literal fully qualified Projecttype class name, so moving or
	 * renaming that class means updating those strings too.
	 */
	@Autowired
	private StatCommonService statCommonService;

	@Autowired
	public void setProjecttypeService(ProjecttypeService projecttypeService) {
		this.projecttypeService = projecttypeService;
	}

	/**
	 * 业务分页查询，动态条件拼装
	 * 
	 * @param pageRequest
	 * @return
	 */

	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Projecttype.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/list", method = { RequestMethod.POST })
	@ResponseBody
	@LogConfig(busiCode = "projecttype_list",busiName = "项目类型",operation = "项目类型查询",templateId = "projecttype_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of exactly 1 means all rows: the request is rebuilt with size
		// Integer.MAX_VALUE-1 and the same page number and sort. For example, page 2 with size 1
		// becomes page 2 with size 2147483646, and any other size is left alone.
		if(pageRequest.getPageSize()==1){
			//查询所有
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}

		// The result pages hold raw maps rather than Projecttype objects, so enum handling below
		// works on map keys.
		Page<Map> page= statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.projecttype.entity.Projecttype");
		/* 枚举值国际化处理 */
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Projecttype.class);

		// The page is nested under the key data through buildMapSuccess, whereas listByGroup
		// returns the page directly through buildSuccess, so the two responses have different
		// shapes.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	/**
	 * 业务分页查询，动态条件设置
	 * 
	 * @param pageRequest
	 * @return
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Projecttype.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup", method = { RequestMethod.POST })
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Same size-1 rule as list, applied before the grouped query.
		if(pageRequest.getPageSize()==1){
			//查询所有
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}

		// Differs from list only in using selectAllByPage and in the response wrapping.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.projecttype.entity.Projecttype");
		/* 枚举值国际化处理 */
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Projecttype.class);

		return buildSuccess(page);
	}

	/**
	 * 动态枚举值查询
	 * 
	 * @param searchMap
	 * @return
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Projecttype.class)
	@RequestMapping(value = "/distinct", method = { RequestMethod.POST })
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();

		searchParams.setSearchMap(searchMap);
		// No PageRequest is involved, so all distinct values come back in a single list. The
		// following enum call's return value is not kept, so its effect must land in this same
		// list.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.projecttype.entity.Projecttype");
		/* 枚举值国际化处理 */
		EnumValueUtils.i18nEnumMapKeyToValue(list, Projecttype.class);

		resultMap.put("content", list);
		return buildSuccess(list);
	}

	/**
	 * 单条增加
	 * 
	 * @param entity
	 * @return
	 */
	@ApiOperation(value = "单条添加", tags = "CREATE", response = Projecttype.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	@DataUniqueCheck
	public Object insertSelective(@RequestBody Projecttype entity) {
		// Carries DataUniqueCheck at the controller level on top of the service call. The entity
		// object is returned after the service has run, so the response shows whatever the service
		// set on it.
		projecttypeService.insertSelective(entity);
		return buildSuccess(entity);
	}

	/**
	 * 单条更新
	 * 
	 * @param entity
	 * @return
	 */
	@ApiOperation(value = "单条更新", tags = "UPDATE", response = Projecttype.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	@DataUniqueCheck
	public Object updateSelective(@RequestBody Projecttype entity) {

		// The request object itself is echoed back once the service update returns.
		projecttypeService.updateSelective(entity);
		return buildSuccess(entity);

	}

	/**
	 * 批量增加
	 * 
	 * @param listData
	 * @return
	 */
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Projecttype.class)
	@RequestMapping(value = "/saveMultiple")
	@ResponseBody
	@DataUniqueCheck
	public Object saveMultiple(@RequestBody List<Projecttype> listData) {

		// The whole list goes to one service call, and the response carries only the success
		// marker, without the saved rows.
		projecttypeService.saveBatch(listData);
		return buildSuccess();
	}

	/**
	 * 批量更新
	 * @param listData
	 * @return
	 * @throws Exception 
	 */
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Projecttype.class)
	@RequestMapping(value = "/updateMultiple")
	@ResponseBody
	@DataUniqueCheck
	public Object updateMultiple(@RequestBody List<Projecttype> listData) throws Exception {

		// Uses the same saveBatch as saveMultiple, so both batch endpoints share one service path
		// and differ here only in their annotations.
		projecttypeService.saveBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * 批量删除
	 * 
	 * @param listData
	 * @return
	 * @throws Exception 
	 */
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Projecttype.class)
	@RequestMapping(value = "/deleteBatch")
	@ResponseBody
	@DataRefCheck(dataClass=Projecttype.class,referredByClasses={Project.class})
	public Object deleteBatch(@RequestBody List<Projecttype> listData) throws Exception {

		// DataRefCheck on this method names Project as the class that refers to Projecttype.
		projecttypeService.deleteBatch(listData);
		return super.buildSuccess();
	}

	/********************************************
	 * excel导入下载
	 *****************************************/
	/**
	 * Excel下载模板
	 */
	@ApiOperation(value = "Excel模板下载", tags = "READ", response = Projecttype.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		// The same string is passed as both of the last two arguments of downloadExcelTemplate.
		String name = "PROJECTTYPE";
		// Any failure is logged and rethrown wrapped in a RuntimeException. The success message
		// below is therefore returned only when the template call finished without an exception.
		try {
			// The template content is written to the servlet response by the utility, so this
			// endpoint's return value follows it as a separate success body.
			ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo(), name, name);
		} catch (Exception e) {
			logger.error("Excel模版下载失败", e);
			throw new RuntimeException("Excel模版下载失败", e);
		}
		return super.buildSuccess("Excel模版下载成功");
	}
	/**
	 * 组织导入的title键值对
	 * @return
	 */
	private Map<String, String> getImportHeadInfo() {
		// HashMap keeps no defined key order, so this map does not itself fix the column order of
		// code, name and isBond. Any fixed order has to come from downloadExcelTemplate.
		Map<String, String> importMap = new HashMap<String, String>();
		// 导入的excel的title与对应的实体类的属性名
		// 导入的code
		importMap.put("code", "编码");
		// 导入的name
		importMap.put("name", "名称");
		// 导入的isBond
		importMap.put("isBond", "是否为债券型");
		return importMap;
	}
	/********************************************
	 * excel导出下载
	 *****************************************/
	/**
	 * 暂未实现
	 *
	 */
	@ApiOperation(value = "Excel导出", tags = "READ", response = Projecttype.class)
	@RequestMapping(value = "/toExportExcel", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	@LogConfig(busiCode = "projecttype_excelDownload", busiName = "项目类型", operation = "项目类型导出", templateId = "projecttype_excelDownload")
	public Object excelDownload(HttpServletRequest request, HttpServletResponse response) {
		return super.buildSuccess();
	}
}
