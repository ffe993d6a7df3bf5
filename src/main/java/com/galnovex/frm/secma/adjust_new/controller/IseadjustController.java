/*
 * Provides query, create, update and delete endpoints for adjustment bills under
 * /adjust_new/iseadjust. GET /list pages through IseadjustService directly. POST /list and
 * /listByGroup build SearchParams from the request body, add a permission filter through
 * addAuthCondition, query StatCommonService by the entity's class name and convert enum keys to
 * display values. Each list endpoint treats a page size of 1 as a request for every row. Inserts,
 * updates and batch operations go to IseadjustService, and only the single insert and single
 * update turn exceptions into error responses.
 */
package com.galnovex.frm.secma.adjust_new.controller;

import cn.hutool.core.util.StrUtil;

import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.service.IseadjustService;
import com.galnovex.frm.secma.adjust_new.service.IseadjustbService;
import com.galnovex.frm.secma.splitset.entity.Splitset;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * 分成调整单Controller--提供数据增(CREATE)、删(DELETE)、改(UPDATE)、查(READ)等rest接口
 */
@Api(value = "分成调整单接口", description = "分成调整单基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.adjust_new.controller.IseadjustController")
@RequestMapping(value = "/adjust_new/iseadjust")
public class IseadjustController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(IseadjustController.class);

    /**
     * Set by setIseadjustService at injection time.
     */
    private IseadjustService iseadjustService;

    @Autowired
    private IseadjustbService adjustbService;

    @Autowired
    private QueryWithAuthService queryWithAuthService;

    @Autowired
    BusinessService businessService;

    @Autowired
    private StatCommonService statCommonService;


    @Autowired
    public void setIseadjustService(IseadjustService iseadjustService) {
        this.iseadjustService = iseadjustService;
    }

    /************************ RESTFUL ****************************/

    /**
     * 最基本的get类型http请求查询List
     * 
     * @return
     */
    @ApiOperation(value = "分页查询", tags = {"READ"}, response = Iseadjust.class)
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
    public Object list(PageRequest pageRequest, SearchParams searchParams) {
        // A page size of exactly 1 is replaced by Integer.MAX_VALUE - 1 (2147483646), keeping the
        // page number and sort. For example, size 1 on page 0 returns all matching rows in one
        // page. Every other size, including 0, passes through unchanged.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Iseadjust> page = this.iseadjustService.selectAllByPage(pageRequest, searchParams);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return super.buildMapSuccess(map);
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Iseadjust.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "iseadjust_list", busiName = "分成调整单", operation = "分成调整单查询",
            templateId = "iseadjust_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

        // The request body becomes the search map itself, so addAuthCondition adds its filter to
        // the caller's map.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        addAuthCondition(searchParams);
        // The entity is identified by its fully qualified class name, and the returned rows are
        // maps, not Iseadjust objects.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,
                "com.galnovex.frm.secma.adjust_new.entity.Iseadjust");
        // Converts enum keys in the row maps to their display values, in place.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Iseadjust.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);

        // An absent, empty or "0" btnFlag skips the enrichment. Any other value makes
        // fillResponsBills work on the page content, which the response map already references, so
        // the filled rows are what gets returned.
        String btnFlag = searchMap.getOrDefault("btnFlag", "").toString();
        if (StrUtil.isNotEmpty(btnFlag) && !"0".equals(btnFlag)) {
            iseadjustService.fillResponsBills(page.getContent());
        }

        return super.buildMapSuccess(map);
    }

    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Iseadjust.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        addAuthCondition(searchParams);
        // Uses the same permission filter and page-size rule as POST /list, but calls
        // selectAllByPage and returns the page without wrapping it in a "data" map.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,
                "com.galnovex.frm.secma.adjust_new.entity.Iseadjust");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Iseadjust.class);
        return super.buildSuccess(page);
    }

    /**
     * Document administrators pass through unfiltered. For everyone else, one condition on "id" is
     * appended to the whereParams list, and the list is created and stored first if the map has
     * none. The cast fails if whereParams holds something other than a list.
     */
    private void addAuthCondition(SearchParams searchParams) {
        List<Map<String, Object>> wheres =
                (List<Map<String, Object>>) searchParams.getSearchMap().get(StatParam.whereParams.name());
        // 非档案管理员只能查询有权限的单据
        if (!queryWithAuthService.isDocAdmin()) {
            if (wheres == null) {
                wheres = new ArrayList<>();
                searchParams.getSearchMap().put(StatParam.whereParams.name(), wheres);
            }
            Set<String> ids = iseadjustService.getAuthId();
            LinkedHashMap<String, Object> authCondition = new LinkedHashMap<>();
            authCondition.put(StatParam.key.name(), "id");
            // With ids {a, b}, the condition is key=id, value=[a, b], condition=IN. With no ids,
            // it becomes id EQ "-1", so the query returns nothing unless a bill has that id, and
            // an IN over an empty set is never issued.
            if (ids.size() > 0) {
                authCondition.put(StatParam.value.name(), ids);
                authCondition.put(StatParam.condition.name(), Match.IN.name());
            } else {
                authCondition.put(StatParam.value.name(), "-1");
                authCondition.put(StatParam.condition.name(), Match.EQ.name());
            }
            wheres.add(authCondition);
        }
    }

    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Iseadjust.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Returns distinct values for the fields the search map requests, with enum keys
        // converted. The response body is the list itself.
        List<Map> list = statCommonService.findDistinct(searchParams,
                "com.galnovex.frm.secma.adjust_new.entity.Iseadjust");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Iseadjust.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }

    /**
     * 单条添加
     * 
     * @return
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Iseadjust.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Iseadjust iseadjust) {

        // Any exception from the service becomes a FAIL_FIELD error carrying its message under
        // "msg". On success the request object itself is returned.
        try {
            this.iseadjustService.insertSelective(iseadjust);
            return this.buildSuccess(iseadjust);
        } catch (Exception exp) {
            return this.buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }
    }

    /**
     * 单条更新
     * 
     * @return
     */

    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Iseadjust.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Iseadjust iseadjust) {
        try {
            iseadjustService.updateSelective(iseadjust);
            return buildSuccess(iseadjust);
        } catch (Exception exp) {
            return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }

    }

    /**
     * 批量操作方式1 数据级返回值规范
     * 批量添加和修改
     * 
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Iseadjust.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Iseadjust> listData) {
        // Uses the same saveBatch call as updateMultiple, and exceptions here propagate instead of
        // becoming an error response.
        this.iseadjustService.saveBatch(listData);
        return super.buildSuccess();
    }


    /**
     * 批量操作方式2 批量标准JsonResponse结构修改
     * 
     * @param listData
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"},
            response = Iseadjust.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Iseadjust> listData) throws Exception {
        // Same saveBatch call as saveMultiple.
        this.iseadjustService.saveBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 批量删除
     * 
     * @param listData
     * @return
     * @throws Exception
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Iseadjust.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Iseadjust> listData) throws Exception {
        // Exceptions from deleteBatch propagate to the framework instead of becoming an error
        // response.
        this.iseadjustService.deleteBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "查询来源单据号", httpMethod = "POST", tags = {"selectBillno"}, response = Splitset.class)
    @RequestMapping("/selectBillno")
    @ResponseBody
    public Object selectRecordno(@RequestBody Map<String, Object> billno) throws Exception {
        // The body must contain "billno", or toString throws NullPointerException. The single bill
        // kind found is returned wrapped in a one-element set.
        String billNo = billno.get("billno").toString();
        String billKind = iseadjustService.selectBillno(billNo);
        Set<String> billKinds = new HashSet<>();
        billKinds.add(billKind);
        return super.buildSuccess(billKinds);
    }

}
