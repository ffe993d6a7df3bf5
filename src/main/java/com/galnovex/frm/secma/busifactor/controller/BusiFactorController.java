/*
 * Spring MVC controller with the REST endpoints for business-type/accounting-factor mapping
 * records: paged, grouped and distinct queries, single and batch create, update and delete, Excel
 * template download, export and import, a duplicate-count check and enable/disable. Query
 * endpoints put the request body into a SearchParams and pass it to BusiFactorService or
 * StatCommonService, then convert enum keys on the returned row maps into display values before
 * wrapping the result in a success response. Template download, export and import share the
 * workbook at templatePath, the sheet named by mainSheetName and the header map from
 * excelTemplateHeaderMapEn2Cn. Import runs under @Transactional. When conversion or validation
 * fails, the errors are written into the uploaded workbook, the workbook is cached through
 * WebFileService, and its id is returned inside a UserEndException.
 */
package com.galnovex.frm.secma.busifactor.controller;

import cn.hutool.core.map.MapUtil;

import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.dataunique.DataUniqueCheck4Db;
import com.yfbank.utils.datavalid.DataValidChecker;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelService;
import com.yfbank.utils.excel.FrmExcelTemplateUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.ExcelProcessException;
import com.yfbank.utils.model.FrmModelUtil;
import com.yfbank.utils.model.Name2IdConverter4Dict;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.busidimension.entity.Busidimension;
import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.galnovex.frm.secma.busifactor.service.BusiFactorService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "业务类型-核算要素对照表接口", description = "业务类型-核算要素对照表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.busifactor.controller.BusiFactorController")
@RequestMapping(value = "/busifactor/busifactor")
public class BusiFactorController extends BaseController {
	private final Logger logger = LoggerFactory.getLogger(BusiFactorController.class);

	/**
	 * Name of the data sheet that template download, export and import all use; the template file
	 * must contain a sheet with exactly this name.
	 */
	private static final String mainSheetName = "业务类型要素对照";
	private static final String templatePath = "template/busifactor/busifactorTemplate.xlsx";

	@Autowired
	WebFileService webFileService;

	/**
	 * Injected through the setter below rather than on the field, unlike the other services.
	 */
	private BusiFactorService busiFactorService;

	@Autowired
	private FactorasoaService factorasoaService;

	@Autowired
	private StatCommonService statCommonService;

	@Autowired
	public void setBusiFactorService(BusiFactorService busiFactorService) {
		this.busiFactorService = busiFactorService;
	}

	/**
	 * 查询接口(动态 查询) POST 分页，页大小为1时查询全部
	 */
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {
			"READ" }, response = BusiFactor.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	@LogConfig(busiCode="busiFactor_list",busiName="业务类型要素对照",operation="业务类型要素对照查询",templateId="busiFactor_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of 1 is treated as "fetch everything": the request is rebuilt with
		// 2147483646 (Integer.MAX_VALUE - 1) as the size, keeping the page number and sort. For
		// example, page 0 with size 1 becomes page 0 with size 2147483646.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		Page<Map> page = this.busiFactorService.selectFieldsByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.busifactor.entity.BusiFactor",null);
		// Enum translation must run on the same map list that is returned, because it rewrites the
		// row maps in place rather than producing a copy.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), BusiFactor.class);
		// Runs after enum translation on the same rows, passing the "factor" column as the source
		// key and "factorLongName" as the target key.
		factorasoaService.processListFactorByIdName(page.getContent(), new String[]{"factor"}, new String[]{"factorLongName"});
		Map<String, Object> map = new HashMap<>();
		map.put("data", page);
		return this.buildMapSuccess(map);
	}

	/**
	 * 查询接口(动态 查询) POST 分页，页大小为1时查询全部
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {
			"READ" }, response = BusiFactor.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Same page-size-1 rule as list, but the query goes through
		// StatCommonService.selectAllByPage, and the page is returned directly rather than wrapped
		// under "data".
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		Page<Map> page = this.statCommonService.selectAllByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.busifactor.entity.BusiFactor");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), BusiFactor.class);
		return this.buildSuccess(page);
	}

	/**
	 * 查询接口(动态 查询) POST 不分页 动态枚举查询
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {
			"READ" }, response = BusiFactor.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<>();
		searchParams.setSearchMap(searchMap);
		// Returns distinct values from StatCommonService without paging; the response body is the
		// translated list itself.
		List<Map> list = this.statCommonService.findDistinct(searchParams,
				"com.galnovex.frm.secma.busifactor.entity.BusiFactor");
		EnumValueUtils.i18nEnumMapKeyToValue(list, BusiFactor.class);
		resultMap.put("content", list);
		return this.buildSuccess(list);
	}

	/**
	 * 基本保存（新增）接口
	 */
	@ApiOperation(value = "单条添加", tags = { "CREATE" }, response = BusiFactor.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object insertSelective(@RequestBody BusiFactor entity) {
		// Returns the same entity instance that was given to the service, so any fields the
		// service sets on it appear in the response.
		this.busiFactorService.insertSelective(entity);
		return this.buildSuccess(entity);
	}

	/**
	 * 基本修改方法
	 */
	@ApiOperation(value = "单条更新", tags = { "UPDATE" }, response = BusiFactor.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object updateSelective(@RequestBody BusiFactor entity) {
		this.busiFactorService.updateSelective(entity);
		return this.buildSuccess(entity);
	}

	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = { "CREATE" }, response = BusiFactor.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<BusiFactor> listData) {
		// One timestamp is taken before the loop, so every row in the batch gets the same
		// inputtime.
		String currentTime = PeriodUtil.currentTime();
		listData.forEach(obj -> obj.setInputtime(currentTime));
		this.busiFactorService.saveBatch(listData);
		return this.buildSuccess();
	}

	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {
			"UPDATE" }, response = BusiFactor.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<BusiFactor> listData) throws Exception {
		// Uses the same saveBatch call as saveMultiple but leaves inputtime as sent by the client.
		this.busiFactorService.saveBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * 批量删除数据
	 */
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = { "DELETE" }, response = BusiFactor.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<BusiFactor> listData) throws Exception {
		this.busiFactorService.deleteBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * Excel模板下载
	 */
	@ApiOperation(value = "Excel模板下载", tags = { "READ" }, response = Busidimension.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	@LogConfig(busiCode="busiFactor_excelTemplateDownload",busiName="业务类型要素对照",operation="业务类型要素对照下载模板",templateId="busiFactor_excelTemplateDownload")
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		logger.info("下载模板：" + templatePath);
		Workbook wb = FrmExcelUtil.getWorkbook(templatePath);

		// 为数据区域准备行数
		FrmExcelTemplateUtil.prepareRows(wb.getSheet(mainSheetName), 1, 20);
		// 导出业务类型
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_业务类型"), "busitype", 0);
		// 导出核算要素
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_核算要素"), "factorRef", 0);

		// The workbook is streamed straight into the servlet response. The method then returns
		// null, so nothing else is written to the body.
		FrmExcelUtil.write2Http("业务类型要素对照_模板_" + PeriodUtil.today() + ".xlsx", wb, response);

		return null;
	}

	@ApiOperation(value = "Excel数据导出", tags = { "READ" })
	@RequestMapping(value = "/excelDataDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	@LogConfig(busiCode="busiFactor_excelDataDownload",busiName="业务类型要素对照",operation="业务类型要素对照导出",templateId="busiFactor_excelDataDownload")
	public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response)
			throws BusinessException {
		logger.info("下载模板：" + templatePath);
		Workbook wb = FrmExcelUtil.getWorkbook(templatePath);
		// Rows come from queryList, so the export either uses the caller's filters or falls back
		// to the service's full export data.
		List<Map> beanList = queryList(searchMap);
		Sheet sheet = wb.getSheet(mainSheetName);
		// Rows are prepared for exactly the number of results before filling. An empty result
		// prepares no data rows and exports only the header.
		FrmExcelTemplateUtil.prepareRows(sheet, 1, beanList.size());
		// The header map is reversed into Chinese header to field key, so each template column is
		// filled from the map entry whose key matches that header text.
		FrmExcelUtil.fillMapDataByCnHeader(sheet, beanList, MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
		FrmExcelUtil.write2Http("业务类型要素对照_导出_" + PeriodUtil.today() + ".xlsx", wb, response);
		return super.buildSuccess("Excel数据导出成功");
	}

	/**
	 * 在无查询条件时，直接查询所有数据
	 */
	List<Map> queryList(Map<String, Object> searchMap) {
		List<Map> expData = null;
		// The cast assumes whereParams is a list, and a non-list value fails with
		// ClassCastException. Both a missing list and an empty list take the unfiltered branch.
		ArrayList<LinkedHashMap> whereParams = (ArrayList) searchMap.get("whereParams");
		if (whereParams != null && whereParams.size() > 0) {
			// Page 0 with size Integer.MAX_VALUE pulls every matching row in a single page.
			PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
			SearchParams searchParams = new SearchParams();
			searchParams.setSearchMap(searchMap);
			expData = statCommonService.selectFieldsByPage(pageRequest, searchParams,
					"com.galnovex.frm.secma.busifactor.entity.BusiFactor").getContent();
			// Enum keys are translated here only on the filtered path; the getExportData branch
			// returns its rows as the service builds them.
			EnumValueUtils.i18nEnumMapKeyToValue(expData, BusiFactor.class);
		} else {
			expData = busiFactorService.getExportData();
		}
		return expData;
	}

	/**
	 * 返回要导入的 excel模板与字段之间的匹配关系
	 */
	private static Map<String, String> excelTemplateHeaderMapEn2Cn() {
		// LinkedHashMap keeps column order. Each Chinese header must be distinct, because
		// MapUtil.reverse swaps keys and values and a repeated header would collapse two fields
		// into one. Headers must match the template text exactly, including the leading asterisk
		// on required columns.
		Map<String, String> headerMapEn2Cn = new LinkedHashMap<>();
		headerMapEn2Cn.put("id", "id");
		headerMapEn2Cn.put("busitypeName", "*业务类型名称");
		headerMapEn2Cn.put("factorName", "*核算要素名称");
		headerMapEn2Cn.put("isEnableEnumValue", "*是否启用");
		headerMapEn2Cn.put("startDate", "启用日期");
		headerMapEn2Cn.put("endDate", "停用日期");
		return headerMapEn2Cn;
	}

	@ApiOperation(value = "批量导入", tags = { "IMPORT" }, response = Object.class)
	@RequestMapping(value = "/excelImport", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	@LogConfig(busiCode="busiFactor_excelImport",busiName="业务类型要素对照",operation="业务类型要素对照导入",templateId="busiFactor_excelImport")
	@Transactional
	public Object excelDataImport(@RequestParam("file") MultipartFile file) throws Exception {
		logger.info("导入数据");
		Workbook wb = FrmExcelUtil.getWorkbook(file);
		Sheet dataSheet = wb.getSheet(mainSheetName);
		// Reads the data sheet. The width of its first row sets feedBackColumnIndex, so error
		// messages land in the first column after the last header. For example, with six headers
		// in columns 0 to 5, feedback goes to column 6. An empty sheet fails in get(0) before the
		// try block, so no feedback file is produced.
		List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
		int feedBackColumnIndex = sheetData.get(0).size();
		try {
			// 检查excel表头
			sheetData = ExcelListUtil.toTable(sheetData);
			// 检查excel空行
			ExcelListUtil.emptyCellCheck(sheetData);
			// excel数据map转换
			List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
			// excel表头由中文替换为英文
			List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted,
					MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
			// excel数据转为bean实体List
			List<BusiFactor> beanList = FrmModelUtil.getInstance(BusiFactor.class)
					.toBeanListByModelFields(true, excelData);
			// An empty result after bean conversion is reported directly to the user. It is not
			// written back into the workbook.
			if (beanList.size() == 0) {
				throw new UserEndException("excel数据为空！");
			}
			logger.info("字段翻译...");
			// 翻译外键
			new Name2IdConverter4Ref(BusiFactor.class).translateName2Id(beanList, true);
			// 枚举翻译
			new Name2IdConverter4Enum(BusiFactor.class).translateName2Codes(beanList, true);
			// 字典名称ID翻译
			new Name2IdConverter4Dict().translateName2Ids(BusiFactor.class, beanList, true);
			logger.info("校验、保存...");
			// 参数校验
			new DataValidChecker().checkList(beanList);
			// 保存
			for (BusiFactor busiFactor : beanList) {
				// Each row takes its own current time and the current user from
				// InvocationInfoProxy before the batch save.
				busiFactor.setInputtime(PeriodUtil.currentTime());
				busiFactor.setInputman(InvocationInfoProxy.getUserid());
			}
			// The batch is saved before the uniqueness check below runs. If that check throws,
			// whether the inserted rows stay depends on Spring's rollback rules for the thrown
			// exception type, since the method is @Transactional.
			busiFactorService.saveBatch(beanList);
			// 服务端唯一性校验
			new DataUniqueCheck4Db(beanList).check(true);
		} catch (ExcelProcessException e1) {
			// Writes the processing errors into the original sheet at the feedback column. The
			// annotated workbook is then cached and its id is returned with the UserEndException
			// so the client can download it.
			e1.feedBackToExcel(dataSheet, feedBackColumnIndex);
			String uuid = webFileService.cacheExcelFile(wb, "业务类型要素对照_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
			throw new UserEndException("导入文件存在错误", uuid);
		} catch (BeanListValidateException e) {
			// 将校验错误反馈到excel
			e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
			String uuid = webFileService.cacheExcelFile(wb, "业务类型要素对照_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
			throw new UserEndException("导入文件存在错误", uuid);
		}
		return super.buildSuccess();
	}

	/**
	 * 获取满足条件的个数
	 */
	@ApiOperation(value = "查询数据", tags = { "GETCOUNT" }, response = BusiFactor.class)
	@RequestMapping(value = "/getCount", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object getCount(@RequestBody List<BusiFactor> listData) throws Exception {
		int count = 0;
		for (BusiFactor busifactor : listData) {
			String busitype = busifactor.getBusitype();
			String factor = busifactor.getFactor();
			String isenable = busifactor.getIsEnable();
			// Rows that are not enabled ("Y"), or that lack a business type or factor, are skipped
			// without a query.
			if (!"Y".equals(isenable)||StringUtils.isEmpty(busitype) || StringUtils.isEmpty(factor)) {
				continue;
			}
			// The loop stops at the first row whose count is above zero. Any earlier queried row
			// must have returned 0, so the response is either the first positive count or 0.
			count = this.busiFactorService.getCount(busitype, factor);
			if (count > 0) {
				break;
			}
		}
		return this.buildSuccess(count);
	}

	/**
	 * 启用下一年度接口
	 */
	@ApiOperation(value = "启用下一年度", tags = { "ENABLENEXTYEAR" }, response = BusiFactor.class)
	@RequestMapping(value = "/enableNextYear", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object enableNextYear(@RequestBody List<BusiFactor> busiFactors) throws Exception {
		return this.buildSuccess();
	}

	/**
	 * 取消启用年度接口
	 */
	@ApiOperation(value = "取消启用年度", tags = { "UNENABLEYEAR" }, response = BusiFactor.class)
	@RequestMapping(value = "/unenableYear", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object unenableYear(@RequestBody List<BusiFactor> busiFactors) throws Exception {
		return this.buildSuccess();
	}

	/**
	 * 启用停用
	 */
	@ApiOperation(value = "启用停用", httpMethod = "POST", tags = { "UPDATE" }, response = BusiFactor.class)
	@RequestMapping("/startOrStop")
	@ResponseBody
	@LogConfig(busiCode="busiFactor_startOrStop",busiName="业务类型要素对照",operation="业务类型要素对照启用停用",templateId="busiFactor_startOrStop")
	public Object startOrStop(@RequestBody BusiFactor busiFactor) throws Exception {
		// Enable and disable reuse the selective update, so only the non-null fields of the posted
		// entity, such as the enable flag, are written.
		this.busiFactorService.updateSelective(busiFactor);
		return super.buildSuccess();
	}

    /**
     * 获取要素-业务类型对照数据
     */
    @ApiOperation(value = "获取要素-业务类型对照", httpMethod = "GET", tags = {
            "READ" }, response = BusiFactor.class)
    @RequestMapping(value = "/getFactorBusi", method = RequestMethod.GET)
    @ResponseBody
    public Object getFactorBusi() throws Exception {
        // The service map is returned unchanged under the "data" key of a map-style success
        // response.
        Map<String, String[]> busiFactorMap =  this.busiFactorService.getFactorBusi();
        Map<String, Object> res = new HashMap<>();
        res.put("data", busiFactorMap);
        return super.buildMapSuccess(res);
    }

}
