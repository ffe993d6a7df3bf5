/*
 * Spring MVC controller for finance confirmation records, which are filtered, listed, edited and
 * moved through status changes: approve, return, push to a responsibility bill, recall and
 * reverse. The `/list` query splits its filters in two. Transaction-detail keys are pulled out of
 * `whereParams` and sent to `TransactionDetailService`, while the remaining filters go to
 * `FinanceconfirmService.getFlowdetailId`. The two id lists are intersected and put back as a
 * `flowdetailId IN` condition before the generic paged query runs. In every list endpoint, a
 * requested page size of 1 is turned into an effectively unlimited page. The status endpoints
 * check every record before they persist anything through `FinanceconfirmService`.
 */
package com.galnovex.frm.secma.income.financeconfirm.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm;
import com.galnovex.frm.secma.income.financeconfirm.entity.FinanceconfirmEnum;
import com.galnovex.frm.secma.income.financeconfirm.service.FinanceconfirmService;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.incomeaffirm.service.IncomeaffirmService;
import com.galnovex.frm.secma.income.incomeclaimconf.service.IncomeclaimconfService;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.frm.secma.income.transactiondetail.service.TransactionDetailService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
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

@Api(value = "财务确认接口",description = "财务确认基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller(value = "com.galnovex.frm.secma.income.financeconfirm.controller.FinanceconfirmController")
@RequestMapping("/financeconfirm/financeconfirm")
public class FinanceconfirmController extends BaseController {
	/**
	 * Used only to log failures of the Excel template download.
	 */
	private Logger logger = LoggerFactory.getLogger(FinanceconfirmController.class);
	@Autowired
	private IncomeaffirmService incomeaffirmService;
	/**
	 * Injected through the setter below rather than by field injection like the other services.
	 */
	private FinanceconfirmService financeconfirmService;
	@Autowired
	private StatCommonService statCommonService;
	@Autowired 
	private TransactionDetailService transactionDetailService;
	@Autowired
	private IncomeclaimconfService incomeclaimconfService;
	
	@Autowired
	public void setFinanceconfirmService(FinanceconfirmService financeconfirmService) {
		this.financeconfirmService = financeconfirmService;
	}
	
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Financeconfirm.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/list_",method = {RequestMethod.POST})
	@ResponseBody
	public Object list_(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) {
		//SearchParam封装查询参数
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of 1 is treated as a request for all rows: the page is rebuilt with size
		// Integer.MAX_VALUE - 1, keeping the same page number and sort.
		if(pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
		}
		// This endpoint queries income affirmation rows through incomeaffirmService by the
		// Incomeaffirm entity name, and converts their enum codes for that class.
		Page<Map> page = incomeaffirmService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm");
		//枚举类实现
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomeaffirm.class);		
		Map<String, Object> map = new HashMap<>();		
		map.put("data", page);	
		return buildMapSuccess(map);
	}
	
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Financeconfirm.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/list",method = {RequestMethod.POST})
	@ResponseBody
	public Object list(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) throws Exception {
		//SearchParam封装查询参数
		SearchParams searchParams = new SearchParams();
		// If the request has no whereParams list, an empty one is created and put back into
		// searchMap, so the flowdetailId condition added later is seen by the final query.
		ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
		if (whereParams == null) {
			whereParams = new ArrayList<LinkedHashMap>();
			searchMap.put("whereParams", whereParams);
		}
		LinkedHashMap removeItem = null;
		Map<String, Object> queryMap = new HashMap<>();
		// Default amount bounds of zero and about 10^28 mean that supplying only one bound leaves
		// the other side open.
		Object amount_start = BigDecimal.ZERO;
		Object amount_end = BigDecimal.valueOf(Math.pow(10, 28)-1);
		// The starting size is kept so that, after the loop, a size change shows that at least one
		// transaction-detail key was taken out.
		int size = whereParams.size();
		// Walking backwards means removing the current entry never shifts the index of an entry
		// still to be visited.
		for(int i = whereParams.size() -1;i >= 0; i--){
			if("receiptDateStart".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				// Only the first 10 characters of the value are kept, the date part of a date-time
				// string; a value shorter than 10 characters throws
				// StringIndexOutOfBoundsException.
				queryMap.put("receiptDateStart", whereParams.get(i).get("value").toString().substring(0, 10));
				whereParams.remove(removeItem);
			}else if("receiptDateEnd".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				queryMap.put("receiptDateEnd", whereParams.get(i).get("value").toString().substring(0, 10));
				whereParams.remove(removeItem);
			}else if("summary".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				queryMap.put("summary", whereParams.get(i).get("value").toString());
				whereParams.remove(removeItem);
			}else if("bankAcct".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				queryMap.put("bankAcct", whereParams.get(i).get("value").toString());
				whereParams.remove(removeItem);
			}else if("pairCompany".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				queryMap.put("pairCompany", whereParams.get(i).get("value").toString());
				whereParams.remove(removeItem);
			}else if("pairBankAcct".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				queryMap.put("pairBankAcct", whereParams.get(i).get("value").toString());
				whereParams.remove(removeItem);
			}else if("transactionNo".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				queryMap.put("transactionNo", whereParams.get(i).get("value").toString());
				whereParams.remove(removeItem);
			}else if("amount_start".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				amount_start = whereParams.get(i).get("value");
				whereParams.remove(removeItem);
			}else if("amount_end".equals(whereParams.get(i).get("key"))) {
				removeItem = whereParams.get(i);
				amount_end = whereParams.get(i).get("value");
				whereParams.remove(removeItem);
			}
		}
		// Both bounds are compared as doubles parsed from their string form, so equal bounds are
		// rejected; with the defaults, 0 < 1e28 passes.
		if(Double.parseDouble(amount_end+"") <= Double.parseDouble(amount_start+"")) {
			throw new UserEndException("金额(止)应大于金额(起)");
		}
		// The amount RANGE condition is added whenever any of the nine keys was removed, not only
		// the amount keys. For example, a lone summary filter still sends the default range 0 to
		// about 10^28.
		if(size!=whereParams.size()) {
			queryMap.put("key", "amount");
			queryMap.put("condition", "RANGE");
			List valList = new LinkedList<>();
			valList.add(amount_start);
			valList.add(amount_end);
			queryMap.put("value", valList);
		}
		
		// Transaction details are restricted to dr = 0.
		queryMap.put("dr", 0);
		// Transaction detail ids matching the extracted filters are retained only where they also
		// appear in the flow detail ids found from the remaining whereParams. The result is the
		// intersection, in the order of the transaction detail list.
		List<String> transactionDetailids = transactionDetailService.searchListByMap(queryMap);
		List<String> flowdetailIdIds = financeconfirmService.getFlowdetailId(whereParams);
		transactionDetailids.retainAll(flowdetailIdIds);
		LinkedHashMap newParam = new LinkedHashMap();
		// Both branches add the same flowdetailId IN condition; the difference is only in the
		// value list.
		if(transactionDetailids.size() > 0) {
			newParam.put("key", "flowdetailId");
			newParam.put("condition", "IN");
			newParam.put("value", transactionDetailids);
		}else {
			newParam.put("key", "flowdetailId");
			newParam.put("condition", "IN");
			// With an empty intersection, an empty string is added so the IN condition always
			// carries at least one value.
			transactionDetailids.add("");
			newParam.put("value",transactionDetailids);
		}
		whereParams.add(newParam);		
		searchParams.setSearchMap(searchMap);
		// Same page-size-1 handling as in list_.
		if(pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
		}
        // The paged query reads Financeconfirm rows using searchMap, now without the extracted
        // keys and with the flowdetailId condition appended.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm");
		//枚举类实现
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Financeconfirm.class);
		// Called on the page content after enum conversion; its return value is not used.
		incomeclaimconfService.getConfigListByIncometype(page.getContent());
		Map<String, Object> map = new HashMap<>();		
		map.put("data", page);	
		return buildMapSuccess(map);
	}
	
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = Financeconfirm.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup",method = {RequestMethod.POST})
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) {
		//SearchParam封装查询参数
		SearchParams searchParams = new SearchParams();
		// Unlike list, searchMap is passed through unchanged.
		searchParams.setSearchMap(searchMap);
		if(pageRequest.getPageSize() == 1) {
			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
		}
        // This uses selectAllByPage instead of selectFieldsByPage. The page is returned directly
        // rather than wrapped under a "data" key.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm");
		//枚举类实现
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Financeconfirm.class);		
		return buildSuccess(page);
	}
	
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = Financeconfirm.class)
	@RequestMapping(value = "/distinct",method = {RequestMethod.POST})
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap) {
		//SearchParam封装查询参数
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);
		// Distinct value rows for Financeconfirm are filtered by searchMap, and their enum codes
		// are converted before returning.
		List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.income.financeconfirm.entity.Financeconfirm");
		//枚举类实现回显中文
		EnumValueUtils.i18nEnumMapKeyToValue(list, Financeconfirm.class);
		resultMap.put("content", list);
		return buildSuccess(list);
	}
	
	@ApiOperation(value = "单条添加",tags = {"CREATE"}, response = Financeconfirm.class)
    @RequestMapping(value = "/insertSelective",method = {RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object insertSelective(@RequestBody Financeconfirm entity) {		
		// The response echoes the same entity object that was passed to the service.
		financeconfirmService.insertSelective(entity);
		return buildSuccess(entity);
	}
	
	@ApiOperation(value = "单条更新", tags = { "UPDATE" }, response = Financeconfirm.class)
	@RequestMapping(value = "/updateSelective",method = { RequestMethod.POST,RequestMethod.PATCH})
	@ResponseBody
	public Object updateSelective(@RequestBody Financeconfirm entity) {
		financeconfirmService.updateSelective(entity);
		return buildSuccess(entity);
	}
	
	//===============================================增删改查差批量方法==============================================
	
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = { "CREATE" }, response = Financeconfirm.class)
	@RequestMapping("/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Financeconfirm> listData){
		// Batch save for new records.
		financeconfirmService.saveBatch(listData);
		return buildSuccess();
	}
	
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = { "UPDATE" }, response = Financeconfirm.class)
	@RequestMapping("/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<Financeconfirm> listData) throws Exception{
		// Updates go through the same saveBatch call that saveMultiple uses.
		financeconfirmService.saveBatch(listData);
		return super.buildSuccess();
	}
	
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = { "DELETE" }, response = Financeconfirm.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Financeconfirm> listData) throws Exception{
		// The finance confirmation records are deleted first. Then, for each record with a
		// non-empty flowdetailId, the linked TransactionDetail is loaded and deleted as well.
		financeconfirmService.deleteBatch(listData);
		for(Financeconfirm financeconfirm:listData) {
			if(null!=financeconfirm.getFlowdetailId() && !"".equals(financeconfirm.getFlowdetailId())){
				TransactionDetail transactionDetail = transactionDetailService.findById(financeconfirm.getFlowdetailId());
				transactionDetailService.delete(transactionDetail);
			}
		}
		return super.buildSuccess();
	}
	
	@ApiOperation(value = "审核", httpMethod = "POST", tags = { "SUBMIT" }, response = Financeconfirm.class)
	@RequestMapping("/submitWithoutBpm")
	@ResponseBody
	public Object submitWithoutBpm(@RequestBody List<Financeconfirm> listData) throws Exception{
		// Every record is checked before any update, so a single record not in FINANCESTATUS_0
		// aborts the request with nothing written.
		for(Financeconfirm financeconfirm:listData) {
			if(!FinanceconfirmEnum.FINANCESTATUS_0.getCode().equals(financeconfirm.getFinancestatus())) {
				throw new BusinessException("只能审核待确认状态的数据");
			}
		}
		for(Financeconfirm financeconfirm:listData) {
			// Each record is set to FINANCESTATUS_1 and updated one at a time with
			// updateSelective.
			financeconfirm.setFinancestatus(FinanceconfirmEnum.FINANCESTATUS_1.getCode());
			financeconfirmService.updateSelective(financeconfirm);
		}
		return super.buildSuccess();
	}
	
	@ApiOperation(value = "退回", httpMethod = "POST", tags = { "BACK" }, response = Financeconfirm.class)
	@RequestMapping("/backWithoutBpm")
	@ResponseBody
	public Object backWithoutBpm(@RequestBody List<Financeconfirm> listData) throws Exception{
		// Checking and changing happen in one loop, but saveBatch runs only after it. A failing
		// record therefore leaves earlier records changed only in memory, and nothing is
		// persisted.
		for(Financeconfirm financeconfirm:listData) {
			if(FinanceconfirmEnum.FINANCESTATUS_0.getCode().equals(financeconfirm.getFinancestatus())) {
				// A returned record gets FINANCESTATUS_2, and its bill status is reset to
				// BILLSTATUS_0.
				financeconfirm.setFinancestatus(FinanceconfirmEnum.FINANCESTATUS_2.getCode());
				financeconfirm.setBillstatus(FinanceconfirmEnum.BILLSTATUS_0.getCode());
			}else {
				throw new BusinessException("只能退回待确认状态的数据");
			}
		}
		financeconfirmService.saveBatch(listData);
		return super.buildSuccess();
	}
	
	@ApiOperation(value = "推送责任单", httpMethod = "POST", tags = { "PUSHBILL" }, response = Financeconfirm.class)
	@RequestMapping("/pushBill")
	@ResponseBody
	public Object pushBill(@RequestBody List<Financeconfirm> listData) throws Exception {
		// A null or empty list gets an error response instead of an exception.
		if(listData != null && listData.size() >0) {
			for (Financeconfirm financeconfirm : listData) {
				// Each record must be in FINANCESTATUS_1 and must not already carry ISPUSHSECMA_Y.
				// The first failure throws with that record's transaction number, before pushBill
				// is called.
				if(!FinanceconfirmEnum.FINANCESTATUS_1.getCode().equals(financeconfirm.getFinancestatus())) {//单据状态是否为审核通过
					throw new UserEndException("交易流水号【"+ financeconfirm.getTransactionNo()+"】财务核算状态不是【已通过】，请检查");
				}
				if(StringUtils.isNotEmpty(financeconfirm.getIspushsecma()) && financeconfirm.getIspushsecma().equals(FinanceconfirmEnum.ISPUSHSECMA_Y.getCode())) {//是否已推送责任单
					throw new UserEndException("交易流水号【"+ financeconfirm.getTransactionNo()+"】状态为【已推送】，请检查");
				}
			}
			// The pushed flag is set and saved only after pushBill returns; if pushBill throws,
			// the records keep their previous flag.
			financeconfirmService.pushBill(listData);
			for (Financeconfirm financeconfirm : listData) {
				financeconfirm.setIspushsecma(FinanceconfirmEnum.ISPUSHSECMA_Y.getCode());
			}
			financeconfirmService.saveBatch(listData);
			return super.buildSuccess();
		}else {
			return buildError("msg","请选择财务确认数据推送",RequestStatusEnum.FAIL_FIELD);
		}
	}
	
	@ApiOperation(value = "Excel模板下载", tags = { "READ" }, response = Financeconfirm.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		// The same name is passed for both of the last two arguments of downloadExcelTemplate.
		String name = "FINANCECONFIRM";
		try {
			ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo(), name, name);
		}catch (Exception e) {
			// A failed download is logged and reported as an error response instead of propagating
			// the exception.
			logger.error("Excel模版下载失败", e);
			return buildError("msg","Excel模版下载失败",RequestStatusEnum.FAIL_FIELD);
		}
		return super.buildSuccess("Excel模版下载成功");
	}
	
	private Map<String,String> getImportHeadInfo() {
		// A LinkedHashMap keeps insertion order, so the template columns follow the order of the
		// puts below. Keys are entity field names, and values are the header labels.
		Map<String,String> importMap = new LinkedHashMap<String,String>();
		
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
		
	@ApiOperation(value = "撤回", httpMethod = "POST", tags = { "RECALL" }, response = Financeconfirm.class)
	@RequestMapping("/recall")
	@ResponseBody
	public Object recall(@RequestBody List<Financeconfirm> listData) {
		// A null or empty selection is rejected with a RuntimeException before the service is
		// called.
		if(listData==null || listData.size() < 1) {
			throw new RuntimeException("请选择需要收回的数据");
		}
		financeconfirmService.recall(listData);
		return super.buildSuccess();
	}
	
	@ApiOperation(value = "红冲", httpMethod = "POST", tags = { "REVERSE" }, response = Financeconfirm.class)
	@RequestMapping("/reverse")
	@ResponseBody
	public Object reverse(@RequestBody List<Financeconfirm> listData) {
		// Same empty-selection guard as recall, before the service reverses the records.
		if(listData==null || listData.size() < 1) {
			throw new RuntimeException("请选择需要红冲的数据");
		}
		financeconfirmService.reverse(listData);
		return super.buildSuccess();
	}
	@ApiOperation(value = "获取校验逻辑配置", httpMethod = "POST")
	@RequestMapping("/getCheckLogic")
	@ResponseBody
	public Object getCheckLogic() {
		// Only the first map in the configuration list is read; an empty list throws
		// IndexOutOfBoundsException.
		List<Map<String, String>> checkLogicConf = financeconfirmService.getCheckLogicConf();
		List<String> info=new ArrayList<String>();
		// Only keys whose value is exactly the string "true" are returned, lowercased. For
		// example, {"CHECKA":"true","CHECKB":"false"} yields ["checka"].
		for (String key:checkLogicConf.get(0).keySet()) {
			String value = checkLogicConf.get(0).get(key);
			if("true".equals(value)) {
				info.add(key.toLowerCase());
			}
		}
		return buildSuccess(info);
	}
}
