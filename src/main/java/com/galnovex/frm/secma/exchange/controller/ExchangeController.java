/*
 * Serves a tree of exchange records to a client over JSON: node lookup, child listing, fuzzy
 * search, paged, grouped and distinct queries, create, update and delete, and an Excel template
 * download and import. Single-record reads and writes go through ExchangeService, while the paged,
 * grouped and distinct queries go through StatCommonService, keyed by the Exchange entity's fully
 * qualified class name, with an enum-value step on the returned rows. The Excel endpoints form one
 * flow: the template carries a sheet of parent exchanges, the import renames header texts to field
 * names before translating, validating and inserting, and a failed import caches an annotated
 * workbook whose id the client then passes to downloadExcelImpFailFile.
 */
package com.galnovex.frm.secma.exchange.controller;

import cn.hutool.core.map.MapUtil;

import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelService;
import com.yfbank.utils.excel.FrmExcelTemplateUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.FrmModelUtil;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.exchange.entity.Exchange;
import com.galnovex.frm.secma.exchange.service.ExchangeService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.FileNotFoundException;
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
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 控制器
 */
@Api(value="交易所接口",description="交易所基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.exchange.controller.ExchangeController")
@RequestMapping("/exchange/exchange")
public class ExchangeController extends BaseController {

	private Logger logger = LoggerFactory.getLogger(ExchangeController.class);


	@Autowired
	WebFileService webFileService;


	/**
	 * Injected through the setter below rather than on the field, so it stays null until Spring
	 * calls setExchangeService.
	 */
	private ExchangeService exchangeService;
	
	@Autowired
    private StatCommonService statCommonService;

    @Autowired
    private CacheManager cacheManager;

	@Autowired
	public void setExchangeService(ExchangeService exchangeService) {
		this.exchangeService = exchangeService;
	}
	
	@ApiOperation(value="单条删除", httpMethod = "POST", tags = "DELETE", response = Exchange.class)
	@RequestMapping("/delete")
	@ResponseBody
	public Object delete(@RequestBody Exchange entity) throws Exception{
		// A zero count from the service is reported as the record still having child nodes and
		// returns a field error; any nonzero count is treated as success.
		int ret=exchangeService.delete(entity.getId());
		if (ret==0) {
		return buildError("msg", "已经包含叶子节点，不能删除", RequestStatusEnum.FAIL_FIELD);
		}
		return super.buildSuccess();
	}
	
	@ApiOperation(value = "查询树节点", notes = "根据id查询树节点数据接口说明")
	@ApiImplicitParam(name = "id", value = "查询数据", dataType = "String", paramType = "query")
	@ApiResponse(response = JsonResponse.class, code = 200, message = "success")
	@RequestMapping(value = "/getNodeById", method = RequestMethod.GET)
	@ResponseBody
	@LogConfig(busiCode = "exchange_list", busiName = "交易所", operation = "查询")
	public Object getNodeById(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null or empty id is not an error: the response still succeeds, with content set to
		// null.
		if(!StringUtils.isEmpty(id)) {
			Exchange exchange = exchangeService.findById(id);
			map.clear();
			map.put("content", exchange);
		} else {
			map.clear();
			map.put("content", null);
		}
		return buildSuccess("data", map);
	}
	
	@ApiOperation(value = "查询树子节点数据", notes = "查询树子节点数据接口说明")
	@ApiImplicitParam(name = "id", value = "查询数据id", dataType = "String", paramType = "query")
	@ApiResponse(response = JsonResponse.class, code = 200, message = "success")
	@RequestMapping(value = "/getSonNodes", method = RequestMethod.GET)
	@ResponseBody
	public Object getSonNodes(String id) {
		Map<String, Object> searchMap = new HashMap<String, Object>();
		// With no id the parent id "0" is used, so the call returns the top-level nodes.
		if(!StringUtils.isEmpty(id)) {
			searchMap.put("parentId", id);
		} else {
			searchMap.put("parentId", "0");
		}
		List<Exchange> list = exchangeService.queryList(searchMap);
		// The search map is reused as the response body, so it is cleared first to keep the
		// parentId key out of the reply.
		searchMap.clear();
		searchMap.put("content", list);
		return buildSuccess("data", searchMap);
	}
	
	@ApiOperation(value = "模糊查询树", notes = "模糊查询树节点数据接口说明")
	@ApiImplicitParam(name = "searchValue", value = "查询数据", dataType = "String", paramType = "query")
	@ApiResponse(response = JsonResponse.class, code = 200, message = "success")
	@RequestMapping(value = "/dataSearchNodes", method = RequestMethod.GET)
	@ResponseBody
	public Object dataSearchNodes(String searchValue) {
		Map<String, Object> searchMap = new HashMap<String, Object>();
		List<Exchange> list = new ArrayList<Exchange>();
		// With a search value the service's map is returned as the data unchanged; without one,
		// the top-level nodes are returned in the same content shape that getSonNodes uses.
		if(!StringUtils.isEmpty(searchValue)) {
			searchMap = exchangeService.dataSearch(searchValue);
		} else {
			searchMap.put("parentId", "0");
			list = exchangeService.queryList(searchMap);
			searchMap.clear();
			searchMap.put("content", list);
		}
		return buildSuccess("data", searchMap);
	}
	
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Exchange.class)
    @ApiResponse(response = Page.class, code=200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "exchange_list", busiName = "交易所", operation = "查询")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap){
		com.galnovex.iuap.mvc.type.SearchParams searchParams = new com.galnovex.iuap.mvc.type.SearchParams();
		searchParams.setSearchMap(searchMap);
		
		// A page size of 1 is the client's signal to export everything. It is replaced by
		// Integer.MAX_VALUE - 1 while the page number and sort are kept. For example, page 0 with
		// size 1 becomes page 0 with size 2147483646, so every row comes back in one page. A
		// genuine one-row page can therefore not be requested here.
		if(pageRequest.getPageSize()==1) {
			//如果是1，则说明导出全部
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest =   new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
		}
		// The query is selected by the entity class name string, which must match the Exchange
		// entity's fully qualified name for the statistics service to find the right model.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.exchange.entity.Exchange");
	    //处理国际化
	    EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Exchange.class);
	    // The page is wrapped under a "data" key here, unlike listByGroup, which returns the page
	    // itself.
	    Map<String, Object> result = new HashMap<>();
	    result.put("data",page);
	    return buildMapSuccess(result);
	  }
	
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Exchange.class)
    @ApiResponse(response = Page.class, code=200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap){
		com.galnovex.iuap.mvc.type.SearchParams searchParams = new com.galnovex.iuap.mvc.type.SearchParams();
		searchParams.setSearchMap(searchMap);
		
		// The same export-all rule as in list applies: a page size of 1 becomes Integer.MAX_VALUE
		// - 1.
		if(pageRequest.getPageSize()==1) {
			//如果是1，则说明导出全部
			Integer allCount = Integer.MAX_VALUE-1;
			pageRequest =   new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
		}
		
		// Uses selectAllByPage instead of selectFieldsByPage, and the page is returned directly as
		// the success payload.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest,searchParams,"com.galnovex.frm.secma.exchange.entity.Exchange");
		//处理国际化
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Exchange.class);
		
		return buildSuccess(page);
	}
	
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Exchange.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap){
		com.galnovex.iuap.mvc.type.SearchParams searchParams = new com.galnovex.iuap.mvc.type.SearchParams();

		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);

		// The search map's conditions decide which distinct values come back; the list is returned
		// on its own as the payload.
		List<Map> list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.exchange.entity.Exchange");
		//处理国际化
		EnumValueUtils.i18nEnumMapKeyToValue(list,Exchange.class);
		resultMap.put("content", list);
		return buildSuccess(list);
	}
	
	/**
     * 单条添加
     */
    @ApiOperation(value = "单条添加", tags = "CREATE", response = Exchange.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Exchange entity){
        // The response echoes the same entity object that was passed to the service.
        exchangeService.insertSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * update单条更新
     */
    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Exchange.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Exchange entity){
        exchangeService.update(entity);
        return buildSuccess(entity);
    }

	
	@ApiOperation(value="批量删除", httpMethod = "POST", tags = "DELETE", response = Exchange.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<String> listData) throws Exception{
		// The whole batch is checked before anything is deleted, so if any id has child nodes none
		// of the ids is removed; otherwise they are deleted one at a time.
		boolean flag=exchangeService.judgeSonNodes(listData);
		if (flag) {
			throw new UserEndException("已经包含叶子节点，不能删除");
		}
		for(String id:listData) {
			exchangeService.delete(id);
		}
		return super.buildSuccess();
	}

	/**
	 * 下载导入模版
	 */
	@ApiOperation(value = "Excel模板下载", tags = "READ", response = Factorasoa.class)
	@RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {

		String path="template/exchange/exchangeTemplate.xlsx";
		logger.info("下载模板："+path);
		Workbook wb =	FrmExcelUtil.getWorkbook(path);
		Sheet sheet=  wb.getSheet("交易所");


		// The data sheet's rows are prepared with the arguments 1 and 20 before download.
		FrmExcelTemplateUtil.prepareRows(sheet,1,20) ;
		Sheet refSheet = wb.getSheet("_上级交易所");
		// Fills the parent-exchange sheet with code and name pairs from the "exchangeRef"
		// reference, starting at index 0, so the template offers parent choices.
		FrmExcelService.exportRefCodeName2Sheet(refSheet,"exchangeRef",0);
		// The workbook is streamed straight to the HTTP response under a file name that carries
		// today's period string.
		FrmExcelUtil.write2Http("交易所模板_"+ PeriodUtil.today()+".xlsx",wb, response);
		return super.buildSuccess("Excel模版下载成功");
	}
	/**
	 * Maps field names to the template's header texts in insertion order. excelImport reverses
	 * this map, so an uploaded header must match a text here exactly, including the "* " prefix,
	 * to be recognised.
	 */
	private static Map<String,String> excelTemplateHeaderMapEn2Cn(){
		Map<String,String> headerMapEn2Cn = new LinkedHashMap<>();
		headerMapEn2Cn.put("id","id");
		headerMapEn2Cn.put("exchangeCode","* 交易所编码");
		headerMapEn2Cn.put("name","* 交易所名称");
		headerMapEn2Cn.put("parentName","上级交易所名称");
		return headerMapEn2Cn;
	}

	@RequestMapping(value = "/excelImport")
	@LogConfig(busiCode = "exchange_excelImport", busiName = "交易所", operation = "交易所导入", templateId = "exchange_excelImport")
	@ResponseBody
	public Object excelImport(@RequestParam("file") MultipartFile file, HttpServletRequest request) throws BusinessException {
		logger.info("导入数据"); //1.excel字段翻译成java后台使用字段


		Workbook wb= FrmExcelUtil.getWorkbook(file);
		Sheet dataSheet=wb.getSheet("交易所");


		List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
		List<Map<String,String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);





		// Reversing the header map turns each row's header-text keys into entity field names
		// before the rows are bound to beans.
		List<Map<String,String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted,MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
		List<Exchange> beanList = FrmModelUtil.getInstance(Exchange.class).toBeanListByModelFields(true,excelData);
		// An upload without data rows is rejected before any translation or insert.
		if(beanList.size()==0) throw new UserEndException("excel数据为空！");


		// The feedback column is the first column after the data. For example, a header row of 4
		// cells gives index 4, so error notes go into the fifth column.
		int feedBackColumnIndex= sheetData.get(0).size();
		try{
			logger.info("字段翻译...");
			// Parent names are translated to ids before validation, so the check and the insert
			// see ids rather than names.
			new Name2IdConverter4Ref(Exchange.class).translateName2Id(beanList,true);
			logger.info("校验保存...");
			exchangeService.checkBeanList(beanList);
			// Insertion runs only after checkBeanList returns without throwing; a
			// BeanListValidateException from the translation, the check or the insert ends in the
			// same feedback path.
			exchangeService.initAndInsertBatch(beanList);
		} catch (BeanListValidateException e) {
			// Feedback starts at row 1, the row after the header, and is written into the uploaded
			// workbook itself.
			e.feedBackToExcel(dataSheet,1,feedBackColumnIndex);
			// The annotated workbook is cached, and its id is sent back inside the exception so
			// the client can fetch it through downloadExcelImpFailFile.
			String uuid =webFileService.cacheExcelFile(wb,"交易所_导入错误反馈"+PeriodUtil.today()+".xlsx");

			throw new UserEndException("导入文件错误",uuid);
		}
		return super.buildSuccess();
	}

	@ApiOperation(value = "Excel导入结果详情信息下载", tags = "READ")
	@RequestMapping(value = "/downloadExcelImpFailFile", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object downloadExcelImpFailFile(@RequestBody Map<String, String> searchMap, HttpServletResponse response) throws com.galnovex.iuap.pap.base.common.exception.BusinessException  {
		// fileId is the cache id returned by a failed import; a missing key is rejected before any
		// lookup.
		String fileId = searchMap.get("fileId");
		if(fileId==null) {
			throw new UserEndException("参数错，无文件ID");
		}

		try {
			// The file is written to the response. A FileNotFoundException is turned into a
			// user-facing error with its message, and any other failure is rethrown as a
			// RuntimeException that keeps the cause.
			webFileService.downloadFile(fileId, response);
		}catch (FileNotFoundException ex){
			throw new UserEndException(ex.getMessage()) ;
		}catch (Exception e){
			throw new RuntimeException(e.getMessage(),e);
		}
		return buildSuccess();
	}


}
