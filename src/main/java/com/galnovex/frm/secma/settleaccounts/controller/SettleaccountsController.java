/*
 * Serves REST endpoints for settlement-period records. Reads go through StatCommonService, which
 * builds dynamic paged, grouped or distinct queries from a request search map and the entity class
 * name. Inserts, updates, deletes and settle or unsettle actions are passed to
 * SettleaccountsService. The list endpoint also seeds twelve monthly rows when a filter on period
 * finds nothing, then queries again. Every endpoint wraps its result with the success builders
 * inherited from BaseController.
 */
package com.galnovex.frm.secma.settleaccounts.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts;
import com.galnovex.frm.secma.settleaccounts.entity.SettleaccountsEnum;
import com.galnovex.frm.secma.settleaccounts.service.SettleaccountsService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

@Api(value = "结账接口", description = "结账基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.settleaccounts.controller.SettleaccountsController")
@RequestMapping(value = "/settleaccounts/settleaccounts")
public class SettleaccountsController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(SettleaccountsController.class);

    /**
     * Injected through the setter below and used for every write and settlement call.
     */
    private SettleaccountsService settleaccountsService;

    /**
     * Used by the read endpoints, which name the entity by its fully qualified class name string.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setSettleaccountsService(SettleaccountsService settleaccountsService) {
        this.settleaccountsService = settleaccountsService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Settleaccounts.class)
    @ApiResponse(code = 200, response = Page.class, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @SuppressWarnings("rawtypes")
    @LogConfig(busiCode = "settleaccounts_list", busiName = "结账", operation = "结账查询", templateId="settleaccounts_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // Prepares the sort list. If the request already has a sortMap list, the same list object
        // is reused. If sortMap is absent, a new empty list is stored under that key, so the entry
        // added below reaches the query either way.
        SearchParams searchParams = new SearchParams();
        List<LinkedHashMap> list = new ArrayList<>();
        if (null != searchMap) {
            if (null != searchMap.get("sortMap") && searchMap.get("sortMap") instanceof List) {
                list = (ArrayList) searchMap.get("sortMap");
            } else if (null == searchMap.get("sortMap")) {
                searchMap.put("sortMap", list);
            }
        }
        // Appends period ascending after any sort keys the client sent, so it acts as the last
        // tie-breaker.
        LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("period", "ASC");
        list.add(linkedHashMap);
        searchParams.setSearchMap(searchMap);
        // A page size of 1 means "fetch everything". The size becomes Integer.MAX_VALUE - 1 while
        // the page number and sort are kept, so page 0 with size 1 turns into page 0 with size
        // 2147483646.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Expected to be a list of maps with "key" and "value" entries. Only the first entry
        // decides whether this is a period lookup.
        List<LinkedHashMap> whereParams = (ArrayList) searchMap.get("whereParams");
        //分页查询
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts");
        //如果是根据期间查询
        if (whereParams != null && !whereParams.isEmpty() && "period".equals(whereParams.get(0).get("key"))) {
            // Seeding runs only when the first where condition is on period and the query returned
            // no rows.
            List<Settleaccounts> settleaccountsList = new ArrayList<>();
            long totalElements = page.getTotalElements();
            // A non-empty result is returned as is, even if it covers fewer than twelve months.
            if(totalElements==0) {
                //循环12个月数据，然后插入数据库
                for (int i = 1; i <= 12; i++) {
                    // Each new row gets the ACCOUNTSTATUS_3 code as its status and a period of the
                    // form value-MM.
                    Settleaccounts settleaccounts = new Settleaccounts();
                    //结账状态
                    settleaccounts.setAccountStatus(SettleaccountsEnum.ACCOUNTSTATUS_3.getCode());
                    // Pads one-digit months to two digits. For the value X, i = 3 gives "X-03" and
                    // i = 11 gives "X-11".
                    if (i < 10) {
                        settleaccounts.setPeriod(whereParams.get(0).get("value") + "-0" + i);
                    } else {
                        settleaccounts.setPeriod(whereParams.get(0).get("value") + "-" + i);
                    }
                    settleaccountsList.add(settleaccounts);
                }
                // Saves all twelve rows in one batch. The same query then runs again, so the
                // response contains the rows just created.
                settleaccountsService.saveBatch(settleaccountsList);
                //重新分页查询
                page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts");
            }
        }
        // Replaces enum codes in the result maps with their localized display values before the
        // response is built.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Settleaccounts.class);
        // Unlike the other read endpoints, the page is nested under a "data" key and built with
        // buildMapSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Settleaccounts.class)
    @ApiResponse(code = 200, response = Page.class, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    @SuppressWarnings("rawtypes")
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();

        searchParams.setSearchMap(searchMap);
        // Uses the same page-size-1 rule as list, but no default sort is added and no rows are
        // seeded.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Calls selectAllByPage rather than the selectFieldsByPage query that list uses.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Settleaccounts.class);
        return buildSuccess(page);
    }


    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Settleaccounts.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    @SuppressWarnings("rawtypes")
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        // Returns the distinct value rows that match the search map. Enum codes are localized the
        // same way as in the paged queries.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Settleaccounts.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }


    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Settleaccounts.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Settleaccounts entity) {
        // The response echoes the request entity object after the service call.
        settleaccountsService.insertSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Settleaccounts.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Settleaccounts entity) {
        settleaccountsService.updateSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Settleaccounts.class)
    @SuppressWarnings({"unchecked", "rawtypes"})
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Settleaccounts> listData) {
        // Empty-bodied success, with no saved data returned.
        settleaccountsService.saveBatch(listData);
        return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Settleaccounts.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Settleaccounts> listData) throws Exception {
        // Goes through saveBatch, the same service call that saveMultiple uses.
        settleaccountsService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Settleaccounts.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Settleaccounts> listData) throws Exception {
        // Sends the whole list to the service in one call, not entity by entity.
        settleaccountsService.deleteBatch(listData);
        return super.buildSuccess();
    }


    /**
     * 反结账
     */
    @ApiOperation(value = "反结账", httpMethod = "POST", response = Settleaccounts.class)
    @RequestMapping("/offsettlement")
    @ResponseBody
    @LogConfig(busiCode = "settleaccounts_settleOff", busiName = "结账", operation = "反结账", templateId="settleaccounts_settleOff")
    public Object offSettleMent(@RequestBody List<Settleaccounts> listData) throws Exception {
        // Entities are unsettled one at a time. An exception stops the loop and propagates, and
        // entities before it have already been passed to the service.
        for (Settleaccounts entity : listData) {
            settleaccountsService.offSettleMent(entity);
        }
        return super.buildSuccess();
    }

    /**
     * 结账
     */
    @ApiOperation(value = "结账", httpMethod = "POST", response = Settleaccounts.class)
    @RequestMapping("/onsettlement")
    @ResponseBody
    @LogConfig(busiCode = "settleaccounts_settle", busiName = "结账", operation = "正常结账", templateId="settleaccounts_settle")
    public Object onSettleMent(@RequestBody List<Settleaccounts> listData) throws Exception {
        // Runs with the flag false. The forced endpoint below is identical except that it passes
        // true.
        for (Settleaccounts entity : listData) {
            settleaccountsService.onSettleMent(entity,false);
        }
        return super.buildSuccess();
    }

    /**
     * 强制结账
     */
    @ApiOperation(value = "强制结账", httpMethod = "POST", response = Settleaccounts.class)
    @RequestMapping("/force/onsettlement")
    @ResponseBody
    @LogConfig(busiCode = "settleaccounts_settleForce", busiName = "结账", operation = "强制结账", templateId="settleaccounts_settleForce")
    public Object forceOnSettleMent(@RequestBody List<Settleaccounts> listData) throws Exception {
        // Same per-entity loop and exception behavior as the normal settle endpoint.
        for (Settleaccounts entity : listData) {
            settleaccountsService.onSettleMent(entity,true);
        }
        return super.buildSuccess();
    }

    /**
     * 检查计算任务是否都计算成功
     */
    @ApiOperation(value = "检查计算任务是否都计算成功", httpMethod = "POST", response = Settleaccounts.class)
    @RequestMapping("/checkComputeTask")
    @ResponseBody
    public Object checkComputeTask(@RequestBody List<Settleaccounts> listData) throws Exception {
        Map<String, Boolean> map = new HashMap<>();
        // Becomes true at the first entity whose check returns true, and later entities are not
        // checked. An empty list yields false.
        boolean flag = false;
        for (Settleaccounts entity : listData) {
            if(settleaccountsService.checkComputeTask(entity)){
                flag = true;
                break;
            }
        }
        map.put("flag",flag);
        return buildSuccess(map);
    }

}
