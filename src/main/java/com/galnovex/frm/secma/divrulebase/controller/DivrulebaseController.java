/*
 * Serves REST endpoints under /divrulebase/divrulebase for Divrulebase records: paged and grouped
 * queries, a distinct-value lookup, single and batch writes, batch delete and an Excel import
 * template download. Query endpoints wrap the JSON body in SearchParams, fetch rows as maps
 * through the service's field-paged select, and swap enum keys for display values with
 * EnumValueUtils before wrapping the result with BaseController's success builders. Write
 * endpoints hand the body to the service and return either the request entity or an empty success.
 * A requested page size of 1 is treated as a request for one very large page.
 */
package com.galnovex.frm.secma.divrulebase.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.divrulebase.entity.Divrulebase;
import com.galnovex.frm.secma.divrulebase.service.DivrulebaseService;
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

@Api(value = "分成规则库管理接口", description = "分成规则库管理基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.divrulebase.controller.DivrulebaseController")
@RequestMapping("/divrulebase/divrulebase")
public class DivrulebaseController extends BaseController {
	/**
	 * Used only by the template download, to log a failure before it is rethrown.
	 */
	private Logger logger = LoggerFactory.getLogger(DivrulebaseController.class);
	

    /**
     * Set through setter injection; every endpoint except distinct and the template download calls
     * it.
     */
    private DivrulebaseService divrulebaseService;
     

	/**
	 * Only the distinct endpoint uses this service.
	 */
	@Autowired
	private StatCommonService statCommonService;
	
    @Autowired
    public void setDivrulebaseService(DivrulebaseService divrulebaseService) {
        this.divrulebaseService = divrulebaseService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Divrulebase.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap) {
        // The whole request body becomes the search map; no keys are checked or removed here.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
		// Page size 1 works as a fetch-all flag: the request is rebuilt with the same page number
		// and sort but size 2147483646, one below Integer.MAX_VALUE, so a client asking for size 1
		// gets up to that many rows in a single page.
		if (pageRequest.getPageSize() == 1) {
			Integer allcount = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allcount, pageRequest.getSort());
		}
        // The fully qualified class name tells the service which entity to read; rows come back as
        // maps, which is why the enum conversion next works on map keys.
        Page<Map> page =  divrulebaseService.selectFieldsByPage(pageRequest,searchParams, "com.galnovex.frm.secma.divrulebase.entity.Divrulebase") ;
        // The return value is not used, so the conversion must act on the maps in the page content
        // in place.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Divrulebase.class );
        Map<String,Object> map = new HashMap<String,Object>();
        // The page is nested under data here, while listByGroup returns the page directly, so
        // clients of the two endpoints read different response shapes.
        map.put("data", page);
        return buildMapSuccess(map);
    }
    
   
	
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Divrulebase.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap) {
        // Same search setup, fetch-all rule and service call as list; this method differs only in
        // the shape of its response.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
		if (pageRequest.getPageSize() == 1) {
			Integer allcount = 2147483646;
		  pageRequest = new PageRequest(pageRequest.getPageNumber(), allcount, pageRequest.getSort());
		 }
        Page<Map> page =  divrulebaseService.selectFieldsByPage(pageRequest,searchParams, "com.galnovex.frm.secma.divrulebase.entity.Divrulebase") ;
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Divrulebase.class );
		return buildSuccess(page);
    }
    
    
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Divrulebase.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);
		// The statistics service gets the search params and the entity class name and returns
		// plain maps, which then get the same enum conversion as the paged queries.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.divrulebase.entity.Divrulebase");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Divrulebase.class );
		resultMap.put("content", list);
		return buildSuccess(list);
	}

    
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Divrulebase.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Divrulebase entity) {
        // The response echoes the request entity, not the service's return value.
        divrulebaseService.insertSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Divrulebase.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
	public Object updateSelective(@RequestBody Divrulebase entity) {
        // As with insert, the response is the request entity rather than anything the service
        // returns.
        divrulebaseService.updateSelective(entity);
		return buildSuccess(entity);
	}

    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Divrulebase.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Divrulebase> listData) {
    	// No HTTP method is set on this mapping, so Spring accepts any; updateMultiple calls this
    	// same saveBatch.
    	divrulebaseService.saveBatch(listData);
		return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Divrulebase.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Divrulebase> listData) throws Exception {
		// Identical to saveMultiple: both endpoints route to the one saveBatch call.
		divrulebaseService.saveBatch(listData);
		return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Divrulebase.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Divrulebase> listData) throws Exception {
		// The row count returned by the service is dropped; the client gets an empty success
		// either way.
		divrulebaseService.deleteBatch(listData);
		return super.buildSuccess();
    }

    @ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = Divrulebase.class)
    @RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        // The same name is passed as both of the last two arguments to the template download.
        String name = "DIVRULEBASE";//模板名称
        try {
            ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo(), name, name);
        } catch (Exception e) {
            logger.error("Excel模版下载失败", e);
            throw new RuntimeException("Excel模版下载失败", e);
        }
        return super.buildSuccess("Excel模版下载成功");
    }

    //模板的基本信息
	private Map<String, String> getImportHeadInfo() {
		//将表头设置成key=value的格式，其中key是实体类对应字段，value是字段备注
		Map<String, String> importMap = new HashMap<String, String>();
		// A HashMap keeps no insertion order, so these ten columns may not appear in the template
		// in the order they are put here.
		importMap.put("billno", "单据号");
		importMap.put("recordno", "备案编号");
		importMap.put("status", "状态标识");
		importMap.put("fillindate", "填报日期");
		importMap.put("groupno", "分成规则组号");
		importMap.put("istransout", "是否是转出方");
		importMap.put("divrate", "分成比例");
		importMap.put("enddate", "生效截止日");
		importMap.put("startdate", "生效起始日");
		importMap.put("lastcompdate", "最后数据计算日");
		return importMap;
	}

}
