/*
 * REST controller under /incomeprovisionrule/incomeprovisionrule for IncomeProvisionRule records.
 * Reads go through StatCommonService, keyed by the entity's fully qualified class name, and enum
 * keys in the result maps are then turned into display values in place. Writes go through
 * IncomeProvisionRuleService. Excel import maps the template's Chinese headers to field names with
 * excelTemplateHeaderMapEn2Cn, turns names into ids, then validates and saves. On failure it
 * writes notes into the uploaded workbook and caches it. Template download and data export start
 * from the same template file and the same header map.
 */
package com.galnovex.frm.secma.incomeProvisionRule.controller;

import cn.hutool.core.map.MapUtil;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.dataunique.DataUniqueCheck;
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
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule;
import com.galnovex.frm.secma.incomeProvisionRule.service.IncomeProvisionRuleService;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 收入批量计提规则实体资源
 */
@Api(value = "收入批量计提规则接口", description = "收入批量计提规则基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.incomeProvisionRule.controller.IncomeProvisionRuleController")
@RequestMapping("/incomeprovisionrule/incomeprovisionrule")
public class IncomeProvisionRuleController extends BaseController {
	private Logger logger = LoggerFactory.getLogger(IncomeProvisionRuleController.class);
    /**
     * Set through the setter below and used for all writes and for the import's init and check
     * steps.
     */
    @SuppressWarnings("rawtypes")
	private IncomeProvisionRuleService incomeProvisionRuleService;
	@Autowired
	private ConvertCodeToIdService convertCodeToIdService;
	/**
	 * Serves every read here; each call names the entity by its class-name string, which must
	 * match IncomeProvisionRule.
	 */
	@Autowired
	private StatCommonService statCommonService;
	@Autowired
	private CacheManager cacheManager;
	/**
	 * Used only by the import to cache the annotated workbook when validation fails.
	 */
	@Autowired
	private WebFileService webFileService;
	/**
	 * bean注入
	 */
	@SuppressWarnings("rawtypes")
	@Autowired
    public void setIncomeProvisionRuleService(IncomeProvisionRuleService incomeProvisionRuleService){
         this.incomeProvisionRuleService = incomeProvisionRuleService;
    }

	/**
	 * 接口 查询(READ) 分页列表
	 * @param pageRequest
	 * @param searchMap
	 * @return object
	 */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = IncomeProvisionRule.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
	@LogConfig(busiCode = "incomeProvisionRule_list", busiName = "收入批量计提规则", operation = "收入批量计提规则查询",templateId="incomeProvisionRule_list")
    public Object list(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) {
    	 // The raw request body becomes the search condition map unchanged.
    	 SearchParams searchParams = new SearchParams();
         searchParams.setSearchMap(searchMap);
        // A page size of 1 means "everything": it is replaced by Integer.MAX_VALUE-1, keeping the
        // page number and sort, so pageNumber 0 with pageSize 1 returns up to 2147483646 rows on
        // one page.
        if (pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule");
         
        // Rewrites the page's maps in place, so the translated values are what gets wrapped below.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), IncomeProvisionRule.class);
        
        // The page goes under the "data" key, whereas listByGroup returns the page directly, so
        // clients read the two endpoints differently.
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("data", page);
        
        return buildMapSuccess(map);
    }

    /**
	 * 查询(READ) 分组查询
	 * @param pageRequest
	 * @param searchMap
	 * @return object
	 */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = IncomeProvisionRule.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) {
    	 SearchParams searchParams = new SearchParams();
         searchParams.setSearchMap(searchMap);
        // Same page-size-1 rule as in list.
        if (pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule");
         
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), IncomeProvisionRule.class);
        
        // The page itself is the payload here, with no "data" wrapper.
        return buildSuccess(page);
    }

    /**
	 * 查询(READ) 动态枚举查询
	 * @param searchMap
	 * @return object
	 */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = IncomeProvisionRule.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct( @RequestBody Map<String, Object> searchMap) {
    	SearchParams searchParams = new SearchParams();
    	Map<String,Object> resultMap = new HashMap<>();
		searchParams.setSearchMap(searchMap);
		// Distinct value combinations for the search conditions, returned as maps.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule");
		// 枚举值国际化
		EnumValueUtils.i18nEnumMapKeyToValue(list, IncomeProvisionRule.class);
		resultMap.put("content", list);		
		// The client receives the bare list.
		return buildSuccess(list);
    }
    /**
	 * 接口 创建(CREATE) 单条添加
	 * @param entity 新增对象
	 * @return object
	 */
    @ApiOperation(value = "单条添加", tags = "CREATE", response = IncomeProvisionRule.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody IncomeProvisionRule entity) {
        // buildSuccess gets the same object the request supplied, after the service call, so
        // anything the service set on it is returned too.
        incomeProvisionRuleService.insertSelective(entity);
    	return buildSuccess(entity);
    }
    /**
	 * 接口 修改(UPDATE) 单条更新
	 * @param entity 更新对象
	 * @return object
	 */
    @ApiOperation(value = "单条更新", tags = "UPDATE", response = IncomeProvisionRule.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody IncomeProvisionRule entity) {
        incomeProvisionRuleService.updateSelective(entity);
    	return buildSuccess(entity);
    }
	
	/**
	 * 接口 创建(CREATE) 批量添加
	 * @param listData 新增对象集合
	 * @return object
	 */
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = IncomeProvisionRule.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    @DataUniqueCheck
	@LogConfig(busiCode = "incomeProvisionRule_saveMultiple", busiName = "收入批量计提规则", operation = "收入批量计提规则批量保存",templateId="incomeProvisionRule_saveMultiple")
    public Object saveMultiple(@RequestBody List<IncomeProvisionRule> listData) {
        // Uniqueness and log annotations sit on this controller method, around the service's batch
        // save.
        incomeProvisionRuleService.saveBatch(listData);
        return buildSuccess();
    }
	
	/**
	 * 接口 修改(UPDATE) 批量 标准JsonResponse结构修改
	 * @param listData
	 * @return buildSuccess
	 * @throws Exception
	 */
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = IncomeProvisionRule.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	@DataUniqueCheck
	@LogConfig(busiCode = "incomeProvisionRule_updateMultiple", busiName = "收入批量计提规则", operation = "收入批量计提规则修改",templateId="incomeProvisionRule_updateMultiple")
	public Object updateMultiple(@RequestBody List<IncomeProvisionRule> listData) throws Exception {
		// Goes through the same saveBatch as saveMultiple; only the log code tells a batch update
		// from a batch insert.
		incomeProvisionRuleService.saveBatch(listData);
		return super.buildSuccess();
	}
	
	/**
	 * 接口 删除(DELETE) 批量删除
	 * @param listData
	 * @return buildSuccess
	 * @throws Exception
	 */
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = IncomeProvisionRule.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	@DataRefCheck(dataClass = IncomeProvisionRule.class,referredByClasses = {Splitset.class})
	public Object deleteBatch(@RequestBody List<IncomeProvisionRule> listData) throws Exception {
		// The DataRefCheck annotation names Splitset as the referring class for the records
		// removed here.
		incomeProvisionRuleService.deleteBatch(listData);
		return super.buildSuccess();
	}
	
	/**
	 * 收入批量计提导入
	 * @param file
	 * @param saveModel
	 * @param response
	 * @return Object
	 * @throws Exception
	 */
	@ApiOperation(value = "收入批量计提导入", tags = "IMPORT", response = IncomeProvisionRule.class)
	@RequestMapping(value = "/excelDataImport", method = {RequestMethod.POST , RequestMethod.PATCH})
	@ResponseBody
	@LogConfig(busiCode = "incomeProvisionRule_excelImportHandler", busiName = "收入批量计提规则", operation = "收入批量计提规则导入",templateId="incomeProvisionRule_excelImportHandler")
	public Object excelImportHandler(@RequestParam("file") MultipartFile file, String saveModel, HttpServletResponse response) throws Exception {
		logger.info("导入数据");
		Workbook wb = FrmExcelUtil.getWorkbook(file);
		// The data sheet is looked up by name, so the uploaded file must keep the template's sheet
		// name.
		Sheet dataSheet = wb.getSheet("收入批量计提分成规则");
		List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
		List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
		// Reversing the field-to-header map gives header-to-field, so a column headed "责任中心"
		// becomes key costCenterName before bean conversion.
		List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
		List<IncomeProvisionRule> beanList = FrmModelUtil.getInstance(IncomeProvisionRule.class)
				.toBeanListByModelFields(true, excelData);
		// Rejects the file before any translation or save when no rows produced beans.
		if (beanList.size() == 0) {
			throw new UserEndException("excel数据为空！");
		}
		// Width of the first row read; with the nine template headers this is 9, the first column
		// past the data, where error notes are written.
		int feedBackColumnIndex = sheetData.get(0).size();

		try {
			logger.info("字段翻译...");
			// Reference, enum and dictionary names are turned into ids and codes here, before the
			// checks below see the beans.
			new Name2IdConverter4Ref(IncomeProvisionRule.class).translateName2Id(beanList, true);
			new Name2IdConverter4Enum(IncomeProvisionRule.class).translateName2Codes(beanList, true);
			new Name2IdConverter4Dict().translateName2Ids(IncomeProvisionRule.class, beanList, true);

			logger.info("校验保存...");

			// Init, check and save run in this order; saveBatch is reached only if the first two
			// steps throw nothing.
			incomeProvisionRuleService.initBeforeSave(beanList);
			incomeProvisionRuleService.checkBeanList(beanList);

			incomeProvisionRuleService.saveBatch(beanList);
		} catch (ExcelProcessException e1) {
			// Writes the error notes into the data sheet below the header, in the column past the
			// data, then caches the annotated workbook. The uuid in the thrown error lets the
			// client fetch that file.
			e1.feedBackToExcel(dataSheet, feedBackColumnIndex);
			// The cached file name carries today's date; the returned uuid is what the client uses
			// to fetch it.
			String uuid = webFileService.cacheExcelFile(wb, "收入批量计提分成规则_导入错误反馈_"
					+ PeriodUtil.today() + ".xlsx");
			// Replaces the processing exception, so the caller sees only the message and the uuid.
			throw new UserEndException("导入文件错误", uuid);
		} catch (BeanListValidateException e) {
			// Same feedback path as above.
			e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
			String uuid = webFileService.cacheExcelFile(wb, "收入批量计提分成规则_导入错误反馈_"
					+ PeriodUtil.today() + ".xlsx");
			throw new UserEndException("导入文件错误", uuid);
		}
		return super.buildSuccess();
	}

	/***
	 * Excel模板表头：字段名 ——> 中文表头
	 * @return Map<String, String>
	 */
	private static Map<String, String> excelTemplateHeaderMapEn2Cn() {
		// LinkedHashMap keeps template column order; callers reverse it, which needs every Chinese
		// header to be unique, as all nine are.
		Map<String, String> headerMapEn2Cn = new LinkedHashMap<String, String>();
		headerMapEn2Cn.put("costCenterName", "责任中心");
		headerMapEn2Cn.put("busiTypeName", "业务类型");
		headerMapEn2Cn.put("factorName", "要素");
		headerMapEn2Cn.put("productName", "产品");
		headerMapEn2Cn.put("baseSourceEnumValue", "计算基数来源");
		headerMapEn2Cn.put("computeBaseName", "计算基数");
		headerMapEn2Cn.put("computeBaseValue", "计算基数字段");
		headerMapEn2Cn.put("coefficient", "系数");
		headerMapEn2Cn.put("transferOutName", "支出方");
		return headerMapEn2Cn;
	}


	/**
	 * Excel模板下载
	 * @param request
	 * @param response
	 * @return Object
	 */
	@ApiOperation(value = "Excel模板下载", tags = "excelTemplateDownload", response = IncomeProvisionRule.class)
	@RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		logger.info("下载模板：template/incomeprovisionrule/incomeprovisionruleTemplate.xlsx");
		Workbook wb = FrmExcelUtil.getWorkbook("template/incomeprovisionrule/incomeprovisionruleTemplate.xlsx");
		// Prepares rows 1 to 20 under the header row of the data sheet, giving the user blank rows
		// to fill in.
		FrmExcelTemplateUtil.prepareRows(wb.getSheet("收入批量计提分成规则"), 1, 20);
		// Each underscore sheet is filled with code and name pairs from the named reference,
		// starting at column 0, so users can see valid names.
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_责任中心"), "costcenter", 0);
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_业务类型"), "busitypeRef", 0);
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_要素"), "factorRef", 0);
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_产品"), "productRef", 0);
		// The workbook is written to the response stream with a dated file name; the JSON success
		// value is built afterwards.
		FrmExcelUtil.write2Http("收入批量计提分成规则模板_" + PeriodUtil.today() + ".xlsx", wb, response);
		return super.buildSuccess("Excel模版下载成功");
	}


	/**
	 * Excel数据下载
	 * @param searchMap
	 * @param response
	 * @return Object
	 * @throws BusinessException
	 */
	@ApiOperation(value = "Excel数据下载", tags = "READ")
	@RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	@LogConfig(busiCode = "incomeProvisionRule_excelDataDownload", busiName = "收入批量计提规则", operation = "收入批量计提规则导出", templateId = "incomeProvisionRule_excelDataDownload")
	public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws BusinessException {
		logger.info("下载模板：template/IncomeProvisionRule/IncomeProvisionRule.xlsx");
		Workbook wb = FrmExcelUtil.getWorkbook("template/incomeprovisionrule/incomeprovisionruleTemplate.xlsx");
		// Page 0 with Integer.MAX_VALUE rows, so the export holds every record matching the
		// search.
		PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule");
		// Enum keys become display values before bean conversion, so exported cells show the same
		// text the import expects.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), IncomeProvisionRule.class);
		// Result maps are converted to string maps, then to beans using the model fields.
		List<IncomeProvisionRule> beanList = FrmModelUtil.getInstance(IncomeProvisionRule.class).toBeanListByModelFields(true, FrmMapUtil.toStringMapList(page.getContent()));
		Sheet sheet = wb.getSheet("收入批量计提分成规则");
		// Exactly one row per bean is prepared, starting at row 1 below the header.
		FrmExcelTemplateUtil.prepareRows(wb.getSheet("收入批量计提分成规则"), 1, beanList.size());
		// Fills cells by matching each Chinese header to its field through the reversed map, the
		// same mapping the import uses.
		FrmExcelUtil.fillMapDataByCnHeader(sheet, beanList, MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
		FrmExcelUtil.write2Http("收入批量计提分成规则_导出_" + PeriodUtil.today() + ".xlsx", wb, response);
		return super.buildSuccess("Excel数据导出成功");
	}
}
