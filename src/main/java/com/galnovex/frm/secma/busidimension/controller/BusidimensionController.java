/*
 * Spring MVC REST controller for the business-group to split-dimension mapping records: paged and
 * distinct queries, single and batch writes, Excel template download, Excel import and Excel
 * export. Read endpoints go through StatCommonService using the entity's fully qualified class
 * name as a string, then convert enum keys to display values with EnumValueUtils. Write endpoints
 * and import go through BusidimensionService. Import and export share one header map, reversed so
 * Chinese template headings map to entity field names. Import failures write feedback into the
 * uploaded workbook and cache it with WebFileService.
 */
package com.galnovex.frm.secma.busidimension.controller;

import cn.hutool.core.map.MapUtil;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.dataunique.DataUniqueCheck;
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
import com.galnovex.frm.secma.busidimension.service.BusidimensionService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "分成维度对照表接口", description = "分成维度对照表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.busidimension.controller.BusidimensionController")
@RequestMapping("/busidimension/busidimension")
public class BusidimensionController extends BaseController {

	private Logger logger = LoggerFactory.getLogger(BusidimensionController.class);

	@Autowired
	WebFileService webFileService;

	/**
	 * Injected through the setter below rather than by field injection; used by every write
	 * endpoint, by import and by getCount.
	 */
	private BusidimensionService busidimensionService;

	@Autowired
	private StatCommonService statCommonService;

	@Autowired
	public void setBusidimensionService(BusidimensionService busidimensionService) {
		this.busidimensionService = busidimensionService;
	}

	/**
	 * 分页查询
	 * 
	 * @param pageRequest
	 * @param searchMap
	 * @return
	 */
	@ApiOperation(value="分页动态查询", httpMethod="POST", tags="READ",response=Busidimension.class)
    @ApiResponse(response=Page.class, code=200, message="接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	@LogConfig(busiCode = "busidimension_list", busiName = "分成维度对照表", operation = "分成维度对照表查询", templateId = "busidimension_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap){
		SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of 1 is treated as a request for everything: for example page 0 with size 1
        // becomes page 0 with size 2147483646, so every row fits on one page. The sort is carried
        // over unchanged.
        if(pageRequest.getPageSize()==1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        Page<Map> page  = statCommonService.selectFieldsByPage(pageRequest,searchParams, "com.galnovex.frm.secma.busidimension.entity.Busidimension");
        // Converts enum codes in each row map to their display values in place, before the page is
        // returned.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Busidimension.class);
        // The page is wrapped under the key "data", unlike listByGroup, which returns the page
        // directly.
        Map<String, Object> map = new HashMap<>();
        map.put("data",page);
		return this.buildMapSuccess(map);
	}

	/**
	 * 分组动态查询
	 *
	 * @param pageRequest
	 * @param searchMap
	 * @return
	 */
	@ApiOperation(value="分组动态查询", httpMethod="POST", tags="READ",response=Busidimension.class)
	@ApiResponse(response=Page.class, code=200, message="接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap){
		SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if(pageRequest.getPageSize()==1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        // Same page-size rule as list, but uses selectAllByPage instead of selectFieldsByPage.
        Page<Map> page  = statCommonService.selectAllByPage(pageRequest,searchParams, "com.galnovex.frm.secma.busidimension.entity.Busidimension");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Busidimension.class);
        return super.buildSuccess(page);
	}

	/**
	 * @Description: 动态枚举查询
	 */
	@ApiOperation(value="动态枚举查询", httpMethod="POST", tags="READ",response=Busidimension.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);
		// Returns distinct value rows for the criteria in searchMap; enum keys are then converted
		// in place, as in the paged queries.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.busidimension.entity.Busidimension");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Busidimension.class);
		resultMap.put("content", list);
		return super.buildSuccess(list);
	}

	// 单条增加
	@ApiOperation(value="单条添加", tags="CREATE",response=Busidimension.class)
	@RequestMapping(value="/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	@DataUniqueCheck
	public Object insertSelective(@RequestBody Busidimension entity) {
		// The @DataUniqueCheck annotation applies to this call; the response echoes the same
		// entity object passed to the service.
		busidimensionService.insertSelective(entity);
		return buildSuccess(entity);
	}

	// 单条更新
	@ApiOperation(value="单条更新", tags="UPDATE",response=Busidimension.class)
	@RequestMapping(value="/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	@DataUniqueCheck
	public Object updateSelective(@RequestBody Busidimension entity){
		busidimensionService.updateSelective(entity);
		return buildSuccess(entity);
	}

	// 批量增加
	@ApiOperation(value="批量添加", httpMethod = "POST", tags="CREATE",response=Busidimension.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	@DataUniqueCheck
	public Object saveMultiple(@RequestBody List<Busidimension> listData) {
		// saveMultiple and updateMultiple both delegate to saveBatch, so one service method
		// handles both batch insert and batch update.
		busidimensionService.saveBatch(listData);
		return this.buildSuccess();
	}

	// 批量修改
	@ApiOperation(value="批量标准JsonResponse结构修改", httpMethod = "POST", tags="UPDATE",response=Busidimension.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	@DataUniqueCheck
	public Object updateMultiple(@RequestBody List<Busidimension> listData)
			throws Exception {
		busidimensionService.saveBatch(listData);
		return super.buildSuccess();
	}

	// 批量删除
	@ApiOperation(value="批量删除", httpMethod = "POST", tags="DELETE",response=Busidimension.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Busidimension> listData)
			throws Exception {
		// Rows are passed to the service as whole entities, not as a list of ids.
		busidimensionService.deleteBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value="Excel模板下载", tags="READ",response=Busidimension.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	@LogConfig(busiCode = "busidimension_templateDownload", busiName = "分成维度对照表", operation = "分成维度对照表下载模板", templateId = "busidimension_templateDownload")
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response)
			throws BusinessException {
		logger.info("下载模板：template/busidimension/busiDimensionTemplate.xlsx");
		// The template is loaded from a classpath-relative path and filled in memory before being
		// streamed to the response.
		Workbook wb = FrmExcelUtil.getWorkbook("template/busidimension/busiDimensionTemplate.xlsx");


		// Same helper that export calls with the data row count; here it is called with the fixed
		// values 1 and 20.
		FrmExcelTemplateUtil.prepareRows(wb.getSheet("业务组分成维度对照"), 1, 20);
		// Fills the underscore-prefixed sheets with code and name pairs from the busiClassRef and
		// dividedim references. The names on the data sheet are resolved against these references
		// again during import.
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_业务组"), "busiClassRef", 0);
		FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("_分成维度"), "dividedim", 0);
		// The file name carries today's period string, so each download is named per day.
		FrmExcelUtil.write2Http("业务组分成维度对照模板_" + PeriodUtil.today() + ".xlsx", wb, response);
		return super.buildSuccess("Excel模版下载成功");
	}

	private List<Object> getExportHeaderInfo() {
		List<Object> listTitle = new LinkedList<Object>();
		listTitle.add("业务组编码");
		listTitle.add("分成维度编码");
		listTitle.add("是否启用(是:Y/否:N)");
		return listTitle;

	}


	@ApiOperation(value="批量导入", tags="IMPORT",response=Object.class)
	@RequestMapping(value = "/excelImport", method = { RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	@LogConfig(busiCode="busidimension_excelImport", busiName="分成维度对照表", operation="分成维度对照表导入", templateId="busidimension_excelImport")
	@Transactional
	public Object excelDataImport(@RequestParam(value = "file") MultipartFile file) throws Exception {
		logger.info("导入数据");
		Workbook wb = FrmExcelUtil.getWorkbook(file);
		// The data sheet is looked up by its Chinese name and must match the template sheet name.
		Sheet dataSheet = wb.getSheet("业务组分成维度对照");


		List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
		// Width of the first row read, so feedback goes in the first column after the data. For
		// example, a 4-column header gives index 4, the fifth column.
		int feedBackColumnIndex = sheetData.get(0).size();
		try {
			sheetData = ExcelListUtil.toTable(sheetData);
			ExcelListUtil.emptyCellCheck(sheetData);
			List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
			// Reversing the En-to-Cn map turns template headings into entity field names. For
			// example, "*业务组名称" becomes busiClassName, so each row map is keyed by field name
			// before bean conversion.
			List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, MapUtil.reverse((excelTemplateHeaderMapEn2Cn())));
			List<Busidimension> beanList = FrmModelUtil.getInstance(Busidimension.class).toBeanListByModelFields(true, excelData);
			// An empty bean list is rejected before any translation or save.
			if (beanList.size() == 0) {
				throw new UserEndException("excel数据为空！");
			}
			logger.info("字段翻译...");
			// Names are turned into ids for references, enum codes and dictionary entries, in that
			// order, so the validity check below sees the converted values.
			new Name2IdConverter4Ref(Busidimension.class).translateName2Id(beanList, true);
			new Name2IdConverter4Enum(Busidimension.class).translateName2Codes(beanList, true);
			new Name2IdConverter4Dict().translateName2Ids(Busidimension.class, beanList, true);

			logger.info("校验、保存...");
			new DataValidChecker().checkList(beanList);
			// Rows are saved before the database uniqueness check; both run in the one transaction
			// opened by @Transactional on this method.
			busidimensionService.saveBatch(beanList);
			new DataUniqueCheck4Db(beanList).check(true);
		} catch(ExcelProcessException e1){
			// Feedback is written into the sheet of the uploaded workbook itself, which is then
			// cached and its id passed in the thrown UserEndException.
			e1.feedBackToExcel(dataSheet, feedBackColumnIndex);
			String uuid = webFileService.cacheExcelFile(wb, "分成维度对照表_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
			throw new UserEndException("导入文件存在错误", uuid);
		} catch (BeanListValidateException e){
			// Same feedback flow as the branch above, but this exception's feedback call takes an
			// extra argument of 1 before the column index.
			e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
			String uuid = webFileService.cacheExcelFile(wb, "分成维度对照表_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
			throw new UserEndException("导入文件存在错误", uuid);
		}
		return super.buildSuccess();
	}

	@ApiOperation(value="Excel数据导出", tags="READ")
	@RequestMapping(value = "/excelDataDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	@LogConfig(busiCode="busidimension_excelDataDownload", busiName="分成维度对照表", operation="分成维度对照表导出", templateId="busidimension_excelDataDownload")
	public Object excelDataDownload(@RequestBody Map<String, Object> searchMap,HttpServletResponse response)
			throws BusinessException {
		logger.info("下载模板：template/busidimension/busiDimensionTemplate.xlsx");
		Workbook wb = FrmExcelUtil.getWorkbook("template/busidimension/busiDimensionTemplate.xlsx");

		List<Map>  beanList = new ArrayList<>();  //分成维度对照表
		// Unchecked cast: whereParams is expected to be a list of maps when present.
		ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
		// Only non-empty criteria trigger a query; otherwise beanList stays empty and the exported
		// file is the template with no data rows.
		if (whereParams!=null && whereParams.size()>0) {
			// Page 0 with size Integer.MAX_VALUE fetches every matching row in one page.
			PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
			SearchParams searchParams = new SearchParams();
			searchParams.setSearchMap(searchMap);
			beanList = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.busidimension.entity.Busidimension").getContent();
			EnumValueUtils.i18nEnumMapKeyToValue(beanList, Busidimension.class);
		}
		
		Sheet sheet = wb.getSheet("业务组分成维度对照");
		FrmExcelTemplateUtil.prepareRows(wb.getSheet("业务组分成维度对照"), 1, beanList.size());
		// Uses the same reversed header map as import, so a file exported here has the column
		// layout import expects.
		FrmExcelUtil.fillMapDataByCnHeader(sheet, beanList, MapUtil.reverse((excelTemplateHeaderMapEn2Cn())));

		FrmExcelUtil.write2Http("业务组分成维度对照_导出_" + PeriodUtil.today() + ".xlsx", wb, response);
		return super.buildSuccess("Excel数据导出成功");
	}

	/**
	 * Keys are entity field names and values are the template headings. LinkedHashMap keeps
	 * insertion order; "id" maps to itself.
	 */
	private static Map<String, String> excelTemplateHeaderMapEn2Cn() {
		Map<String, String> headerMapEn2Cn = new LinkedHashMap<>();
		headerMapEn2Cn.put("id", "id");
		headerMapEn2Cn.put("busiClassName", "*业务组名称");
		headerMapEn2Cn.put("divdimensionName", "*分成维度名称");
		headerMapEn2Cn.put("isenableEnumValue", "*是否启用");
		return headerMapEn2Cn;
	}


	@ApiOperation(value="查询数据", tags="GETCOUNT",response=Busidimension.class)
	@RequestMapping(value = "/getCount", method = { RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object getCount(@RequestBody List<Busidimension> listData)
			throws Exception {
		// The first column name is paired with the busitype value and the second with the
		// divdimension value for every table checked.
		String column1 = "busitype";
		String column2 = "sharebasis";
		int i = 0;
		
		// For each record, the six tables are queried in a fixed order. The loop ends at the first
		// table with a positive count, so later records are not checked.
		for (Busidimension busidimension : listData) {
			String value1 = busidimension.getBusitype();
			String value2 = busidimension.getDivdimension();
			i = busidimensionService.getCount(column1, value1, column2, value2, "ese_case_otherrules");
				if (i>0)break;
			i = busidimensionService.getCount(column1, value1, column2, value2, "ese_case_divrule");
				if (i>0)break;
			i = busidimensionService.getCount(column1, value1, column2, value2, "ese_case_recordfile_c");
				if (i>0)break;
			i = busidimensionService.getCount(column1, value1, column2, value2, "ese_case_recordfile_b");
				if (i>0)break;
			i = busidimensionService.getCount(column1, value1, column2, value2, "ese_case_recordadjust_c");
				if (i>0)break;
			i = busidimensionService.getCount(column1, value1, column2, value2, "ese_case_recordadjust_b");
				if (i>0)break;
		}
	
		// The result is the last count computed. It is positive if any record matched, and 0 if
		// none matched or listData is empty.
		return super.buildSuccess(i);
	}
}
