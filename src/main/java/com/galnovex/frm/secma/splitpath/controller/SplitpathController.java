/*
 * Serves HTTP POST endpoints under /splitpath/splitpath that read, save and delete split paths.
 * Reads wrap the posted map in SearchParams and query StatCommonService with the Splitpath class
 * name. EnumValueUtils then rewrites the enum codes in the result rows with localized values, and
 * the paged list also passes its rows to FactorasoaService for long factor names. Writes hand the
 * posted list of Splitpath entities to SplitpathService; updateMultiple checks every row with
 * checkFactor first. Responses are built by BaseController's buildSuccess helpers.
 */
package com.galnovex.frm.secma.splitpath.controller;

import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.splitpath.entity.Splitpath;
import com.galnovex.frm.secma.splitpath.service.SplitpathService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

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
 * @Description 分成路径模块controller
 */
@Api(value = "分成路径接口", description = "分成路径基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.splitpath.controller.SplitpathController")
@RequestMapping("/splitpath/splitpath")
public class SplitpathController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(SplitpathController.class);

    private SplitpathService splitpathService;

    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    private FactorasoaService factorasoaService;

    @Autowired
    public void setSplitpathService(SplitpathService splitpathService) {
        this.splitpathService = splitpathService;
    }


    /**
     * Returns one page of row maps wrapped under the key data through buildMapSuccess, while
     * listByGroup passes its page straight to buildSuccess, so the two endpoints answer in
     * different shapes.
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ",response = Splitpath.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "splitpath_list", busiName = "分成路径", operation = "分成路径批量查询", templateId = "splitpath_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new com.galnovex.iuap.mvc.type.SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of exactly 1 means all rows, so a one-row page cannot be requested here. The
        // request is rebuilt with the same page number and sort but a size of 2147483646, one
        // below Integer.MAX_VALUE; for example page 0, size 1 becomes page 0, size 2147483646.
        if (pageRequest.getPageSize() == 1 ) {  // 此时为查全部
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, Splitpath.class.getName());
        // Its return value is not used, so any effect lands on the row maps themselves, which must
        // happen before they are wrapped into the response.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Splitpath.class);
        // The two arrays are paired by index: factorasoa goes with factorasoaLongName, and
        // targetfactorasoa goes with targetfactorasoaLongName. Change both arrays together, or the
        // names land in the wrong keys.
        String[] oldColName = {"factorasoa","targetfactorasoa"};
        String[] newColName = {"factorasoaLongName","targetfactorasoaLongName"};
        factorasoaService.processListFactorByIdName(page.getContent(),oldColName,newColName);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    /**
     * Same page-size rule and enum rewriting as list, but the page comes from selectAllByPage,
     * with no long factor names and no data wrapper.
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Splitpath.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new com.galnovex.iuap.mvc.type.SearchParams();
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1 ) {  // 此时为查全部
            Integer allCount = 2147483646;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, Splitpath.class.getName());
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Splitpath.class);
        return buildSuccess(page);
    }


    /**
     * Responds with the list of distinct rows from findDistinct after enum rewriting.
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Splitpath.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new com.galnovex.iuap.mvc.type.SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        List<Map> list = statCommonService.findDistinct(searchParams, Splitpath.class.getName());
        EnumValueUtils.i18nEnumMapKeyToValue(list,Splitpath.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }

    /**
     * Saves the posted rows as sent, without the checkFactor pass that updateMultiple makes.
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Splitpath.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    @DataUniqueCheck
    @LogConfig(busiCode = "splitpath_saveMultiple", busiName = "分成路径", operation = "分成路径批量保存", templateId = "splitpath_saveMultiple")
    public Object saveMultiple(@RequestBody List<Splitpath> listData) throws Exception {
        splitpathService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Splitpath.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    @DataUniqueCheck(checkInDatabase=true,checkInJava=true)
    @LogConfig(busiCode = "splitpath_updateSelective", busiName = "分成路径", operation = "分成路径修改", templateId = "splitpath_updateSelective")
    public Object updateMultiple(@RequestBody List<Splitpath> listData) throws Exception {
        // Every row is checked before anything is saved. One row whose business type has no
        // matching factor aborts the whole batch with a BusinessException naming its code and
        // busitypeName, and no row is written; if busitypeName was not posted, the message shows
        // null.
        for (Splitpath path : listData) {
            // 校验业务类型是否有对应的要素
            boolean flag = splitpathService.checkFactor(path);
            if (!flag) {
                throw new BusinessException("编码为 " + path.getCode() + " 的分成路径的业务类型 " + path.getBusitypeName() + " 没有对应的要素");
            }
        }
        splitpathService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Splitpath.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    @DataRefCheck(dataClass = Splitpath.class, referredByClasses = Splitpath.class)
    public Object deleteBatch(@RequestBody List<Splitpath> listData) throws Exception {
        splitpathService.deleteBatch(listData);
        return super.buildSuccess();
    }

}
