/*
 * Serves the asset card REST endpoints: paged, grouped and distinct-value queries, single and
 * batch writes, Excel import, and Excel template and data downloads. Dynamic queries go to
 * StatCommonService by the entity's fully qualified class name, and their enum keys are turned
 * into localized values before BaseController's build methods wrap the result. Import reads the
 * "资产卡片" sheet, maps Chinese headers to field names, builds AssetcardEntity beans, translates
 * reference, enum and dictionary names to ids, then saves. When import errors occur, they are
 * written back into the uploaded workbook, which is cached through WebFileService, and its id is
 * returned in the thrown error. Both downloads stream a workbook straight into the servlet
 * response.
 */
package com.galnovex.frm.secma.assetcard.controller;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.ExcelProcessException;
import com.yfbank.utils.model.FrmModelUtil;
import com.yfbank.utils.model.Name2IdConverter4Dict;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.assetcard.entity.Assetcard;
import com.galnovex.frm.secma.assetcard.entity.AssetcardEntity;
import com.galnovex.frm.secma.assetcard.service.AssetcardService;
import com.galnovex.frm.secma.assetcard.service.AssetcardbService;
import com.galnovex.frm.secma.utils.DataPerms4CostCenterUtil;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
 * 资产卡片接口类
 * 
 */
@Api(value = "资产卡片接口", description = "资产卡片基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.assetcard.controller.AssetcardController")
@RequestMapping("/assetcard/assetcard")
public class AssetcardController extends BaseController {
	private static final int EXPORT_MAX_SIZE = 100000; // 导出excel最大行数
	private Logger logger = LoggerFactory.getLogger(AssetcardController.class);
	// 业务service层
	private AssetcardService assetcardService;
	/**
	 * Used only by the template download, for sheet names and per-sheet prefill data.
	 */
	private AssetcardbService assetcardbService;

	@Autowired
	private WebFileService webFileService ;
	
	@Autowired
	public void setAssetcardbService(AssetcardbService assetcardbService) {
		this.assetcardbService = assetcardbService;
	}

	@Autowired
	public void setAssetcardService(AssetcardService assetcardService) {
		this.assetcardService = assetcardService;
	}

	@ApiOperation(value = "分页查询", tags = "READ", response = Assetcard.class)
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	@ResponseBody
	public Object list(PageRequest pageRequest, SearchParams searchParams) {
		// A page size of 1 means "fetch all": the request is rebuilt with size Integer.MAX_VALUE -
		// 1, keeping page number and sort. A client sending page 0, size 1 therefore gets every
		// matching row in one page instead of one row.
		if (pageRequest.getPageSize() == 1) { // 表示全查
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// Typed query through AssetcardService, with search conditions bound from the query
		// string.
		Page<Assetcard> page = assetcardService.selectAllByPage(pageRequest, searchParams);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Assetcard.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	@LogConfig(busiCode = "assetcard_list", busiName = "资产卡片" , operation= "资产卡片主表查询", templateId = "assetcard_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		// The JSON body is the whole search map.
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		if (pageRequest.getPageSize() == 1) { // 表示全查

			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// Rewrites the usedate condition in searchMap for month-based data permissions. A failure
		// is logged and rethrown, so no query runs.
		try {
			//处理月份的数据权限
			DataPerms4CostCenterUtil.dealQueryParamDate(searchMap,"usedate");
		} catch (BusinessException e) {
			logger.error("处理月份数据权限失败", e);
			throw e;
		}
		// Rows come back as maps, and the entity is named by class name. The enum step then
		// replaces enum keys in those maps in place.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.assetcard.entity.Assetcard");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Assetcard.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}
	
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Assetcard.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		if (pageRequest.getPageSize() == 1) { // 表示全查

			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// Unlike the POST list, this uses selectAllByPage, and the page is returned directly
		// instead of under a "data" key.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,"com.galnovex.frm.secma.assetcard.entity.Assetcard");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Assetcard.class);
		return buildSuccess(page);
	}
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Assetcard.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct( @RequestBody Map<String, Object> searchMap) {
		 
		SearchParams searchParams = new SearchParams(); 
		Map<String,Object> resultMap = new HashMap<String,Object>();
		searchParams.setSearchMap(searchMap);
		
		// Distinct values are computed from the conditions in the body. The bare list is what the
		// client receives.
		List<Map> list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.assetcard.entity.Assetcard");
		
		//EnumValueUtils国际化枚举转换
		EnumValueUtils.i18nEnumMapKeyToValue(list, Assetcard.class);
		
		resultMap.put("content", list);
		return buildSuccess(list);
	}
	@Autowired
	private StatCommonService statCommonService;

	@ApiOperation(value = "单条添加", tags = "CREATE", response = Assetcard.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object insertSelective(@RequestBody Assetcard entity) {
		// Any service exception becomes a FAIL_FIELD error carrying its message. On success, the
		// request entity object itself is echoed back, not a re-read record.
		try {
			assetcardService.insertSelective(entity);
			return buildSuccess(entity);
		} catch (Exception exp) {
			return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}

	@ApiOperation(value = "单条更新", tags = "UPDATE", response = Assetcard.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object updateSelective(@RequestBody Assetcard entity) {
		try {
			assetcardService.updateSelective(entity);
			return buildSuccess(entity);
		} catch (Exception exp) {
			return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}

	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Assetcard.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Assetcard> listData) {
		// No catch here, so exceptions propagate to the framework's handler.
		assetcardService.saveBatch(listData);
		return buildSuccess();
	}

	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Assetcard.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<Assetcard> listData) throws Exception {
		// Uses the same saveBatch call as saveMultiple, so both routes behave identically.
		assetcardService.saveBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Assetcard.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Assetcard> listData) throws Exception {
		assetcardService.deleteBatch(listData);
		return super.buildSuccess();
	}
	
	@RequestMapping(value = "/ExcelImport", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object onExcelImport(PageRequest pageRequest, @RequestParam("file") MultipartFile file,
		@RequestParam("columns") String requestParam ) throws Exception {
		    // The columns parameter is optional. When it is blank, an empty list is passed to the
		    // header lookup.
		    List<Map> columns = new ArrayList<Map>() ;
			if (StrUtil.isNotEmpty(requestParam) ) {
				columns = JSON.parseArray(requestParam, Map.class);
			}
			List<Map<String, String>> cn2EnHeaderList  = assetcardService.getTemplateCn2EnName(columns) ;
			// Only the first header map is used. It maps Chinese header text to field names for
			// the single data sheet.
			Map<String, String> cn2EnHeader = cn2EnHeaderList.get(0);
			Workbook wb = FrmExcelUtil.getWorkbook(file);
			// The sheet is found by its fixed name, so a renamed sheet in the upload is not found.
			Sheet dataSheet = wb.getSheet("资产卡片");
			List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
			// Rows are padded into a regular table, because the feedback column below is derived
			// from the header width.
			sheetData = ExcelListUtil.toTable(sheetData);// 生成工整的二维列表数据
			List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);// 转换为Map格式，并做极简的非空校验
			// Collects row errors instead of throwing at once. Required-field checks run on the
			// Chinese-header rows, while bean conversion uses the field-name rows from
			// switchHeader.
			BeanListValidateException exception = new BeanListValidateException();
			List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, cn2EnHeader) ;
			assetcardService.checkRequired(sheetDataFormatted, exception);
			List<AssetcardEntity> beanList = FrmModelUtil.getInstance(AssetcardEntity.class).toBeanListByModelFields(true, excelData);
			// An upload with no data rows is rejected before any translation or save.
			if(beanList.size() == 0) {
				throw new UserEndException("excel数据为空！");
			}
			// Feedback goes in the first column after the header row. With 12 header cells,
			// messages land in column index 12.
			int feedBackColumnIndex = sheetData.get(0).size();
			try {
				logger.info("字段翻译...");
				Name2IdConverter4Ref ref = new Name2IdConverter4Ref(AssetcardEntity.class);
				// 字段翻译
				ref.translateName2Id(beanList, true);

				// 字段翻译
				Name2IdConverter4Enum enumc = new Name2IdConverter4Enum(AssetcardEntity.class);
				enumc.translateName2Codes(beanList, true);

				// 翻译字典
				Name2IdConverter4Dict dict = new Name2IdConverter4Dict();
				dict.translateName2Ids(AssetcardEntity.class, beanList, true);

				logger.info("校验保存...");

				// Excel校验异常优先抛出
				if (exception.hasException()) {
					throw exception;
				}
				assetcardService.saveAsso(beanList, exception);
			} catch (ExcelProcessException e) {
				// The errors are written into the uploaded sheet itself. The workbook is cached
				// under a dated name, and the cache id travels in the UserEndException so the
				// client can fetch the annotated file.
				e.feedBackToExcel(dataSheet, feedBackColumnIndex);
				String uuid = webFileService.cacheExcelFile(wb, "资产卡片_导入错误反馈_"  + PeriodUtil.today() +".xlsx");
				throw new UserEndException("导入文件错误",uuid);
			} catch (BeanListValidateException e) {
				// Same feedback flow, but this exception type takes an extra start argument of 0.
				e.feedBackToExcel(dataSheet, 0, feedBackColumnIndex);
				String uuid = webFileService.cacheExcelFile(wb, "资产卡片_导入错误反馈" +PeriodUtil.today()+".xlsx");
				throw new UserEndException("导入文件错误",uuid);
			}
		return buildSuccess();
		
	}
	 
	@RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object onExcelTemplateDownload(@RequestBody Map<String, Object> requestBody,
			HttpServletResponse response) {
		
			// The unchecked cast expects "columns" to be a JSON array of objects. A missing key
			// aborts with a BusinessException.
			List<Map> columns  = (List<Map>) requestBody.get("columns") ;
			if (columns == null) {
				throw new BusinessException("未获取到列信息") ;
			}
			// 1.获取sheet列表
			List<String> sheets = assetcardbService.getTemplateSheetName();
			// 2.获取sheet列map,转换为 字段-语义 map
			List<Map<String, String>> importCn2EnHeaders = assetcardService.getTemplateCn2EnName(columns);
			// 3.获取sheet数据
			List<List<Map>> templateData =  assetcardbService.getTemplateData() ;
			
			// The base workbook is loaded from a fixed template path.
			Workbook wb = FrmExcelUtil.getWorkbook("template/assetcard/assetcard_template.xlsx");
			
			// Three lists are indexed in parallel. The sheet-name and template-data lists must
			// each have at least as many entries as importCn2EnHeaders, or get(i) throws
			// IndexOutOfBoundsException.
			for (int i = 0 ; i < importCn2EnHeaders.size(); i++) {
				// Keys become the header cells. Values name the fields read from each data map, in
				// the same iteration order.
				Map<String, String> en2CnHeader = importCn2EnHeaders.get(i) ; //字段-语义
				List<String> cnHeader = new ArrayList<String>(en2CnHeader.keySet()); //表头设置为语义
				List<String> enHeader = new ArrayList<String>(en2CnHeader.values());
				String sheetName  = sheets.get(i);
				List<Map> dataList  = templateData.get(i);
				
				Sheet sheet = FrmExcelUtil.getSheet(wb, sheetName);
				// If the template already has the sheet, the header goes in row 0 with style "t1"
				// and the data starts at row 1.
				if (sheet != null) {
					FrmExcelUtil.prepareColumns(sheet, 0, cnHeader, "t1");
                    FrmExcelUtil.fillMapData(sheet, 1, enHeader, dataList);
                   
				} else {
					sheet = wb.createSheet(sheetName);
					// For a new sheet, a reversed map (field name to header text) is inserted as
					// the first data map, so the header row is written by the same field lookup as
					// the data. This mutates the list returned by getTemplateData.
					dataList.add(0, MapUtil.reverse(en2CnHeader)); // dataList第一行为表头
		            FrmExcelUtil.fillMapData(sheet, -1, enHeader, dataList);
				}
				FrmExcelUtil.autoSizeColumn(sheet);
			}
			// The workbook is written into the HTTP response before the success object is
			// returned.
			FrmExcelUtil.write2Http("资产卡片.xlsx", wb, response);
			
			return buildSuccess();
	
	}
	
	@ApiOperation(value = "Excel数据下载", tags = "READ", response = Assetcard.class)
	@RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object excelDataDownload(@RequestBody Map<String, Object> searchMap,HttpServletResponse response) throws Exception {
		try {
		 //获取查询参数
		 Object whereParams = searchMap.get("whereParams");
		 // whereParams is passed on unchanged. It may be null if the body lacks the key.
		 List<Map> exportData = assetcardService.queryExportData(whereParams);
		 //EnumValueUtils国际化枚举转换
		 EnumValueUtils.i18nEnumMapKeyToValue(exportData, AssetcardEntity.class);
		 // 生成文件
		 String fileName = "资产卡片";
		 // The temporary file is created under the classpath root's template/assetcard/ directory,
		 // which is made if missing. The random UUID keeps concurrent exports from sharing a file.
		 String path = AssetcardController.class.getClassLoader().getResource("").getPath() + "template/assetcard/";
		 File dir = new File(path);
		 if (!dir.exists()) dir.mkdirs();
		 path = path + fileName + "_" + UUID.randomUUID().toString() + ".xls";
		
		 ExcelTransferResult result;
		 // The export template is read from the classpath and the stream is closed by
		 // try-with-resources. The export writes to the temporary path.
		 try (InputStream in = AssetcardController.class.getClassLoader().getResourceAsStream("template/assetcard/assetcard4Export.xls")) {
			 result = ExcelExporter.exportData(in,path,exportData,false,null,null,null,false);
		 }
		 // A failed export returns before any headers are set or the file is sent.
		 if(!result.isSuccess()){
			 return buildFaild("Excel数据下载失败");
		 }
		 // Re-encodes the Chinese name as GBK bytes read as ISO-8859-1, so the raw GBK bytes pass
		 // unchanged through the Content-Disposition header.
		 fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
		 response.setContentType("application/vnd.ms-excel");
		 response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
		 FileUtil.downloadFile(response, path);
		
		 //清理生成的模板文件
		 File file = new File(path);
		 // The temporary file is removed only after downloadFile returns normally.
		 if (file.exists()) file.delete();
		}catch(Exception e){
			// Any exception during query, export or streaming is printed and reported as a generic
			// failure.
			e.printStackTrace();
			return buildFaild("导出数据异常");
		}
		return super.buildSuccess("Excel数据下载成功");
	}

}
