/*
 * Offers single-table REST operations on ProcRule: paged listing, distinct-value lookup, single
 * insert and update, and batch save and delete. The GET list goes through ProcRuleService, while
 * the POST queries go through StatCommonService, naming the entity by its fully qualified class
 * name. The three paged queries treat a page size of 1 as a request for all rows, keeping the page
 * number and sort. Map rows from StatCommonService pass through EnumValueUtils, which maps enum
 * keys to values, before they are returned.
 */
package com.galnovex.frm.secma.procrule.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.procrule.entity.ProcRule;
import com.galnovex.frm.secma.procrule.service.ProcRuleService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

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
 * 功能：自定义算法(基础单表)后台控制器
 */
@Api(value = "自定义算法接口", description = "自定义算法基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.procrule.controller.ProcRuleController")
@RequestMapping("/procrule/procrule")
public class ProcRuleController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(ProcRuleController.class);

    private ProcRuleService procRuleService;

    @Autowired
    public void setProcRuleService(ProcRuleService procRuleService) {
        this.procRuleService = procRuleService;
    }
	
	@Autowired
    private StatCommonService statCommonService;

    @ApiOperation(value = "分页查询", tags = "READ", response = ProcRule.class)
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
    public Object list(PageRequest pageRequest, SearchParams searchParams) {
        // Page size 1 means "all rows": page 0 with size 1 becomes page 0 with size 2147483646 and
        // the same sort.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<ProcRule> page = procRuleService.selectAllByPage(pageRequest, searchParams);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);


        // The page is wrapped under the "data" key.
        return buildMapSuccess(map);
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST",  tags = { "READ" }, response = ProcRule.class)
    @ApiResponse(code=200,message="接口返回对象参数",response=Page.class)
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Rows come back as maps rather than ProcRule objects; the class-name string must match
        // ProcRule's fully qualified name.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.procrule.entity.ProcRule");
        // The raw cast exposes the content list to EnumValueUtils; its return value is unused, so
        // the page is returned with whatever the utility leaves in its rows.
        EnumValueUtils.i18nEnumMapKeyToValue(((Page) page).getContent(), ProcRule.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);

        return buildMapSuccess(map);
    }
	
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = ProcRule.class)
	@ApiResponse(code=200,message="接口返回对象参数",response=Page.class)
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Unlike the POST list, this calls selectAllByPage and returns the page directly through
        // buildSuccess, not under "data".
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.procrule.entity.ProcRule");
        EnumValueUtils.i18nEnumMapKeyToValue(((Page) page).getContent(), ProcRule.class);
        return buildSuccess(page);
    }
	
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = ProcRule.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Distinct values are looked up from the same search map, with no paging.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.procrule.entity.ProcRule");
        EnumValueUtils.i18nEnumMapKeyToValue(list, ProcRule.class);
        resultMap.put("content", list);
        // The response body carries the list itself.
        return buildSuccess(list);
    }

    @ApiOperation(value = "单条添加", tags = "CREATE", response = ProcRule.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody ProcRule entity) {
        // An insert failure returns an error under the key "msg" with the exception message
        // instead of propagating.
        try {
            procRuleService.insertSelective(entity);
        } catch (Exception exp) {
            return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }
        // The same entity object passed to the service is echoed back, so fields the service sets
        // on it appear in the response.
        return buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = ProcRule.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody ProcRule entity) {
        try {
            // Failures are reported the same way as in insertSelective.
            procRuleService.updateSelective(entity);
        } catch (Exception exp) {
            return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }
        return buildSuccess(entity);
    }

    @ApiOperation(value = "批量添加", httpMethod="POST",tags = "CREATE", response = ProcRule.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<ProcRule> listData) {

        // There is no try/catch here, unlike insertSelective, so service exceptions leave this
        // method.
        procRuleService.saveBatch(listData);

        return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod="POST", tags = "UPDATE", response = ProcRule.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<ProcRule> listData) throws Exception {

        // This uses the same saveBatch call as saveMultiple, so both endpoints handle a list
        // identically.
        procRuleService.saveBatch(listData);

        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod="POST", tags = { "DELETE" }, response = ProcRule.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<ProcRule> listData) throws Exception {

        // The full entity list is passed as sent.
        procRuleService.deleteBatch(listData);

        return super.buildSuccess();
    }
}
