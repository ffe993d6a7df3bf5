/*
 * REST endpoints under /icmincomebill/incomebill read, save and delete an income bill together
 * with its child records, passing the work to IncomebillAssoService. The read endpoint needs an id
 * in the search map and merges the returned sub-lists into the JSON reply. Save and delete read
 * the @Associative annotation from the entity's runtime class and reject the request when it is
 * missing or its fkName is empty. They then hand that annotation to the service.
 */
package com.galnovex.frm.secma.icm.incomebill.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebillAssoService;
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
 * 主子表级联管理
 */
 
@Api(value="收入认领单接口",description="收入认领单主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller("com.galnovex.frm.secma.icm.incomebill.controller.IncomebillAssoController")
@RequestMapping("/icmincomebill/incomebill")
public class IncomebillAssoController extends BaseController {
	private Logger log = LoggerFactory.getLogger(IncomebillAssoController.class);

	private IncomebillAssoService incomebillAssoService;

	@Autowired
	public void setService(IncomebillAssoService service){
	    this.incomebillAssoService = service;
	}
	
    @ApiOperation(value="主子表联合查询",httpMethod="GET",tags={"READ"}, response=Incomebill.class)
    @RequestMapping(value = "/getAssoVo")
    @ResponseBody
    public Object getAssoVo(PageRequest searchReq,SearchParams searchParams) {
        // MapUtils.getString yields null when the key is absent, so a request without an id gets
        // an empty success and no query runs.
        Serializable id = MapUtils.getString(searchParams.getSearchMap(),"id");
        if(null == id){
            return this.buildSuccess();
        }

        GenericAssoVo<Incomebill> resultVo = incomebillAssoService.getAssoVo(searchReq, searchParams);
        JsonResponse res = this.buildSuccess("entity", resultVo.getEntity());
        // Each sub-list is added to detailMsg next to the "entity" key, so a sub-list that is
        // itself keyed "entity" would replace the main record.
        res.getDetailMsg().putAll(resultVo.getSublist());
        return res;
    }

    @ApiOperation(value="主子表联合保存",httpMethod="POST",tags={"CREATE"}, response=Incomebill.class)
    @RequestMapping(value = "/saveAssoVo")
    @ResponseBody
    public Object saveAssoVo(@RequestBody GenericAssoVo<Incomebill> assoVo){
       // The annotation is taken from the posted entity's runtime class, and a missing annotation
       // or empty fkName fails with FAIL_FIELD before the service is called.
       Associative anno = assoVo.getEntity().getClass().getAnnotation(Associative.class);
       if (anno == null || StringUtils.isEmpty(anno.fkName())) {
           return this.buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
       }

        // Whatever the service returns is sent back as the success payload.
        Object entity = incomebillAssoService.saveAssoVo(assoVo, anno);
        return buildSuccess(entity);
    }

    /*
     * 如果利用此API实现删除功能，要求每个实体都要有id、ts字段
     */
    @ApiOperation(value="主子表级联删除",httpMethod="POST",tags={"DELETE"}, response=Incomebill.class)
    @RequestMapping(value = "/deleAssoVo")
    @ResponseBody
    public Object deleAssoVo(@RequestBody Incomebill...entities){
        // An empty body is rejected up front, since entities[0] below would otherwise throw.
        if (entities.length == 0) {
            return this.buildGlobalError("requst entity must not be empty");
        }
       // Only the first entity's class is checked, and the same annotation is reused for every
       // entity in the request.
       Associative anno = entities[0].getClass().getAnnotation(Associative.class);
       if (anno == null || StringUtils.isEmpty(anno.fkName())) {
           return this.buildError("", "Nothing got @Associative or without fkName",RequestStatusEnum.FAIL_FIELD);
       }
       int delNum = 0;
       // All entities are checked in a first pass, so a missing id or ts on any one of them ends
       // the request before any row is deleted.
       for (Incomebill entity : entities) {
            if(StringUtils.isEmpty(entity.getId())){
            	return this.buildError("ID","ID field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
            }
            
            if(StringUtils.isEmpty(entity.getTs())){
            	return this.buildError("TS","TS field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
            }
       }
       // Each entity is deleted by its own service call and the returned counts are summed; two
       // bills reporting 3 rows each give "6 rows" in the message.
       for (Incomebill entity : entities) {
            delNum += incomebillAssoService.deleAssoVo(entity, anno);
		}
      return this.buildSuccess(delNum + " rows(both entity and its sub-entities) has been deleted!");
    }

}
