/*
 * Exposes HTTP endpoints under /autorulebase/autorulebase for the automatic recognition rule
 * library. Paged, grouped and distinct reads go through StatCommonService, which receives the
 * entity as a class-name string, while single and batch writes go to AutorulebaseService. Excel
 * import feeds the upload to ExcelImporter, reads any error workbook back into memory, deletes the
 * file and caches its bytes in CacheManager under a generated id returned as fileId. The client
 * then calls downloadExcelImpFailFile with that fileId, before the cache entry expires, to receive
 * the result workbook. Template download copies a classpath workbook into a temporary file,
 * streams it to the response and deletes it.
 */
package com.galnovex.frm.secma.income.autorulebase.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelImporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase;
import com.galnovex.frm.secma.income.autorulebase.service.AutorulebaseService;
import com.galnovex.frm.secma.income.transactiondetail.controller.TransactionDetailController;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.support.generator.GeneratorManager;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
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
* @Description 自动识别规则库基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口
*/
@Api(value = "自动识别规则库接口", description = "自动识别规则库基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口" )
@Controller("com.galnovex.frm.secma.income.autorulebase.controller.AutorulebaseController")
@RequestMapping("/autorulebase/autorulebase")
public class AutorulebaseController extends BaseController {
	/**
	 * Used only by downloadExcelImpFailFile to log why a result-file download was refused.
	 */
	private Logger logger = LoggerFactory.getLogger(AutorulebaseController.class);
	//注入基础服务
	private AutorulebaseService autorulebaseService;
	
	/**
	 * Every read endpoint names the entity to this service by its fully qualified class name as a
	 * string literal, so moving or renaming Autorulebase means updating those literals too.
	 */
	@Autowired
	private StatCommonService statCommonService;

	/**
	 * Carries import-error workbook bytes from excelImportHandler, which writes them with setex,
	 * to downloadExcelImpFailFile, which reads them back by fileId.
	 */
	@Autowired
	private CacheManager cacheManager;
	
	/**
	 * Setter injection is how autorulebaseService gets set; the Excel import path does not use it
	 * and builds its own AutorulebaseService instance instead.
	 */
	@Autowired
	public void setAutorulebaseService(AutorulebaseService autorulebaseService) {
		this.autorulebaseService = autorulebaseService;
	}
	
	/**
     * 分页查询列表
     *
     * @param pageRequest
     * @param searchMap
     * @return
     */
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Autorulebase.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value="/list",method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of exactly 1 is treated as a request for everything: the request is rebuilt
		// with size 2147483646, one below Integer.MAX_VALUE, keeping page number and sort, so page
		// 0 with size 1 yields up to that many rows in a single page.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase");
		// The converted list is not reassigned, so enum codes are replaced with localized display
		// values in the page content itself.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Autorulebase.class);
		// The page is wrapped under the key data here, whereas listByGroup returns the page
		// directly, so clients read the two responses differently.
		Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
		return buildMapSuccess(map);
	}
	
	 /**
     * 分组查询列表
     * @param pageRequest
     * @param searchMap
     * @return
     */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Autorulebase.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Same page-size-1 rule as list.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// Differs from list only in calling selectAllByPage and in returning the page without a
		// data wrapper.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,"com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Autorulebase.class);
		return buildSuccess(page);
	}
	
	/**
     * 枚举值
     *
     * @param searchMap
     * @return
     */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Autorulebase.class)
	@RequestMapping(value="/distinct",method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String,Object> resultMap= new HashMap<String,Object>();
        searchParams.setSearchMap(searchMap);
		List<Map> list=statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase");
		// Enum codes in the distinct rows are turned into display values before the list becomes
		// the response body.
		EnumValueUtils.i18nEnumMapKeyToValue(list,Autorulebase.class);
		resultMap.put("content",list);
		return buildSuccess(list);
	}
	
    /**
     * 单条数据保存
     *
     * @param entity 实体类
     * @return Jsonresponse
     */
	@ApiOperation(value = "单条添加", tags = "CREATE", response = Autorulebase.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object insertSelective(@RequestBody Autorulebase entity) {
		autorulebaseService.insertSelective(entity);
		// The same object the client sent is echoed back after the insert, so any fields the
		// service sets on it appear in the response.
		return buildSuccess(entity);
	}
	
	/**
     * 单条数据修改
     *
     * @param entity
     * @return
     */
	@ApiOperation(value = "单条更新", tags = "UPDATE", response = Autorulebase.class)
	@RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object updateSelective(@RequestBody Autorulebase entity) {
		// Echoes the submitted entity after the update, as insertSelective does.
		autorulebaseService.updateSelective(entity);
		return buildSuccess(entity);
	}
	
	/**
	 * 批量保存
	 *
	 * @param listData 数据集合
	 * @return JsonResponse
	 */
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Autorulebase.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Autorulebase> listData) {
		// The whole list goes to one saveBatch call, and any exception from it is not caught here.
		autorulebaseService.saveBatch(listData);
		return super.buildSuccess();
	}

	/**
     * 批量更新实体类
     * @param listData
     * @return
     */
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Autorulebase.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Autorulebase> listData) throws Exception {
		// Uses the same saveBatch call as saveMultiple, so batch updates follow the same save
		// path.
		autorulebaseService.saveBatch(listData);
		return super.buildSuccess();
    }

    /**
     * 批量删除
     *
     * @param listData 待删除数据集合
     * @return
     */
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Autorulebase.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Autorulebase> listData) throws Exception {
		// The entities are passed whole to the service, and a failure propagates because the
		// method declares throws Exception.
		autorulebaseService.deleteBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * 获取excel模板的表头名称
	 *
	 * @return
	 */
	private Map<String, String> getImportHeadInfo() {
		// key是字段名，value是导入文件的列名称
		Map<String, String> importMap = new HashMap<String, String>();

		// Keys are entity field names and values are the column titles of the import sheet.
		importMap.put("priority", "优先级");
		importMap.put("ourAcct","本方账号");
		importMap.put("pairorgpattern", "对方单位匹配模式");
		importMap.put("pairorg", "对方单位");
		importMap.put("pairacctpattern", "对方账号匹配模式");
		importMap.put("pairacct", "对方账号");
		importMap.put("pairbankpattern", "对方银行匹配模式");
		importMap.put("pairbank", "对方银行");
		importMap.put("abstractpattern", " 摘要匹配模式");
		importMap.put("abstract", "摘要");
		importMap.put("amountpattern", "金额匹配模式");
		importMap.put("amount", "金额");
		importMap.put("tradetypepattern", "交易类型匹配模式");
		importMap.put("tradetype", "交易类型");
		importMap.put("curreypattern", "币种匹配模式");
		importMap.put("curreyId", "币种");
		importMap.put("busytype", "业务类型");
		importMap.put("fincc", "财务组织");
		importMap.put("incometype", "收入类型");
		importMap.put("factor", "核算要素");
		return importMap;
	}

	/**
     * 批量导入
     * @param file
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "批量导入", tags = "IMPORT")
	@RequestMapping(value = "/excelImport", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object excelImportHandler(@RequestParam("file") MultipartFile file, String saveModel,
			HttpServletResponse response) throws Exception {
		try {
			// An empty upload is rejected before any directory or temporary file is created.
			if (file.isEmpty()) {
					return buildFaild("文件为空，无法导入！");
			}
			boolean isBatchModel = true;
			// Only the exact value one switches to per-row saving; null or any other value keeps
			// batch mode.
			if ("one".equals(saveModel)) {
				isBatchModel = false;
			}
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			// The name is a fixed title plus today's date in yyyy-MM-dd form; a UUID is appended
			// below, so imports on the same day get distinct files.
			String fileName = "自动识别规则库导入结果详情" + LocalDateTime.now().format(formatter);
			// The classpath root directory is resolved through the class loader, and temporary
			// files go under template/income/autorulebase, which is created if missing.
			String path = TransactionDetailController.class.getClassLoader().getResource("").getPath() + "template/income/autorulebase/";
			File dir = new File(path);
			if (!dir.exists()){  
				dir.mkdirs();
			}
			String errFilePath = path + fileName + GeneratorManager.generateUUID() + ".xls";

        /* AutorulebaseDeal负责读取每批excel数据的入库处理
         */
			ExcelTransferResult result;
			try (InputStream inputStream = file.getInputStream()) {
				// Try-with-resources closes the upload stream once ExcelImporter returns;
				// AutorulebaseDeal, created from a new service instance, handles the rows, and
				// errFilePath is read back below when the importer reports failure.
				result = ExcelImporter.importData(inputStream, errFilePath, isBatchModel, new AutorulebaseService().new AutorulebaseDeal(), 1000);
			}
			if (result.isSuccess()) {
				return buildSuccess("Excel导入成功！");
			} else {
				File errFile = new File(errFilePath);
				// The error workbook is read into byte chunks before the file is deleted, so from
				// then on the cache holds the only copy.
				ArrayList<byte[]> errFileDatas = FileUtil.getFileContent(errFilePath);
				// 删除临时文件
				if (errFile.exists()) {
					errFile.delete();
				}

				// The cache key is a fresh UUID rather than the file name, and it is returned to
				// the client as fileId.
				String uuid = GeneratorManager.generateUUID();
				// 缓存错误文件内容
				cacheManager.setex(uuid, errFileDatas, 180);

				Map<String, Object> resultMap = new HashMap<String, Object>();
				resultMap.put("msg", result.getMessage());
				resultMap.put("fileId", uuid);
				resultMap.put("fileName", file.getOriginalFilename());
				// The response is still a failure, but it carries msg, fileId and the original
				// upload name as detail, so the client can offer the result download.
				JsonResponse jsonResponse = buildFaild(result.getMessage());
				jsonResponse.setDetailMsg(resultMap);
				return jsonResponse;
			}
		} catch (UserEndException e) {
			// UserEndException messages reach the client unchanged, while every other exception
			// collapses into a generic message with no logging.
			return buildFaild(e.getMessage());
		} catch (Exception e) {
			return buildFaild("Excel导入失败");
		}
	}
    
    /**
     * excel模板下载
     * @param request
     * @param response
     * @return
     */
    @ApiOperation(value = "Excel模板下载", tags = "READ")
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		String fileName = "自动识别规则库模板";
		try{
			// This relative classpath location of the bundled template is built with
			// File.separator.
			String path = "template" + File.separator + "income" + File.separator + "autorulebase" + File.separator;
			String importFilePath = path + "autorulebaseTemplate.xls";
			
			String filepath = TransactionDetailController.class.getClassLoader().getResource("").getPath() + path;
			File dir = new File(filepath);
			if(!dir.exists()){
				dir.mkdirs();
			}
			// Output goes to a uniquely named temporary file in the template directory under the
			// classpath root.
			filepath = filepath + fileName + GeneratorManager.generateUUID() + ".xls";
			
            // 导出模板（Excel模板中不包含数据）
			ExcelTransferResult result;
			// The template stream is closed by try-with-resources right after the export call.
			try (InputStream in = TransactionDetailController.class.getClassLoader().getResourceAsStream(importFilePath)) {
				result = ExcelExporter.exportData(in, filepath, null, true, null,null, null, false);
			}
			if (result.isSuccess()) {
				// Re-encoding the Chinese name as GBK bytes read as ISO8859-1 lets those bytes
				// pass into the Content-Disposition header unchanged, so clients that decode it as
				// GBK show the original name.
				fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
				response.setContentType("application/vnd.ms-excel");
				response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
				FileUtil.downloadFile(response,filepath);
			}
			// The temporary file is deleted whether or not the export succeeded, once any
			// streaming has finished.
			File file = new File(filepath);
			if(file.exists()){
				file.delete();
			}
			// Failure is reported only after cleanup, so no temporary file is left behind on that
			// path.
			if (!result.isSuccess()) {
				return super.buildFaild("Excel模版下载出错");
			}
		}
		catch(UserEndException userEndException){
			return super.buildFaild(userEndException.getMessage());
		}
		catch (Exception e) {
			return super.buildFaild("Excel模版下载出错");
		}
		
		return super.buildSuccess("Excel模版下载成功");

	}
    
    
    /**
     * 下载导入结果详情文件
     * @param searchMap
     * @param response
     * @return
     * @throws BusinessException
     */
    @ApiOperation(value = "Excel导入结果详情信息下载", tags = "READ")
	@RequestMapping(value = "/downloadExcelImpFailFile", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object downloadExcelImpFailFile(@RequestBody Map<String, String> searchMap, HttpServletResponse response) throws BusinessException {

		// 先根据前台传递过来的fileId，在缓存中查找文件内容
		if (StringUtils.isEmpty(searchMap.get("fileId"))) {
			logger.error("Excel导入结果详情文件下载失败, fileId is empty");
			return buildFaild("Excel导入结果详情文件下载失败");
		}

		// The cached value is the ArrayList of byte arrays stored by excelImportHandler; a
		// missing, expired or empty entry is answered with a failure below.
		@SuppressWarnings("unchecked")
		ArrayList<byte[]> errFileDatas = (ArrayList<byte[]>) cacheManager.get(searchMap.get("fileId"));

		if (errFileDatas == null || errFileDatas.size() < 1) {
			logger.error("Excel导入结果详情文件下载失败, error file content is null");
			return buildFaild("Excel导入结果详情文件下载失败");
		}

		try {
			// 输出流到前台
			String fileName = "自动识别规则库";
			// Uses the same GBK-to-ISO8859-1 header encoding as the template download.
			fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
			response.setContentType("application/vnd.ms-excel");
			// 下载头设置
			response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
			// 获取输出流
			ServletOutputStream outputStream = response.getOutputStream();
			// Chunks are written in the order they were cached, rebuilding the workbook byte for
			// byte.
			for (byte[] errFileData : errFileDatas) {
				outputStream.write(errFileData, 0, errFileData.length);
			}
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			// Any encoding or write error becomes a generic failure, and the cache entry is not
			// removed here, so a retry within its lifetime can still find it.
			return buildFaild("Excel导入结果详情文件下载失败");
		}

		return buildSuccess();
	}
}
