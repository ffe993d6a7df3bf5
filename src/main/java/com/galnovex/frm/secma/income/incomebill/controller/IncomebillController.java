/*
 * Exposes REST endpoints under /incomebill/incomebill for income bills. The three query endpoints
 * pass the request map to StatCommonService, naming Incomebill by its class name, and translate
 * enum codes in the result rows with EnumValueUtils. Single insert and update add amount
 * defaulting, a push on billstasus "1" and a change log. Batch, Excel template, data-fetch and
 * business-type endpoints delegate to IncomebillService or ExcelExportImportor. Results are
 * wrapped by BaseController's buildSuccess or buildError.
 */
package com.galnovex.frm.secma.income.incomebill.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.income.incomebill.entity.IncomebillLog;
import com.galnovex.frm.secma.income.incomebill.service.IncomebillLogService;
import com.galnovex.frm.secma.income.incomebill.service.IncomebillService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.math.BigDecimal;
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

@Api(value = "收入单据接口", description = "收入单据基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.incomebill.controller.IncomebillController")
@RequestMapping("/incomebill/incomebill")
public class IncomebillController extends BaseController {
    /**
     * Used only to record the cause when the template download fails.
     */
    private Logger logger = LoggerFactory.getLogger(IncomebillController.class);

    /**
     * Set through setIncomebillService below rather than by field injection.
     */
    private IncomebillService incomebillService;

    @Autowired
    private IncomebillLogService incomebillLogService;

    /**
     * Runs the dynamic paged, grouped and distinct queries against Incomebill.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setIncomebillService(IncomebillService incomebillService) {
        this.incomebillService = incomebillService;
    }

    /**
     * 分页动态查询
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Incomebill.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "incomebill_list", busiName = "收入单据", operation = "收入单据查询", templateId = "incomebill_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // The request body becomes the search map unchanged.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of 1 is treated as "fetch everything". The request is rebuilt with page size
        // Integer.MAX_VALUE - 1 (2147483646), keeping the same page number and sort.
        if (pageRequest.getPageSize() == 1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // 分页查询
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.incomebill.entity.Incomebill");
        // Replaces enum codes in each result row map with display values, using Incomebill's enum
        // setup.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomebill.class);
        // Unlike listByGroup, this endpoint nests the page under "data".
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    /**
     * 分组动态查询
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Incomebill.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // Same search setup as list; only the service call and response shape differ.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of 1 again means "fetch everything", with the size widened to 2147483646.
        if (pageRequest.getPageSize() == 1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // 分组
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.incomebill.entity.Incomebill");
        // Translates enum codes in the grouped rows before they are returned.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomebill.class);
        // Returns the page directly, not wrapped in a map.
        return buildSuccess(page);
    }

    /**
     * 动态枚举查询
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Incomebill.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        // No paging here: findDistinct takes only the search params and the entity class name.
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        // 查询
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.income.incomebill.entity.Incomebill");
        // Enum codes in the distinct values are translated the same way as in list.
        EnumValueUtils.i18nEnumMapKeyToValue(list, Incomebill.class);
        resultMap.put("content", list);
        // The response body is the translated list itself.
        return buildSuccess(list);
    }

    /**
     * 单条添加接口实现
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Incomebill.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Incomebill entity) {
        // The total amount check runs only for a non-null body.
        if (entity != null ){
            BigDecimal totalamount = entity.getTotalamount();
            // A missing total amount returns a FAIL_FIELD error, and nothing is inserted.
            if (totalamount == null){
                return buildError("msg","请输入总金额",RequestStatusEnum.FAIL_FIELD);
            }
            // A new bill starts with amount and useamount both equal to totalamount. For example,
            // 500 gives an amount of 500 and a useamount of 500.
            entity.setAmount(totalamount);
            entity.setUseamount(totalamount);
        }
        incomebillService.insertSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 单条更新接口实现
     */
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Incomebill.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Incomebill entity) {
        // 生成修改日志
        IncomebillLog log = incomebillService.generateLogEntity(entity);
        // The log is built before the update is written and saved after it. A bill whose
        // billstasus is "1" is first pushed through pushToHs, and the log's totalamount_aft is
        // cleared.
        if ("1".equals(entity.getBillstasus())){ // 推金融
            incomebillService.pushToHs(entity);
            log.setTotalamount_aft(null);
        }
        // 更新
        incomebillService.updateSelective(entity);
        // 保存修改日志
        incomebillLogService.save(log);
        // Returns the request entity, not a reloaded row.
        return buildSuccess(entity);
    }

    /**
     * 批量添加
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Incomebill.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Incomebill> listData) {
        // Delegates the whole list to saveBatch; the single-insert amount defaulting does not
        // apply here.
        incomebillService.saveBatch(listData);
        return buildSuccess();
    }

    /**
     * 批量标准JsonResponse结构修改
     */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Incomebill.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Incomebill> listData) throws Exception {
        // Uses the same saveBatch call as saveMultiple.
        incomebillService.saveBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 批量删除
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Incomebill.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Incomebill> listData) throws Exception {
        // Removal goes through the service's deleteBatch with the full entities from the request.
        incomebillService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /**
     * Excel模板下载
     */
    @ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = Incomebill.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        // The same name is passed as both of the last two arguments to downloadExcelTemplate.
        String name = "INCOMEBILL";
        // Any failure is logged and turned into a FAIL_FIELD error response instead of being
        // rethrown.
        try {
            ExcelExportImportor.downloadExcelTemplate(response,getImportHeadInfo(), name,name);
        }catch (Exception e){
            logger.error("Excel模版下载失败", e);
            return buildError("msg","Excel模版下载失败",RequestStatusEnum.FAIL_FIELD);
        }
        // The success message is returned only after the template has been written to the
        // response.
        return super.buildSuccess("Excel模版下载成功");
    }

    /**
     * 获取导入的表头字段
     */
    private Map<String,String> getImportHeadInfo(){
        // Keys are Incomebill field names and values are the Chinese column headers. A HashMap
        // keeps no insertion order.
        Map<String,String> importMap = new HashMap<>();
        importMap.put("billdate","单据日期");
        importMap.put("billno","单据号");
        importMap.put("busytype","业务类型");
        importMap.put("factor","核算要素");
        importMap.put("ccid","责任中心");
        importMap.put("currency","币种");
        importMap.put("totalamount","总金额");
        // The amount field is labelled as the balance, which insertSelective seeds from
        // totalamount.
        importMap.put("amount","余额");
        importMap.put("project","项目");
        importMap.put("product","产品");
        importMap.put("contract","合约");
        importMap.put("capiAcc","资金账号");
        importMap.put("cust","客户");
        importMap.put("userid","人员");
        importMap.put("bline","业务条线");
        importMap.put("srcbill","来源单据");
        importMap.put("oldbill","原单据号");
        importMap.put("accchartid","科目");
        importMap.put("seatid","席位");
        importMap.put("pairbankacct","对方账号");
        importMap.put("bankacctname","银行账户名称");
        importMap.put("memo","备注");

        // A new map is built on every call, so callers may change it freely.
        return importMap;
    }

    /**
     * 拉取数据
     */
    @RequestMapping("/fatchData")
    @ResponseBody
    public Object fatchData(@RequestBody Map<String,Object> map) throws Exception {
        // The whole request map is passed to the service's fetchData, and a plain success is
        // returned once it completes.
        incomebillService.fetchData(map);
        return super.buildSuccess();
    }

    /**
     * 加载业务类型枚举
     */
    @RequestMapping("/getBusitypeCateEnum")
    @ResponseBody
    public Object getBusitypeCateEnum(@RequestBody Map<String,String> map) throws Exception {
        // The request body is accepted but not passed on; the enum comes from the service alone.
        return super.buildSuccess(incomebillService.getBusitypeCateEnum());
    }

	
}
