/*
 * Serves REST endpoints for transaction detail records: paged and grouped queries, distinct
 * values, single and batch insert, update and delete, Excel import, template download, and
 * download of the import-error file. Queries go through the shared statistics service, keyed by
 * the entity class name, and enum keys in the results are mapped to their display values. Writes
 * go to the injected TransactionDetailService. Import and error download share state through the
 * cache: a failed import stores the error workbook bytes under a UUID for three minutes, and the
 * client passes that UUID back as fileId to downloadExcelImpFailFile.
 */
package com.galnovex.frm.secma.income.transactiondetail.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelImporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.frm.secma.income.transactiondetail.service.TransactionDetailService;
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
import java.math.BigDecimal;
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
 * <p>
 * 流水清单基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口
 * </p>
 */
@Api(value = "流水清单接口", description = "流水清单基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.transactiondetail.controller.TransactionDetailController")
@RequestMapping("/transactiondetail/transactiondetail")
public class TransactionDetailController extends BaseController {
	
	private Logger logger = LoggerFactory.getLogger(TransactionDetailController.class);
	private TransactionDetailService transactionDetailService;
	
	@Autowired
	private StatCommonService statCommonService;
	@Autowired
	private CacheManager cacheManager;

	/**
	 * Setter injection of the service that performs all writes and the import row handling.
	 */
	@Autowired
	public void setTransactionDetailService(TransactionDetailService transactionDetailService) {
		this.transactionDetailService=transactionDetailService;
	}

	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = TransactionDetail.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) throws Exception {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		
		// 自定义条件拼接处理
		LinkedHashMap removeItem=null;
		// 取出金额起止条件，合并为金额区间条件
		ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
		if (whereParams == null) {
			whereParams = new ArrayList<LinkedHashMap>();
		}
		// These defaults fill in whichever bound the client omits: zero below, and a very large
		// value derived from 10^28 above.
		Object amount_start = BigDecimal.ZERO;
		Object amount_end = BigDecimal.valueOf(Math.pow(10,28)-1);
		// The size is taken before any removal, so the later comparison can tell whether either
		// bound was present.
		int size = whereParams.size();
		// The loop walks backwards so that removing entry i does not shift entries not yet
		// visited; with duplicate keys, the entry nearest the front is visited last and its value
		// wins.
		for (int i = whereParams.size()-1; i >= 0; i--) {
			if("amount_start".equals(whereParams.get(i).get("key"))){
				removeItem = whereParams.get(i);
				amount_start=whereParams.get(i).get("value");
				whereParams.remove(removeItem);
			}else if("amount_end".equals(whereParams.get(i).get("key"))){
				removeItem = whereParams.get(i);
				amount_end=whereParams.get(i).get("value");
				whereParams.remove(removeItem);
			}
		}
		//校验，金额(止)应大于金额(起)
		if(Double.parseDouble(amount_end+"")<=Double.parseDouble(amount_start+"")){
			throw new UserEndException("金额(止)应大于金额(起)");
		}
		// A single amount RANGE condition replaces the two bounds only when at least one was
		// removed; for example, sending only amount_start=100 yields the value list [100, upper
		// default].
		if(size!=whereParams.size()){
			LinkedHashMap addMap = new LinkedHashMap();
			addMap.put("key","amount");
			addMap.put("condition","RANGE");
			List<Object> valList = new LinkedList<Object>();
			valList.add(amount_start);
			valList.add(amount_end);
			addMap.put("value",valList);
			whereParams.add(addMap);
		}
		//PageSize=1时查询全部数据
		if(pageRequest.getPageSize() == 1){
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
		}
		// The result rows are maps; enum conversion rewrites their content in place before it is
		// returned.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, TransactionDetail.class.getName());
		// 对枚举类型字段返回的默认key的json格式数据转换为枚举值
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),TransactionDetail.class);
		// The page is wrapped under "data", whereas listByGroup returns the page itself.
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("data",page);
		return buildMapSuccess(map);
	}

	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = TransactionDetail.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		// Uses the same page-size-1 rule as list but does no amount-range merging, and it queries
		// through selectAllByPage.
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		//PageSize=1时查询全部数据
		if(pageRequest.getPageSize() == 1){
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
		}
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, TransactionDetail.class.getName());
		// 对枚举类型字段返回的默认key的json格式数据转换为枚举值
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),TransactionDetail.class);
		return buildSuccess(page);
	}

	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = TransactionDetail.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String,Object> resultMap = new HashMap<String,Object>();
		searchParams.setSearchMap(searchMap);
		// Returns distinct value rows for the conditions in searchMap; the response is built from
		// the list itself.
		List<Map> list = statCommonService.findDistinct(searchParams, TransactionDetail.class.getName());
		// 对枚举类型字段返回的默认key的json格式数据转换为枚举值
		EnumValueUtils.i18nEnumMapKeyToValue(list,TransactionDetail.class);
		resultMap.put("content",list);
		return buildSuccess(list);
	}


	@ApiOperation(value = "单条添加", tags = { "CREATE" }, response = TransactionDetail.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object insertSelective(@RequestBody TransactionDetail entity) {
		// The response echoes the entity object that was posted, after the service call.
		transactionDetailService.insertSelective(entity);
		return buildSuccess(entity);
	}

	@ApiOperation(value = "单条更新", tags = { "UPDATE" }, response = TransactionDetail.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object updateSelective(@RequestBody TransactionDetail entity) {
		transactionDetailService.updateSelective(entity);
		return buildSuccess(entity);
	}

	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = { "CREATE" }, response = TransactionDetail.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<TransactionDetail> listData) {
		// Persists every posted record through saveBatch.
		transactionDetailService.saveBatch(listData);
		return buildSuccess();
	}


	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = { "UPDATE" }, response = TransactionDetail.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<TransactionDetail> listData) throws Exception {
		// Uses the same saveBatch call as saveMultiple.
		transactionDetailService.saveBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = { "DELETE" }, response = TransactionDetail.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<TransactionDetail> listData) throws Exception {

		transactionDetailService.deleteBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * 获取导入Excel的head
	 * @return
	 */
	private Map<String,String> getImportHeadInfo() {
		Map<String,String> importMap = new HashMap<String, String>();
		importMap.put("bankName","本方开户银行");
		importMap.put("bankAcct","本方银行账号");
		importMap.put("pairCompany","对方单位");
		importMap.put("pairBank","对方银行");
		importMap.put("pairBankAcct","对方账号");
		importMap.put("receiptDate","到账日期");
		importMap.put("receiptTime","到账时间");
		importMap.put("summary","摘要");
		importMap.put("currency","币种");
		importMap.put("amount","金额");
		importMap.put("remark","备注");
		importMap.put("transactionNo","交易流水号");
		importMap.put("transactionSort","交易分类");
		importMap.put("transactionType","交易类型");
		return importMap;
	}

    /**
     * 流水清单导入
     */
	@ApiOperation(value = "批量导入", tags = { "IMPORT" })
	@RequestMapping(value = "/excelImport", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object excelImportHandler(@RequestParam("file") MultipartFile file, String saveModel,
									 HttpServletResponse response)throws Exception{
		// A UserEndException's message goes back to the client; any other exception becomes a
		// generic import failure.
		try{
			if (file.isEmpty()) {
				return buildFaild("文件为空，无法导入！");
			}
			boolean isBatchModel = true;
			// Only saveModel "one" turns batch mode off; any other value, including null, keeps
			// batch mode.
			if("one".equals(saveModel)){
				isBatchModel = false;
			}
			// 格式化时间
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			//文件名
			String fileName = "流水清单导入结果详情"+ LocalDateTime.now().format(formatter);
			//目录
			String path = TransactionDetailController.class.getClassLoader().getResource("").getPath() + "template/income/transactiondetail/";
			File dir = new File(path);
			if(!dir.exists()){
				dir.mkdirs();
			}
			//文件路径
			String errFilePath=path+fileName+GeneratorManager.generateUUID()+".xls";

			ExcelTransferResult result;
			try (InputStream inputStream = file.getInputStream()) {
				// The importer reads the upload and writes row errors to errFilePath. A throwaway
				// outer service instance exists only to construct the inner TransactionDetailDeal,
				// which is bound to the injected service.
				result = ExcelImporter.importData(inputStream,errFilePath,isBatchModel, new TransactionDetailService().new TransactionDetailDeal(transactionDetailService),1000);
			}
			if(result.isSuccess()){
				return buildSuccess("Excel导入成功！");
			}else {
				//错误信息文件
				File errFile = new File(errFilePath);

				// The bytes are read into memory before the file is deleted, so the error content
				// lives only in the cache afterwards.
				ArrayList<byte[]> errFileDatas = FileUtil.getFileContent(errFilePath);
				//删除文件
				if (errFile.exists()) {
					errFile.delete();
				}
				String uuid = GeneratorManager.generateUUID();
				// The entry expires after 60 * 3 = 180 seconds; the client must download within
				// that window.
				cacheManager.setex(uuid, errFileDatas, 60 * 3);
				Map<String, Object> resultMap = new HashMap<>();
				resultMap.put("msg", result.getMessage());
				resultMap.put("fileId", uuid);
				resultMap.put("fileName", file.getOriginalFilename());
				// The failure response carries the message, the cache key as fileId and the
				// uploaded file name in detailMsg.
				JsonResponse jsonResponse = buildFaild(result.getMessage());
				jsonResponse.setDetailMsg(resultMap);
				return jsonResponse;

			}
		}catch (UserEndException e) {
			return buildFaild(e.getMessage());
		} catch (Exception e) {
			return buildFaild("Excel导入失败");
		}
	}


	@ApiOperation(value = "Excel模板下载", tags = { "READ" })
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request,HttpServletResponse response){
		//文件名
		String fileName = "流水清单模板";
		// Runs the classpath template through the exporter into a temporary file with a UUID in
		// its name, streams that file to the response, then deletes it.
		try {
			String path="template"+File.separator+"income"+File.separator+"transactiondetail"+File.separator;

			//导入模板
			String importFilePath = path + "transactiondetailTemplate.xls";
			//导出的路径
			String filepath = TransactionDetailController.class.getClassLoader().getResource("").getPath() + path;
			File dir = new File(filepath);
			if(!dir.exists()){
				dir.mkdirs();
			}
			filepath = filepath + fileName + GeneratorManager.generateUUID() + ".xls";
			//读取导入模板
			ExcelTransferResult result;
			try (InputStream in = TransactionDetailController.class.getClassLoader().getResourceAsStream(importFilePath)) {
				result = ExcelExporter.exportData(in,filepath,null,true,null,null,null,false);
			}
			if(result.isSuccess()) {
				// The name's GBK bytes are reinterpreted as ISO-8859-1 so that the header carries
				// the raw GBK bytes of the non-ASCII name.
				fileName = new String(fileName.getBytes("GBK"),"ISO8859-1");
				response.setContentType("application/vnd.ms-excel");
				response.addHeader("Content-Disposition","attachment;filename="+fileName+".xls");
				FileUtil.downloadFile(response, filepath);
			}
			// The temporary file is deleted whether or not the export succeeded.
			File  file = new File(filepath);
			if (file.exists() ) {
				file.delete();
			}
		} catch (UserEndException userEndException) {
			return super.buildFaild(userEndException.getMessage());
		} catch (Exception e) {
			return super.buildFaild("Excel模版下载出错");
		}
		return super.buildSuccess("Excel模版下载成功");
	}

	@ApiOperation(value = "Excel导入结果详情信息下载", tags = { "READ" })
	@RequestMapping(value = "/downloadExcelImpFailFile", method = { RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object downloadExcelImpFailFile(@RequestBody Map<String,String> searchMap, HttpServletResponse response) throws BusinessException {
		// A missing or empty fileId fails before any cache access.
		if (StringUtils.isEmpty(searchMap.get("fileId"))) {
			logger.error("Excel导入结果详情文件下载失败, fileId is empty");
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		// The key is the UUID stored by a failed import; after its three-minute expiry, get yields
		// nothing and the download fails.
		ArrayList<byte[]> errFileDatas = (ArrayList<byte[]>)cacheManager.get(searchMap.get("fileId"));
		if (errFileDatas == null || errFileDatas.size() < 1) {
			logger.error("Excel导入结果详情文件下载失败, error file content is null");
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		try {
			String fileName="流水清单导入结果详情";
			fileName = new String(fileName.getBytes("GBK"),"ISO8859-1");
			response.setContentType("application/vnd.ms-excel");
			response.addHeader("Content-Disposition","attachment;filename="+fileName+".xls");
			ServletOutputStream outputStream = response.getOutputStream();
			// The chunks are written in their stored order to rebuild the error workbook.
			for (byte[] errFileData : errFileDatas) {
				outputStream.write(errFileData,0,errFileData.length);
			}
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			return buildFaild("Excel导入结果详情文件下载失败");
		}
		return buildSuccess();
	}
}
