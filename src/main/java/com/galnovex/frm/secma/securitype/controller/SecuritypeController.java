/*
 * Serves the REST endpoints for a tree of security categories (Securitype): single and batch
 * delete, node lookup, child and search queries, paged and distinct queries, inserts and updates,
 * and Excel template download, import and export. Tree and CRUD requests go to SecuritypeService,
 * and the generic paged and distinct queries go to StatCommonService keyed by the entity's class
 * name. A failed import and its download are two separate calls: the import caches the error
 * workbook's bytes in CacheManager under a fresh UUID, and the client sends that UUID back as
 * fileId to downloadExcelImpFailFile before the entry expires.
 */
package com.galnovex.frm.secma.securitype.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.datavalid.DataValidCheck;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.busitype.controller.BusiTypeController;
import com.galnovex.frm.secma.securitype.entity.Securitype;
import com.galnovex.frm.secma.securitype.service.SecuritypeService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.support.generator.GeneratorManager;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

@Api(value="证券分类接口", description = "证券分类基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.securitype.controller.SecuritypeController")
@RequestMapping("/securitype/securitype")
public class SecuritypeController extends BaseController {

	/**
	 * Used only by excelDataDownload to record the exception before a generic failure response is
	 * returned.
	 */
	private Logger logger = LoggerFactory.getLogger(SecuritypeController.class);

	private SecuritypeService securitypeService;
	@Autowired
	private StatCommonService statCommonService;
	@Autowired
	private CacheManager cacheManager;

	@Autowired
	public void setSecuritypeService(SecuritypeService securitypeService) {
		this.securitypeService = securitypeService;
	}

	@ApiOperation(value = "单条删除", httpMethod = "POST", tags = { "DELETE" }, response = Securitype.class)
	@RequestMapping("/delete")
	@ResponseBody
	public Object delete(@RequestBody Securitype entity) throws Exception{
		// A zero return from the service is the only failure case handled here, and it is reported
		// as a field failure saying the node already has leaf nodes; any non-zero count counts as
		// success.
		int ret = securitypeService.delete(entity.getId());
		if (ret == 0) {
			return super.buildError("msg", "已经包含叶子节点，不能删除",RequestStatusEnum.FAIL_FIELD);
		}
		return super.buildSuccess();
	}

	/**
	 * 查询树节点
	 * 
	 * @param id
	 */
	@ApiOperation(value = "查询树节点", notes = "根据id查询树节点数据接口说明")
	@ApiImplicitParam(name = "id", value = "查询数据", dataType = "String", paramType = "query")
	@ApiResponse(response = JsonResponse.class, code = 200, message = "success")
	@RequestMapping(value = "/getNodeById", method = RequestMethod.GET)
	@ResponseBody
	@LogConfig(busiCode="securitype_getNodeById",busiName="证券分类",operation="证券分类查询",templateId="securitype_getNodeById")
	public Object getNodeById(String id) {
		// An empty or null id is not an error: the response still succeeds, with data.content set
		// to null.
		Map<String, Object> map = new HashMap<String, Object>();
		if (!StringUtils.isEmpty(id)) {
			Securitype securitype = securitypeService.findById(id);
			map.clear();
			map.put("content", securitype);
		} else {
			map.clear();
			map.put("content", null);
		}
		return super.buildSuccess("data", map);
	}
	
	/**
	 * 查询树子节点
	 */
	@ApiOperation(value = "查询树子节点数据", notes = "查询树子节点数据接口说明")
	@ApiImplicitParam(name = "id", value = "查询数据id", dataType = "String", paramType = "query")
	@ApiResponse(response = JsonResponse.class, code = 200, message = "success")
	@RequestMapping(value = "/getSonNodes", method = RequestMethod.GET)
	@ResponseBody
	public Object getSonNodes(String id) {
		Map<String, Object> map = new HashMap<String, Object>();

		List<Securitype> queryList = null;

		// With an id, the map first serves as the query filter (parentId = id); without one, the
		// service's getParents result is the first level of the tree.
		if (!StringUtils.isEmpty(id)) {
			map.put("parentId", id);
			queryList = securitypeService.queryList(map);
		} else {// 没有传过来根节点，查询树形结构根节点
			queryList = securitypeService.getParents();
		}
		// The map is cleared before it is reused as the response body, so the parentId filter is
		// not echoed back next to content.
		map.clear();
		map.put("content", queryList);
		return super.buildSuccess("data", map);
	}

	/**
	 * 模糊查询树
	 */
	@ApiOperation(value = "模糊查询树", notes = "模糊查询树节点数据接口说明")
	@ApiImplicitParam(name = "searchValue", value = "查询数据", dataType = "String", paramType = "query")
	@ApiResponse(response = JsonResponse.class, code = 200, message = "success")
	@RequestMapping(value = "/dataSearchNodes", method = RequestMethod.GET)
	@ResponseBody
	public Object dataSearchNodes(String searchValue) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<Securitype> queryList = new ArrayList<>();
		// A non-blank search value returns the service's result map unchanged as data; a blank
		// value falls back to the children of parentId "0", wrapped under content as in
		// getSonNodes.
		if (!StringUtils.isEmpty(searchValue)) {
			map = securitypeService.dataSearch(searchValue);
		} else {
			map.put("parentId", "0");
			queryList = securitypeService.queryList(map);
			map.clear();
			map.put("content", queryList);
		}
		return super.buildSuccess("data", map);
	}

	/**
	 *分页动态查询
	 *
	 */
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Securitype.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of 1 acts as an "all rows" request: the size becomes 2147483646
		// (Integer.MAX_VALUE - 1) and the page number and sort are kept, so {page 3, size 1} turns
		// into {page 3, size 2147483646}.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// The fully qualified entity name tells the generic statistics service which table and
		// fields to query; the rows come back as maps, not as Securitype objects.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.securitype.entity.Securitype");
		// Enum keys in each row map are replaced in place by their localized values, using the
		// enum metadata of Securitype.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Securitype.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		// Wraps the page under a "data" key through buildMapSuccess, whereas listByGroup returns
		// the page through buildSuccess with no wrapper.
		return super.buildMapSuccess(map);
	}

	/**
	 * 分组动态查询
	 *
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = Securitype.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Uses the same page-size-1 sentinel as list, so a grouped query can also fetch every row
		// in one page.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(),
					allCount, pageRequest.getSort());
		}
		// Calls selectAllByPage rather than the selectFieldsByPage used by list.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest,
				searchParams, "com.galnovex.frm.secma.securitype.entity.Securitype");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Securitype.class);
		return super.buildSuccess(page);
	}

	/**
	 * 动态枚举查询
	 *
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = Securitype.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<>();
		searchParams.setSearchMap(searchMap);
		// Returns the distinct value combinations for the fields named in searchMap, after the
		// same enum-to-label conversion as the paged queries.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.securitype.entity.Securitype");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Securitype.class);
		resultMap.put("content", list);
		return super.buildSuccess(list);
	}

	/**
	 * 单条添加
	 *
	 */
	@ApiOperation(value = "单条添加", tags = { "CREATE" }, response = Securitype.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	@DataValidCheck
	public Object insertSelective(@RequestBody Securitype entity) {
			// The response echoes the same entity object that was handed to the service, so any
			// values the service sets on it during the insert appear in the reply.
			securitypeService.insertSelective(entity);
		return super.buildSuccess(entity);
	}

	/**
	 * 单条更新
	 *
	 */
	@ApiOperation(value = "单条更新", tags = { "UPDATE" }, response = Securitype.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	@DataValidCheck
	public Object updateSelective(@RequestBody Securitype entity) {
		securitypeService.update(entity);
		return super.buildSuccess(entity);
	}

	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = { "DELETE" }, response = Securitype.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<String> listData) throws Exception{
		// All ids are checked together before anything is deleted: if any of them has children,
		// the exception is thrown and no row is removed, so a batch is never partly deleted
		// because of this check.
		boolean flag = securitypeService.judgeSonNodes(listData);
		if (flag) {
			throw new UserEndException("已经包含叶子节点，不能删除");
		}else {
			for (String id : listData) {
				// Per-id return values are ignored here; the pre-check above is the only guard for
				// this batch.
				securitypeService.delete(id);
			}
		}
		return super.buildSuccess();
	}

	@ApiOperation(value = "Excel模板下载", tags = { "READ" }, response = Securitype.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
		String fileName = "证券分类模板";
        try {

            //  获取模板文件
            String filepath = BusiTypeController.class.getClassLoader().getResource("").getPath() + "template/securityType/";
            File dir = new File(filepath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A UUID is added to each temporary copy so concurrent downloads do not overwrite each
            // other's file.
            filepath = filepath + fileName + GeneratorManager.generateUUID() + ".xls";
            ExcelTransferResult result;
            // The bundled template is streamed through ExcelExporter with no data rows to produce
            // the downloadable copy; try-with-resources closes the classpath stream even if the
            // export throws.
            try (InputStream in = BusiTypeController.class.getClassLoader().getResourceAsStream("template/securityType/securityTypeTemplate.xls")) {
                result = ExcelExporter.exportData(in, filepath, null, true, null, null, null, false);
            }
            if (result.isSuccess()) {
                // Turns the Chinese file name into GBK bytes read as ISO-8859-1 so those bytes go
                // unchanged into the Content-Disposition header.
                fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
                response.setContentType("application/vnd.ms-excel");
                response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
                FileUtil.downloadFile(response, filepath);
                // The temporary copy is deleted only after FileUtil has streamed it to the
                // response; if an exception comes first, the catch blocks return a failure and the
                // file stays on disk.
                File file = new File(filepath);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                return super.buildFaild("Excel模版下载出错");
            }
        } catch (UserEndException e) {
            return super.buildFaild(e.getMessage());
        } catch (Exception e) {
            return super.buildFaild("Excel模版下载出错");
        }
		return super.buildSuccess("Excel模版下载成功");
	}
	
	private List<Object> getExportHeaderInfo() {
        List<Object> listTitle = new LinkedList<Object>();
        listTitle.add("上级证券编码");
        listTitle.add("证券编码");
        listTitle.add("证券名称");
        return listTitle;
    }

	private Map<String, String> getImportHeadInfo() {
		Map<String, String> importMap= new LinkedHashMap<String, String>();
		importMap.put("code", "上级证券编码");
		importMap.put("security_code", "证券编码");
		importMap.put("name", "证券名称");
		return importMap;
	}

	@ApiOperation(value = "批量导入", tags = { "IMPORT" }, response = Object.class)
    @RequestMapping(value = "/excelImport", method = { RequestMethod.POST,RequestMethod.PATCH })
    @ResponseBody
	@LogConfig(busiCode="securitype_excelImport",busiName="证券分类",operation="证券分类导入",templateId="securitype_excelImport")
    public Object excelImportHandler(@RequestParam("file") MultipartFile file, String saveModel, HttpServletResponse response) throws Exception {
        // An empty upload is rejected before any folder or file is created.
        if (file.isEmpty()) {
            return super.buildFaild("文件为空，无法导入！");
        }

        try {
            // Only the exact value "one" selects row-by-row saving; null, blank or any other value
            // leaves batch mode on.
            boolean isBatchModel = true;
            if ("one".equals(saveModel)) {
                isBatchModel = false;
            }
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String fileName = "证券分类导入结果详情" + LocalDateTime.now().format(formatter);
            String path = BusiTypeController.class.getClassLoader().getResource("").getPath() + "template/securityType/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The error-report path combines the current date (yyyy-MM-dd) and a UUID, so imports
            // on the same day still get separate files.
            String errFilePath = path + fileName + GeneratorManager.generateUUID() + ".xls";
            // The row checker is an inner class of SecuritypeService, so an outer instance is
            // created just to construct it; the injected service passed in is the one the checker
            // works against.
            ExcelImpBusinessDeal excelImpBusinessDeal = new SecuritypeService().new SecuritypeExcelImportCheck(securitypeService);
            ExcelTransferResult result;
            try (InputStream inputStream = file.getInputStream()) {
                // 1000 is passed to the importer as its fourth setting; any rows it rejects are
                // written to errFilePath.
                result = ExcelImporter.importData(inputStream, errFilePath, isBatchModel, excelImpBusinessDeal, 1000);
            }
            if (result.isSuccess()) {
                return super.buildSuccess("Excel导入成功！");
            } else {
            	// On failure the error workbook is read into byte chunks and cached under a new
            	// UUID with an expiry of 3 * 60 (180) as setex takes it; the file on disk is then
            	// deleted, so from here on the cache holds the only copy.
            	ArrayList<byte[]> errFileDatas = FileUtil.getFileContent(errFilePath);
                String uuid = GeneratorManager.generateUUID();
                cacheManager.setex(uuid, errFileDatas, 3 * 60);
                // 将导入错误文件删除
                File errFile = new File(errFilePath);
                if (errFile.exists()) {
                    errFile.delete();
                }
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("msg", result.getMessage());
                resultMap.put("fileId",uuid);
				resultMap.put("fileName", file.getOriginalFilename());
                // The failure response carries fileId and the uploaded file's original name in
                // detailMsg, so the client can later fetch the report through
                // downloadExcelImpFailFile.
                JsonResponse jsonResponse = super.buildFaild(result.getMessage());
				jsonResponse.setDetailMsg(resultMap);
                return jsonResponse;
            }
        } catch (UserEndException e) {
            return super.buildFaild(e.getMessage());
        } catch (Exception e) {
            return super.buildFaild("导入失败");
        }
    }
	
	@ApiOperation(value = "Excel导入失败详情下载", tags = { "READ" }, response = Securitype.class)
	@RequestMapping(value = "/downloadExcelImpFailFile", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object downloadExcelImpFailFile(@RequestBody Map<String,String> searchMap, HttpServletResponse response) throws BusinessException {
		// A missing fileId, an expired or unknown cache entry, and an entry with no chunks all
		// produce the same failure message.
		if(StringUtils.isEmpty(searchMap.get("fileId"))) {
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		ArrayList<byte[]> errFileDatas =(ArrayList<byte[]>) cacheManager.get(searchMap.get("fileId"));
		if(errFileDatas == null || errFileDatas.size() < 1) {
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		String fileName = "证券分类导入结果详情";
		try {
			fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
			response.setContentType("application/vnd.ms-excel");
			response.addHeader("Content-Disposition", "attachment; fileName=" + fileName + ".xls");
			ServletOutputStream outputStream = response.getOutputStream();
			// Chunks are written in the order FileUtil returned them at import time, which
			// rebuilds the workbook byte for byte.
			for(byte[] errFileData : errFileDatas) {
				outputStream.write(errFileData);
			}
			outputStream.flush();
			// The cache entry is not removed after the download, so the same fileId keeps working
			// until it expires.
			outputStream.close();
		} catch (Exception e) {
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		return buildSuccess();
	}

    @ApiOperation(value = "Excel数据下载", tags = { "READ" }, response = Securitype.class)
	@RequestMapping(value = "/excelDataDownload",method={RequestMethod.GET,RequestMethod.POST})
	@ResponseBody
	@LogConfig(busiCode="securitype_excelDataDownload",busiName="证券分类",operation="证券分类导出",templateId="securitype_excelDataDownload")
	public Object excelDataDownload(HttpServletRequest request,HttpServletResponse response) {
		try{
			// Rows come back ordered by code, and that order becomes the row order of the exported
			// sheet.
			List<Securitype> datas = securitypeService.selectListOrderByCode();
			// dealDatas fills in each row's parent name before writing, and getExportHeadInfo
			// supplies both the columns to read and their header titles.
			ExcelExportImportor.writeExcel(response, dealDatas(datas), getExportHeadInfo(), "证券分类", "证券分类");
		}
		catch(Exception e){
			logger.error("Excel数据下载失败" , e);
			return super.buildFaild("Excel数据下载失败");
		}
		return super.buildSuccess("Excel数据下载成功");
	}

	/**
	 * LinkedHashMap keeps insertion order, which fixes the column order: code, name, then parent.
	 * Each key names the field that is read and each value is the header shown.
	 */
	private Map<String, String> getExportHeadInfo() {
		Map<String, String> exportMap= new LinkedHashMap<String, String>();
		exportMap.put("security_code", "证券分类编码");
		exportMap.put("name", "证券分类名称");
		exportMap.put("parentName", "上级");
		return exportMap;
	}

	/**
	 * Changes the given entities in place and returns the same list. Each row with a parentId
	 * costs one service lookup, and a blank parentId or a blank parent name leaves parentName as
	 * it was.
	 */
	private List dealDatas(List<Securitype> datas) {
		for (Securitype data : datas) {
			String parentId = data.getParentId();
			if (StringUtils.isEmpty(parentId)) continue;
			String name = securitypeService.findParentNameById(parentId);
			if (StringUtils.isEmpty(name)) continue;
			data.setParentName(name);
		}
		return datas;
	}
}
