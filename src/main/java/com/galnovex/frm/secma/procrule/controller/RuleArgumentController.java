/*
 * Exposes REST endpoints under /procrule/ruleargument for reading, creating, updating and
 * batch-deleting rule argument rows. Paged listing goes through the shared statistics service,
 * which is given the entity class name, and then swaps dictionary codes for display text. The
 * write endpoints delegate to the rule argument service and then re-read the saved row by id, so
 * the response reflects what is stored. Insert and update turn any exception into an error
 * response carrying its message, while batch delete lets exceptions propagate.
 */
package com.galnovex.frm.secma.procrule.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.procrule.entity.RuleArgument;
import com.galnovex.frm.secma.procrule.service.RuleArgumentService;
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

/**
 * 规则参数基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口
 **/

@Api(value = "规则参数接口", description = "规则参数基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.procrule.controller.RuleArgumentController")
@RequestMapping(value = "/procrule/ruleargument")
public class RuleArgumentController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(RuleArgumentController.class);

    private RuleArgumentService ruleargumentService;

    /**
     * Injected through a setter and used by the insert, update and delete endpoints; the list
     * endpoint does not touch it.
     */
    @Autowired
    public void setRuleargumentService(RuleArgumentService ruleargumentService) {
        this.ruleargumentService = ruleargumentService;
    }

    /**
     * Backs the list endpoint, which queries by the entity's fully qualified class name rather
     * than through a typed mapper.
     */
    @Autowired
    private StatCommonService statCommonService;

    /**
     * 分页动态查询
     **/
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = RuleArgument.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // The raw request body becomes the search conditions and is handed to the query unchanged.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of exactly 1 is taken as a request for everything: the page is rebuilt with
        // size 2147483646, one below Integer.MAX_VALUE, keeping the page number and sort. For
        // example, page 0 with size 1 returns all matching rows in a single page.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }

        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,
                "com.galnovex.frm.secma.procrule.entity.RuleArgument");

        // Rows come back as maps, so dictionary-coded fields declared on RuleArgument, such as
        // argType, are translated here before the page is wrapped under the data key.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), RuleArgument.class);

        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    /**
     * 单条添加
     **/
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = RuleArgument.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody RuleArgument entity) {
        try {
            // The entity returned by the service carries the id used by the re-read, which returns
            // the stored row rather than the submitted one.
            entity = ruleargumentService.insertSelective(entity);
            RuleArgument ruleargument = ruleargumentService.findById(entity.getId());
            return buildSuccess(ruleargument);
        } catch (Exception exp) {
            // Only the exception message reaches the client, under the msg key with a
            // field-failure status.
            return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }
    }

    /**
     * 单条更新
     **/
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = RuleArgument.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody RuleArgument entity) {
        try {
            // Mirrors insert: update, then re-read by the entity's id so the response shows the
            // full stored row.
            entity = ruleargumentService.updateSelective(entity);
            RuleArgument ruleargument = ruleargumentService.findById(entity.getId());
            return buildSuccess(ruleargument);
        } catch (Exception exp) {
            return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
        }
    }

    /**
     * 删除数据
     **/
    @ApiOperation(value = "删除数据", httpMethod = "POST", tags = {"DELETE"}, response = RuleArgument.class)
    @RequestMapping(value = {"/deleteBatch"})
    @ResponseBody
    public Object deleteBatch(@RequestBody List<RuleArgument> listData, HttpServletRequest request,
                              HttpServletResponse response) throws Exception {
        // Unlike insert and update, this has no try/catch, so a failure leaves the controller as
        // an exception instead of an error response; the success body carries no data.
        ruleargumentService.deleteBatch(listData);
        return super.buildSuccess();
    }

}
