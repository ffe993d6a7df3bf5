/*
 * Exposes REST endpoints for income claim detail rows: a dynamic paged query, single insert and
 * update, and batch delete. Queries go through StatCommonService keyed by the detail entity class
 * name, with no permission condition added. Writes go through IncomebilldetailService, and each
 * single write reads the row back by id so the response is the stored row rather than the request
 * body.
 */
package com.galnovex.frm.secma.icm.incomebill.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail;
import com.galnovex.frm.secma.icm.incomebill.service.IncomebilldetailService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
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
 * Module :  收入认领明细接口 Service :  后台Controller服务  Description :   收入认领明细基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口 
 */
@Api(value = "收入认领明细接口",description = "收入认领明细基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.icm.incomebill.controller.IncomebilldetailController")
@RequestMapping("/icmincomebill/incomebilldetail")
public class IncomebilldetailController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(IncomebilldetailController.class);
    /**
     * Injected through the setter below; used for every write and for the read-back after a single
     * write.
     */
    private IncomebilldetailService incomebilldetailService;
  
    /**
     * Runs the dynamic paged query keyed by the Incomebilldetail class name.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setIncomebilldetailService(IncomebilldetailService incomebilldetailService) {
        this.incomebilldetailService = incomebilldetailService;
    }

    @ApiOperation(value = "分页动态查询",httpMethod="POST",tags = "READ",response = Incomebilldetail.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
   public Object list(PageRequest pageRequest,@RequestBody Map<String,Object> searchMap){
       // The request body is used as-is, so the caller alone decides the filters.
       SearchParams searchParams = new SearchParams();
       searchParams.setSearchMap(searchMap);
       // A page size of exactly 1 is rebuilt as Integer.MAX_VALUE - 1 (2147483646), keeping page
       // number and sort, so a single page holds up to that many rows.
       if(pageRequest.getPageSize()==1){
           Integer allCount = Integer.MAX_VALUE - 1;;
           pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount, pageRequest.getSort());
       }
       // Enum columns in the returned maps go through EnumValueUtils with the Incomebilldetail
       // definitions before the page is wrapped under data.
       Page<Map> page = statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomebilldetail.class);
        Map<String,Object> map = new HashMap<>();
        map.put("data",page);
        return buildMapSuccess(map);
    }

    @ApiOperation(value = "单条添加",tags = "CREATE",response = Incomebilldetail.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
   public Object insertSelective(@RequestBody Incomebilldetail entity) {
       
        // Inserts, then fetches by the id on the returned entity; any exception from either call
        // becomes a FAIL_FIELD error with its message.
        try {
            entity = incomebilldetailService.insertSelective(entity);
            Incomebilldetail incomebilldetail = incomebilldetailService.findById(entity.getId());
            return  buildSuccess(incomebilldetail);
        }catch (Exception exp){
            return buildError("msg", exp.getMessage(),RequestStatusEnum.FAIL_FIELD);
        }
    }

    @ApiOperation(value = "单条更新",tags = "UPDATE",response = Incomebilldetail.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
   public Object updateSelective(@RequestBody Incomebilldetail entity) {

        // Updates, then reads the row back by id so the response shows the stored state rather
        // than the partial request body; failures become FAIL_FIELD errors.
        try {
            entity = incomebilldetailService.updateSelective(entity);
            Incomebilldetail incomebilldetail = incomebilldetailService.findById(entity.getId());
            return  buildSuccess(incomebilldetail);
        }catch (Exception exp){
            return buildError("msg", exp.getMessage(),RequestStatusEnum.FAIL_FIELD);
        }
    }


    @ApiOperation(value = "删除数据",httpMethod="POST",tags = "DELETE",response = Incomebilldetail.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch( @RequestBody List<Incomebilldetail> listData,
                               HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Exceptions from the service are not caught here.
        incomebilldetailService.deleteBatch(listData);
       return super.buildSuccess();
    }

}
