/*
 * Provides the CRUD REST endpoints for SubFileRule rows under /filerule/subfilerule. The paged
 * query goes through StatCommonService, which is given the entity by class-name string;
 * EnumValueUtils then translates the enum codes in the returned maps using SubFileRule's fields.
 * Single inserts and updates go through SubFileRuleService and then re-read the row by id, so
 * responses reflect what was stored rather than what was sent. Batch delete passes the list
 * straight to the service.
 */
package com.galnovex.frm.secma.income.fileRule.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.fileRule.entity.SubFileRule;
import com.galnovex.frm.secma.income.fileRule.service.SubFileRuleService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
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

@Api(value = "档案规则子表接口", description = "档案规则子表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.fileRule.controller.SubFileRuleController")
@RequestMapping("/filerule/subfilerule")
public class SubFileRuleController extends BaseController  {
    private Logger logger = LoggerFactory.getLogger(SubFileRuleController.class);

    /**
     * Injected through the setter below; it handles every write and the re-read after insert and
     * update.
     */
    private SubFileRuleService subFileRuleService;

    /**
     * Used only by the map-returning list query.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setSubFileRuleService(SubFileRuleService subFileRuleService) {
        this.subFileRuleService = subFileRuleService;
    }

    /**
     *  分页动态查询,
     * @param pageRequest
     * @param searchMap
     * @return
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = SubFileRule.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value="/list",method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap ){
        // The JSON body becomes the search map that filters the sub-table rows.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // A page size of 1 is widened to Integer.MAX_VALUE-1 with the same page number and sort,
        // so it returns all matching rows, as in FileRuleController.
        if(pageRequest.getPageSize()==1){
            Integer allCount=Integer.MAX_VALUE-1;
            pageRequest=new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        // Rows come back as maps of the selected fields rather than SubFileRule objects, hence the
        // enum translation that follows.
        Page<Map> page =  statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.fileRule.entity.SubFileRule");

        // page里有枚举值国际化转换
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), SubFileRule.class);

        //添加返回值map
        Map<String,Object> map = new HashMap<>();
        // The page goes under "data", the same shape the FileRule list endpoints use.
        map.put("data",page);
        return buildMapSuccess(map);
    }


    /**
     * 单条添加
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = SubFileRule.class)
    @RequestMapping(value="/insertSelective", method={RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody SubFileRule entity) {
        // The entity returned by the service replaces the request object, and its id drives the
        // re-read. If the service returned null, the getId call would throw.
        entity = subFileRuleService.insertSelective(entity);
        // Reading the row back by id means the response shows stored values rather than only the
        // fields the client sent.
        SubFileRule subFileRule = subFileRuleService.findById(entity.getId());
        return buildSuccess(subFileRule);
    }

    /**
     * 单条更新
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = SubFileRule.class)
    @RequestMapping(value="/updateSelective", method={RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody SubFileRule entity) {
        // As with insert, the service's returned entity supplies the id for the read-back, so the
        // response is the stored row after the update.
        entity = subFileRuleService.updateSelective(entity);
        SubFileRule subFileRule = subFileRuleService.findById(entity.getId());
        return buildSuccess(subFileRule);
    }

    /**
     * 删除数据
     * @param listData
     * @return
     */
    @ApiOperation(value = "删除数据", httpMethod = "POST", tags = {"DELETE"}, response = SubFileRule.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<SubFileRule> listData, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The whole list goes to the service in one call; the servlet request and response
        // parameters are not used in this method.
        subFileRuleService.deleteBatch(listData);
        return  super.buildSuccess();
    }


}
