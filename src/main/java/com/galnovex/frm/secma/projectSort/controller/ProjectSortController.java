/*
 * Exposes REST endpoints under /projectsort/projectsort for project sort records. The three read
 * endpoints turn the posted JSON map into a SearchParams and query StatCommonService, naming the
 * entity by its class-name string. Each read result then goes through
 * EnumValueUtils.i18nEnumMapKeyToValue with ProjectSort.class before the BaseController success
 * builders wrap it. The five write endpoints pass request bodies straight to ProjectSortService.
 * Reads never go through ProjectSortService, and writes never touch StatCommonService.
 */
package com.galnovex.frm.secma.projectSort.controller;

import com.yfbank.utils.dataref.DataRefCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.projectSort.entity.ProjectSort;
import com.galnovex.frm.secma.projectSort.service.ProjectSortService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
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
 * 项目分类Controller
 *
 */
@Api(value = "项目分类接口", description = "项目分类基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.projectSort.controller.ProjectSortController")
@RequestMapping(value = "/projectsort/projectsort")
public class ProjectSortController extends BaseController {

	private Logger logger = LoggerFactory.getLogger(ProjectSortController.class);

	/**
	 * Filled by the autowired setter below rather than by field injection, and used only by the
	 * write endpoints.
	 */
	private ProjectSortService projectSortService;

	/**
	 * Every query names the entity by the string literal of its fully qualified class name, so
	 * moving or renaming ProjectSort means updating those three literals too.
	 */
	@Autowired
	private StatCommonService statCommonService;

	@Autowired
	public void setProjectSortService(ProjectSortService projectSortService) {
		this.projectSortService = projectSortService;
	}

	/**
	 * 业务分页查询，动态条件拼装
	 * 
	 * @param pageRequest
	 * @return
	 */

	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = ProjectSort.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/list", method = { RequestMethod.POST })
	@ResponseBody
	@LogConfig(busiCode = "projectSort_list",busiName = "项目分类",operation = "项目分类查询",templateId = "projectSort_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

		// The posted body is used as the search map as it is, with no copying or filtering here.
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of exactly 1 is read as a request for every row, so the request is rebuilt
		// with size Integer.MAX_VALUE-1 and the same page number and sort. For example, page 0
		// with size 1 becomes page 0 with size 2147483646, while a size of 2 passes through
		// unchanged.
		if(pageRequest.getPageSize()==1){
			//查询所有
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}

		// The page holds raw maps, not ProjectSort objects, so the enum step below works on map
		// keys rather than on entity fields.
		Page<Map> page= statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.projectSort.entity.ProjectSort");
		/* 枚举值国际化处理 */
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), ProjectSort.class);

		// Nests the page under the key data and uses buildMapSuccess. listByGroup instead hands
		// the page straight to buildSuccess, so the two endpoints return different response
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
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = ProjectSort.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup", method = { RequestMethod.POST })
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Same size-1 rule as in list, so both paging endpoints treat a page size of 1 as fetching
		// all rows.
		if(pageRequest.getPageSize()==1){
			//查询所有
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}

		// Differs from list only in calling selectAllByPage instead of selectFieldsByPage, and in
		// how the response is wrapped.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.projectSort.entity.ProjectSort");
		/* 枚举值国际化处理 */
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), ProjectSort.class);

		return buildSuccess(page);
	}

	/**
	 * 动态枚举值查询
	 * 
	 * @param searchMap
	 * @return
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = ProjectSort.class)
	@RequestMapping(value = "/distinct", method = { RequestMethod.POST })
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();

		searchParams.setSearchMap(searchMap);
		// findDistinct takes no PageRequest, so the distinct values come back as one unpaged list.
		// The enum call below ignores its own return value, so any change it makes must be made to
		// this list itself.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.projectSort.entity.ProjectSort");
		/* 枚举值国际化处理 */
		EnumValueUtils.i18nEnumMapKeyToValue(list, ProjectSort.class);

		resultMap.put("content", list);
		return buildSuccess(list);
	}

	/**
	 * 单条增加
	 * 
	 * @param entity
	 * @return
	 */
	@ApiOperation(value = "单条添加", tags = "CREATE", response = ProjectSort.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object insertSelective(@RequestBody ProjectSort entity) {
		// The transaction, uniqueness and logging annotations sit on the service method. The same
		// entity object is echoed back afterwards, so the response shows whatever the service set
		// on it.
		projectSortService.insertSelective(entity);
		return buildSuccess(entity);
	}

	/**
	 * 单条更新
	 * 
	 * @param entity
	 * @return
	 */
	@ApiOperation(value = "单条更新", tags = "UPDATE", response = ProjectSort.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object updateSelective(@RequestBody ProjectSort entity) {

		// As with insert, the caller gets back the object it sent, after the service has run on
		// it.
		projectSortService.updateSelective(entity);
		return buildSuccess(entity);

	}

	/**
	 * 批量增加
	 * 
	 * @param listData
	 * @return
	 */
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = ProjectSort.class)
	@RequestMapping(value = "/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<ProjectSort> listData) {

		// Only the success marker is returned, with no data. The whole list goes through one
		// transactional service call, so an exception on any item rolls back the entire batch.
		projectSortService.saveBatch(listData);
		return buildSuccess();
	}

	/**
	 * 批量更新
	 * @param listData
	 * @return
	 * @throws Exception 
	 */
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = ProjectSort.class)
	@RequestMapping(value = "/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<ProjectSort> listData) throws Exception {

		// Goes through the same saveBatch as saveMultiple, so the two batch endpoints differ here
		// only in their annotations.
		projectSortService.saveBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * 批量删除
	 * 
	 * @param listData
	 * @return
	 * @throws Exception 
	 */
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = ProjectSort.class)
	@RequestMapping(value = "/deleteBatch")
	@ResponseBody
	@DataRefCheck(dataClass=ProjectSort.class,referredByClasses={Project.class})
	public Object deleteBatch(@RequestBody List<ProjectSort> listData) throws Exception {

		// The DataRefCheck annotation on this method names Project as the class that refers to
		// ProjectSort.
		projectSortService.deleteBatch(listData);
		return super.buildSuccess();
	}
}
