/*
 * Exposes REST endpoints for BusiClass records under /busiclass/busiclass. Saving and updating
 * both go through BusiClassService.saveBatch inside a transaction that rolls back on any
 * exception, after a uniqueness check on BusiClass. Deletion first runs a reference check against
 * BusiType. The two query endpoints page through StatCommonService by the entity's class name and
 * turn enum keys into display values. Both treat a page size of 1 as a request for all rows.
 */
package com.galnovex.frm.secma.busiclass.controller;

import com.yfbank.utils.dataref.DataRefCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.busiclass.entity.BusiClass;
import com.galnovex.frm.secma.busiclass.service.BusiClassService;
import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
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
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 业务组  controller
 *
 *
 */
@Api(value = "业务组接口",description = "业务组基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.busiclass.controller.BusiClassController")
@RequestMapping("/busiclass/busiclass")
public class BusiClassController extends BaseController {

    private static Logger logger = LoggerFactory.getLogger(BusiClassController.class);

    private BusiClassService busiClassService;
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setBusiClassService(BusiClassService busiClassService) {
        this.busiClassService = busiClassService;
    }

    /**
     * 业务组  批量保存
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST",tags = "CREATE", response = BusiClass.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    @UniqueCheck(type = BusiClass.class)
    @Transactional(rollbackFor = Exception.class)
    @LogConfig(busiCode = "busiClass_saveMultiple", busiName = "业务组", operation = "业务组保存", templateId = "busiClass_saveMultiple")
    public Object saveMultiple(@RequestBody List<BusiClass> listData){
        // New and existing rows both go through saveBatch; the UniqueCheck annotation validates
        // the list first.
        busiClassService.saveBatch(listData);
        return buildSuccess();
    }


    /**
     * 业务组  批量修改
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量修改", httpMethod = "POST",tags = "UPDATE")
    @RequestMapping("/updateMultiple")
    @ResponseBody
    @UniqueCheck(type = BusiClass.class)
    @Transactional(rollbackFor = Exception.class)
    @LogConfig(busiCode = "busiClass_updateMultiple", busiName = "业务组", operation = "业务组修改", templateId = "busiClass_updateMultiple")
    public Object delete(@RequestBody List<BusiClass> listData) throws Exception {
        // Bound to /updateMultiple despite its method name, and it makes the same saveBatch call
        // as saveMultiple.
        busiClassService.saveBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 业务组  批量删除
     * @param listData
     * @return
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST",tags = "DELETE")
    @RequestMapping("/deleteBatch")
    @ResponseBody
    @DataRefCheck(dataClass = BusiClass.class,referredByClasses = BusiType.class)
    @LogConfig(busiCode = "busiClass_deleteBatch", busiName = "业务组", operation = "业务组删除", templateId = "busiClass_deleteBatch")
    public Object deleteBatch(@RequestBody List<BusiClass> listData) throws Exception {
        // The DataRefCheck annotation checks whether any BusiType refers to the rows before this
        // delete runs.
        busiClassService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 业务组  分页查询
     * @param pageRequest
     * @return
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = BusiClass.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "busiClass_list", busiName = "业务组", operation = "业务组查询", templateId = "busiClass_list")
    public Object list(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of 1 is treated as "fetch everything" and is replaced by Integer.MAX_VALUE -
        // 1, keeping the page number and sort.
        if(pageRequest.getPageSize()==1){
            Integer allCount=Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // The search map is passed through SearchParams, and the entity is named by its fully
        // qualified class name string.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.busiclass.entity.BusiClass");
        // Enum keys in each row map are replaced in place by their i18n display values before the
        // page is returned.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),BusiClass.class);
        Map<String, Object> obj = new HashMap<>();
        // The page is wrapped under a "data" key; listByGroup instead returns the page directly
        // via buildSuccess.
        obj.put("data", page);
        return super.buildMapSuccess(obj);
    }

    /**
     * 业务组  分组查询
     * @param pageRequest
     * @return
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = BusiClass.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Same all-rows rule as in list: a page size of 1 becomes Integer.MAX_VALUE - 1.
        if(pageRequest.getPageSize()==1){
            Integer allCount=Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Uses selectAllByPage where list uses selectFieldsByPage; this endpoint also has no
        // LogConfig, so no business log is written for it.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,"com.galnovex.frm.secma.busiclass.entity.BusiClass");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),BusiClass.class);
        return super.buildSuccess(page);
    }

}
