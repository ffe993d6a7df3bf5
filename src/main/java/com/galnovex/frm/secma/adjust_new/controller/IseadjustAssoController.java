/*
 * Serves REST endpoints under /adjust_new/iseadjust that read, save and delete an adjustment
 * header together with its child rows, and hands the work to IseadjustAssoService. Save and delete
 * first read the @Associative annotation from the entity's runtime class. They reject the request
 * when the annotation is missing or its fkName is empty, and otherwise pass the annotation on to
 * the service. The query endpoint needs an "id" in the search map, and it merges the service's
 * sub-lists into the response beside the entity.
 */
package com.galnovex.frm.secma.adjust_new.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.service.IseadjustAssoService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 分成调整单主子表Controller--提供主子数据的查询、保存、删除等rest接口
 */

@Api(value = "分成调整单接口", description = "分成调整单主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.adjust_new.controller.IseadjustAssoController")
@RequestMapping(value = "/adjust_new/iseadjust")
public class IseadjustAssoController extends BaseController {

    private Logger log = LoggerFactory.getLogger(IseadjustAssoController.class);
    /**
     * Set through setService at injection time, so it is null until Spring has called that setter.
     */
    private IseadjustAssoService iseadjustAssoService;

    /**
     * 联合Service设值
     * 
     * @param service
     */
    @Autowired
    public void setService(IseadjustAssoService service) {
        iseadjustAssoService = service;
    }

    /**
     * 联合查询主从表
     * Basic GET type http request to query the single entity(with sub-list)
     * 
     * @param pageRequest
     * @param searchParams
     * @return
     */
    @ApiOperation(value = "主子表联合查询", httpMethod = "GET", tags = {"READ"}, response = Iseadjust.class)
    @RequestMapping(value = "/getAssoVo")
    @ResponseBody
    public Object getAssoVo(PageRequest pageRequest, SearchParams searchParams) {

        // MapUtils.getString gives null when "id" is absent, so a request without an id gets an
        // empty success and the service is never queried.
        Serializable id = MapUtils.getString(searchParams.getSearchMap(), "id");
        if (null == id) {
            return buildSuccess();
        }
        GenericAssoVo resVo = iseadjustAssoService.getAssoVo(pageRequest, searchParams);
        // The header goes under the key "entity" and each sub-list goes under its own key. A
        // sub-list keyed "entity" would replace the header in the map.
        JsonResponse result = buildSuccess("entity", resVo.getEntity());
        result.getDetailMsg().putAll(resVo.getSublist());

        return result;
    }

    /**
     * 联合保存主表及其子孙表
     * 
     * @param iseadjustVo
     *        iseadjustVo.entity is the Iseadjust
     *        iseadjustVo.sublist.contains the subs
     * @return
     */
    @ApiOperation(value = "主子表联合保存", httpMethod = "POST", tags = {"CREATE"}, response = Iseadjust.class)
    @RequestMapping(value = "/saveAssoVo")
    @ResponseBody
    @LogConfig(busiCode = "iseadjust_saveAssoVo", busiName = "分成调整单", templateId = "iseadjust_saveAssoVo",
            operation = "分成调整单联合保存")
    public Object saveAssoVo(@RequestBody GenericAssoVo<Iseadjust> iseadjustVo) throws Exception {

        // The runtime class of the deserialized entity is used, so the annotation must be present
        // on the concrete class that Jackson builds.
        Class<?> clazz = iseadjustVo.getEntity().getClass();
        Associative asso = clazz.getAnnotation(Associative.class);

        if ((null == asso) || StringUtils.isEmpty(asso.fkName())) {
            return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
        }

        Object obj = iseadjustAssoService.saveAssoVo(iseadjustVo, asso);

        return buildSuccess(obj);
    }

    /**
     * 联合删除主表及其子孙表
     * 
     * @param iseadjustVo 待删除的主表实体,需带有ID与TS
     * @return
     */
    @ApiOperation(value = "主子表级联删除", httpMethod = "POST", tags = {"DELETE"}, response = Iseadjust.class)
    @RequestMapping(value = "/deleAssoVo")
    @ResponseBody
    @LogConfig(busiCode = "iseadjust_deleAssoVo", busiName = "分成调整单", templateId = "iseadjust_deleAssoVo",
            operation = "分成调整单删除")
    public Object deleAssoVo(@RequestBody Iseadjust... iseadjustVo) {

        // A JSON body of [] reaches here as a zero-length array.
        if (iseadjustVo.length == 0) {
            return buildGlobalError("requst entity must not be empty");
        }

        // Only the first element's class is inspected, and its annotation is reused for every
        // entity in the loop below.
        Class<?> clazz = iseadjustVo[0].getClass();
        Associative asso = clazz.getAnnotation(Associative.class);

        if ((null == asso) || StringUtils.isEmpty(asso.fkName())) {
            return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
        }

        int res = 0;

        // Every entity is validated before anything is deleted, so a missing ID or TS on the third
        // element aborts the request before the first two are removed.
        for (Iseadjust entity : iseadjustVo) {
            if (StringUtils.isEmpty(entity.getId())) {
                return buildError("ID", "ID field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
            }
            if (StringUtils.isEmpty(entity.getTs())) {
                return buildError("TS", "TS field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
            }
        }
        for (Iseadjust entity : iseadjustVo) {
            // Sums the counts the service returns. For example, two headers that each report 4
            // rows give a res of 8.
            res += iseadjustAssoService.deleAssoVo(entity, asso);
        }

        return buildSuccess(res + " rows(both entity and its sub-entities) has been deleted!");

    }

}
