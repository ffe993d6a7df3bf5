/*
 * Provides the base CRUD REST endpoints for FileRule under /filerule/filerule, the same prefix
 * used by the master-detail controller. GET /list reads typed FileRule pages through
 * FileRuleService. POST /list, /listByGroup and /distinct go through StatCommonService, which is
 * given the entity by a class-name string and returns raw maps; EnumValueUtils then turns the enum
 * codes in those maps into display values using FileRule's field definitions. Writes and deletes
 * are passed straight to FileRuleService. Every paged query shares one rule: a page size of 1
 * means "return everything".
 */
package com.galnovex.frm.secma.income.fileRule.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.fileRule.entity.FileRule;
import com.galnovex.frm.secma.income.fileRule.service.FileRuleService;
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

@Api(value = "档案规则接口", description = "档案规则基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.fileRule.controller.FileruleController")
@RequestMapping("/filerule/filerule")
public class FileRuleController extends BaseController  {
    private Logger logger = LoggerFactory.getLogger(FileRuleController.class);

    /**
     * Injected through the setter below; all typed reads and all writes go through it.
     */
    private FileRuleService fileruleService;

    /**
     * Used for the map-returning queries, where the entity is named by a string rather than by a
     * class.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setFileruleService(FileRuleService fileruleService) {
        this.fileruleService = fileruleService;
    }

    /**
     *  单表分页查询
     * @param pageRequest
     * @param searchParams
     * @return
     */
    @ApiOperation(value = "分页查询", tags = {"READ"}, response = FileRule.class)
    @RequestMapping(value="/list",method = RequestMethod.GET)
    @ResponseBody
    public Object list(PageRequest pageRequest, SearchParams searchParams ){
        // A page size of 1 is a sentinel: it is replaced by Integer.MAX_VALUE-1 while keeping the
        // page number and sort. So page 0 with size 1 returns every matching row in a single page.
        if(pageRequest.getPageSize()==1){
            Integer allCount=Integer.MAX_VALUE-1;
            pageRequest=new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        // This path returns FileRule objects, not maps, so no enum translation is done here,
        // unlike the POST variant.
        Page<FileRule> page =  fileruleService.selectAllByPage(pageRequest, searchParams);
        //添加返回值map
        Map<String,Object> map = new HashMap<>();
        // The page is wrapped under "data" before buildMapSuccess; the POST /list below uses the
        // same shape so clients can read both alike.
        map.put("data",page);
        return buildMapSuccess(map);
    }

    /**
     *  分页动态查询,
     * @param pageRequest
     * @param searchMap
     * @return
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = FileRule.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value="/list",method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap ){
        // The whole JSON body becomes the search map, so its keys are whatever filter conditions
        // StatCommonService accepts.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // Same page-size-1 sentinel as the GET list: a request for size 1 is widened to
        // Integer.MAX_VALUE-1 rows.
        if(pageRequest.getPageSize()==1){
            Integer allCount=Integer.MAX_VALUE-1;
            pageRequest=new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        // The result rows are maps of the selected fields rather than FileRule instances, which is
        // why enum codes must be translated afterwards.
        Page<Map> page =  statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.fileRule.entity.Filerule");

        // page里有枚举值国际化转换
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), FileRule.class);

        //添加返回值map
        Map<String,Object> map = new HashMap<>();
        // The page is wrapped under "data", matching the GET /list response shape.
        map.put("data",page);
        return buildMapSuccess(map);
    }




    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = FileRule.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value="/listByGroup",method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap ){
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        if(pageRequest.getPageSize()==1){
            Integer allCount=Integer.MAX_VALUE-1;
            pageRequest=new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        // This grouped query uses selectAllByPage where /list uses selectFieldsByPage, but it is
        // given the same entity name and the same search map.
        Page<Map> page =  statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.fileRule.entity.Filerule");

        // page里有枚举值国际化转换
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), FileRule.class);

        // Unlike /list, the page is returned directly, not wrapped under "data", so clients of
        // this endpoint read a different response shape.
        return buildSuccess(page);
    }

    /**
     *  动态枚举查询
     * @param searchMap 过滤查询条件
     * @return
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = FileRule.class)
    @RequestMapping(value="/distinct", method= RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap){
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Returns the distinct values matching the filter as a list of maps; the list is not
        // paged.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.income.fileRule.entity.Filerule");

        // Translation changes the maps inside the list, and that same list is what the response
        // returns.
        EnumValueUtils.i18nEnumMapKeyToValue(list, FileRule.class);
        resultMap.put("content",list);

        // The bare list is returned; resultMap does not reach the response.
        return buildSuccess(list);
    }


    /**
     * 单条添加
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = FileRule.class)
    @RequestMapping(value="/insertSelective", method={RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody FileRule entity) {
        // The response echoes the object that was sent in, not a fresh read from storage, so it
        // holds only what the client sent plus anything the service set on that same object.
        fileruleService.insertSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 单条更新
     *
     * @param entity
     * @return
     */
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = FileRule.class)
    @RequestMapping(value="/updateSelective", method={RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody FileRule entity) {
        // As with insert, the response is the request object itself, not the stored row.
        fileruleService.updateSelective(entity);
        return buildSuccess(entity);
    }

    /**
     *  批量添加
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = FileRule.class)
    @RequestMapping(value="/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<FileRule> listData) {
        // The whole list goes to saveBatch in one call; the response carries no data, only
        // success.
        fileruleService.saveBatch(listData);
        return buildSuccess();
    }

    /**
     *  批量标准JsonResponse结构修改方法
     * @param listData
     * @return JsonResponse
     */
    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = FileRule.class)
    @RequestMapping(value="/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<FileRule> listData) throws Exception {

        // Calls the same saveBatch as /saveMultiple, so the two endpoints behave alike; which rows
        // are inserted or updated is decided by the service.
        fileruleService.saveBatch(listData);

        return super.buildSuccess();
    }

    /**
     *  批量删除
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = FileRule.class)
    @RequestMapping(value="/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<FileRule> listData) throws Exception {
        // The list is passed whole to the service, and nothing is checked here before the delete.
        fileruleService.deleteBatch(listData);
        return super.buildSuccess();
    }

}
