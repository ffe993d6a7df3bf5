/*
 * Exposes REST endpoints for product documents under /productdoc/productdoc. Reads go through
 * StatCommonService, keyed by the entity's fully qualified class name, and each result has its
 * enum keys translated to display values by EnumValueUtils before it is returned. Writes and
 * deletes delegate to ProductDocService. The controller also streams an Excel import template
 * whose columns come from getImportHeadInfo.
 */
package com.galnovex.frm.secma.productdoc.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.productdoc.entity.ProductDoc;
import com.galnovex.frm.secma.productdoc.service.ProductDocService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 产品档案基础Controller——提供数据增(CREATE)、删(DELETE)、改(UPDATE)、查(READ)等rest接口
 */
@Api(value = "产品档案接口",description = "产品档案基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.productdoc.controller.ProductDocController")
@RequestMapping("/productdoc/productdoc")
public class ProductDocController extends BaseController{

    private Logger logger = LoggerFactory.getLogger(ProductDocController.class);
	private ProductDocService productDocService;

    @Autowired
    public void setProductDocService(ProductDocService productDocService) {
        this.productDocService = productDocService;
    }

    @Autowired
    private StatCommonService statCommonService;
    
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = ProductDoc.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value="/list", method = RequestMethod.POST)
    @ResponseBody
	public Object list(PageRequest pageRequest,@RequestBody Map<String,Object> searchMap){
    	SearchParams searchParams = new SearchParams();
    	searchParams.setSearchMap(searchMap);
    	//pageSize=1表示查询所有数据，此时一次性获取所有记录
		if(pageRequest.getPageSize() == 1){
    		Integer allCount = Integer.MAX_VALUE -1;
    		pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
    	}
    	
    	//指定字段查询
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.productdoc.entity.ProductDoc");
	
		//数据翻译
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), ProductDoc.class);
		
		//返回处理
		Map<String,Object> map = new HashMap<String,Object>();
		// The page is wrapped under a "data" key and returned via buildMapSuccess, whereas
		// listByGroup returns the page directly, so the two endpoints respond with different
		// shapes.
		map.put("data", page);
		return super.buildMapSuccess(map);
    }
	
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = ProductDoc.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value="/listByGroup", method = RequestMethod.POST)
    @ResponseBody
	public Object listByGroup(PageRequest pageRequest,@RequestBody Map<String,Object> searchMap){
    	SearchParams searchParams = new SearchParams();
    	searchParams.setSearchMap(searchMap);
    	//pageSize=1表示查询所有数据，此时一次性获取所有记录
		if(pageRequest.getPageSize() == 1){
    		Integer allCount = Integer.MAX_VALUE -1;
    		pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
    	}
    	
    	// Same paging rule as list, but it uses selectAllByPage, and the response carries the page
    	// without a "data" wrapper.
    	Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.productdoc.entity.ProductDoc");

		//数据翻译
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), ProductDoc.class);
		
		//返回处理
		return buildSuccess(page);
    }
    
    /**
     * 动态枚举查询
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = ProductDoc.class)
	@RequestMapping(value="/distinct", method = RequestMethod.POST)
    @ResponseBody
	public Object distinct(@RequestBody Map<String,Object> searchMap) {

		SearchParams searchParams = new SearchParams();
		Map<String,Object> resultMap = new HashMap<String,Object>();
		searchParams.setSearchMap(searchMap);
        // Returns the distinct value combinations matching the search map, as a list of maps.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.productdoc.entity.ProductDoc");  

		//数据翻译
		EnumValueUtils.i18nEnumMapKeyToValue(list, ProductDoc.class);

		resultMap.put("content", list);
		// The response body is the translated list itself.
		return buildSuccess(list);
	}
	
	@ApiOperation(value = "单条添加", tags = {"CREATE"}, response = ProductDoc.class)
	@RequestMapping(value="/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
	public Object insertSelective(@RequestBody ProductDoc entity) {
    	// The response echoes the request entity object rather than the service's return value, so
    	// it carries whatever fields the insert set on that same object.
    	productDocService.insertSelective(entity);
    	return super.buildSuccess(entity);
    }
    
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = ProductDoc.class)
	@RequestMapping(value="/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
	public Object updateSelective(@RequestBody ProductDoc entity) {
    	// As with insert, the passed entity is returned after the update call.
    	productDocService.updateSelective(entity);
    	return super.buildSuccess(entity);
    }
	
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = ProductDoc.class)
	@RequestMapping(value="/saveMultiple")
    @ResponseBody
	public Object saveMultiple(@RequestBody List<ProductDoc> listData){
    	productDocService.saveBatch(listData);
    	return super.buildSuccess();
    }

	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = ProductDoc.class)
	@RequestMapping(value="/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<ProductDoc> listData) throws Exception{
    	// Batch update goes through saveBatch, the same call as batch add.
    	productDocService.saveBatch(listData);
    	return super.buildSuccess();
    }
    
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = ProductDoc.class)
	@RequestMapping(value="/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<ProductDoc> listData) throws Exception{
    	productDocService.deleteBatch(listData);
    	return super.buildSuccess();
    }

	@ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = ProductDoc.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		// The same string is passed as both name arguments of the template download.
		String name = "PRODUCTDOC";
		try {
			ExcelExportImportor.downloadExcelTemplate(response, this.getImportHeadInfo(), name, name);
		} catch (Exception e) {
			logger.error("Excel模版下载失败", e);
			// Rethrowing stops the method before the success response is built, so a failed
			// download never reports success.
			throw new RuntimeException("Excel模版下载失败", e);
		}
		return super.buildSuccess("Excel模版下载成功");
	}

	// 第一个参数为导入数据所对应的key值
	private Map<String, String> getImportHeadInfo() {
		// Keys are the entity field names that imported cells map to, and values are the header
		// texts shown in the template, here code and name only.
		Map<String, String> importMap = new HashMap<String, String>();
		// 数据库字段
		importMap.put("code", "产品档案编码");
		importMap.put("name", "产品档案名称");

		return importMap;
	}

}
