/*
 * Exposes REST endpoints for income claim bills: paged, grouped and distinct-value queries, single
 * and batch writes, and submission and push to NC. The dynamic query endpoints build SearchParams
 * from the request body and pass the entity class name as a string to StatCommonService. Before
 * that, they add a data-permission condition to whereParams for users without the SECMA_DOC_ADMIN
 * role. Writes go through IncomebillService, and submission validates through IncomebillBpmService
 * before IncomebillCallBackService writes the bill back. Push endpoints store each outcome as a
 * push status plus the raw JSON response, so a failed push can be inspected afterwards.
 */
package com.galnovex.frm.secma.icm.incomebill.controller;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.entity.IncomebillEnum;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebillBpmService;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebillCallBackService;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebillService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Module :  收入认领单接口 Service :  后台Controller服务  Description :   收入认领单基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口 
 */
@Api(value = "收入认领单接口",description = "收入认领单基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.icm.incomebill.controller.IncomebillController")
@RequestMapping("/icmincomebill/incomebill")
public class IncomebillController extends BaseController {
    /**
     * Used only by the two push endpoints to log their outcomes.
     */
    private Logger logger = LoggerFactory.getLogger(IncomebillController.class);
    /**
     * Injected through the setter below; it persists bills and builds the data-permission
     * condition used by the query endpoints.
     */
    private IncomebillService incomebillService;
    /**
     * Supplies the role check that decides whether a caller's queries get the data-permission
     * condition.
     */
    @Autowired
    private QueryWithAuthService queryWithAuthService;

    /**
     * Builds the push context and performs the write-back, file upload and cancel calls to NC.
     */
    @Autowired
    private IncomebillCallBackService callBackService;
  
    /**
     * Runs the dynamic paged, grouped and distinct queries, each keyed by the fully qualified
     * entity class name.
     */
    @Autowired
    private StatCommonService statCommonService;
    /**
     * Validates bills before a submission that bypasses the workflow.
     */
    @Autowired
    private IncomebillBpmService bpmService;

    @Autowired
    public void setIncomebillService(IncomebillService incomebillService) {
        this.incomebillService = incomebillService;
    }

    /**
     * Typed paged query through IncomebillService; no permission condition is added here, and the
     * page is returned under the data key.
     */
    @ApiOperation(value = "分页查询",tags = "READ",response = Incomebill.class)
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
   public Object list(PageRequest pageRequest, SearchParams searchParams) {
        // A page size of exactly 1 means all rows: the request is rebuilt with size
        // Integer.MAX_VALUE - 1 (2147483646), keeping page number and sort, so one page covers
        // every match up to that count.
        if(pageRequest.getPageSize()==1){
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount, pageRequest.getSort());
        }
       Page<Incomebill> page = incomebillService.selectAllByPage(pageRequest,searchParams);
       Map<String,Object> map = new HashMap<>();
       map.put("data",page);
       return buildMapSuccess(map);
    }

    /**
     * Dynamic paged query that mutates the caller's searchMap in place, creating whereParams when
     * absent so a condition appended below travels with the map into SearchParams.
     */
    @ApiOperation(value = "分页动态查询",httpMethod="POST",tags = "READ",response = Incomebill.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
   public Object list(PageRequest pageRequest,@RequestBody Map<String,Object> searchMap){
       SearchParams searchParams = new SearchParams();
       List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get("whereParams");
       if (wheres == null){
           wheres = new ArrayList<>();
           searchMap.put("whereParams",wheres);
       }
       // Every condition is scanned for key id; if several are present the last value wins, and a
       // missing or empty value leaves id empty.
       String id ="";
       for (Map<String, Object> searchCondition : wheres) {
           String key = (String) searchCondition.get("key");
           if("id".equals(key)){
               id = (String) searchCondition.get("value");
           }
       }
       // The permission condition is appended only when there is no id condition and the user
       // lacks SECMA_DOC_ADMIN, so a lookup by id or a call by an administrator runs without it.
       if(StrUtil.isEmpty(id)&&!queryWithAuthService.hasRole(InvocationInfoProxy.getUserid(),"SECMA_DOC_ADMIN")){
           Map<String, Object> authCondition = incomebillService.buildAuthCondition();
           wheres.add(authCondition);
       }


       searchParams.setSearchMap(searchMap);
       // Same page-size-1 expansion as the GET list.
       if(pageRequest.getPageSize()==1){
           Integer allCount = Integer.MAX_VALUE - 1;
           pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount, pageRequest.getSort());
       }
       // Rows come back as maps, and their enum columns are passed through EnumValueUtils with the
       // Incomebill definitions before the page is wrapped under data.
       Page<Map> page = statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.icm.incomebill.entity.Incomebill");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomebill.class);
        Map<String,Object> map = new HashMap<>();
        map.put("data",page);
        return buildMapSuccess(map);
    }

    /**
     * Grouped query; unlike the paged list, every non-admin call gets the permission condition,
     * even one filtering by id, and the page is returned directly rather than under a data key.
     */
    @ApiOperation(value = "分组动态查询",httpMethod="POST",tags = "READ",response = Incomebill.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
   public Object listByGroup(PageRequest pageRequest,@RequestBody Map<String,Object> searchMap){
       addAuthCondition(searchMap);
       SearchParams searchParams = new SearchParams();
       searchParams.setSearchMap(searchMap);
       if(pageRequest.getPageSize()==1){
           Integer allCount = Integer.MAX_VALUE - 1;;
           pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount, pageRequest.getSort());
       }
       Page<Map> page = statCommonService.selectAllByPage(pageRequest,searchParams,"com.galnovex.frm.secma.icm.incomebill.entity.Incomebill");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomebill.class);
        return buildSuccess(page);
   }

    /**
     * Distinct-value lookup under the same permission rule as listByGroup, returning the list of
     * map rows after enum translation.
     */
    @ApiOperation(value = "动态枚举查询",httpMethod="POST",tags = "READ",response = Incomebill.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
   public Object distinct(@RequestBody Map<String,Object> searchMap){
        addAuthCondition(searchMap);
        SearchParams searchParams = new SearchParams();
        Map<String,Object> resultMap = new HashMap<String,Object>();
        searchParams.setSearchMap(searchMap);
        List<Map> list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.icm.incomebill.entity.Incomebill");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Incomebill.class);
        resultMap.put("content",list);
        return buildSuccess(list);
   }

    /**
     * Creates whereParams if missing, then appends the service-built permission condition unless
     * the current user holds SECMA_DOC_ADMIN; callers run it before building SearchParams.
     */
    private void addAuthCondition(Map<String,Object> searchMap){
        List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get("whereParams");
        if (wheres == null){
            wheres = new ArrayList<>();
            searchMap.put("whereParams",wheres);
        }
        if(!queryWithAuthService.hasRole(InvocationInfoProxy.getUserid(),"SECMA_DOC_ADMIN")){
            wheres.add(incomebillService.buildAuthCondition());
        }
    }

    @ApiOperation(value = "单条添加",tags = "CREATE",response = Incomebill.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
   public Object insertSelective(@RequestBody Incomebill entity) {
       
        // A service exception is turned into a FAIL_FIELD error carrying its message; on success
        // the request entity itself is echoed back.
        try {
            incomebillService.insertSelective(entity);
            return  buildSuccess(entity);
        }catch (Exception exp){
            return buildError("msg", exp.getMessage(),RequestStatusEnum.FAIL_FIELD);
        }
    }

    @ApiOperation(value = "单条更新",tags = "UPDATE",response = Incomebill.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
   public Object updateSelective(@RequestBody Incomebill entity) {

        // Same error handling as insertSelective; the response is the request entity, not a fresh
        // read.
        try {
            incomebillService.updateSelective(entity);
            return  buildSuccess(entity);
        }catch (Exception exp){
            return buildError("msg", exp.getMessage(),RequestStatusEnum.FAIL_FIELD);
        }
    }


    @ApiOperation(value = "批量添加",httpMethod="POST",tags = "CREATE",response = Incomebill.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
   public Object saveMultiple(@RequestBody List<Incomebill> listData){
        // Exceptions are not caught here, unlike in the single-row endpoints.
        incomebillService.saveBatch(listData);
        return  buildSuccess();
    }
    

    @ApiOperation(value = "批量标准JsonResponse结构修改",httpMethod="POST",tags = "UPDATE",response = Incomebill.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Incomebill> listData) throws Exception{
        // Calls the same saveBatch as saveMultiple.
        incomebillService.saveBatch(listData);
       return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除",httpMethod="POST",tags = "DELETE",response = Incomebill.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Incomebill> listData) throws Exception{
        incomebillService.deleteBatch(listData);
       return super.buildSuccess();
    }

    /**
     * 不经过BPM提交单据
     * @param bill
     * @return
     */
    @RequestMapping("/nobpm/submit")
    @ResponseBody
    public Object noBpmSubmit(@RequestBody Incomebill bill){
        // Validation runs on a one-element list, and any failure returns its message before the
        // bill's state changes.
        try {
            List<Incomebill> list = new ArrayList<>();
            list.add(bill);
            bpmService.check(list);
        } catch (Exception e) {
            return buildGlobalError(e.getMessage());
        }


        // State 2 is persisted before the write-back, so it remains even when the push then fails;
        // the write-back uses the id of the bill the service returns.
        bill.setBpmState(2);
        bill = incomebillService.updateSelective(bill);
        boolean pushResult = callBackService.writeBack2Nc(bill.getId());
        if(pushResult){
            return buildSuccess();
        }else{
            return buildFaild("推送失败,请查看推送详情");
        }
    }

    @RequestMapping("/pushNcBill")
    @ResponseBody
    public Object pushNcBill(String billId){
        // Builds the push context, sends the bill, and records the outcome with the full JSON
        // response as detail.
        Map<String,String> map = callBackService.buildContext(billId);
        JSONObject writeBillRes = callBackService.writeBillInfoBack2Nc(map);
        logger.info("单据{}推送结果：{}",billId,writeBillRes);
        Integer code = writeBillRes.getInteger("code");
        // Code 0 stores PUSHNCSTATUS_2 and any other code stores PUSHNCSTATUS_1.
        if(code.equals(0)){
            incomebillService.recordPushDetail(billId, IncomebillEnum.PUSHNCSTATUS_2.getCode(),writeBillRes.toJSONString());
            return buildSuccess();
        }else{
            incomebillService.recordPushDetail(billId,IncomebillEnum.PUSHNCSTATUS_1.getCode(),writeBillRes.toJSONString());
            return buildFaild("推送失败,请查看推送详情");
        }
    }

    @RequestMapping("/pushNcFile")
    @ResponseBody
    public Object pushNcFile(String billId) throws Exception {
        Map<String, String> map = callBackService.buildContext(billId);
        List<JSONObject> uploadFileRes = callBackService.writeFileInfoBack2Nc(map);
        // When the file push yields no responses, the request aborts with UserEndException and no
        // status is recorded.
        if(CollectionUtil.isEmpty(uploadFileRes)){
            logger.info("单据{}无无附件", billId);
            throw new  UserEndException("所选单据无附件");
        }
        // Success requires every response to have code 0, but the loop never stops early, so all
        // responses are concatenated into the detail; for example, codes 0, 1, 0 give false with
        // three JSON strings recorded under PUSHNCSTATUS_1.
        boolean uploadSuccess = true;
        StringBuilder msg = new StringBuilder();
        for(JSONObject res : uploadFileRes){
            Integer code = res.getInteger("code");
            uploadSuccess = uploadSuccess && code.equals(0);
            msg = msg.append(res.toJSONString());
        }
        if(uploadSuccess){
            incomebillService.recordPushFileDetail(billId, IncomebillEnum.PUSHNCSTATUS_2.getCode(),msg.toString());
            return buildSuccess();
        }else{
            incomebillService.recordPushFileDetail(billId, IncomebillEnum.PUSHNCSTATUS_1.getCode(),msg.toString());
            return buildFaild("推送失败,请查看推送详情");
        }
    }

    @RequestMapping("/cancelPushNc")
    @ResponseBody
    public Object cancelPushNc(String billId){
        // Only the service's boolean is reported, and nothing is recorded here.
        boolean result = callBackService.cancelPushNc(billId);
        if(result){
            return buildSuccess();
        }else{
            return buildFaild("取消推送失败,请查看推送详情");
        }
    }
}
