/*
 * REST controller for income-claim configuration under /incomeclaimconf/incomeclaimconf. Read
 * endpoints query StatCommonService by the entity's class name, then replace i18n enum codes in
 * the result maps with their display values. Write endpoints go through IncomeclaimconfService.
 * Before saving, the two batch-write endpoints use reflection to fill empty enum-coded columns
 * with a default code. The Excel template endpoint builds its headers from a fixed map of field
 * names to column labels. Responses are wrapped with BaseController's buildSuccess and
 * buildMapSuccess helpers.
 */
package com.galnovex.frm.secma.income.incomeclaimconf.controller;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.incomeclaimconf.entity.Incomeclaimconf;
import com.galnovex.frm.secma.income.incomeclaimconf.entity.IncomeclaimconfEnum;
import com.galnovex.frm.secma.income.incomeclaimconf.service.IncomeclaimconfService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "收入认定配置表接口", description = "收入认定配置表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.incomeclaimconf.controller.IncomeclaimconfController")
@RequestMapping("/incomeclaimconf/incomeclaimconf")
public class IncomeclaimconfController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(IncomeclaimconfController.class);
    /**
     * Set through setter injection and used by every write endpoint.
     */
    private IncomeclaimconfService incomeclaimconfService;
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setIncomeclaimconfService(IncomeclaimconfService incomeclaimconfService){
        this.incomeclaimconfService=incomeclaimconfService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ" ,response = Incomeclaimconf.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // a page size of 1 requests all rows
        if(pageRequest.getPageSize()==1){
            // The page number and sort are kept, but Integer.MAX_VALUE-1 as the page size puts all
            // matching rows on one page.
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.income.incomeclaimconf.entity.Incomeclaimconf");
        // Enum codes in each row map are replaced with display values in place before the page is
        // wrapped.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomeclaimconf.class);
        Map<String,Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);
    }

    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ" ,response = Incomeclaimconf.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // a page size of 1 requests all rows
        if(pageRequest.getPageSize()==1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectAllByPage(pageRequest,searchParams,"com.galnovex.frm.secma.income.incomeclaimconf.entity.Incomeclaimconf");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Incomeclaimconf.class);
        return buildSuccess(page);
    }

    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ",response = Incomeclaimconf.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        List<Map> list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.income.incomeclaimconf.entity.Incomeclaimconf");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Incomeclaimconf.class);
        resultMap.put("content",list);
        return buildSuccess(list);
    }

    @ApiOperation(value = "单条添加", tags = "CREATE",response = Incomeclaimconf.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @DataUniqueCheck
    @ResponseBody
    public Object insertSelective(@RequestBody Incomeclaimconf entity){
        incomeclaimconfService.insertSelective(entity);
        // The request entity is returned, not the value returned by the service.
        return buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE",response = Incomeclaimconf.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @DataUniqueCheck
    @ResponseBody
    public Object updateSelective(@RequestBody Incomeclaimconf entity){
        incomeclaimconfService.updateSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "批量添加", httpMethod = "POST",tags = "CREATE" ,response = Incomeclaimconf.class)
    @RequestMapping("/saveMultiple")
    @DataUniqueCheck
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Incomeclaimconf> listData) throws Exception{
        if(listData != null && listData.size() > 0){
            for(Incomeclaimconf incomeclaimconf: listData){
                // empty enum-coded columns default to the "false" code
                Field[] declaredFields = Incomeclaimconf.class.getDeclaredFields();
                for (Field field :declaredFields){
                    if(field.isAnnotationPresent(Column.class)&&field.isAnnotationPresent(I18nEnumCode.class)){
                        String fieldName = field.getName();
                        // BeanUtils returns the property as a string; the literal text "null" is
                        // treated the same as an empty value.
                        String value = BeanUtils.getProperty(incomeclaimconf, fieldName);
                        if(StringUtils.isEmpty(value) || value.equals("null")){
                            // The same code, IncomeclaimconfEnum.ISBLINE_false, is used as the
                            // default for every matched column.
                            BeanUtils.setProperty(incomeclaimconf,fieldName,  IncomeclaimconfEnum.ISBLINE_false.getCode());
                        }
                    }
                }
            }
            // The whole list, with its defaults filled, goes to the service in one call.
            incomeclaimconfService.saveBatch(listData);
        }
        return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST",tags = "UPDATE" ,response = Incomeclaimconf.class)
    @RequestMapping("/updateMultiple")
    @DataUniqueCheck
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Incomeclaimconf> listData) throws Exception {
        if(listData != null && listData.size() > 0){
            for(Incomeclaimconf incomeclaimconf: listData){

                // As in saveMultiple, but only a flag sent empty is defaulted; one left out (null)
                // keeps its stored value in the selective update.
                Field[] declaredFields = Incomeclaimconf.class.getDeclaredFields();
                for (Field field :declaredFields){
                    if(field.isAnnotationPresent(Column.class)&&field.isAnnotationPresent(I18nEnumCode.class)){
                        String fieldName = field.getName();
                        String value = BeanUtils.getProperty(incomeclaimconf, fieldName);
                        if("".equals(value) || "null".equals(value)){
                            BeanUtils.setProperty(incomeclaimconf,fieldName,  IncomeclaimconfEnum.ISBLINE_false.getCode());
                        }
                    }
                }
                // Each entity is updated through its own service call, not as one batch.
                incomeclaimconfService.updateSelective(incomeclaimconf);
            }
        }
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST",tags = "DELETE" ,response = Incomeclaimconf.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Incomeclaimconf> listData) throws Exception {
        // The list goes straight to the service, with no null or empty check here.
        incomeclaimconfService.deleteBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "Excel模板下载",  tags = "READ",response = Incomeclaimconf.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        // The same name is passed for both of the last two arguments of the template download.
        String name = "INCOMECLAIMCONF";
        try {
            ExcelExportImportor.downloadExcelTemplate(response,getImportHeadInfo(),name,name);
        } catch (Exception e) {
            logger.error("Excel模版下载失败",e);
            // A failure is logged and rethrown, so the success message is returned only after the
            // download completes.
            throw new RuntimeException("Excel模版下载失败", e);
        }
        return super.buildSuccess("Excel模版下载成功");
    }
    /**
     * Keys are entity field names and values are the header labels. It is a HashMap, so column
     * order isn't fixed, and incometype and isincometype share the same label.
     */
    private Map<String,String> getImportHeadInfo(){
        Map<String, String> importMap = new HashMap<String, String>();
        importMap.put("incometype", "收入类型");
        importMap.put("roleId", "角色");
        importMap.put("isccid", "核算组织");
        importMap.put("isincometype", "收入类型");
        importMap.put("isbusytype", "业务类型");
        importMap.put("isfactor", "核算要素");
        importMap.put("isproject", "项目");
        importMap.put("isproduct", "产品");
        importMap.put("iscontract", "合约");
        importMap.put("isfundacc", "资金账户");
        importMap.put("iscust", "客户");
        importMap.put("isuser", "人员");
        importMap.put("ischannel", "渠道");
        importMap.put("isbline", "业务条线");
        importMap.put("isseatid", "席位");
        return importMap;
    }
}
