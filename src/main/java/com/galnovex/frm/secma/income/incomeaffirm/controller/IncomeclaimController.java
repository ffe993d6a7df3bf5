/*
 * Exposes HTTP endpoints for income-affirmation rows and the bank transaction details they come
 * from. It covers paged and grouped queries, create and update, state changes, an Excel template,
 * splitting and automatic rule matching. Each endpoint builds search parameters or takes the
 * posted rows, calls one or more injected services and wraps the result with the inherited
 * buildSuccess, buildMapSuccess or buildError helpers. The batch state changes, submitincomeaffirm
 * and goPublish, read each stored row's status in a first pass before a second pass writes
 * anything. Rows posted without an id are given default status values by setInitProIncomeaffirm
 * before they are inserted.
 */
package com.galnovex.frm.secma.income.incomeaffirm.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.incomeaffirm.entity.IncomeaffirmEnum;
import com.galnovex.frm.secma.income.incomeaffirm.service.AutoRuleToIncomeService;
import com.galnovex.frm.secma.income.incomeaffirm.service.IncomeaffirmService;
import com.galnovex.frm.secma.income.incomeaffirm.service.TransactionDetailAssoService;
import com.galnovex.frm.secma.income.incomeclaimconf.service.IncomeclaimconfService;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.frm.secma.income.transactiondetail.service.TransactionDetailService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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

/**
  * 收入认定查询控制器
 */


@Api(value="收入认定查询接口", description="收入认定查询基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.incomeaffirm.controller.IncomeclaimController")
@RequestMapping(value =  "/incomeaffirm/incomeclaim")
public class IncomeclaimController extends BaseController {
	/**
	 * Used only by excelTemplateDownload, to log the failure before an error response is returned.
	 */
	private Logger logger = LoggerFactory.getLogger(IncomeclaimController.class);

    /**
     * Injected through the setter below rather than on the field; every income-affirmation read
     * and write in this controller goes through it.
     */
    private IncomeaffirmService incomeaffirmService;
    
    /**
     * Generic query service that takes an entity class name as a string; used for grouped,
     * distinct and transaction-detail field queries.
     */
    @Autowired
	private StatCommonService statCommonService;

    @Autowired
    private TransactionDetailService transactionDetailService;
    
    @Autowired
    private TransactionDetailAssoService transactionDetailAssoService;
    
    /**
     * Runs the two automatic recognition passes used by autoRuleToIncome.
     */
    @Autowired
    private AutoRuleToIncomeService autoRuleToIncomeService;
    
    /**
     * Enriches the rows of the paged query with income-claim configuration looked up by income
     * type.
     */
    @Autowired
	private IncomeclaimconfService incomeclaimconfService;

    

    @Autowired
    public void setIncomeaffirmService(IncomeaffirmService incomeaffirmService) {
        this.incomeaffirmService = incomeaffirmService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod ="POST", tags = {"READ"}, response = Incomeaffirm.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A requested page size of 1 is turned into a size of 2147483646, so one page holds in
        // effect every matching row; page number and sort are kept.
        if(pageRequest.getPageSize()==1){
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page =  incomeaffirmService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm");
		// Translates enum keys in the result maps into display values, using the enum definitions
		// on Incomeaffirm.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Incomeaffirm.class);
        // Its return value is not used, so whatever it contributes reaches the response only
        // through the row maps it is handed.
        incomeclaimconfService.getConfigListByIncometype(page.getContent());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return this.buildMapSuccess(map);
    }
    @ApiOperation(value = "分组动态查询", httpMethod ="POST", tags = {"READ"}, response = Incomeaffirm.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if(pageRequest.getPageSize()==1){
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page =  statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Incomeaffirm.class);
        return this.buildSuccess(page);
    }

    @RequestMapping(value = "/submitincomeaffirm", method = RequestMethod.POST)
    @ResponseBody
    public Object submitincomeaffirm(@RequestBody  List<Incomeaffirm> selectDatas) throws BusinessException {
        if (selectDatas != null && selectDatas.size() > 0) {
            for (Incomeaffirm incomeaffirm : selectDatas){
                // The status sent by the client is used only when the row has no id or no stored
                // match; otherwise the stored status wins.
                String billstatus = incomeaffirm.getBillstatus();
                if(StringUtils.isNotEmpty(incomeaffirm.getId())){
                    Incomeaffirm stored = (Incomeaffirm) incomeaffirmService.findById(incomeaffirm.getId());
                    if(stored != null){
                        billstatus = stored.getBillstatus();
                    }
                }
                // Any row already at BILLSTATUS_1 rejects the whole batch, and because this loop
                // finishes before the next one starts, no row has been updated yet when it throws.
                if(StringUtils.isNotEmpty(billstatus)&&billstatus.equals(IncomeaffirmEnum.BILLSTATUS_1.getCode())){
                    throw new BusinessException("请选择待认定状态数据");
                }
            }
            for (Incomeaffirm incomeaffirm : selectDatas){
                String id = incomeaffirm.getId();
                // A row without an id passes the first loop but throws here, after any earlier
                // rows in the list have already been updated.
                if(StringUtils.isEmpty(id)){
                    throw new BusinessException("请选择待认定状态数据");
                }
                Incomeaffirm incomeaffirmById = (Incomeaffirm) incomeaffirmService.findById(id);
                incomeaffirmById.setBillstatus(IncomeaffirmEnum.BILLSTATUS_1.getCode());
                incomeaffirmById.setFinancestatus(IncomeaffirmEnum.FINANCESTATUS_0.getCode());

                BigDecimal amount = incomeaffirm.getAmount();
                BigDecimal incomeamount = incomeaffirmById.getIncomeamount();

                //修改收入金额
                if(amount != null && incomeamount == null){
                    incomeaffirmById.setIncomeamount(amount);
                }

                incomeaffirmService.update(incomeaffirmById);
            }
            return buildSuccess(selectDatas);
        } else {
            return buildError("msg", "请选择数据", RequestStatusEnum.FAIL_FIELD);
        }
    }

    @RequestMapping(value = "/goPublish", method = RequestMethod.POST)
    @ResponseBody
    public Object goPublish(@RequestBody  List<Incomeaffirm> selectDatas) throws Exception {
        if (selectDatas != null && selectDatas.size() > 0) {
            for (Incomeaffirm incomeaffirm : selectDatas){
                String billstatus = incomeaffirm.getBillstatus();
                if(StringUtils.isNotEmpty(incomeaffirm.getId())){
                    Incomeaffirm stored = (Incomeaffirm) incomeaffirmService.findById(incomeaffirm.getId());
                    if(stored != null){
                        billstatus = stored.getBillstatus();
                    }
                }
                if(StringUtils.isNotEmpty(billstatus)&&billstatus.equals(IncomeaffirmEnum.BILLSTATUS_1.getCode())){
                    throw new BusinessException("请选择待认定状态数据");
                }
            }
            for (Incomeaffirm incomeaffirm : selectDatas){
                String id = incomeaffirm.getId();
                if(StringUtils.isEmpty(id)){
                    throw new BusinessException("请选择待认定状态数据");
                }
                Incomeaffirm incomeaffirmById = (Incomeaffirm) incomeaffirmService.findById(id);
                
                // Empty strings are written, not nulls, and the row is saved with update.
                incomeaffirmById.setBusytype("");
                incomeaffirmById.setIncometype("");
                incomeaffirmById.setFactor("");
                incomeaffirmService.update(incomeaffirmById);
            }
            return buildSuccess(selectDatas);
        } else {
            return buildError("msg", "请选择数据", RequestStatusEnum.FAIL_FIELD);
        }
    }

    /**
     * Changes the given entity in place and returns that same object. It sets the defaults for a
     * new row: BILLSTATUS_0, DISCERNTYPE_4, and both push flags set to N.
     */
    public Incomeaffirm setInitProIncomeaffirm(Incomeaffirm incomeaffirm){
        incomeaffirm.setBillstatus(IncomeaffirmEnum.BILLSTATUS_0.getCode());
        incomeaffirm.setDiscerntype(IncomeaffirmEnum.DISCERNTYPE_4.getCode());
        incomeaffirm.setIspushfinance(IncomeaffirmEnum.ISPUSHFINANCE_N.getCode());
        incomeaffirm.setIspushsecma(IncomeaffirmEnum.ISPUSHSECMA_N.getCode());
        return incomeaffirm;
    }

    @ApiOperation(value = "动态枚举查询", httpMethod ="POST", tags = {"READ"}, response = Incomeaffirm.class)
    @RequestMapping( value="/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap){
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm");
        EnumValueUtils.i18nEnumMapKeyToValue(list,Incomeaffirm.class);
        resultMap.put("content", list);
        return this.buildSuccess(list);
    }

    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Incomeaffirm.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody  Incomeaffirm entity) {
        incomeaffirmService.insertSelective(entity);
        return this.buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Incomeaffirm.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Incomeaffirm entity) {
        String id = entity.getId();
        if(StringUtils.isEmpty(id)){
            Incomeaffirm incomeaffirm = setInitProIncomeaffirm(entity);
            incomeaffirmService.insertSelective(incomeaffirm);
        }else {
            incomeaffirmService.updateSelective(entity);
        }
        return this.buildSuccess(entity);
    }

    @ApiOperation(value = "批量添加", httpMethod ="POST", tags ={"CREATE"}, response = Incomeaffirm.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Incomeaffirm> listData) {
        for(Incomeaffirm entity :listData){
            String id = entity.getId();
            if(StringUtils.isEmpty(id)){
                Incomeaffirm incomeaffirm = setInitProIncomeaffirm(entity);
                incomeaffirmService.insertSelective(incomeaffirm);
            }else {
                incomeaffirmService.updateSelective(entity);
            }
        }
        return this.buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod ="POST", tags ={"UPDATE"}, response = Incomeaffirm.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Incomeaffirm> listData) throws Exception {
        // Checks every non-empty id before any write, so one missing stored row stops the batch
        // before anything is saved.
        for(Incomeaffirm entity :listData){
            String id = entity.getId();
            if(StringUtils.isNotEmpty(id) && incomeaffirmService.getById(id) == null){
                throw new BusinessException("数据不存在，请刷新后重试");
            }
        }
        for(Incomeaffirm entity :listData){
            String id = entity.getId();
            // New rows get the defaults and then have DISCERNTYPE_4 replaced by DISCERNTYPE_2.
            if(StringUtils.isEmpty(id)){
                Incomeaffirm incomeaffirm = setInitProIncomeaffirm(entity);
                incomeaffirm.setDiscerntype(IncomeaffirmEnum.DISCERNTYPE_2.getCode());
                incomeaffirmService.insertSelective(incomeaffirm);
            }else{
                Incomeaffirm incomeaffirm = incomeaffirmService.getById(id);
                // An existing row stored with DISCERNTYPE_0 becomes DISCERNTYPE_3; any other
                // stored value, including null, becomes DISCERNTYPE_2. The posted entity, not the
                // stored one, is what is written.
                if (IncomeaffirmEnum.DISCERNTYPE_0.getCode().equals(incomeaffirm.getDiscerntype())){
                    entity.setDiscerntype(IncomeaffirmEnum.DISCERNTYPE_3.getCode());
                }else{
                    entity.setDiscerntype(IncomeaffirmEnum.DISCERNTYPE_2.getCode());
                }
                incomeaffirmService.update(entity);
            }
        }
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod ="POST", tags = {"DELETE"}, response = Incomeaffirm.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Incomeaffirm> listData) throws Exception {
        // Passes the posted rows straight to the service; no status or existence check is made
        // here.
        incomeaffirmService.deleteBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = Incomeaffirm.class)
    @RequestMapping(value = "/excelTemplateDownload",method = {RequestMethod.GET,RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request,HttpServletResponse response) {
        // Passed as both of the last two arguments of downloadExcelTemplate.
        String name = "INCOMEAFFIRM";
        try {
            ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo(), name, name);
        } catch (Exception e) {
            logger.error("Excel模版下载失败",e);
            return buildError("msg", "Excel模版下载失败", RequestStatusEnum.FAIL_FIELD);
        }
        return super.buildSuccess("Excel模版下载成功");
    }

    /**
     * Maps entity field names to the Chinese column headings of the template. Because it is a
     * HashMap, iterating it does not follow the order of the puts.
     */
    private Map<String, String> getImportHeadInfo(){
        Map<String, String> importMap = new HashMap<>();
        importMap.put("financestatus","财务核算状态");
        importMap.put("billstatus","单据状态");
        importMap.put("discerntype","识别类型");
        importMap.put("ispushsecma","是否已推送管会");
        importMap.put("ispushfinance","是否已推送财务");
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
        importMap.put("transactionNo","交易流水号");
        importMap.put("transactionType","交易类型");
        importMap.put("transactionSort","交易分类");
        importMap.put("remark","备注");
        importMap.put("financecc","财务组织");
        importMap.put("incometype","收入类型");
        importMap.put("busytype","业务类型");
        importMap.put("factor","核算要素");
        importMap.put("ccid","责任组织");
        importMap.put("project","项目");
        importMap.put("product","产品");
        importMap.put("contract","合约");
        importMap.put("fundacc","资金账号");
        importMap.put("cust","客户");
        importMap.put("userid","人员");
        importMap.put("channel","渠道");
        importMap.put("bline","业务条线");
        importMap.put("seatid","席位");
        importMap.put("memo","备注");
        return importMap;
    }

	  @ApiOperation(value = "分页查询", tags = {"READ"}, response = TransactionDetail.class)
	  @RequestMapping(value = "/getTransactionDetailListGet", method = RequestMethod.GET)
	  @ResponseBody
	  public Object list(PageRequest pageRequest, SearchParams searchParams) {
	    // Uses the same page-size-1 rule as the POST queries.
	    if (pageRequest.getPageSize() == 1) {
	      Integer allCount = 2147483646;
	      pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount.intValue(), pageRequest.getSort());
	    }
	    Page<TransactionDetail> page = transactionDetailService.selectAllByPage(pageRequest, searchParams);
	    Map<String, Object> map = new HashMap<String, Object>();
	    map.put("data", page);
	    return buildMapSuccess(map);
	  }
	  

	    @ApiOperation(value = "分页动态查询", httpMethod ="POST", tags = {"READ"}, response = TransactionDetail.class)
	    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	    @RequestMapping(value = "/getTransactionDetailList", method = RequestMethod.POST)
	    @ResponseBody
	    public Object getTransactionDetailList(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
	        SearchParams searchParams = new SearchParams();
	        searchParams.setSearchMap(searchMap);
	        if(pageRequest.getPageSize()==1){
	            Integer allCount = 2147483646;
	            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
	        }
	        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail");
			EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),TransactionDetail.class);
	        Map<String, Object> map = new HashMap<String, Object>();
	        map.put("data", page);
	        return this.buildMapSuccess(map);
	    }
	    @ApiOperation(value = "主子表联合保存", httpMethod ="POST", tags = {"CREATE"}, response = TransactionDetail.class)
	    @RequestMapping("/saveAssoVo")
	    @ResponseBody
	    public Object saveAssoVo(@RequestBody GenericAssoVo<TransactionDetail> vo) throws Exception {
	        Object result = transactionDetailAssoService.saveAssoVo(vo);
	        return buildSuccess(result);
	    }
        
	    @RequestMapping(value = "/autoSplit", method = RequestMethod.POST)
	    @ResponseBody
	    public Object autoSplit(@RequestBody  Map<String,String> map) throws Exception {
	    	String id = map.get("id");
	    	if(StringUtils.isNotEmpty(id)) {
	    		// The same id is used both as the flow id for the income rows and as the
	    		// transaction-detail primary key below.
	    		List<Incomeaffirm> incomeaffirms = incomeaffirmService.getIncomeaffirmListByFlowId(id);
	    		
	    		// 查询
	    		TransactionDetail transactionDetail = (TransactionDetail) transactionDetailService.findById(id);
	    		// The income rows have already been read by this point, but nothing is split
	    		// unless the transaction detail exists.
	    		if(transactionDetail == null) {
	    			throw new UserEndException("流水清单实体未找到，请检查");
	    		}
	    		// 拆分
	    		incomeaffirmService.autoSplitIncomeAffirm(incomeaffirms, transactionDetail);
	    		
	    		return buildSuccess(transactionDetail);
	    	}else {
	    		 return buildError("msg", "流水清单主键不能为空", RequestStatusEnum.FAIL_FIELD);
	    	}
	    }
	    
	    @ApiOperation(value = "自动识别", httpMethod ="POST", tags = {"autoRuleToIncome"}, response = Incomeaffirm.class)
	    @RequestMapping("/autoRuleToIncome")
	    @ResponseBody
	    public Object autoRuleToIncome(@RequestBody List<Incomeaffirm> listData) throws Exception {
	        AtomicInteger num1=autoRuleToIncomeService.autoRuleBaseToIncome(listData,null);
	        int num2=autoRuleToIncomeService.fileRuleToIncome(listData,null);
	        return super.buildSuccess(num1.get()+num2);
	    }
}
