/*
 * Serves REST endpoints under /securities/securities for securities archive records. The query
 * endpoints wrap the posted search map in SearchParams and pass it to StatCommonService together
 * with the Securities class name. They then convert the enum keys in the results to display values
 * in place before wrapping the response. Create, update and delete endpoints delegate to
 * SecuritiesService and echo the entity or return a bare success. Excel template download builds
 * its header from a field-to-title map. Import and export are passed to SecmaBaseController, and
 * the simple getters below return the template path, the sheet and file names, the model class and
 * the statistics service.
 */
package com.galnovex.frm.secma.securities.controller;

import com.alibaba.fastjson.JSONObject;
import com.yfbank.utils.exceio.SecmaBaseController;
import com.yfbank.utils.exceio.param.ExtendData;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.fdip.pap.base.common.utils.Sort;
import com.galnovex.frm.secma.securities.entity.Securities;
import com.galnovex.frm.secma.securities.service.SecuritiesService;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 证券档案
 */
@Api(value = "证券档案接口", description = "证券档案基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.securities.controller.SecuritiesController")
@RequestMapping("/securities/securities")
public class SecuritiesController extends SecmaBaseController<Securities> {

    /**
     * Used only when the template download fails.
     */
    private Logger logger = LoggerFactory.getLogger(SecuritiesController.class);

    /**
     * Set through setSecuritiesService and used by the create, update and delete endpoints.
     */
    private SecuritiesService securitiesService;
    
    /**
     * 统计服务
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setSecuritiesService(SecuritiesService securitiesService) {
        this.securitiesService = securitiesService;
    }
    
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Securities.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // Any exerciseDate value must be a string
        // of at least 10 characters. Only its first 10 characters are kept, a yyyy-MM-dd date
        // without the time part.
        ArrayList<LinkedHashMap> wherePrams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
        // When the request has no whereParams, the date trimming is skipped.
        if (wherePrams != null)
        for (LinkedHashMap<String, Object> where : wherePrams) {
            if ("exerciseDate".equals(where.get("key"))) {
                String date = (String) where.get("value");
                where.put("value", date.substring(0, 10));
            }
        }

        // With no client sort, results are ordered by security_code. The PageRequest is rebuilt so
        // that the page number and page size are kept.
        if (pageRequest.getSort() == null) {
            List<Sort.Order> orders = new ArrayList<>();
            orders.add(new Sort.Order("security_code"));
            Sort sort = new Sort(orders);
            pageRequest = new PageRequest(pageRequest.getPageNumber(), pageRequest.getPageSize(), sort);
        }
        // The fully qualified entity class name tells the statistics service which entity to
        // query.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.securities.entity.Securities");

        // Rewrites enum keys to their localized values inside the page content itself, with no
        // copy.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Securities.class);
        Map<String,Object> map=new HashMap<String,Object>();
        // Puts the page under a "data" key, while listByGroup passes the page directly to
        // buildSuccess.
        map.put("data", page);

        return super.buildMapSuccess(map);
    }

    /**
     * 分组动态查询，页大小为1时查询全部
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = Securities.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        // A page size of 1 means "everything": page 0 of size 1 becomes page 0 of size 2147483646,
        // and the sort is kept.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount.intValue(), pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.securities.entity.Securities");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Securities.class);
        return super.buildSuccess(page);
    }

    /**
     * 动态枚举查询
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = Securities.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String,Object> resultMap=new HashMap<>();
        searchParams.setSearchMap(searchMap);
        // Returns the distinct value rows after the same enum-key conversion; the response carries
        // the list itself.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.securities.entity.Securities");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Securities.class);
        resultMap.put("content",list);
        return  super.buildSuccess(list);
    }

    /**
     * 单条新增Securities
     * 
     * @param entity Securities对象
     */
    @ApiOperation(value = "单条添加", tags = "CREATE", response = Securities.class)
    @RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object insertSelective(@RequestBody Securities entity) {
    	// The response echoes the request's entity object after the service call.
    	securitiesService.insertSelective(entity);
        return super.buildSuccess(entity);
    }

    /**
     * 单条修改Securities
     *
     * @param entity Securities对象
     */
    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Securities.class)
    @RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object updateSelective(@RequestBody Securities entity) {
        securitiesService.updateSelective(entity);
        return super.buildSuccess(entity);
    }

    /**
     * 批量添加Securities
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Securities.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Securities> listData) {
        securitiesService.saveBatch(listData);
        return super.buildSuccess();

    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Securities.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Securities> listData) throws Exception {
        // Uses the same saveBatch call as saveMultiple, so batch update and batch save share one
        // service path.
        securitiesService.saveBatch(listData);
        return super.buildSuccess();

    }
    
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Securities.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Securities> listData) throws Exception {
    	// Returns a bare success without reporting how many records were deleted.
    	securitiesService.deleteBatch(listData);
    	return super.buildSuccess();
	
    }

    @ApiOperation(value = "Excel模板下载", tags = "READ", response = Securities.class)
    @RequestMapping(value = "/excelTemplateDownload2", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        // The template's columns come from getImportHeadInfo, and sheetName is passed for both the
        // sheet and file name arguments.
        String sheetName = "证券档案表";
        String fileName = "证券档案表";
        List<List<Object>> list = new ArrayList<>();
        List<Object> listTitle = getExportHeaderInfo();
        list.add(listTitle);
        try {
            ExcelExportImportor.downloadExcelTemplate(response, getImportHeadInfo(),
                    sheetName, sheetName);
        } catch (Exception e) {
            logger.error("Excel模版下载失败", e);
            // Logs the error and rethrows it wrapped, so the success message below is returned
            // only when the download completes.
            throw new RuntimeException("Excel模版下载失败", e);
        }
        return super.buildSuccess("Excel模版下载成功");
    }

    /**
     * Holds the same twelve titles, in the same order, as the values of getImportHeadInfo, so a
     * new column has to be added to both.
     */
    private List<Object> getExportHeaderInfo() {
        List<Object> listTitle = new LinkedList<>();
        listTitle.add("证券编码");
        listTitle.add("助记编码");
        listTitle.add("证券名称");
        listTitle.add("证券分类(名称)");
        listTitle.add("交易所(名称)");
        listTitle.add("币种(名称)");
        listTitle.add("行权日期");
        listTitle.add("行权价");
        listTitle.add("启用状态");
        listTitle.add("现金流入");
        listTitle.add("公允计提");
        listTitle.add("利率计提");
        return listTitle;
    }

    private Map<String, String> getImportHeadInfo() {
        // LinkedHashMap keeps insertion order, so iterating the map yields the columns in the
        // order listed. Keys are Securities field names and values are the column titles.
        Map<String, String> importMap = new LinkedHashMap<>();
        importMap.put("securityCode", "证券编码");
        importMap.put("shortCode", "助记编码");
        importMap.put("name", "证券名称");
        importMap.put("securitype", "证券分类(名称)");
        importMap.put("exchange", "交易所(名称)");
        importMap.put("currency", "币种(名称)");
        importMap.put("exerciseDate", "行权日期");
        importMap.put("exercisePrice", "行权价");
        importMap.put("isuse", "启用状态");
        importMap.put("isamountIn", "现金流入");
        importMap.put("fairprovision", "公允计提");
        importMap.put("rateprovision", "利率计提");
        return importMap;
    }

    /**
     * 下载excel模板
     */
    public Object excelTemplateDownload(PageRequest pageRequest, @RequestBody Map<String, Object> requestBody,
            HttpServletResponse response) throws BusinessException {
        // Passes the request body and response to the base class's template download.
        return super.onExcelTemplateDownload(requestBody, response);
    }

    /**
     * excel导入
     *
     * @param saveModel 导入设置（JSON）
     */
    @RequestMapping(value = "/ExcelImport", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object onExcelImport(PageRequest pageRequest, @RequestParam("file") MultipartFile file,
                                @RequestParam("columns") String saveModel) {
        // The "columns" parameter is JSON text. Malformed JSON makes parseObject throw before any
        // import starts.
        Map<String, Object> requestBody = JSONObject.parseObject(saveModel);
        return super.onExcelImport(pageRequest, file, requestBody);
    }

    /**
     * 导出
     */
    @Override
    public Object onExcelExport(PageRequest pageRequest, @RequestBody Map<String, Object> requestBody, HttpServletResponse response) {
        // Passes the request to the base class's export unchanged.
        return super.onExcelExport(pageRequest, requestBody, response);
    }

    public String getExcelTemplatePathName() {
        // A relative resource path to the Excel template for this entity.
        return "template/excels/securities.xls";
    }

    public String getExcelDataSheetName() {
        return "证券档案";
    }

    public String getExcelDownloadFileName() {
        return "证券档案";
    }

    public Class getModelClass() {
        return Securities.class;
    }

    public StatCommonService getStatCommonService() {
        return statCommonService;
    }

    /**
     * The body is empty, so exported rows are left as they are.
     */
    public void postProcessExportContent(List<Map> content, Map<String, Object> context) {

    }

    /**
     * The body is empty, so imported entities reach the base class unchanged.
     */
    public void preProcessImportContent(List<Securities> content, Map<String, Object> context) {

    }

    public ExtendData getExtendData(Map<String, Object> context) {
        // Always returns null, so no extra data is supplied.
        return null;
    }
}
