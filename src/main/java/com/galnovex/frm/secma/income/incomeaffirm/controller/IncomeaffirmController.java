/*
 * Serves REST endpoints for income-affirm records: paged and grouped queries, distinct-value
 * lookup, create, update and delete for one or many records, an Excel template download, and push
 * and recall. Query endpoints wrap the JSON body in SearchParams and pass the Incomeaffirm class
 * name so the services know which entity to query. Each query result then has its enum codes
 * turned into localized labels by EnumValueUtils before it is returned. Push first checks every
 * record, then calls the service, then marks the records as pushed and saves them, in that order.
 */
package com.galnovex.frm.secma.income.incomeaffirm.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.incomeaffirm.entity.IncomeaffirmEnum;
import com.galnovex.frm.secma.income.incomeaffirm.service.IncomeaffirmService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "收入认定查询接口", description = "收入认定查询基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")

@Controller("com.galnovex.frm.secma.income.incomeaffirm.controller.IncomeaffirmController")

@RequestMapping("/incomeaffirm/incomeaffirm")

public class IncomeaffirmController extends BaseController {
	/**
	 * Only the Excel template download writes to this logger.
	 */
	private Logger logger = LoggerFactory.getLogger(IncomeaffirmController.class);


    //声明列表服务接口incomeaffirmService
    private IncomeaffirmService incomeaffirmService;

    /**
     * Injected through a setter, while statCommonService below is injected through its field.
     */
    @Autowired
    public void setIncomeaffirmService(IncomeaffirmService incomeaffirmService) {
        this.incomeaffirmService = incomeaffirmService;
    }

    @Autowired
    private StatCommonService statCommonService;


    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Incomeaffirm.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = {"/list"}, method = {RequestMethod.POST})
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {


        //1. 拼接sql条件
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // A page size of 1 means "return all rows": the request is rebuilt with size
        // Integer.MAX_VALUE - 1 (2147483646), keeping the page number and sort. For example, page
        // 0 with size 1 becomes page 0 with size 2147483646. A client that really wants one row
        // per page cannot get it here.
        if (pageRequest.getPageSize() == 1) { // 页大小为1时按全部数据查询
        	Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        //2. 将查询条件传入分页动态查询
        Page<Map> page = incomeaffirmService.selectFieldsByPage(pageRequest, searchParams, Incomeaffirm.class.getName());
        //3. 枚举值国际化处理
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomeaffirm.class);
        // The page is nested under "data" before the success wrapper is built, unlike listByGroup,
        // which passes the page straight to buildSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return  buildMapSuccess(map);
    }


    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Incomeaffirm.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = {"/listByGroup"}, method = {RequestMethod.POST})
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // Uses the same page-size-1 rule as list, so a size of 1 means all rows.
        if (pageRequest.getPageSize() == 1) { // 页大小为1时按全部数据查询
        	Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        //1. 将列表对象和拼接的查询条件传入selectAll

        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, Incomeaffirm.class.getName());
        //2. 枚举值国际化处理
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomeaffirm.class);

        // Grouping is done by statCommonService, not by incomeaffirmService as in list.
        return  buildSuccess(page);
    }


    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Incomeaffirm.class)
    @RequestMapping(value = {"/distinct"}, method = {RequestMethod.POST})
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap();
        searchParams.setSearchMap(searchMap);
        // Returns the distinct value rows for the fields named in searchMap. The list itself,
        // after enum labels are localized, is the response body.
        List<Map> list = statCommonService.findDistinct(searchParams, Incomeaffirm.class.getName());
        EnumValueUtils.i18nEnumMapKeyToValue(list, Incomeaffirm.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }


    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Incomeaffirm.class)
    @RequestMapping(value = {"/insertSelective"}, method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Incomeaffirm entity) {
        incomeaffirmService.insertSelective(entity);
        // Returns the same entity object that was passed to the service.
        return buildSuccess(entity);
    }


    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Incomeaffirm.class)
    @RequestMapping(value = {"/updateSelective"}, method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Incomeaffirm entity) {
        incomeaffirmService.updateSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Incomeaffirm.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Incomeaffirm> listData) {
        // Inserts and updates both go through saveBatch, so any insert-or-update split happens in
        // the service.
        incomeaffirmService.saveBatch(listData);
        return buildSuccess();

    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Incomeaffirm.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Incomeaffirm> listData) throws Exception {
        // Uses the same saveBatch call as saveMultiple. The two endpoints differ only in path and
        // documentation tag.
        incomeaffirmService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Incomeaffirm.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Incomeaffirm> listData) throws Exception {
        incomeaffirmService.deleteBatch(listData);
        return super.buildSuccess();
    }


    @ApiOperation(value = "Excel模板下载", tags = "READ", response = Incomeaffirm.class)
    @RequestMapping(value = {"/excelTemplateDownload"}, method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response){
        String name = "INCOMEAFFIRM";
        try{
            // The same constant is passed for both name arguments of the template download.
            ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo() , name, name);
        }catch (Exception e){
            // A failure is logged with its stack trace and turned into an error response, so the
            // client gets a JSON error instead of an exception.
            logger.error("Excel模版下载失败", e);
            return buildError("msg", "Excel模版下载失败", RequestStatusEnum.FAIL_FIELD);
        }
        return super.buildSuccess("Excel模版下载成功");
    }
    /**
     * Maps entity field keys to the Chinese column headers of the import template. A HashMap has
     * no fixed iteration order, so column order in the template depends on how ExcelExportImportor
     * uses the map.
     */
    private Map<String,String> getImportHeadInfo(){
        Map<String,String> importMap = new HashMap<>();
        importMap.put("financestatus", "财务核算状态");
        importMap.put("billstatus", "单据状态");
        importMap.put("discerntype", "识别类型");
        importMap.put("ispushsecma", "是否已推送管会");
        importMap.put("ispushfinance", "是否已推送财务");
        importMap.put("bankName", "本方开户银行");
        importMap.put("bankAcct", "本方银行账号");
        importMap.put("pairCompany", "对方单位");
        importMap.put("pairBank", "对方银行");
        importMap.put("pairBankAcct", "对方账号");
        importMap.put("receiptDate", "到账日期");
        importMap.put("receiptTime", "到账时间");
        importMap.put("summary", "摘要");
        importMap.put("currency", "币种");
        importMap.put("amount", "金额");
        importMap.put("transactionNo", "交易流水号");
        importMap.put("transactionType", "交易类型");
        importMap.put("transactionSort", "交易分类");
        importMap.put("remark", "备注");
        importMap.put("financecc", "财务组织");
        importMap.put("incometype", "收入类型");
        importMap.put("busytype", "业务类型");
        importMap.put("factor", "核算要素");
        importMap.put("ccid", "责任组织");
        importMap.put("project", "项目");
        importMap.put("product", "产品");
        importMap.put("contract", "合约");
        importMap.put("fundacc", "资金账号");
        importMap.put("cust", "客户");
        importMap.put("userid", "人员");
        importMap.put("channel", "渠道");
        importMap.put("bline", "业务条线");
        importMap.put("seatid", "席位");
        importMap.put("memo", "备注");
        
        return importMap;
    }

    @ApiOperation(value = "推送责任单", httpMethod = "POST", tags = "PUSHBILL", response = Incomeaffirm.class)
    @RequestMapping(value = "/pushBill")
    @ResponseBody
    public Object pushBill(@RequestBody List<Incomeaffirm> listData) throws Exception {
    	// A null or empty list skips all work and returns an error response instead of throwing.
    	if(listData!=null && listData.size()>0) {
    		for(Incomeaffirm incomeaffirm:listData) {
    			// Every record is checked before anything is pushed, so a single bad record
    			// rejects the whole batch and names its transaction number. A null financestatus
    			// also fails, because equals is called on the enum code.
    			if(!IncomeaffirmEnum.FINANCESTATUS_1.getCode().equals(incomeaffirm.getFinancestatus())) {
    				throw new UserEndException("交易流水号【"+incomeaffirm.getTransactionNo()+"】财务核算状态不是【已通过】，请检查");
    			}
    			// Records already marked with the ISPUSHSECMA_Y code are rejected, which stops the
    			// same record from being pushed twice.
    			if(StringUtils.isNotEmpty(incomeaffirm.getIspushsecma()) && incomeaffirm.getIspushsecma().equals(IncomeaffirmEnum.ISPUSHSECMA_Y.getCode())) {
    				throw new UserEndException("交易流水号【"+incomeaffirm.getTransactionNo()+"】状态为【已推送】，请检查");
    			}
    		}
    		//推送逻辑
    		incomeaffirmService.pushBill(listData);
    		// The pushed flag is set only after pushBill returns, and is then saved through
    		// saveBatch. If the push throws, nothing is marked as pushed.
    		for(Incomeaffirm inanceconfirm:listData) {
    			inanceconfirm.setIspushsecma(IncomeaffirmEnum.ISPUSHSECMA_Y.getCode());
    		}
    		incomeaffirmService.saveBatch(listData);
    		return super.buildSuccess();
    	}else {
    		return buildError("msg", "请选择财务确认数据推送",RequestStatusEnum.FAIL_FIELD);
    	}
    	
    }
    
    @ApiOperation(value = "撤回", httpMethod = "POST", tags = "RECALL", response = Incomeaffirm.class)
    @RequestMapping(value = "/recall")
    @ResponseBody
    public Object recall(@RequestBody List<Incomeaffirm> listData){
    	// Unlike pushBill, an empty or null list throws a RuntimeException rather than returning
    	// an error response.
    	if(listData != null && listData.size() >= 1) {
    		incomeaffirmService.recall(listData);
    		return super.buildSuccess();
    	} else {
    		throw new RuntimeException("请选择需要收回的数据");
    	}
    }
}
