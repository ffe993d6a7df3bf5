/*
 * Answers POST requests under /divcaluate/divcaluate for calculation-schedule records. Each query
 * endpoint wraps the request body in SearchParams and hands it, with the Divcaluate class name, to
 * the shared statistics service. The returned rows then go through EnumValueUtils before they are
 * wrapped in a success response. A template endpoint streams an Excel header built from a fixed
 * field map. checkSettleAccount combines system parameter SECMA02 with the settlement service to
 * return a boolean for a period.
 */
package com.galnovex.frm.secma.divcaluate.controller;

import com.yfbank.pubserver.paramset.dao.ParamSetMapper;
import com.yfbank.pubserver.paramset.entity.ParamSet;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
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

@Api(value = "分成计算调度接口", description = "分成计算调度基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.divcaluate.controller.DivcaluateController")
@RequestMapping("/divcaluate/divcaluate")
public class DivcaluateController extends BaseController {

	/**
	 * Used only when the template download fails, to record the cause before rethrowing.
	 */
	private final Logger logger = LoggerFactory.getLogger(DivcaluateController.class);
	public static final String LOCK_NAME = "ISE_CALC";

	/**
	 * BCP业务公用统计方法
	 */
	@Autowired
	private StatCommonService statCommonService;

	/**
	 * 系统参数的mapper
	 */
	@Autowired
	private ParamSetMapper paramSetMapper;

	/**
	 * 调度服务
	 */
	@Autowired
	private DivCalculateService rateShareCalculateService;

	/**
	 * 结账
	 */
	@Autowired
	private SettleaccountsService settleaccountsService;

	/**
	 * 系统参数
	 */
	@Autowired
	private ParamSetService paramSetService;

	/**
	 * Evaluates to 6 * 60 * 60 = 21600, a value in seconds as the name states.
	 */
	public static final Integer LOCK_SECONDS = 6 * 60 * 60; // 全局锁时间设定，6小时

	/**
	 * 30 * 60 = 1800 seconds, one twelfth of LOCK_SECONDS.
	 */
	public static final Integer MAX_WAIT_SECONDS = 30 * 60;

	/**
	 * Paged query that reads through selectFieldsByPage and returns the page nested under a "data"
	 * key via buildMapSuccess, whereas listByGroup hands its page straight to buildSuccess.
	 */
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Divcaluate.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	@LogConfig(busiCode = "divcaluate_list", busiName = "分成计算调度", operation = "分成计算调度查询", templateId = "divcaluate_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// pageSize为1时表示查询所有，无分页
		if (pageRequest.getPageSize() == 1) {
			// A page size of 1 is swapped for Integer.MAX_VALUE - 1 = 2147483646 while the page
			// number and sort are kept, so one page holds every matching row; any other size, such
			// as 10, is used unchanged.
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, Divcaluate.class.getName());
		// The return value is discarded, so whatever conversion happens must act on the row maps
		// inside the page content in place.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Divcaluate.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	/**
	 * Same flow as list, but reads through selectAllByPage and returns the page itself as the
	 * success payload.
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = Divcaluate.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// pageSize为1时表示查询所有，无分页
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		Page<Map> result = statCommonService.selectAllByPage(pageRequest, searchParams, Divcaluate.class.getName());
		EnumValueUtils.i18nEnumMapKeyToValue(result.getContent(), Divcaluate.class);
		return buildSuccess(result);
	}

	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = Divcaluate.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);
		// Fetches distinct rows matching the search map for the Divcaluate entity; the list
		// itself, after enum conversion, is the response payload.
		List<Map> result = statCommonService.findDistinct(searchParams, Divcaluate.class.getName());
		EnumValueUtils.i18nEnumMapKeyToValue(result, Divcaluate.class);
		resultMap.put("content", result);
		return buildSuccess(result);

	}

	/**
	 * excel模板下载
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@ApiOperation(value = "Excel模板下载", tags = { "READ" }, response = Divcaluate.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		String name = "DIVCALUATE";
		try {
			ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo(), name, name);
		} catch (Exception e) {
			logger.error("Excel模版下载失败", e);
			// Rethrowing as an unchecked exception ends the method, so the success message below
			// is returned only after the template was written without error.
			throw new IllegalStateException("Excel模版下载失败", e);
		}
		return super.buildSuccess("Excel模版下载成功");
	}

	/**
	 * 获取导入表头
	 * 
	 * @return
	 */
	private Map<String, String> getImportHeadInfo() {
		// 导入、导出的表头
		Map<String, String> importMap = new HashMap<String, String>();
		// Keys are entity field names and values are the Chinese column titles; a HashMap keeps no
		// insertion order, so the map itself does not fix the column order.
		importMap.put("period", "管会期间");
		importMap.put("iscompute", "计算标识");
		importMap.put("isrecompute", "是否重新计算过");
		importMap.put("computetime", "计算时间");
		return importMap;
	}

	/**
	 * Returns false only when SECMA02 holds something other than "2" and the settlement service
	 * reports at least one record for the period. For example, value "1" with one settled record
	 * gives false, and value "2" gives true without any settlement lookup.
	 */
	public boolean checkSettleAccount(String period) {
		ParamSet ps = new ParamSet();
		ps.setCode("SECMA02");
		// 先取系统参数
		List<Map<String, Object>> list = paramSetService.getParamSetByCondition(ps);
		// A missing or empty parameter result is treated as an error rather than a default, so
		// callers get an IllegalStateException.
		if (list == null || list.size() < 1) {
			throw new IllegalStateException("未设置系统参数SECMA02结账范围，请检查");
		}
		// Only the first matching row is read, and its SYSVALUE must be a String or the cast
		// fails.
		String paramVal = (String) list.get(0).get("SYSVALUE");
		if ("2".equals(paramVal)) {
			return true;
		}
		List<Settleaccounts> settlelist = settleaccountsService.checkIsSettleAccounts(period);
		// 当前期间已结账则返回false
		if (settlelist.size() > 0) {
			return false;
		} else {
			return true;
		}
	}

}
