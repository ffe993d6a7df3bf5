/*
 * Exposes REST endpoints under /dividedim/dividedim for ISE_BD_DIVIDEDIM records. The three read
 * endpoints go through StatCommonService with the entity name string and translate enum flag codes
 * on the returned maps. The write endpoints go through DividedimService. Every insert or update
 * first calls checkDuplicate and stops with a buildFaild response carrying its message when that
 * is non-null; only a null result lets the save go ahead.
 */
package com.galnovex.frm.secma.dividedim.controller;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.dividedim.entity.Dividedim;
import com.galnovex.frm.secma.dividedim.service.DividedimService;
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

@Api(value = "分成维度接口", description = "分成维度基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller(value = "com.galnovex.frm.secma.dividedim.controller.DividedimController")
@RequestMapping(value = "/dividedim/dividedim")
public class DividedimController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(DividedimController.class);
    private DividedimService dividedimService;
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setDividedimService(DividedimService dividedimService) {
        this.dividedimService = dividedimService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Dividedim.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of exactly 1 is replaced by a near-unbounded size, so the query returns
        // every matching row in one page; the page number and sort carry over unchanged.
        if (pageRequest.getPageSize() == 1) {
            // 0x7FFFFFFE is Integer.MAX_VALUE minus one, 2147483646; e.g. a request for page 0
            // with size 1 becomes page 0 with size 2147483646.
            Integer allCount = 0x7FFFFFFE;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // selectFieldsByPage returns rows as maps rather than Dividedim objects, and the entity
        // name string tells the statistics service which registered entity to query.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.dividedim.entity.Dividedim");
        // Translates the enum flag codes in the page's row maps before the page is returned, using
        // the @I18nEnumCode settings declared on Dividedim.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Dividedim.class);
        // Unlike listByGroup, which returns the page itself, this endpoint nests the page under a
        // "data" key.
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);

    }

    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Dividedim.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = 0x7FFFFFFE;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Uses selectAllByPage instead of selectFieldsByPage; the search setup and the page-size
        // handling match list.
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.dividedim.entity.Dividedim");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Dividedim.class);

        return buildSuccess(page);

    }

    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Dividedim.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        // findDistinct takes no PageRequest, so the whole distinct result comes back as one list.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.dividedim.entity.Dividedim");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Dividedim.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }

    @ApiOperation(value = "单条添加", tags = "CREATE", response = Dividedim.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Dividedim entity) {
        // checkDuplicate returns null when the entity passes; any other value is a message, and
        // the insert is skipped, so nothing is written.
        String msg = dividedimService.checkDuplicate(entity);
        if (msg != null) {
            return buildFaild((msg));
        }
        dividedimService.insertSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Dividedim.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Dividedim entity) {
        // Same gate as insertSelective, applied before updateSelective changes the stored row.
        String msg = dividedimService.checkDuplicate(entity);
        if (msg != null) {
            return buildFaild((msg));
        }
        dividedimService.updateSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 批量添加
     *
     * @param listData 分成维度集合
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Dividedim.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    @DataUniqueCheck
    public Object saveMultiple(@RequestBody List<Dividedim> listData) {
        // The whole list is checked before saveBatch runs, so one duplicate message rejects the
        // entire batch and none of it is saved.
        String msg = dividedimService.checkDuplicate(listData);
        if (msg != null) {
            return buildFaild((msg));
        }
        dividedimService.saveBatch(listData);
        return buildSuccess();
    }

    //标准JsonResponse结构修改

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Dividedim.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    @DataUniqueCheck
    public Object updateMultiple(@RequestBody List<Dividedim> listData) throws Exception {
        String msg = dividedimService.checkDuplicate(listData);
        if (msg != null) {
            return buildFaild(msg);
        }
        // Both batch endpoints end in saveBatch after the same duplicate check.
        dividedimService.saveBatch(listData);
        return super.buildSuccess();
    }

    //删除

    /**
     * 批量删除
     *
     * @param listData 分成维度集合
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Dividedim.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Dividedim> listData) throws Exception {
        // No duplicate check runs before deletion; the list goes straight to the service.
        dividedimService.deleteBatch(listData);
        return super.buildSuccess();
    }
}
