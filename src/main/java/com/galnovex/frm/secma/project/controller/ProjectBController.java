/*
 * Serves child project records over REST under /project/projectb: paged listing, selective insert
 * and update, batch delete, and Excel export. Listing and export both query through
 * StatCommonService by the Project entity's class name, then turn enum keys in the returned maps
 * into localized values. Insert and update delegate to ProjectBService and then reload the record
 * by id, so the response shows the stored state. Export fills a classpath .xls template into a
 * uniquely named temporary file, streams that file to the client and then deletes it.
 */
package com.galnovex.frm.secma.project.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.project.service.ProjectBService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
 * 项目档案子表 前端控制器
 */
@Api(value = "项目档案子表接口", description = "项目档案子表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.project.controller.ProjectBController")
@RequestMapping("/project/projectb")
public class ProjectBController extends BaseController {

    private Logger logger = LoggerFactory.getLogger(ProjectBController.class);
    /**
     * projectB service接口
     */
    private ProjectBService projectBService;
    /**
     * Field-injected, unlike projectBService, and used only by list and excelDataDownload for
     * generic field queries keyed by the entity class name.
     */
    @Autowired
    private StatCommonService statCommonService;

    /**
     * @Description set注入service接口
     */
    @Autowired
    public void setProjectBService(ProjectBService projectBService) {
        this.projectBService = projectBService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Project.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of 1 is treated as a request for every row: with page 0 and size 1, the
        // request is rebuilt as page 0 with size 2147483646, keeping the original sort.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Each row is a map of field values rather than a Project instance, so the enum conversion
        // below works on map keys.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.project.entity.Project");
        // 枚举类国际化
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Project.class);
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        // The page is returned under the "data" key inside the standard success wrapper from
        // BaseController.
        return super.buildMapSuccess(map);
    }

    @ApiOperation(value = "单条添加", tags = { "CREATE" }, response = Project.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Project entity) {
        // Relies on insertSelective returning the entity with its id filled in, since the record
        // is fetched again by that id for the response.
        entity = projectBService.insertSelective(entity);
        Project projectB = projectBService.findById(entity.getId());
        return super.buildSuccess(projectB);
    }

    @ApiOperation(value = "单条更新", tags = { "UPDATE" }, response = Project.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Project entity) {
        // As with insert, the response is the record reloaded by id, not the request body.
        entity = projectBService.updateSelective(entity);
        Project projectB = projectBService.findById(entity.getId());
        return super.buildSuccess(projectB);
    }

    @ApiOperation(value = "删除数据", httpMethod = "POST", tags = { "DELETE" }, response = Project.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    @LogConfig(busiCode = "projectb_deleteBatch", busiName = "项目档案", operation = "项目档案子项目删除", templateId = "projectb_deleteBatch")

    public Object deleteBatch(@RequestBody List<Project> listData, HttpServletRequest request,
                              HttpServletResponse response) throws Exception
    {
        // The whole list goes to the service in a single call, and the success response carries no
        // data.
        projectBService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /**
     *
     * @Description 数据导出
     */
    @ApiOperation(value = "Excel数据导出", tags = {"READ"})
    @RequestMapping(value = "/excelDataDownload",method = {RequestMethod.GET,RequestMethod.POST})
    @ResponseBody
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws BusinessException {
        // 查询数据
        List<Map> expData =  null;
        try {
            // Unchecked cast: if whereParams is present but not a list, the resulting
            // ClassCastException falls into the generic catch and yields the download-failed
            // message.
            ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
            // Export needs at least one where parameter; an absent or empty list returns a failure
            // asking the user to select a master record first.
            if (whereParams == null || whereParams.size() <= 0){
                return super.buildFaild("请先选择主表数据！");
            }
            // Page 0 with size Integer.MAX_VALUE fetches every matching row in a single page.
            PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
            SearchParams searchParams = new SearchParams();
            searchParams.setSearchMap(searchMap);
            expData = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.project.entity.Project").getContent();
            // 枚举类国际化
            EnumValueUtils.i18nEnumMapKeyToValue(expData, Project.class);

            String fileName = "子项目导出数据";
            // The output directory sits under the classpath root and is created when it is
            // missing.
            String path = ProjectBController.class.getClassLoader().getResource("").getPath() + "template/project/";
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            // The random UUID gives each export its own file, so concurrent downloads do not
            // overwrite one another.
            path = path + fileName + "_" + UUID.randomUUID().toString() + ".xls";
            ExcelTransferResult result;
            // Try-with-resources closes the template stream once exportData returns.
            try (InputStream in = ProjectBController.class.getClassLoader().getResourceAsStream("template/project/projectbTemplate.xls")) {
                result = ExcelExporter.exportData(in, path, expData, false, null, null, null, false);
            }
            if (!result.isSuccess()){
                return super.buildFaild("Excel数据下载失败");
            }
            // Re-encodes the Chinese file name's GBK bytes as ISO8859-1 so that those raw bytes
            // pass through the Content-Disposition header.
            fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
            response.setContentType("application/vnd.ms-excel");
            response.addHeader("Content-Disposition", "attachment;filename=" + fileName+ ".xls");
            FileUtil.downloadFile(response, path);
            // The temporary file is removed only after the download has been written to the
            // response.
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }

        } catch (UserEndException e) {
            // A UserEndException passes its own message to the client; every other exception is
            // reported with the generic failure text.
            return super.buildFaild(e.getMessage());
        } catch (Exception e){
            return super.buildFaild("Excel数据下载失败");
        }
        return super.buildSuccess("Excel数据下载成功");
    }
}
