/*
 * Serves REST endpoints for a rule record together with its child rows: a combined read, a
 * combined save followed by checks, a cascade delete and an adjust operation. Each write endpoint
 * first reads the @Associative annotation from the entity's class and answers with a field error
 * when it is missing or has no fkName. That annotation is then handed to
 * ProsharingrulesAssoService, which does the actual persistence. The save runs in one transaction
 * with rollbackFor Exception, so the checks run against rows written in the same transaction, and
 * an exception from any check rolls the save back.
 */
package com.galnovex.frm.secma.prosharingrules.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.prosharingrules.dao.PartitionrelationshipMapper;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.prosharingrules.entity.ProsharingrulesEnum;
import com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesAssoService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <h1>比例分成规则  主子表 Controller</h1>
 * <p>
 * 提供主子表数据的查询、保存等rest接口
 * 主表实体由@Associative 注解提供服务的自动包含接口
 * 这种方式：可以面向一对多的复杂数据类型，提供一致性的统一增删改查服务
 * </p>
 */
@Api(value = "比例分成规则接口", description = "比例分成规则主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.prosharingrules.controller.ProsharingrulesAssoController")
@RequestMapping(value = "/prosharingrules/prosharingrules")
public class ProsharingrulesAssoController extends BaseController {

    private Logger log = LoggerFactory.getLogger(ProsharingrulesAssoController.class);

    private ProsharingrulesAssoService prosharingrulesAssoService;

    /**
     * Setter injection; every endpoint delegates to this service.
     */
    @Autowired
    public void setService(ProsharingrulesAssoService service) {
        this.prosharingrulesAssoService = service;
    }

    /**
     * Used only by saveAssoVo, to reload the child rows after they are saved.
     */
    @Autowired
    private PartitionrelationshipMapper partitionrelationshipMapper;
    /**
     *
     * 主表 带有关联子表查询功能，获取其注解中声明的子表，将其主子表数据一起返回渲染<br>
     *
     * @param pageRequest   分页请求
     * @param searchParams  查询条件，标准统一参数
     * @return Object   返回json数据，通过对象('entity':{} , 'detailMsg'?:{子表集合})来渲染datagrid<br>
     * 设计规范：<br>
     *      1、使用getAssoVo函数名<br>
     *      2、HTTP请求地址为：控制器RequestMapping值+/getAssoVo <br>
     *      3、Swagger-UI显示为：【主子表联合查询】<br>
     */
    @ApiOperation(value = "主子表联合查询", httpMethod = "GET", tags = {
            "READ"}, response = Prosharingrules.class)
    @RequestMapping(value = "/getAssoVo")
    public @ResponseBody
    Object getAssoVo(PageRequest pageRequest, SearchParams searchParams) {
        // MapUtils.getString yields null when the key is absent, which sends the request to the
        // empty response below.
        String id = MapUtils.getString(searchParams.getSearchMap(), "id");

        // 主表id为空时，返回空对象；sql中需要对id进行约束，避免全表数据查询
        if(null == id) {
            // A missing id gives a success response with no entity and no detail, not an error.
            return buildSuccess();
        }
        GenericAssoVo<Prosharingrules> vo = this.prosharingrulesAssoService.getAssoVo(pageRequest, searchParams);
        // The master goes under "entity". Each sublist entry is merged into detailMsg under its
        // own key, so the children sit beside the entity in the same response.
        JsonResponse result = buildSuccess("entity", vo.getEntity());
        result.getDetailMsg().putAll(vo.getSublist());
        return result;
    }

    /**
     * 主表 带有关联子表保存功能，获取其注解中声明的子表，
     * 将其主子表数据一起保存。<br>
     * 1、子表数据放在GenericAssoVo.sublist中，通过形参vo获取<br>
     * 2、调用服务接口完成一般性的主子表保存，参见service中的saveAssoVo()方法描述<br>
     * 3、采用JsonResponse统一的返回类型封装<br>
     *
     * @param vo  范型主子表包装容器，方便json转换
     * @return Object 返回json数据<br>
     * 设计规范：<br>
     *     1、使用saveAssoVo函数名<br>
     * 2、HTTP请求地址为：控制器RequestMapping值+/saveAssoVo<br>
     * 3、Swagger-UI显示为：【主子表联合保存】<br>
     */
    @ApiOperation(value = "主子表联合保存", httpMethod = "POST", tags = {"CREATE"},
            response = Prosharingrules.class)
    @Transactional(rollbackFor = Exception.class)
    @RequestMapping(value = "/saveAssoVo")
    @LogConfig(busiCode = "prosharingrules_saveAssoVo", busiName = "比例分成规则", operation = "比例分成规则联合保存", templateId = "prosharingrules_saveAssoVo")
    public @ResponseBody
    Object saveAssoVo(@RequestBody GenericAssoVo<Prosharingrules> vo) throws Exception {
        // The annotation is read from the runtime class of the posted entity, and the request is
        // rejected before any data is changed.
        Associative associative = vo.getEntity().getClass().getAnnotation(Associative.class);
        if (null == associative || StringUtils.isEmpty(associative.fkName())) {
            return buildError("", "Nothing got @Associative or without fkName",
                    RequestStatusEnum.FAIL_FIELD);
        }
        // 联合保存时主表单据的来源是普通
        vo.getEntity().setSrcType(ProsharingrulesEnum.SRCTYPE_NORMAL.getCode());

        // 子表规则编号统一置为1
        List<Map<String, Object>> subEntityList = (List) vo.getSublist().get("partitionrelationshipList");
        // The sublist may lack the "partitionrelationshipList" key, in which case no rows are
        // stamped.
        if (subEntityList != null) {
            for (Map<String, Object> sub : subEntityList
                 ) {
                // The maps are edited in place, so the stamped value is carried in the vo passed
                // to saveAssoVo.
                sub.put("ruleNum","1");
            }
        }
        // Captured before the save and passed only to the final common check.
        String checkRate = vo.getEntity().getCheckRate();
        // 保存主子表
        Object result = this.prosharingrulesAssoService.saveAssoVo(vo, associative);
        Map<String, Object> queryParam = new HashMap<>();
        // The id is read after the save, so it is whatever id the save left on the entity. Only
        // rows with dr = "0" are loaded, so the checks see the stored rows rather than the request
        // payload.
        queryParam.put("pk_prosharingrules_h", vo.getEntity().getId());
        queryParam.put("dr", "0");
        List<Partitionrelationship> subList = partitionrelationshipMapper.queryList(queryParam);
        // 唯一性校验
        this.prosharingrulesAssoService.uniqueCheckBusiness(vo.getEntity());

        // 校验利益相关者
        this.prosharingrulesAssoService.interestedPartyCheck(subList);

        // 校验成本中心类型
        this.prosharingrulesAssoService.costcentertypeCheckBusiness(subList);

        // 公共检查
        this.prosharingrulesAssoService.unCheckBusiness(subList, checkRate);

        // Wraps the service's save result, not the reloaded child list.
        return buildSuccess(result);
    }

    /**
     *
     * 主子表级联删除
     * 主表实体由@Associative 注解提供服务的自动包含接口<br>
     * 调用服务接口完成一般性的主子表删除，参见service中的deleAssoVo()方法描述<br>
     *
     * @param entities 待删除的主表实体
     */
    @ApiOperation(value = "主子表级联删除", httpMethod = "POST", tags = {
            "DELETE"}, response = Prosharingrules.class)
    @RequestMapping(value = "/deleAssoVo")
    @LogConfig(busiCode = "prosharingrules_deleAssoVo", busiName = "比例分成规则", operation = "比例分成规则删除", templateId = "prosharingrules_deleAssoVo")
    public @ResponseBody
    Object deleAssoVo(@RequestBody Prosharingrules... entities) {
        // The body binds to a varargs array, so an empty JSON array arrives as length 0 and gets a
        // global error.
        if (entities.length == 0) {
            return buildGlobalError("requst entity must not be empty");
        }

        // The annotation is taken from the first entity only and is used for every entity in the
        // array.
        Associative associative = entities[0].getClass().getAnnotation(Associative.class);
        if (null == associative || StringUtils.isEmpty(associative.fkName())) {
            return buildError("", "Nothing got @Associative or without fkName",
                    RequestStatusEnum.FAIL_FIELD);
        }
        int result = 0;
        // Entities are validated and deleted one at a time. An empty ID or TS on a later entity
        // therefore returns an error after earlier entities have already been passed to
        // deleAssoVo.
        for (Prosharingrules entity : entities) {
            if (StringUtils.isEmpty(entity.getId())) {
                return buildError("ID", "ID field is empty:" + entity.toString(),
                        RequestStatusEnum.FAIL_FIELD);
            }
            if (StringUtils.isEmpty(entity.getTs())) {
                return buildError("TS", "TS field is empty:" + entity.toString(),
                        RequestStatusEnum.FAIL_FIELD);
            }
            // Sums the counts the service reports. For example, two entities each reporting 3 rows
            // give "6 rows(both entity and its sub-entities) has been deleted!".
            result += this.prosharingrulesAssoService.deleAssoVo(entity,associative);
        }
        return buildSuccess(result + " rows(both entity and its sub-entities) has been deleted!");
    }

    /**
     * 比例分成规则调整
     */
    @ApiOperation(value = "比例分成规则调整", httpMethod = "POST", tags = {
            "ADJUST"}, response = Prosharingrules.class)
    @RequestMapping(value = "/adjustSave")
    public @ResponseBody
    Object adjustSave(@RequestBody GenericAssoVo<Prosharingrules> vo, String isTraceCalc) {
        Associative associative = vo.getEntity().getClass().getAnnotation(Associative.class);
        if (null == associative || StringUtils.isEmpty(associative.fkName())) {
            return buildError("", "Nothing got @Associative or without fkName",
                    RequestStatusEnum.FAIL_FIELD);
        }

        Object result = null;
        try {
            // isTraceCalc is bound from a request parameter and passed to traceBack unchanged.
            result = this.prosharingrulesAssoService.traceBack(vo, isTraceCalc, associative);
        } catch (BusinessException e) {
            // Both catch branches turn the exception into a failure response with the same prefix,
            // so no exception from traceBack leaves this method.
            return buildFaild("调整失败：" + e.getMessage());
        } catch (Exception e) {
            return buildFaild("调整失败：" + e.getMessage());
        }

        return buildSuccess(result);
    }
}
