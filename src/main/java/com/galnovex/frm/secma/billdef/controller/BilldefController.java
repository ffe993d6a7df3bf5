/*
 * Exposes REST endpoints under /billdef/billdef for bill custom-field definitions. The read
 * endpoints build a SearchParams from the posted map and query through the shared
 * StatCommonService, keyed by the entity's registered name, then replace enum codes in the result
 * rows with display text. The write endpoints hand the request body to BilldefService and wrap the
 * outcome with the BaseController response builders. The single-record endpoints turn exceptions
 * into error responses, while the batch endpoints let them propagate. getDefData asks the service
 * to initialise and compare the definitions for one bill type.
 */
package com.galnovex.frm.secma.billdef.controller;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.billdef.entity.Billdef;
import com.galnovex.frm.secma.billdef.service.BilldefService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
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
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <b>单据自定义接口</b>
 * <p>
 * 提供数据的增、删、改、查的REST接口服务
 * </p>
 *
 */
@Api(value = "单据自定义接口", description = "单据自定义基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.billdef.controller.BilldefController")
@RequestMapping("/billdef/billdef")
public class BilldefController extends BaseController {

	private Logger logger = LoggerFactory.getLogger(BilldefController.class);
	/**
	 * Injected through the setter below; every write goes through it, and so does the extra
	 * translation step in list.
	 */
	private BilldefService billdefService;

	@Autowired
	public void setBilldefService(BilldefService billdefService) {
		this.billdefService = billdefService;
	}
	
	@Autowired
	private StatCommonService statCommonService;

	/**
	 * <b>分页动态查詢</b>
	 * <p>
	 * 用于分页动态查詢
	 * </P>
	 * 
	 * @param pageRequest
	 *            分页参数，包含起始页、当前页、排序方式
	 * @param searchMap
	 *            查询参数
	 * @return 返回分页结果集
	 */
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Billdef.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of exactly 1 acts as a request for everything. The request is rebuilt with
		// the same page number and sort but a size of 2147483646, one below Integer.MAX_VALUE. Any
		// other size, including 0, passes through unchanged.
		if (pageRequest.getPageSize() == 1) {
			// pageSize为1时改为查询全部数据
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount,
					pageRequest.getSort());
		}
		// Rows come back as maps rather than Billdef objects, so the later steps work on map keys.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.billdef.entity.Billdef");
		
		// Translation works on the page content in place, with Billdef.class passed alongside the
		// rows, and it must run before the response is built.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Billdef.class);

		// Only this endpoint does this step: the service further rewrites the ui type parameter
		// values in the same row maps.
		billdefService.translateUiTypeParam(page.getContent());

		// The page is nested under "data" and passed to buildMapSuccess, whereas listByGroup hands
		// the page straight to buildSuccess.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);

		return buildMapSuccess(map);
	}
	
	/**
	 * <b>分组动态查詢</b>
	 * <p>
	 * 用于分组动态查詢
	 * </P>
	 * 
	 * @param pageRequest
	 *            分页参数，包含起始页、当前页、排序方式
	 * @param searchMap
	 *            查询参数
	 * @return 返回分页结果集
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Billdef.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// This is the same widening as in list; for example, page 3 with size 1 becomes page 3
		// with size 2147483646.
		if (pageRequest.getPageSize() == 1) {
			// pageSize为1时改为查询全部数据
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount,
					pageRequest.getSort());
		}
		// Uses selectAllByPage instead of selectFieldsByPage, and skips the uiTypeParam
		// translation that list applies.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.billdef.entity.Billdef");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Billdef.class);
		
		return buildSuccess(page);
	}
	
	/**
	 * <b>动态枚举查詢</b>
	 * <p>
	 * 用于动态枚举查詢
	 * </P>
	 * 
	 * @param searchMap
	 *            查询参数
	 * @return 返回动态枚举
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Billdef.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<>();
		searchParams.setSearchMap(searchMap);
		// Fetches distinct values for the criteria in searchMap, which are then translated the
		// same way as the paged rows.
		List<Map> list = statCommonService.findDistinct(searchParams,
				"com.galnovex.frm.secma.billdef.entity.Billdef");
		
		EnumValueUtils.i18nEnumMapKeyToValue(list, Billdef.class);
		
		resultMap.put("content", list);

		return buildSuccess(list);
	}

	/**
	 * <b>单条添加</b>
	 * <p>
	 * 用于添加单条数据
	 * </P>
	 *
	 * @param entity
	 *            待添加数据
	 * @return 返回数据结构
	 */
	@ApiOperation(value = "单条添加", tags = "CREATE", response = Billdef.class)
	@RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
	@ResponseBody
	public Object insertSelective(@RequestBody Billdef entity) {
		try {
			// On success the entity object from the request body is returned as the payload,
			// carrying whatever the service set on it.
			billdefService.insertSelective(entity);
			return buildSuccess(entity);
		} catch (Exception exp) {
			// Any exception becomes an error response with its message under "msg" and FAIL_FIELD
			// status, so the call itself still completes normally.
			return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}

	/**
	 * <b>单条更新</b>
	 * <p>
	 * 用于更新单条数据
	 * </P>
	 *
	 * @param entity
	 *            待更新数据
	 * @return 返回数据结构
	 */
	@ApiOperation(value = "单条更新", tags = "UPDATE", response = Billdef.class)
	@RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
	@ResponseBody
	public Object updateSelective(@RequestBody Billdef entity) {
		try {
			// Works like insertSelective: the same entity is echoed back on success, and any
			// exception becomes a FAIL_FIELD response.
			billdefService.updateSelective(entity);
			return buildSuccess(entity);
		} catch (Exception exp) {
			return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}

	/**
	 * <b>批量添加</b>
	 * <p>
	 * 用于批量添加多条数据
	 * </P>
	 *
	 * @param listData
	 *            待增加数据
	 * @return 返回数据结构
	 */
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Billdef.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	@DataUniqueCheck
	public Object saveMultiple(@RequestBody List<Billdef> listData) {
		// There is no try/catch here, so an exception from saveBatch propagates out of the method
		// instead of becoming a FAIL_FIELD response.
		billdefService.saveBatch(listData);
		return buildSuccess();
	}

	/**
	 * <b>批量标准JsonResponse结构修改</b>
	 * <p>
	 * 用于批量修改多条数据
	 * </P>
	 *
	 * @param listData
	 *            待修改数据
	 * @return 返回数据结构
	 */
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Billdef.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	@DataUniqueCheck
	@Transactional
	public Object updateMultiple(@RequestBody List<Billdef> listData) throws Exception {
		// The check runs before saving, so a check that throws stops the call before any row is
		// written. Because the method is @Transactional, under Spring's default rules a
		// RuntimeException from either call rolls the batch back.
		billdefService.checkFieldUpdate(listData);
		billdefService.saveBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * <b>批量删除</b>
	 * <p>
	 * 用于批量删除多条数据
	 * </P>
	 *
	 * @param listData
	 *            待删除数据
	 * @return 返回数据结构
	 */
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Billdef.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Billdef> listData) throws Exception {
		// Nothing is caught here, so a failing delete propagates as declared by throws Exception.
		billdefService.deleteBatch(listData);
		return super.buildSuccess();
	}
	
	/**
	 * <b>通过单据类型获取自定义数据</b>
	 * <p>
	 * 适配所有(传入各个单据类型编码)
	 * </P>
	 *
	 * @param billType
	 *            单据类型编码
	 * @return 返回数据结构
	 */
	@ApiOperation(value = "通过单据类型获取自定义数据", httpMethod = "POST", tags = "DELETE", response = Billdef.class)
	@RequestMapping("/getDefData")
	@ResponseBody
	public Object getDefData(@RequestParam("billType") String billType) throws Exception {
		try {
			// The service receives only the bill type code.
			billdefService.initAndCompareDefData(billType);
		} catch (Exception e) {
			// The stack trace goes to the log, while the caller only gets a message naming
			// billType. For example, the code "contract" yields a prompt to check whether a table
			// called contract exists in the database.
			logger.error("初始化表数据失败,原因:", e);
			return super.buildFaild("初始化表数据失败,请检查数据库里是否存在表" + billType + "");
		}
		return super.buildSuccess();
	}
	
	
}
