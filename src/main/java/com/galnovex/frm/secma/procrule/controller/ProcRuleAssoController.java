/*
 * Exposes REST endpoints that read, save and cascade-delete a ProcRule together with its child
 * rows through ProcRuleAssoService. Save and delete first require the entity class to carry
 * @Associative with a non-empty fkName. If it does not, they return an error without calling the
 * service.
 */
package com.galnovex.frm.secma.procrule.controller;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.procrule.entity.ProcRule;
import com.galnovex.frm.secma.procrule.service.ProcRuleAssoService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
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
 * 功能：主子表联合查询,保存
 */
@Api(value = "自定义算法接口", description = "自定义算法主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.procrule.controller.ProcRuleAssoController")
@RequestMapping("/procrule/procrule")
public class ProcRuleAssoController extends BaseController {

    private Logger log = LoggerFactory.getLogger(ProcRuleAssoController.class);

    private ProcRuleAssoService procRuleAssoService;

    @Autowired
    public void setService(ProcRuleAssoService service) {
        this.procRuleAssoService = service;
    }

    @ApiOperation(value = "主子表联合查询", httpMethod = "GET", tags = { "READ" }, response = ProcRule.class)
    @RequestMapping(value = "/getAssoVo")
    @ResponseBody
    public Object getAssoVo(PageRequest pageRequest, SearchParams searchParams) {
        // Without an id in the search map nothing is queried, and an empty success is returned.
        Serializable id = MapUtils.getString(searchParams.getSearchMap(), "id");
        if (null == id)
            return buildSuccess();

        GenericAssoVo<ProcRule> vo = procRuleAssoService.getAssoVo(pageRequest, searchParams);
        JsonResponse result = buildSuccess("entity", vo.getEntity());
        // The child lists from the value object are merged into the response's detail map next to
        // the "entity" key.
        result.getDetailMsg().putAll(vo.getSublist());

        return result;
    }

    @ApiOperation(value = "主子表联合保存", httpMethod = "POST", tags = { "CREATE" }, response = ProcRule.class)
    @RequestMapping(value = "/saveAssoVo")
    @ResponseBody
    @DataUniqueCheck
    public Object saveAssoVo(@RequestBody GenericAssoVo<ProcRule> vo) throws Exception {

        // vo.getEntity() must be non-null; the annotation is read from its runtime class.
        Associative annotation = vo.getEntity().getClass().getAnnotation(Associative.class);
        if (annotation != null && !StringUtils.isEmpty(annotation.fkName())) {

            Object result = procRuleAssoService.saveAssoVo(vo);

            return buildSuccess(result);
        }
        return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
    }

    @ApiOperation(value = "主子表级联删除", httpMethod = "POST", tags = { "DELETE" }, response = ProcRule.class)
    @RequestMapping("/deleAssoVo")
    @ResponseBody
    public Object deleAssoVo(@RequestBody ProcRule... entities) {

        // An empty body array gives a global error before any annotation check.
        if (entities.length == 0)
            return buildGlobalError("requst entity must not be empty");

        // The annotation is read from the first entity only and then passed to the service for
        // every entity.
        Associative annotation = entities[0].getClass().getAnnotation(Associative.class);
        if (annotation != null && !StringUtils.isEmpty(annotation.fkName())) {

            int result = 0;
            // Every entity is checked for id and ts before any deletion, so one bad entry leaves
            // all of them undeleted.
            for (ProcRule entity : entities) {
                if (StringUtils.isEmpty(entity.getId())) return buildError("ID", "ID field is empty:"+entity.toString(), RequestStatusEnum.FAIL_FIELD);
                if (StringUtils.isEmpty(entity.getTs())) return buildError("TS", "TS field is empty:"+ entity.toString(), RequestStatusEnum.FAIL_FIELD);
            }
            for (ProcRule entity : entities) {
                // The row counts the service returns for each entity are summed into the success
                // message.
                result += procRuleAssoService.deleAssoVo(entity, annotation);
            }

            return buildSuccess(result+" rows(both entity and its sub-entities) has been deleted!");
        }
        return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
    }
}
