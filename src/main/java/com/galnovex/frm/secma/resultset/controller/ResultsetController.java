/*
 * Spring MVC controller under /resultset/resultset that reads, writes and deletes result-set
 * records and serves an Excel import template. The three query endpoints send a SearchParams built
 * from the request body to StatCommonService, naming the Resultset entity by its class name. They
 * then turn enum keys in the returned rows into display values. Only list rewrites comma-separated
 * filters into IN conditions and applies the cost-center permission helper first. Writes delegate
 * to ResultsetService, and every endpoint wraps its answer with the BaseController success
 * builders.
 */
package com.galnovex.frm.secma.resultset.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.resultset.entity.Resultset;
import com.galnovex.frm.secma.resultset.service.ResultsetService;
import com.galnovex.frm.secma.utils.DataPerms4CostCenterUtil;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.iuap.utils.PropertyUtil;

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
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "结果集接口", description = "结果集基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.resultset.controller.ResultsetController")
@RequestMapping("/resultset/resultset")
public class ResultsetController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(ResultsetController.class);
    /**
     * Injected through the setter below rather than on the field; it handles every write endpoint.
     */
    private ResultsetService resultsetService;
    /**
     * Handles all three query endpoints, which select the entity by its class-name string rather
     * than through ResultsetService.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setResultsetService(ResultsetService resultsetService) {
        this.resultsetService = resultsetService;
    }

    /**
     * 分页动态查询
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Resultset.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap)throws BusinessException{
    	// Runs before the permission step and before the map is placed on SearchParams, so the
    	// rewritten IN conditions reach the query.
    	processMult(searchMap);
        SearchParams searchParams = new SearchParams();
        try{
            // Hands the search map and the orgcode field to the cost-center permission helper
            // before the map is attached to searchParams, so any change it makes is part of the
            // query; its BusinessException propagates out of list.
            DataPerms4CostCenterUtil.dealQueryParam(searchMap, "orgcode");
        } catch (BusinessException e) {
            throw e;
        }
        searchParams.setSearchMap(searchMap);
        // A page size of 1 means fetch everything: the size becomes Integer.MAX_VALUE - 1
        // (2147483646) while the page number and sort are kept.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.resultset.entity.Resultset");
        // Converts enum key values in the returned row maps to their localized values, using the
        // enum definitions on Resultset.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Resultset.class);
        PropertyUtil.getPropertyByKey("iuaprmodel.base.url");
        Map<String, Object> map = new HashMap<String, Object>();
        // The page is nested under "data" and built with buildMapSuccess, unlike listByGroup,
        // which passes the page straight to buildSuccess, so the two responses have different
        // shapes.
        map.put("data", page);
        return buildMapSuccess(map);
    }
    
    /**
     * 将多值条件（逗号分隔）转换为 IN 查询条件
     */
    private void processMult(Map<String,Object> searchMap){
    	// Only filters on these keys accept comma-separated values; where entries on any other key
    	// pass through untouched.
    	String[] codes = new String[]{"sender_factor","receive_factor","product","orgname","sender_ccenter","receive_ccenter","businame"};
    	String v = null;
    	String[] arr = null;
    	// Reads the list of where-condition maps from the search map; without one there is nothing
    	// to rewrite.
    	List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get(StatParam.whereParams.name());
    	if(wheres == null){
    		return;
    	}
		for(Map<String, Object> map : wheres){
			for(String code : codes){
				// Example: {key: "product", value: "A,B"} becomes {key: "product", value:
				// ["A","B"], condition: "IN"}. A null or empty value leaves the entry as it was.
				if(code.equals(map.get(StatParam.key.name()))){
					v = (String)map.get(StatParam.value.name());
					if(!StringUtils.isEmpty(v)){
						// Splits on commas only, without trimming, so "A, B" yields "A" and " B";
						// a value with no comma becomes a one-element array.
						arr = v.split(",");
						// Clearing first drops every other key in the entry, including any
						// condition it carried, so the entry ends up holding exactly key, value
						// and IN.
						map.clear();
						map.put(StatParam.key.name(), code);
						map.put(StatParam.value.name(), arr);
						map.put(StatParam.condition.name(), "IN");
					}
				}
			}
		}
    }

    /**
     * 分组动态查询
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Resultset.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Uses the same page-size-1 fetch-all rule as list, but applies no multi-value rewrite and
        // no cost-center permission step.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Uses selectAllByPage, where list uses selectFieldsByPage; both take the same page
        // request, search params and entity class name.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.resultset.entity.Resultset");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Resultset.class);
        return buildSuccess(page);
    }

    /**
     * 动态枚举查询
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Resultset.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String,Object> resultMap = new HashMap<String,Object>();
        searchParams.setSearchMap(searchMap);
        // Returns distinct rows for the posted search map, and enum keys are converted as in the
        // paged queries.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.resultset.entity.Resultset");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Resultset.class);
        resultMap.put("content",list);
        // The converted list itself is the response body.
        return buildSuccess(list);
    }

    /**
     * 单条新增
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Resultset.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Resultset entity) {
        resultsetService.insertSelective(entity);
        // Returns the same entity object passed to the service, so any values the service set on
        // it are included in the response.
        return buildSuccess(entity);
    }

    /**
     * 单条更新
     */
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Resultset.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Resultset entity) {
        // The entity goes to updateSelective unchanged and is echoed back, as in insertSelective.
        resultsetService.updateSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 批量新增
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Resultset.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Resultset> listData) {
        // Hands the whole list to saveBatch in one call; the reply carries no data.
        resultsetService.saveBatch(listData);
        return buildSuccess();
    }

    /**
     * 批量修改
     */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Resultset.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Resultset> listData) throws Exception {
        // Calls the same saveBatch as saveMultiple, so batch update and batch create share one
        // service path.
        resultsetService.saveBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 批量删除
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Resultset.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Resultset> listData) throws Exception {
        // Passes the posted entities to deleteBatch as they are; only a success marker is
        // returned.
        resultsetService.deleteBatch(listData);
        return super.buildSuccess();
    }


    @ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = Resultset.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        // The same string is passed for both name arguments of the template helper.
        String name = "RESULTSET";
        try {
            // The helper writes the template to the servlet response, using the ordered headers
            // from getImportHeadInfo.
            ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo(), name, name);
        } catch (Exception e) {
            logger.error("Excel模版下载失败", e);
            // A failure is logged and rethrown, so the success message below is returned only when
            // the template was written without an exception.
            throw new RuntimeException("Excel模版下载失败", e);
        }
        return super.buildSuccess("Excel模版下载成功");
    }
    
    /**
     * Keys are record field names and values are the Chinese column labels; the LinkedHashMap
     * keeps insertion order, so the template columns appear in the order listed here.
     */
    private Map<String, String> getImportHeadInfo(){
    	Map<String, String> importMap = new LinkedHashMap<String, String>();
    	//结果集
    	importMap.put("responsbill", "来源责任单据号");
    	importMap.put("recordocde", "备案单据号");
    	importMap.put("caltype", "结果集计算类型");
    	importMap.put("period", "期间");
    	importMap.put("year", "年");
    	importMap.put("month", "月");
    	importMap.put("manelname", "管会要素名称");
    	importMap.put("manelcode", "管会要素编码");
    	importMap.put("orgcode", "组织编码");
    	importMap.put("orgname", "组织名称");
    	importMap.put("deptname", "部门名称");
    	importMap.put("deptcode", "部门编码");
    	importMap.put("busicode", "业务类型编码");
    	importMap.put("businame", "业务类型名称");
    	importMap.put("amount", "金额");
    	importMap.put("itemamount", "事项总金额");
    	importMap.put("sender_ccenter", "转出方业务单元");
    	importMap.put("tranoutbcode", "转出方业务单元编码");
    	importMap.put("tranoutdcode", "转出方部门编码");
    	importMap.put("tranoutdnamex", "转出方部门名称");
    	importMap.put("receive_ccenter", "转入方业务单元名称");
    	importMap.put("traninbcode", "转入方业务单元编码");
    	importMap.put("tranindcode", "转入方部门编码");
    	importMap.put("tranindname", "转入方部门名称");
    	importMap.put("customercode", "客户ID");
    	importMap.put("customer", "客户名称");
    	importMap.put("custtype", "客户类型");
    	importMap.put("fundaccount", "资金账户");
    	importMap.put("projectcode", "项目编码");
    	importMap.put("project", "项目名称");
    	importMap.put("projecttype", "项目类型");
    	importMap.put("productcode", "产品编码");
    	importMap.put("product", "产品名称");
    	importMap.put("producttype", "产品类型");
    	importMap.put("seatnum", "席位号");
    	importMap.put("contcode", "合同编码");
    	importMap.put("contname", "合同名称");
    	importMap.put("cottype", "合同类型");
    	importMap.put("collaincome", "协同收入");
    	importMap.put("contrabcodin", "承做方业务单元编码");
    	importMap.put("contrabname", "承做方业务单元名称");
    	importMap.put("contradname", "承做方部门名称");
    	importMap.put("contradcodin", "承做方部门编码");
    	importMap.put("istransfer", "是否对内转移");
    	importMap.put("isvirtual", "是否虚拟");
    	importMap.put("iscoop", "是否协同");
    	importMap.put("isdcount", "是否双计");
    	importMap.put("subjcode", "会计科目编码");
    	importMap.put("subjname", "会计科目名称");
    	importMap.put("poolsecname", "分摊方案名称");
    	importMap.put("apportask", "分摊任务");
    	importMap.put("checkflg", "结账标识");
    	importMap.put("caldate", "计算日期");
    	// The sender_factor, receive_factor, product, orgname, sender_ccenter, receive_ccenter and
    	// businame keys here are also the multi-value filter keys in processMult, so a change to
    	// them should be applied in both places.
    	importMap.put("sender_factor", "发送方要素");
    	importMap.put("receive_factor", "接收方要素");
    	importMap.put("bline", "业务条线");
    	importMap.put("staff", "人员");
    	importMap.put("channel", "证券");
    	importMap.put("dynfactor", "动因");
    	importMap.put("dynfactorvalue", "动因值");
    	importMap.put("data_type", "数据类型");
    	importMap.put("businessdate", "业务日期");
		// A new map is built on each call, so callers never share or change one instance.
		return importMap;
    }
}
