/*
 * Exposes REST endpoints under /exchangerate/exchangerate for exchange-rate records. The three
 * read endpoints wrap the JSON body in SearchParams and query StatCommonService by the
 * Exchangerate entity name. Before returning rows, they convert enum keys to localized values. The
 * create, update and delete endpoints hand entities straight to ExchangerateService. Every
 * endpoint wraps its result with BaseController's buildSuccess or buildMapSuccess helpers. A
 * separate endpoint streams an Excel import template whose columns come from a fixed, ordered
 * header map.
 */
package com.galnovex.frm.secma.exchangerate.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.exchangerate.entity.Exchangerate;
import com.galnovex.frm.secma.exchangerate.service.ExchangerateService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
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
 * 汇率基础Controller控制层
 * 
 *
 */
@Api(value = "汇率接口", description = "汇率基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.exchangerate.controller.ExchangerateController")
@RequestMapping(value = "/exchangerate/exchangerate")
public class ExchangerateController extends BaseController{

    /**
     * Used only to log a failed template download before the exception is rethrown.
     */
    private Logger logger = LoggerFactory.getLogger(ExchangerateController.class);

    /**
     * Injected through the setter below rather than by field injection, so it stays null if the
     * class is built by hand without calling the setter.
     */
    private ExchangerateService exchangerateService;
  
	@Autowired
	private StatCommonService statCommonService;

    @Autowired
    public void setExchangerateService(ExchangerateService exchangerateService) {
        this.exchangerateService = exchangerateService;
    }

	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags={"READ"},response = Exchangerate.class)
	@ApiResponse(response= Page.class,code=200,message="接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest,
			@RequestBody Map<String, Object> searchMap) {

		SearchParams searchParams = new SearchParams();

		searchParams.setSearchMap( searchMap );

		// A page size of exactly 1 means "return everything": it is replaced by Integer.MAX_VALUE
		// - 1 = 2147483646, keeping the requested page number and sort. For example, a size of 1
		// becomes one page holding every matching row, while sizes 2, 10 or 50 pass through
		// unchanged.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = new Integer(Integer.MAX_VALUE - 1);
			pageRequest = new PageRequest(pageRequest.getPageNumber(),
					allCount.intValue(), pageRequest.getSort());
		}
		// The entity name string must match the @Entity name on Exchangerate, or the service
		// cannot resolve the table and the query fields.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest,
						searchParams,
						"com.galnovex.frm.secma.exchangerate.entity.Exchangerate");

	    // The return value is ignored, so the localized values reach the client only through the
	    // row maps already held in the page content.
	    EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Exchangerate.class);
		// Unlike listByGroup, this endpoint nests the page under a "data" key, so clients of the
		// two endpoints read different response shapes.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);

		return buildMapSuccess(map);

	}

	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags={"READ"},response = Exchangerate.class)
	@ApiResponse(response= Page.class,code=200,message="接口返回对象参数")
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest,
			@RequestBody Map<String, Object> searchMap) {

		SearchParams searchParams = new SearchParams();

		searchParams.setSearchMap( searchMap );

		// Same rule as in list: a page size of 1 is widened to 2147483646 rows so one page holds
		// every match.
		if (pageRequest.getPageSize() == 1) {
			Integer allCount = new Integer(Integer.MAX_VALUE - 1);
			pageRequest = new PageRequest(pageRequest.getPageNumber(),
					allCount.intValue(), pageRequest.getSort());
		}
		// Uses selectAllByPage where list uses selectFieldsByPage; otherwise the request handling
		// is identical.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest,
						searchParams,
						"com.galnovex.frm.secma.exchangerate.entity.Exchangerate");

	    EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Exchangerate.class);
		// The page is passed to buildSuccess directly, without the "data" wrapper that list adds.
		return buildSuccess(page);

	}

    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags={"READ"},response = Exchangerate.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {

		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();

		searchParams.setSearchMap( searchMap );

		// Takes no PageRequest, so the whole distinct result comes back unpaged.
		List<Map>  content= statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.exchangerate.entity.Exchangerate");
		
		EnumValueUtils.i18nEnumMapKeyToValue(content, Exchangerate.class);

		resultMap.put("content", content);

		return buildSuccess(content);

	}

    @ApiOperation(value="单条添加",tags={"CREATE"},response = Exchangerate.class)
    @RequestMapping(value="/insertSelective",method={RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Exchangerate entity){
		// The same entity instance is echoed back, so any values the service sets on it during the
		// insert show up in the response.
		exchangerateService.insertSelective(entity);
        return  buildSuccess(entity);
    }

    @ApiOperation(value="单条更新",tags={"UPDATE"},response = Exchangerate.class)
    @RequestMapping(value="/updateSelective",method={RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Exchangerate entity){
        // Echoes the request entity in the same way insertSelective does.
        exchangerateService.updateSelective(entity);
        return  buildSuccess(entity);
    }



    @ApiOperation(value = "批量添加", httpMethod = "POST", tags={"CREATE"},response = Exchangerate.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Exchangerate> listData) {
		exchangerateService.saveBatch(listData);
		return  buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags={"UPDATE"},response = Exchangerate.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Exchangerate> listData) throws Exception{
        // Makes the same saveBatch call as saveMultiple, so the two routes behave alike for the
        // same list.
        exchangerateService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags={"DELETE"},response = Exchangerate.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Exchangerate> listData) throws Exception{
        // Takes whole entities rather than ids; the service decides which of their fields identify
        // the rows to delete.
        exchangerateService.deleteBatch(listData);
        return super.buildSuccess();
    }


    @ApiOperation(value = "Excel模板下载", tags={"READ"},response = Exchangerate.class)
    @RequestMapping(value="/excelTemplateDownload",method={RequestMethod.GET,RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request,HttpServletResponse response){
        String name = "EXCHANGERATE";
        String excelName ="EXCHANGERATE";

        // Any failure is logged and rethrown as a RuntimeException, so the success message below
        // is returned only after the template has been written to the response.
        try{
            Map<String,String> importMap=getImportHeadInfo();
            ExcelExportImportor.downloadExcelTemplate(response, importMap, name , excelName);
        }catch(Exception e){
            logger.error("Excel模版下载失败",e);
            throw new RuntimeException("Excel模版下载失败", e);
        }

        return  super.buildSuccess("Excel模版下载成功");
    }

    /**
     * 通过导入Map，设置表头中文和属性值
     */
    private Map<String,String> getImportHeadInfo(){
        // LinkedHashMap keeps insertion order, so the template's column order follows the order of
        // the puts below. Keys are Exchangerate property names and values are the header labels.
        Map<String,String> importMap=new LinkedHashMap<String, String>();
        
        importMap.put("oriCurCode", "原币编码");
        importMap.put("localCurCode","本币编码");
        importMap.put("exchangeRate", "汇率");
        importMap.put("period", "管会期间");
        // The key is spelled imputTime to match the entity property of the same name; renaming
        // either one breaks the mapping.
        importMap.put("imputTime", "录入时间");
        return importMap;
    }
}
