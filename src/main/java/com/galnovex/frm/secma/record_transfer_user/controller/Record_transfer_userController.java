/*
 * Exposes REST endpoints for transfer-user records. The three read endpoints run a dynamic query
 * through StatCommonService: field paging, grouped paging, or a distinct lookup. Each query is
 * keyed by the entity's fully qualified class name, and the enum codes in the returned map rows
 * are converted to display values. The write endpoints pass single inserts and updates, batch
 * saves and batch deletes straight to Record_transfer_userService. Every response is wrapped by
 * the inherited build helpers.
 */
package com.galnovex.frm.secma.record_transfer_user.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.record_transfer_user.entity.Record_transfer_user;
import com.galnovex.frm.secma.record_transfer_user.service.Record_transfer_userService;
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
 * @Description: 基础Controller
 */
@Api(value = "备案用户权限转移接口", description = "备案用户权限转移基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.record_transfer_user.controller.Record_transfer_userController")
@RequestMapping("/record_transfer_user/record_transfer_user")
public class Record_transfer_userController extends BaseController{
	
	private Logger logger = LoggerFactory.getLogger(Record_transfer_userController.class);
	
	private Record_transfer_userService record_transfer_userService;
	
	@Autowired
	private StatCommonService statCommonService;
	
	/**
	 * Setter injection supplies the service used by every write endpoint.
	 */
	@Autowired
	public void setRecord_transfer_userService(Record_transfer_userService record_transfer_userService) {
		this.record_transfer_userService = record_transfer_userService;
	}
	
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response =  Record_transfer_user.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value="/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams=new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of exactly 1 means "all rows": it is replaced by Integer.MAX_VALUE - 1,
		// keeping the requested page number and sort. For example, size 1 on page 0 becomes one
		// page of up to 2147483646 rows.
		if(pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// The query is chosen by this class-name string, so it must match Record_transfer_user's
		// package and name. The map rows of page.getContent() then have their enum codes converted
		// to display values.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.record_transfer_user.entity.Record_transfer_user");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Record_transfer_user.class);
		Map<String, Object> map = new HashMap<>();
		// The page goes under a "data" key, unlike listByGroup, which returns the page directly.
		map.put("data", page);
		return buildMapSuccess(map);
	}

	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ",response =  Record_transfer_user.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value="/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams=new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Same page-size-1 rule as list; it must be kept in step if either endpoint changes.
		if(pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// selectAllByPage runs the grouped query, and the page is returned without a wrapping map.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest,searchParams,"com.galnovex.frm.secma.record_transfer_user.entity.Record_transfer_user");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Record_transfer_user.class);
		return buildSuccess(page) ;
	}

	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ",response =  Record_transfer_user.class)
	@RequestMapping(value="/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap){
		SearchParams searchParams=new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);
		// There is no paging here; every distinct row that matches searchMap is returned as a list
		// of maps.
		List<Map> list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.record_transfer_user.entity.Record_transfer_user");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Record_transfer_user.class);
		resultMap.put("content", list);
		return buildSuccess(list);
	}

	@ApiOperation(value = "单条添加", tags = "CREATE",response = Record_transfer_user.class)
	@RequestMapping(value="/insertSelective", method = { RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object insertSelective(@RequestBody Record_transfer_user entity) {	
		// The response echoes the same entity object that was handed to the service.
		record_transfer_userService.insertSelective(entity);
		return buildSuccess(entity);
	}
	
	@ApiOperation(value = "单条更新", tags = "UPDATE", response = Record_transfer_user.class)
	@RequestMapping(value="/updateSelective", method = { RequestMethod.POST,RequestMethod.PATCH })
	@ResponseBody
	public Object updateSelective(@RequestBody Record_transfer_user entity) {
		record_transfer_userService.updateSelective(entity);
		return buildSuccess(entity);
	}
	
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Record_transfer_user.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Record_transfer_user> listData) {
		// The batch insert goes through saveBatch, and the response carries no data.
		record_transfer_userService.saveBatch(listData);
		return buildSuccess();
	}
	
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Record_transfer_user.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<Record_transfer_user> listData) throws Exception{
		// Updates use the same saveBatch path as saveMultiple, so batch inserts and batch updates
		// share one service call.
		record_transfer_userService.saveBatch(listData);
		return super.buildSuccess();
	}
	
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE",response = Record_transfer_user.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Record_transfer_user> listData) throws Exception{
		// Any exception from the service propagates out of this method, as declared by throws
		// Exception.
		record_transfer_userService.deleteBatch(listData);
		return super.buildSuccess();
	}
}
