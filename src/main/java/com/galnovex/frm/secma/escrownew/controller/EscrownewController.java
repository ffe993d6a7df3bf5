/*
 * Serves the escrow division-rule screens, which are Batchtrans records restricted to the escrow
 * divide type. Every read path (paged list, grouped list, distinct values, Excel export) first
 * passes the request's search map through addDivideTypeQueryCondition, so those queries only see
 * that type, and then hands it to StatCommonService by the entity's class name. Writes go straight
 * to EscrownewService. Excel import and export share one ordered header map between Chinese column
 * titles and field names. On import, names are translated to ids, the beans are initialised,
 * checked and saved in that order, and any error is written back into the uploaded workbook.
 */
package com.galnovex.frm.secma.escrownew.controller;

import cn.hutool.core.map.MapUtil;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.business.service.BusinessService;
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
import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.frm.secma.batchtrans.entity.BatchtransEnum;
import com.galnovex.frm.secma.escrownew.service.EscrownewService;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 代管分成规则Controller层
 */
@Api(value = "代管分成规则接口", description = "代管分成规则基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.escrownew.controller.EscrownewController")
@RequestMapping(value = "/escrownew/escrownew")
public class EscrownewController extends BaseController {

	private Logger logger = LoggerFactory.getLogger(EscrownewController.class);

	/**
	 * Set through the setter below rather than by field injection, and used for every write:
	 * single insert and update, batch save, batch delete, and the import steps.
	 */
	private EscrownewService escrownewService;

	private final static int EXPORT_MAX_SIZE = 65535;
	
	@Autowired
	private StatCommonService statCommonService;
	
	@Autowired
	private CacheManager cacheManager;
	
	@Autowired
	private BusinessService businessService;
	/**
	 * Caches an error-annotated workbook and returns a uuid, which the import hands back to the
	 * client inside UserEndException.
	 */
	@Autowired
	private WebFileService webFileService;
	

	@Autowired
	public void setEscrownewService(EscrownewService escrownewService) {
		this.escrownewService = escrownewService;
	}

	/**
	 * @Description 分页动态查询
	 */
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Batchtrans.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = { "/list" }, method = RequestMethod.POST)
	@ResponseBody
	@LogConfig( busiCode = "Batchtrans_list", busiName = "代管分成规则", operation = "代管分成规则查询",
	templateId = "Batchtrans_list" )
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		// The divide-type condition is added to searchMap before the map is put into searchParams,
		// so the query receives it.
		SearchParams searchParams = new SearchParams();
		//增加代管分成类型的查询条件
		addDivideTypeQueryCondition(searchMap);
		searchParams.setSearchMap(searchMap);
		// A page size of 1 is taken to mean "all rows": the page number and sort are kept and the
		// size becomes Integer.MAX_VALUE - 1, e.g. page 0, size 1 becomes page 0, size 2147483646.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
		// Converts enum keys in the returned rows to display values in place, before the page is
		// wrapped.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Batchtrans.class);

		// The page is nested under "data" here, while listByGroup returns the page directly, so
		// the two responses differ in shape.
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	/**
	 * @Description 分组动态查询
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Batchtrans.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = { "/listByGroup" }, method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		//增加代管分成类型的查询条件
		addDivideTypeQueryCondition(searchMap);
		searchParams.setSearchMap(searchMap);
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// Uses the same escrow filter and the same page-size-1 rule as list, but calls
		// selectAllByPage instead of selectFieldsByPage.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Batchtrans.class);

		return buildSuccess(page);
	}
	/**
	 * @Description 动态枚举查询
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Batchtrans.class)
	@RequestMapping(value = { "/distinct" }, method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		//增加代管分成类型的查询条件
		addDivideTypeQueryCondition(searchMap);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);
		// Distinct value combinations are read for the escrow rows only, because the divide-type
		// condition was added above.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Batchtrans.class);
		resultMap.put("content", list);
		return buildSuccess(list);
	}

	/**
	 * @Description 单条添加
	 */
	@ApiOperation(value = "单条添加", tags = "CREATE", response = Batchtrans.class)
	@RequestMapping(value = { "/insertSelective" }, method = {RequestMethod.POST,RequestMethod.PATCH })
	@ResponseBody
	public Object insertSelective(@RequestBody Batchtrans entity) {
		// The same entity instance the service received is echoed back as the response body.
		escrownewService.insertSelective(entity);
		return buildSuccess(entity);
	}

	/**
	 * @Description 单条更新
	 */
	@ApiOperation(value = "单条更新", tags = "UPDATE", response = Batchtrans.class)
	@RequestMapping(value = { "/updateSelective" }, method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object updateSelective(@RequestBody Batchtrans entity) {
		escrownewService.updateSelective(entity);
		return buildSuccess(entity);
	}

	/**
	 * @Description 代管添加
	 */
	@ApiOperation(value = "代管添加", httpMethod = "POST", tags = "CREATE", response = Batchtrans.class)
	@RequestMapping(value = "/saveMultiple")
	@ResponseBody
	@LogConfig( busiCode = "Batchtrans_saveMultiple", busiName = "代管分成规则",
	            operation = "代管分成规则批量保存", templateId = "Batchtrans_saveMultiple" )
	public Object saveMultiple(@RequestBody List<Batchtrans> listData) {
		// Batch add and batch update (updateMultiple) both go through saveBatch; there is no
		// separate update call for lists.
		escrownewService.saveBatch(listData);
		return buildSuccess();
	}


	/**
	 * @Description 代管标准JsonResponse结构修改
	 */
	@ApiOperation(value = "代管标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Batchtrans.class)
	@RequestMapping(value = "/updateMultiple")
	@ResponseBody
	@LogConfig( busiCode = "Batchtrans_updateMultiple", busiName = "代管分成规则",
	            operation = "代管分成规则修改", templateId = "Batchtrans_updateMultiple" )
	public Object updateMultiple(@RequestBody List<Batchtrans> listData) throws Exception {
		escrownewService.saveBatch(listData);
		return super.buildSuccess();
	}


	/**
	 * @Description 代管删除
	 */
	@ApiOperation(value = "代管删除", httpMethod = "POST", tags = "DELETE", response = Batchtrans.class)
	@RequestMapping(value = "/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Batchtrans> listData) throws Exception {
		escrownewService.deleteBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * Reads the sheet named 代管分成规则, maps its Chinese headers to field names and builds Batchtrans
	 * beans. It then runs the name translation, initialisation, check and save steps. On failure
	 * it writes the errors beside the data, caches the workbook and throws with the cached file's
	 * uuid. On success nothing is returned beyond the standard success response.
	 */
	@ApiOperation(value = "代管导入", tags = "IMPORT", response = Batchtrans.class)
	@RequestMapping(value = { "/excelDataImport" }, method = {RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	@LogConfig( busiCode = "Batchtrans_excelImportHandler", busiName = "代管分成规则",
	            operation = "代管分成规则批量导入", templateId = "Batchtrans_excelImportHandler" )
	public Object excelImportHandler(@RequestParam("file") MultipartFile file, String saveModel,
									 HttpServletResponse response) throws Exception {
		logger.info("导入数据");
		Workbook wb = FrmExcelUtil.getWorkbook(file);
		Sheet dataSheet = wb.getSheet("代管分成规则");
		List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);

		List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);

		// The en-to-cn map is reversed so each Chinese column title keys its field name, e.g. the
		// column 转出方 becomes sourceOrgName and 转移比例% becomes transRate.
		List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted,
				MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));

		List<Batchtrans> beanList = FrmModelUtil.getInstance(Batchtrans.class).toBeanListByModelFields(true, excelData);

		// An upload with no data rows is rejected here, before any translation or saving.
		if (beanList.size() == 0) {
			throw new UserEndException("excel数据为空！");
		}

		// 错误反馈写在表头列数之后
		int feedBackColumnIndex = sheetData.get(0).size();

		try {

			logger.info("字段翻译...");
			// Reference names, enum names and dictionary names are replaced in place by ids or
			// codes, so the later init and check steps see the translated values.
			new Name2IdConverter4Ref(Batchtrans.class).translateName2Id(beanList, true);
			new Name2IdConverter4Enum(Batchtrans.class).translateName2Codes(beanList, true);
			new Name2IdConverter4Dict().translateName2Ids(Batchtrans.class, beanList, true);

			logger.info("校验保存...");
			//初始化
			escrownewService.initBeforeSave(beanList);
			//校验
			escrownewService.checkBeanList(beanList);

			// Saving is reached only if translation and checking raised neither import exception.
			escrownewService.saveBatch(beanList);

		} catch (ExcelProcessException e1) {

			// Row errors are written into the uploaded sheet itself, so the cached file is the
			// user's own workbook with feedback added.
			e1.feedBackToExcel(dataSheet,feedBackColumnIndex);
			String uuid = webFileService.cacheExcelFile(wb,"代管分成规则"+"_导入错误反馈_"+ PeriodUtil.today() + ".xlsx");
			throw new UserEndException("导入文件错误", uuid);

		} catch (BeanListValidateException e) {
			// Validation errors are written the same way, with an extra argument of 1 passed
			// before the feedback column.
			e.feedBackToExcel(dataSheet,1,feedBackColumnIndex);
			String uuid = webFileService.cacheExcelFile(wb,"代管分成规则"+"_导入错误反馈_"+ PeriodUtil.today() + ".xlsx");
			throw new UserEndException("导入文件错误", uuid);

		}

		return super.buildSuccess();
	}

	/**
	 * A LinkedHashMap keeps insertion order, which is the column order. Import uses the map
	 * reversed to read headers, and export uses it reversed to fill columns by Chinese title.
	 */
	private static Map<String, String> excelTemplateHeaderMapEn2Cn() {

		Map<String, String> headerMapEn2Cn = new LinkedHashMap<>();

		headerMapEn2Cn.put("sourceOrgName", "转出方");
		headerMapEn2Cn.put("busiTypeName", "业务类型");
		headerMapEn2Cn.put("factorName", "要素");
		headerMapEn2Cn.put("transRate", "转移比例%");
		headerMapEn2Cn.put("targetOrgName", "转入方");
		headerMapEn2Cn.put("productName", "产品");
		headerMapEn2Cn.put("fundacc", "资金账号");
		headerMapEn2Cn.put("securityCode", "证券代码");

		// Enum columns map to the *EnumValue fields, which hold display text rather than stored
		// codes.
		headerMapEn2Cn.put("calFlagEnumValue", "计算标识");
		headerMapEn2Cn.put("holdRate", "持有比例%");
		headerMapEn2Cn.put("cooperatewithEnumValue", "是否协同");

		return headerMapEn2Cn;
	}

	/**
	 * Loads the template workbook from the given path, prepares 20 data rows below the header, and
	 * fills four underscore-prefixed sheets with code/name lists for cost centres, business types,
	 * factors and products. It then streams the workbook to the response.
	 */
	@ApiOperation(value = "Excel模板下载", tags = "excelTemplateDownload", response = Batchtrans.class)
	@RequestMapping(value = {"/excelTemplateDownload"}, method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {

		logger.info("下载模板：template/escrownew/escrownewTemplate.xlsx");

		Workbook wb = FrmExcelUtil.getWorkbook("template/escrownew/escrownewTemplate.xlsx");

		// Row 1 is the first row below the header, so rows 1 through 20 are prepared for user
		// entry.
		FrmExcelTemplateUtil.prepareRows(wb.getSheet("代管分成规则"), 1, 20);

        // Each lookup sheet is filled from column 0 with the codes and names of one reference
        // type.
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_责任中心"),"costcenter",0);
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_业务类型"),"busitype",0);
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_要素"),"factorRef",0);
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_产品"),"productRef",0);

		FrmExcelUtil.write2Http("代管分成规则模板_" + PeriodUtil.today() + ".xlsx", wb, response);

		return super.buildSuccess("Excel模版下载成功");
	}
	
	@ApiOperation(value = "Excel数据下载", tags = "READ")
    @RequestMapping(value = { "/excelDataDownload" }, method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig( busiCode = "Batchtrans_excelDataDownload", busiName = "代管分成规则",
	            operation = "代管分成规则导出", templateId = "Batchtrans_excelDataDownload" )
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws BusinessException {

        logger.info("下载模板：template/batchtrans/batchtrans.xlsx");

        Workbook wb = FrmExcelUtil.getWorkbook("template/escrownew/escrownewTemplate.xlsx");

        // A single page of Integer.MAX_VALUE rows makes the export contain every escrow row that
        // matches the filter.
        PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
        SearchParams searchParams = new SearchParams();
        addDivideTypeQueryCondition(searchMap);
        searchParams.setSearchMap(searchMap);

        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.batchtrans.entity.Batchtrans");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Batchtrans.class);

        // Query rows are turned into string maps and then into beans, the same bean form import
        // builds from the sheet.
        List<Batchtrans> beanList = FrmModelUtil.getInstance(Batchtrans.class).toBeanListByModelFields(true, FrmMapUtil.toStringMapList(page.getContent()));

        Sheet sheet = wb.getSheet("代管分成规则");

        // Exactly as many rows are prepared as there are beans, e.g. 50 matching records prepare
        // rows 1 to 50.
        FrmExcelTemplateUtil.prepareRows(wb.getSheet("代管分成规则"), 1, beanList.size());

        // Fills each bean into the column whose Chinese title matches, so the exported file has
        // the same layout as the import template.
        FrmExcelUtil.fillMapDataByCnHeader(sheet, beanList, MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
        FrmExcelUtil.write2Http("代管分成规则" + "_导出_" + PeriodUtil.today() + ".xlsx", wb, response);

        return super.buildSuccess("Excel数据导出成功");
    }
	/**
	 *
	 * @param searchMap
	 * 增加代管分成类型的查询条件
	 */
	private void addDivideTypeQueryCondition(Map<String, Object> searchMap) {
		// whereParams must be absent or an ArrayList, which is what the JSON request body yields
		// for an array; any other List type fails the cast.
		List whereParamsList = (ArrayList) searchMap.get( "whereParams");
		// When the client sent no conditions, a new list is created and stored in the caller's
		// map, so the added condition reaches the query.
		if (whereParamsList == null) {
			whereParamsList = new ArrayList();
			searchMap.put("whereParams", whereParamsList);
		}
		// A condition divideType EQ escrow code is appended on every call, next to any conditions
		// the client sent, including a divideType condition of its own; each endpoint calls this
		// once per request on that request's own map.
		Map linkedHashMap = new LinkedHashMap();
		linkedHashMap.put("key", "divideType");
		linkedHashMap.put("value", BatchtransEnum.DIVIDETYPE_ESCROW.getCode());
		linkedHashMap.put("condition", "EQ");
		whereParamsList.add(linkedHashMap);

	}
}
