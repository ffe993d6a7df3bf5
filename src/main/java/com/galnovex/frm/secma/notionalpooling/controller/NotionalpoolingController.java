/*
 * Exposes the Notionalpooling entity over REST under /notionalpooling/notionalpooling. The three
 * read endpoints wrap the posted map in a SearchParams and query StatCommonService by the entity's
 * name string. They then rewrite enum keys in the returned rows to their internationalized values.
 * The create, update and delete endpoints pass the posted entity or list straight to
 * NotionalpoolingService. Every endpoint returns its result through the buildSuccess or
 * buildMapSuccess helpers inherited from BaseController. Apart from the two injected services, the
 * endpoints share no state.
 */
package com.galnovex.frm.secma.notionalpooling.controller;

import com.yfbank.frm.ese.responsbill.entity.ResponsBill;
import com.yfbank.frm.ese.task.entity.Task;
import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.notionalpooling.entity.Notionalpooling;
import com.galnovex.frm.secma.notionalpooling.service.NotionalpoolingService;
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
 * 归集条件接口
 */
@Api(value = "归集条件接口", description = "归集条件基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.notionalpooling.controller.NotionalpoolingController")
@RequestMapping("/notionalpooling/notionalpooling")
public class NotionalpoolingController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(NotionalpoolingController.class);

    /**
     * Set through the setter below; every create, update and delete endpoint delegates to this
     * service.
     */
    private NotionalpoolingService notionalpoolingService;
    @Autowired
    public void setNotionalpoolingService(NotionalpoolingService notionalpoolingService){
        this.notionalpoolingService = notionalpoolingService;
    }
    
    @Autowired
    private StatCommonService statCommonService;

    /**
     * 分页动态查询
    */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags="READ",
                    response = Notionalpooling.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap){
        // 组合动态条件，构造成 SearchParams对象
        SearchParams searchParams = new SearchParams();
        // The posted map becomes the search conditions unchanged; its keys are not checked here.
        searchParams.setSearchMap(searchMap);
        
        // 页大小为1时查询全部数据
        if (pageRequest.getPageSize() == 1) {
            // A requested page size of 1 is treated as "everything". For example, page number 2
            // with size 1 and some sort becomes page number 2 with size 2147483646 and the same
            // sort.
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        
        // Selects fields rather than whole rows. The unchecked cast to Page<Map> throws
        // ClassCastException if the service returns anything other than a Page.
        Page<Map> page= (Page<Map>) statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.notionalpooling.entity.Notionalpooling");
        // The return value is not kept, so the conversion reaches the response only through the
        // row maps inside the page content.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Notionalpooling.class);

        Map<String, Object> map = new HashMap<String, Object>();
        // The page is nested under a "data" key here, whereas listByGroup returns the page
        // directly, so clients of the two endpoints see different response shapes.
        map.put("data", page);
        return buildMapSuccess(map);
    }


    /**
     * 分组动态查询
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags="READ",
            response = Notionalpooling.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap){
        // 组合动态条件，构造成 SearchParams对象
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // 页大小为1时查询全部数据
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }

        // Differs from list only in calling selectAllByPage instead of selectFieldsByPage; the
        // paging override and enum conversion are the same.
        Page<Map> page= (Page<Map>) statCommonService.selectAllByPage(pageRequest, searchParams,"com.galnovex.frm.secma.notionalpooling.entity.Notionalpooling");
        // 对page中的集合数据中所有支持国际化的枚举字段的key，全部转成value.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Notionalpooling.class);
        return buildSuccess(page);
    }
    
    /**
     * distinct动态枚举查询
    */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags="READ",
                    response = Notionalpooling.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String,Object> searchMap){
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // No PageRequest is involved, so every distinct row matching the conditions comes back in
        // one list.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.notionalpooling.entity.Notionalpooling");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Notionalpooling.class);
        resultMap.put("content", list);
        // The response body is the converted list itself.
        return buildSuccess(list);
    }

    /**
     * 单条添加
    */
    @ApiOperation(value = "单条添加", tags="CREATE",
                            response = Notionalpooling.class)
    @RequestMapping(value = "/insertSelective",method = {
                    RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object insertSelective(@RequestBody Notionalpooling  entity) {

        // The service's return value is discarded, and the posted object is what is sent back.
        notionalpoolingService.insertSelective(entity);

        return buildSuccess(entity);
    }

    /**
     * 单条更新
    */
    @ApiOperation(value = "单条更新", tags="UPDATE",
                            response = Notionalpooling.class)
    @RequestMapping(value = "/updateSelective",method = {
                    RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object updateSelective(@RequestBody Notionalpooling  entity) {

        // As with insert, the posted object, not the service's return value, forms the response.
        notionalpoolingService.updateSelective(entity);

        return buildSuccess(entity);
    }

    /**
     * 批量添加
    */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags="CREATE", response = Notionalpooling.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    @DataUniqueCheck
    public Object saveMultiple(@RequestBody List<Notionalpooling> listData) {
        // Both saveMultiple and updateMultiple call saveBatch, so the two endpoints behave the
        // same. Their responses carry no data.
        notionalpoolingService.saveBatch(listData);
        return buildSuccess();
    }
        
    /**
     * 批量标准JsonResponse结构修改
    */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags="UPDATE", response = Notionalpooling.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    @DataUniqueCheck
    public Object updateMultiple(@RequestBody List<Notionalpooling> listData)throws Exception {
        // Identical to saveMultiple apart from the declared Exception; the same saveBatch call
        // handles the whole list.
        notionalpoolingService.saveBatch(listData);
        return super.buildSuccess();
    }



    /**
     * 批量删除
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags="DELETE", response = Notionalpooling.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    // 校验删除数据关联信息
    @DataRefCheck(dataClass = Notionalpooling.class, referredByClasses = {Task.class, ResponsBill.class})
    public Object deleteBatch(@RequestBody List<Notionalpooling> listData) throws Exception {
        // The annotation names Task and ResponsBill as classes that refer to Notionalpooling. The
        // count returned by deleteBatch is dropped, so callers get only a success response.
        notionalpoolingService.deleteBatch(listData);
        return super.buildSuccess();
    }
}
