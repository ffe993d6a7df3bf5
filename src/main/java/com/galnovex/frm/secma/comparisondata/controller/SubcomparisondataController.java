/*
 * Exposes REST endpoints under /comparisondata/subcomparisondata for the child rows of the
 * data-mapping comparison: a paged search, a single insert, a single update and a batch delete.
 * Reads go through StatCommonService with the entity class name and come back as row maps. Writes
 * go through SubcomparisondataService and return the entity reloaded by id. Every response is
 * wrapped by BaseController's buildSuccess or buildMapSuccess.
 */
package com.galnovex.frm.secma.comparisondata.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.comparisondata.entity.Subcomparisondata;
import com.galnovex.frm.secma.comparisondata.service.SubcomparisondataService;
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

/**
  * 映射数据对照子表
  */
@Api(value = "映射数据对照子表接口", description = "映射数据对照子表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.comparisondata.controller.SubcomparisondataController")
@RequestMapping("/comparisondata/subcomparisondata")
public class SubcomparisondataController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(SubcomparisondataController.class);

    private SubcomparisondataService subcomparisondataService;

    /**
     * Field-injected, and it serves the paged query in list, which selects by entity class name
     * instead of going through the sub-table service.
     */
    @Autowired
    private StatCommonService statCommonService;
    
    @Autowired
    public void setSubcomparisondataService(SubcomparisondataService subcomparisondataService) {
        this.subcomparisondataService = subcomparisondataService;
    }
    /**
     * 分页动态查询
     * @param pageRequest
     * @param searchMap
     * @return
     */
    @ApiOperation(value = "分页动态查询" , httpMethod = "POST", tags = "READ",response = Subcomparisondata.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value="/list", method = {RequestMethod.POST})
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap){
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of 1 is treated as a request for everything. The page is rebuilt with size
        // Integer.MAX_VALUE-1 and keeps the same page number and sort, so page 0 with size 1
        // becomes page 0 with size 2147483646. Any other size passes through unchanged.
        if(pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, Subcomparisondata.class.getName());
        // Runs on the page's own content list, so whatever it changes in the row maps is what the
        // client receives.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Subcomparisondata.class);
        Map<String, Object> map = new HashMap<>() ;
        map.put("data", page);
        return super.buildMapSuccess(map);
    }

    
    /**
     * 单条添加
     * @param subcomparisondata
     * @return
     */
    @ApiOperation(value="单条添加", tags="CREATE",response = Subcomparisondata.class)
    @RequestMapping(value="/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody  Subcomparisondata subcomparisondata){
        subcomparisondata = subcomparisondataService.insertSelective(subcomparisondata);
        // Reloads the row by the id the insert returned, so the response shows the stored state
        // rather than the posted body. This depends on the service returning an entity with its id
        // filled in.
        subcomparisondata = subcomparisondataService.findById(subcomparisondata.getId());
        return super.buildSuccess(subcomparisondata);
    }

    /**
     * 单条更新
     * @param subcomparisondata
     * @return
     */
    @ApiOperation(value="单条更新", tags="UPDATE", response = Subcomparisondata.class )
    @RequestMapping(value="/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody  Subcomparisondata subcomparisondata){
        subcomparisondata = subcomparisondataService.updateSelective(subcomparisondata);
        // Same reload as insertSelective: the updated row is read back by id before it is
        // returned.
        subcomparisondata = subcomparisondataService.findById(subcomparisondata.getId());
        return super.buildSuccess(subcomparisondata);
    }
    
    /**
     * 删除数据
     * @param listData
     * @return
     * @throws Exception 
     */
    @ApiOperation(value="删除数据" , httpMethod = "POST", tags = {"DELETE" }, response = Subcomparisondata.class)
    @RequestMapping(value="/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Subcomparisondata> listData, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The whole list goes to the service in one call. Any exception it throws leaves the
        // handler, as the throws clause allows, and no success body is built.
        subcomparisondataService.deleteBatch(listData);
        return super.buildSuccess();
    }

}
