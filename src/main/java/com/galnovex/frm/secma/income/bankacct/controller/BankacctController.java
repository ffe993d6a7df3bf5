/*
 * REST controller under /bankacct/bankacct for bank account records. The three query endpoints
 * wrap the request body in SearchParams, run it through StatCommonService by entity class name,
 * and turn enum keys into display values before responding. Create, update, delete and
 * enable-toggle requests go through BankacctService, and the toggle loads the record by id before
 * updating it. The template endpoint streams an Excel file whose columns come from a fixed header
 * map.
 */
package com.galnovex.frm.secma.income.bankacct.controller;

import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.bankacct.entity.Bankacct;
import com.galnovex.frm.secma.income.bankacct.service.BankacctService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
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

/**
 * @Description : 银行账户维护 控制器
 */
@Api(value = "银行账户维护接口", description = "银行账户维护基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.bankacct.controller.BankacctController")
@RequestMapping(value="/bankacct/bankacct")
public class BankacctController extends BaseController {

	/**
	 * Written to only when the Excel template download fails.
	 */
	private Logger logger = LoggerFactory.getLogger(BankacctController.class);

    private BankacctService bankacctService;
    
	@Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setBankacctService(BankacctService bankacctService) {
        this.bankacctService = bankacctService;
    }

    @ApiOperation(value="分页动态查询", httpMethod="POST", tags={"READ"}, response=Bankacct.class)
    @ApiResponse(response=Page.class, code=200, message="接口返回对象参数")
    @RequestMapping(value="/list", method={RequestMethod.POST})
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of 1 means "fetch everything": the request is rebuilt with page size
		// Integer.MAX_VALUE - 1, keeping page number and sort. For example, page 0 with size 1
		// returns all matching rows on a single page.
		if(pageRequest.getPageSize() == 1){
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// 返回给前台用于展示的结果集
		Page<Map> page = this.statCommonService.selectFieldsByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.income.bankacct.entity.Bankacct");

		// Replaces enum keys in the result maps in place with localized values, using Bankacct's
		// enum definitions.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Bankacct.class);
		// list nests the page under "data" via buildMapSuccess, while listByGroup returns the page
		// directly with buildSuccess, so callers get different response shapes.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("data", page);
		return this.buildMapSuccess(map);
    }
    @ApiOperation(value="分组动态查询", httpMethod="POST", tags={"READ"}, response=Bankacct.class)
    @ApiResponse(response=Page.class, code=200, message="接口返回对象参数")
    @RequestMapping(value="/listByGroup", method={RequestMethod.POST})
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Same all-rows rule as list, but the query goes through selectAllByPage instead of
		// selectFieldsByPage.
		if(pageRequest.getPageSize() == 1){
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}

		// 返回给前台用于展示的结果集
		Page<Map> page = this.statCommonService.selectAllByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.income.bankacct.entity.Bankacct");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Bankacct.class);
		return buildSuccess(page);
    }
    @ApiOperation(value="动态枚举查询", httpMethod="POST", tags={"READ"}, response=Bankacct.class)
    @RequestMapping(value="/distinct", method={RequestMethod.POST})
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<>();
    	searchParams.setSearchMap(searchMap);
		// Fetches distinct value rows matching the search map. After enum translation, the list
		// itself is the response body.
		List<Map> list = this.statCommonService.findDistinct(searchParams,
				"com.galnovex.frm.secma.income.bankacct.entity.Bankacct");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Bankacct.class);
		resultMap.put("content", list);
		return buildSuccess(list);
    }

    @ApiOperation(value = "单条添加", tags = "CREATE", response = Bankacct.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Bankacct entity) {
        // The entity is wrapped in a one-element list because the service insert used here takes a
        // list; the response echoes the request entity back.
        List<Bankacct> list = new ArrayList<Bankacct>();
        list.add(entity);
        bankacctService.insertSelective(list);
        return buildSuccess(entity);
    }
    
	@ApiOperation(value = "修改启动停用状态", tags = "CREATE", response = Bankacct.class)
	@RequestMapping(value = "/updateObjEnabled", method = { RequestMethod.POST })
	@ResponseBody
	public Object updateObjEnabled(@RequestBody Map<String,String> map){
		String id = map.get("id");
		String newEnabled = map.get("newEnabled");
		// Both id and the new enabled value are required; if either is missing, a FAIL_FIELD error
		// returns before any lookup.
		if(StringUtils.isEmpty(id)||StringUtils.isEmpty(newEnabled)){
			return buildError("msg","id不能为空", RequestStatusEnum.FAIL_FIELD);
		}
		// An unknown id returns an error instead of creating a record. Otherwise only the enabled
		// field is changed before the selective update.
		Bankacct entity = this.bankacctService.findById(id);
		if(entity == null){
			return buildError("msg","账户不存在", RequestStatusEnum.FAIL_FIELD);
		}
		entity.setEnabled(newEnabled);
		this.bankacctService.updateSelective(entity);
		return buildSuccess(entity);
	}
	
	@ApiOperation(value="获取顶级机构", httpMethod="POST", tags={"READ"}, response=CostCenter.class)
	@RequestMapping(value="/getSuperCostCenter", method={RequestMethod.POST})
	@ResponseBody
	public Object getSuperCostCenter(){
		// Returns the root cost center the service finds, unchanged.
		CostCenter costCenter = bankacctService.selectRootCostenter();
	    return buildSuccess(costCenter);
	}

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Bankacct.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Bankacct entity) {
        // Uses the same one-element-list wrapping as insertSelective, through the service's list
        // update.
        List<Bankacct> list = new ArrayList<Bankacct>();
        list.add(entity);
        bankacctService.updateSelective(list);
        return buildSuccess(entity);
    }




    @ApiOperation(value="批量添加", httpMethod="POST", tags={"CREATE"}, response=Bankacct.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Bankacct> listData) {
        // Used for batch creation; updateMultiple calls the same saveBatch, so both endpoints take
        // the same save path.
        bankacctService.saveBatch(listData);
        return buildSuccess();
    }

    @ApiOperation(value="批量标准JsonResponse结构修改", httpMethod="POST", tags={"UPDATE"}, response=Bankacct.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Bankacct> listData) throws Exception {
        // Identical to saveMultiple apart from the declared exception; any service error
        // propagates instead of becoming an error response.
        bankacctService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value="批量删除", httpMethod="POST", tags={"DELETE"}, response=Bankacct.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Bankacct> listData) throws Exception {
		// Exceptions from the service leave the method as declared, so no error body is built
		// here.
		bankacctService.deleteBatch(listData);
        return super.buildSuccess();
    }



	 /**
     * 
     *描述   ：导出excel模板
     *参数   ：@param request 请求
     *参数   ：@param response 响应
     *返回值 ：Object
     */
    @ApiOperation(value = "Excel模板下载", tags = "READ", response = Bankacct.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET,RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        // The same value fills both name arguments of the template download.
        String name="BANKACCT";
        try {
        	ExcelExportImportor.downloadExcelTemplate(response,getImportHeadInfo(), name, name);
		} catch (Exception e) {
			// On any exception the failure is logged and a FAIL_FIELD error is returned instead of
			// the success message.
			logger.error("Excel模版下载失败", e);
			return buildError("msg","Excel模版下载失败", RequestStatusEnum.FAIL_FIELD);
		}
        return super.buildSuccess("Excel模版下载成功");
    }
    
    private Map<String, String> getImportHeadInfo() {
    	// Keys are Bankacct property names and values are the column headers shown in the
    	// template. Insertion order sets the column order, starting with the owning organization
    	// and ending with the enabled flag.
    	Map<String, String> importMap = new LinkedHashMap<String, String>();//LinkedHashMap 能记录存放顺序
    	importMap.put("ccId", "所属组织");
    	importMap.put("bankAcct", "账号");
    	importMap.put("acctName", "账户名称");
    	importMap.put("bankType", "银行类别");
    	importMap.put("openaccCode", "开户行号");
    	importMap.put("openaccName", "开户行名");
    	importMap.put("openaccsectorId", "开户单位");
    	importMap.put("openaccdate", "开户日期");
    	importMap.put("checkccId", "核算归属组织");
    	importMap.put("enabled", "是否启用");
		return importMap;
	}
	
	
}
