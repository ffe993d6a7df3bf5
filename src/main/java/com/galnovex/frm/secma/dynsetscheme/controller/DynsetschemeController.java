/*
 * Exposes REST endpoints for Dynsetscheme records: paged and grouped queries, distinct-value
 * lookups, single and batch saves, batch delete, and Excel template, import and export. Queries go
 * through StatCommonService, which is keyed by the entity's class name, and enum keys in the rows
 * are then turned into display values. Writes go through DynsetschemeService. Each Excel endpoint
 * writes a temporary .xls into template/dynsetscheme/ under the classpath root, streams it to the
 * client and deletes it. A failed import stores its error workbook in the cache under a generated
 * id, and a later call to downloadExcelImpFailFile must send that id to fetch it.
 */
package com.galnovex.frm.secma.dynsetscheme.controller;

import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.frm.ese.mapfcdcc.controller.MappingFcdCcController;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelImporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme;
import com.galnovex.frm.secma.dynsetscheme.service.DynsetschemeService;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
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

/**
 * 分成动因设置基础Controller——提供数据增(CREATE)、删(DELETE)、改(UPDATE)、查(READ)等rest接口
 */
@Api(value = "分成动因设置接口", description = "分成动因设置基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller(value =  "com.galnovex.frm.secma.dynsetscheme.controller.DynsetschemeController")
@RequestMapping(value = "/dynsetscheme/dynsetscheme")
public class DynsetschemeController extends BaseController {
	private Logger logger = LoggerFactory.getLogger(DynsetschemeController.class);

	/*****************注入分成动因设置Service***********************/

	private DynsetschemeService dynsetschemeService;
	@Autowired
	private StatCommonService statCommonService;

	@Autowired
	private CacheManager cacheManager;
	@Autowired
	private FactorasoaService factorasoaService;

	/**
	 * Setter injection supplies the service used by every write endpoint. The import endpoint is
	 * the exception: it builds its own DynsetschemeService instance for its row handler.
	 */
	@Autowired
	public void setDynsetschemeService(DynsetschemeService  dynsetschemeService) {
		this.dynsetschemeService = dynsetschemeService;
	}



	@ApiOperation(value = "分页动态查询", httpMethod = "POST",tags = "READ",response = Dynsetscheme.class)
	@ApiResponse(response = Page.class, code = 200,message = "接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest,@RequestBody Map<String,Object>  searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of exactly 1 means "fetch everything". For example, page 0 with size 1 is
		// rebuilt as page 0 with size 2147483646, and the caller's sort is kept.
		if(pageRequest.getPageSize() == 1){
			Integer allCount = Integer.MAX_VALUE -1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// selectFieldsByPage returns rows as maps, so the steps below rewrite map values rather
		// than entity fields.
		Page<Map> page =statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme");

		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Dynsetscheme.class);

		// Uses the value in each row's "factor" column to fill a "factorLongName" column, so
		// clients get the factor's display name next to its id.
		factorasoaService.processListFactorByIdName(page.getContent(), new String[]{"factor"}, new String[] {"factorLongName"});

		Map<String,Object> map=new HashMap<>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	@ApiOperation(value = "分组动态查询", httpMethod = "POST",tags = "READ",response = Dynsetscheme.class)
	@ApiResponse(response = Page.class, code = 200,message = "接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest,@RequestBody Map<String,Object>  searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		if(pageRequest.getPageSize() == 1){
			Integer allCount = Integer.MAX_VALUE -1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}

		// The page-size-1 expansion above applies here too, so a grouped query can also return
		// every group.
		Page<Map>  page = statCommonService.selectAllByPage(pageRequest,searchParams,"com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Dynsetscheme.class);

		return buildSuccess(page);
	}

	@ApiOperation(value = "动态枚举查询", httpMethod = "POST",tags = "READ",response = Dynsetscheme.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String,Object>  searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String,Object> resultMap=new HashMap<>();
		searchParams.setSearchMap(searchMap);

		List<Map>  list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme");
		EnumValueUtils.i18nEnumMapKeyToValue(list,Dynsetscheme.class);
		resultMap.put("content", list);
		return buildSuccess(list);
	}


	@ApiOperation(value = "单条添加",tags = "CREATE",response = Dynsetscheme.class)
	@RequestMapping(value = "/insertSelective", method ={RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object insertSelective(@RequestBody Dynsetscheme entity){
		dynsetschemeService.insertSelective(entity);
		return buildSuccess(entity);
	}

	@ApiOperation(value = "单条更新", tags = "UPDATE",response = Dynsetscheme.class)
	@RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object updateSelective(@RequestBody Dynsetscheme entity){
		dynsetschemeService.updateSelective(entity);
		return buildSuccess(entity);
	}

	@ApiOperation(value = "批量添加", httpMethod = "POST",tags = "CREATE",response = Dynsetscheme.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	@DataUniqueCheck
	@Transactional
	public Object saveMultiple(@RequestBody List<Dynsetscheme> listData) throws Exception{
		if (listData != null && listData.size() > 0) {
			//数据校验
			for (Dynsetscheme dynsetscheme : listData) {
				if(null == dynsetscheme.getDyndivscheme()){
					throw new BusinessException("分成方案不能为空");
				}

				if(null == dynsetscheme.getStartPeriod()){
					throw new BusinessException("开始期间不能为空");
				}
				if(null == dynsetscheme.getEndPeriod()){
					throw new BusinessException("结束期间不能为空");
				}
			}
			//数据保存
			dynsetschemeService.saveBatch(listData);
			//数据校验
			dynsetschemeService.checkSchema(listData.get(0).getDyndivscheme());
		}
		return buildSuccess();
	}

	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST",tags = "UPDATE",response = Dynsetscheme.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	@DataUniqueCheck
	public Object updateMultiple(@RequestBody List<Dynsetscheme> listData) throws Exception{
		if (listData != null && listData.size() > 0) {
			//数据校验
			for (Dynsetscheme dynsetscheme : listData) {
				if(null == dynsetscheme.getDyndivscheme()){
					throw new BusinessException("分成方案不能为空");
				}

				if(null == dynsetscheme.getStartPeriod()){
					throw new BusinessException("期间不能为空");
				}
				if(null == dynsetscheme.getEndPeriod()){
					throw new BusinessException("期间不能为空");
				}
			}
			dynsetschemeService.saveBatch(listData);
		}
		return super.buildSuccess();
	}


	@ApiOperation(value = "批量删除", httpMethod = "POST",tags = "DELETE",response = Dynsetscheme.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Dynsetscheme> listData) throws Exception{
		// The list is passed to the service unchecked; an empty or null body goes straight to
		// deleteBatch.
		dynsetschemeService.deleteBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value = "Excel模板下载", tags = "READ",response = Dynsetscheme.class)
	@RequestMapping(value = "/excelTemplateDownload",method = {RequestMethod.GET,RequestMethod.POST})
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request,HttpServletResponse response) {
		String fileName = "分成动因设置-模板";

		try {
			//生成模板文件
			// 组装要导出的excel文档路径名
			String filepath = MappingFcdCcController.class.getClassLoader().getResource("").getPath() + "template/dynsetscheme/";
			File dir = new File(filepath);
			if (!dir.exists()) {// 判断文件父目录是否存在
				dir.mkdirs();
			}

			// A UUID suffix gives each request its own file name, so concurrent downloads never
			// overwrite each other's workbook.
			filepath = filepath + fileName + GeneratorManager.generateUUID() + ".xls";

			//读取excel模版
			ExcelTransferResult result;
			try (InputStream in = MappingFcdCcController.class.getClassLoader().getResourceAsStream(
					"template/dynsetscheme/"+"dynsetschemeTemplate" + ".xls")) {
				// No data rows are passed, so the result is the bundled dynsetschemeTemplate.xls
				// copied to the temporary path.
				result = ExcelExporter.exportData(
						in, filepath, null,
						true,
						null, null, null,
						false);
			}

			//文件下载
			if(result.isSuccess()){
				// The name is encoded as GBK bytes and reread as ISO-8859-1 so that the Chinese
				// characters pass unchanged through a header that carries single-byte characters.
				fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
				response.setContentType("application/vnd.ms-excel");
				response.addHeader("Content-Disposition", "attachment;filename="+ fileName+".xls");
				FileUtil.downloadFile(response, filepath);
			}

			// The temporary file is deleted whether or not the export succeeded.
			File file = new File(filepath);
			if (file.exists()) {
				file.delete();
			}
		} catch (UserEndException userEndException) {
			return super.buildFaild(userEndException.getMessage());
		} catch (Exception e) {
			// Any error other than UserEndException is reported with a fixed message, and the
			// cause is not logged.
			return super.buildFaild("Excel模版下载出错");
		}

		return super.buildSuccess("Excel模版下载成功");
	}

	/**
	 * 功能：获得导入列头信息
	 * @return 字段名到列头名称的映射
	 */
	private Map<String, String> getImportHeadInfo(){
		Map<String, String> importMap = new HashMap<String, String>();
		importMap.put("busitype", "业务类型");
		importMap.put("factor", "要素");
		importMap.put("product", "产品");
		importMap.put("producttype", "产品类型");
		importMap.put("dyn", "动因");
		return importMap;
	}


	@ApiOperation(value = "批量导入", tags = "IMPORT",response = Dynsetscheme.class)
	@RequestMapping(value = "/excelImport", method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object excelImportHandler(@RequestParam("file") MultipartFile file, @RequestParam("saveModel") String saveModel, @RequestParam("dyndivscheme") String dyndivscheme) throws Exception {
		if(StringUtils.isEmpty(dyndivscheme)) {
			throw new UserEndException("请选择导入的分成方案");
		}

		try {
			if (file.isEmpty()) {
				return buildFaild("文件为空，无法导入！");
			}

			boolean isBatchModel = true;
			// Only the exact value "one" selects row-by-row saving. Any other value, including a
			// misspelling, keeps batch mode.
			if ("one".equals(saveModel)) {
				isBatchModel = false;
			}


			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			// The date pattern has day precision, so the UUID below is what keeps same-day result
			// files apart.
			String fileName = "分成动因设置导入结果详情" + LocalDateTime.now().format(formatter);
			//组装要导出的excel文档路径名
			String path = MappingFcdCcController.class.getClassLoader().getResource("").getPath() + "template/dynsetscheme/";
			File dir = new File(path);
			if (!dir.exists()) {// 判断文件父目录是否存在
				dir.mkdirs();
			}

			String errFilePath = path + fileName + GeneratorManager.generateUUID() + ".xls";

			ExcelTransferResult result;
			try (InputStream inputStream = file.getInputStream()) {
				// Rows are handed to a handler bound to the chosen scheme id. The final argument,
				// 1000, is passed to the importer as its batch-size setting. Rows that fail are
				// written to the error workbook at errFilePath.
				result = ExcelImporter.importData(
						inputStream, errFilePath, isBatchModel, new DynsetschemeService().new DynsetschemeBusinessDeal(dyndivscheme), 1000);
			}

			// 如果导入成功，直接返回
			if(result.isSuccess()) {
				return buildSuccess("Excel导入成功！");
			}

			// 如果导入失败，转成二进制返回
			File errFile = new File(errFilePath);
			// The error workbook is read into memory as byte chunks before the file is deleted.
			// The cached copy is then the only copy left.
			ArrayList<byte[]> errFileDatas = FileUtil.getFileContent(errFilePath);
			if (errFile.exists()) {// 删除临时的结果详情文件
				errFile.delete();
			}

			// 失败详情导出文件id
			String uuid = GeneratorManager.generateUUID();
			// The chunks are cached under a fresh UUID with a lifetime of 180 in CacheManager's
			// units. A download must happen within that window or downloadExcelImpFailFile will
			// find nothing.
			cacheManager.setex(uuid, errFileDatas, 180);

			// 返回对象msg:导入结果描述，fileId:导入失败详情文件id，fileName:导入失败详情文件名称
			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("msg", result.getMessage());
			resultMap.put("fileId", uuid);
			// fileName echoes the uploaded file's name, not the name of the error workbook.
			resultMap.put("fileName", file.getOriginalFilename());
			resultMap.put("totalNum", result.getTotalNum());
			resultMap.put("successNum", result.getSuccessNum());
			// A partly failed import is still reported as a failure. The counts and the cache id
			// go into the detail message, so the client can show progress and then fetch the error
			// file.
			JsonResponse jsonResponse = buildFaild(result.getMessage());
			jsonResponse.setDetailMsg(resultMap);
			return jsonResponse;

		} catch (UserEndException e) {
			return buildFaild(e.getMessage());
		} catch (Exception e) {
			return super.buildFaild("导入失败: " + e.getMessage());
		}
	}

	@ApiOperation(value = "Excel导入结果详情信息下载", tags = "READ")
	@RequestMapping(value = "/downloadExcelImpFailFile",method = {RequestMethod.GET,RequestMethod.POST})
	@ResponseBody
	public Object downloadExcelImpFailFile(@RequestBody Map<String,String>  searchMap, HttpServletResponse response) throws BusinessException {
		if(org.springframework.util.StringUtils.isEmpty(searchMap.get("fileId"))){
			logger.error("Excel导入结果详情文件下载失败, fileId is empty");
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		ArrayList<byte[]> errFileDatas = (ArrayList<byte[]>) cacheManager.get(searchMap.get("fileId"));
		// A missing key, an expired entry or an empty chunk list all give the same failure
		// message; the log line is the only place they can be told apart.
		if(errFileDatas == null || errFileDatas.size() < 1){
			logger.error("Excel导入结果详情文件下载失败, error file content is null");
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		try {
			String fileName = "分成动因设置";
			fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
			response.setContentType("application/vnd.ms-excel");
			response.addHeader("Content-Disposition", "attachment;filename="+ fileName+".xls");
			ServletOutputStream outputStream = response.getOutputStream();
			// The chunks are written in cache order, which restores the workbook exactly as
			// FileUtil.getFileContent split it.
			for(byte[] errFileData: errFileDatas){
				outputStream.write(errFileData, 0, errFileData.length);
			}
			outputStream.flush();
			// The stream is closed here, so the success response built afterwards cannot add
			// anything to a body that already carries the file.
			outputStream.close();
		} catch (Exception e) {
			return buildFaild("Excel导入结果详情文件下载失败");
		}

		return buildSuccess();
	}

	@ApiOperation(value = "Excel数据下载", tags = "READ")
	@RequestMapping(value = "/excelDataDownload",method = {RequestMethod.GET,RequestMethod.POST})
	@ResponseBody
	public Object excelDataDownload(@RequestBody Map<String,Object>  searchMap, HttpServletResponse response) throws BusinessException {
		List<Map> expData = null;
		try {
			// A non-list value for whereParams throws a ClassCastException here, and the catch
			// below turns it into the generic download failure.
			ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
			// With no whereParams, expData stays null and the export produces the template with no
			// data rows.
			if (whereParams != null && whereParams.size() > 0) {
				// Page 0 with the largest int as size fetches every matching row in one query.
				PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
				SearchParams searchParams = new SearchParams();
				searchParams.setSearchMap(searchMap);
				expData = statCommonService.selectFieldsByPage(pageRequest, searchParams,
						"com.galnovex.frm.secma.dynsetscheme.entity.Dynsetscheme").getContent();
				EnumValueUtils.i18nEnumMapKeyToValue(expData,Dynsetscheme.class);
			}

			String fileName = "分成动因设置导出数据";

			//组装要导出的excel文档路径名
			String path = DynsetschemeController.class.getClassLoader().getResource("").getPath() + "template/dynsetscheme/";
			File dir = new File(path);
			if (!dir.exists()) {// 判断文件父目录是否存在
				dir.mkdirs();
			}

			path = path + fileName + GeneratorManager.generateUUID() + ".xls";

			//读取excel模版
			ExcelTransferResult result;
			try (InputStream in = DynsetschemeController.class.getClassLoader().getResourceAsStream(
					"template/dynsetscheme/"+"dynsetschemeTemplate" + ".xls")) {
				// The data flag is false here, the reverse of the template download, and the query
				// rows are passed as the content.
				result = ExcelExporter.exportData(
						in, path, expData,
						false,
						null, null, null,
						false);
			}

			//文件下载
			if(!result.isSuccess()){
				return buildFaild("Excel数据下载失败");
			}

			fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
			response.setContentType("application/vnd.ms-excel");
			response.addHeader("Content-Disposition", "attachment;filename="+ fileName+".xls");
			FileUtil.downloadFile(response, path);


			// The file is deleted only after FileUtil.downloadFile has streamed it to the
			// response.
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}

		} catch (UserEndException e) {
			return buildFaild(e.getMessage());
		} catch (Exception e) {
			return buildFaild("Excel数据下载失败");
		}
		return super.buildSuccess("Excel数据下载成功");
	}

}
