/*
 * Serves the flow-application (Bpmapply) records over REST: paged, grouped and distinct queries
 * through StatCommonService, single and batch writes through BpmapplyService, process-key lookups,
 * and Excel template download and import. Query endpoints work on plain row maps and turn enum
 * codes into localized values before replying. A failed import writes an error workbook to a temp
 * file under the classpath root, reads it back as byte chunks and caches them under a fresh UUID
 * with an expiry argument of 180. That UUID goes back to the client as fileId.
 * downloadExcelImpFailFile needs that same id to stream the chunks, so it only works while the
 * cache entry lives.
 */
package com.galnovex.frm.secma.income.bpmapply.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelImporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply;
import com.galnovex.frm.secma.income.bpmapply.entity.BpmapplyEnum;
import com.galnovex.frm.secma.income.bpmapply.service.BpmapplyService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.support.generator.GeneratorManager;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "流程应用接口", description = "流程应用基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.bpmapply.controller.BpmapplyController")
@RequestMapping("/bpmapply/bpmapply")
public class BpmapplyController extends BaseController {

    /**
     * Per-instance logger; used only for short progress messages in list and the update endpoints.
     */
    private Logger logger = LoggerFactory.getLogger(BpmapplyController.class);

    private BpmapplyService bpmapplyService;

    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    public void setBpmapplyService(BpmapplyService bpmapplyService) {
        this.bpmapplyService = bpmapplyService;
    }


    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "bpmapply_list", busiName = "流程应用", operation = "流程应用查询", templateId = "bpmapply_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        logger.info("listing");
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of exactly 1 means "return everything": the request is rebuilt with size
        // Integer.MAX_VALUE - 1, keeping the page number and sort. For example, pageNumber 0 with
        // pageSize 1 becomes one page holding every matching row.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // The entity is named by its fully qualified class name, and the service returns each row
        // as a Map rather than as a Bpmapply.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply");
        // Enum codes inside each row map are replaced in place by their localized display values,
        // using the enum metadata on Bpmapply, before the page is serialized.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Bpmapply.class);
        Map<String, Object> map = new HashMap<>();
        // Unlike listByGroup, this endpoint nests the page under a "data" key, so clients of the
        // two endpoints read different shapes.
        map.put("data", page);
        return this.buildMapSuccess(map);
    }


    @ApiOperation(value = "查询审批流", httpMethod = "POST", tags = "DELETE", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping("/getBpmApplyBybusiclassAndScenario")
    @ResponseBody
    public Object getBpmApplyBybusiclassAndScenario(@RequestParam String busiclass, @RequestParam String scenario) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        // A null or empty key is treated as "no matching process" and raised as BusinessException,
        // instead of being returned as a failure response.
        String procKey = bpmapplyService.getBpmApplyBybusiclassAndScenario(busiclass, scenario);
        if (!StringUtils.isEmpty(procKey)) {
            resultMap.put("procKey", procKey);
            return buildMapSuccess(resultMap);
        } else {
            throw new BusinessException("获取不到匹配的审批流");
        }
    }




    @ApiOperation(value = "查询审批流", httpMethod = "POST", tags = "DELETE", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping("/selectBpmByPriority")
    @ResponseBody
    public Object selectBpmByPriority(@RequestParam String busiclass, @RequestParam String scenario, @RequestParam String recordType, @RequestParam String distributionType) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();

        // Builds a probe entity from the four request parameters; how they are weighed by priority
        // is left entirely to selectBpmByConditions.
        Bpmapply bpmconfig = new Bpmapply();

        bpmconfig.setBusiclass(busiclass);
        bpmconfig.setScenario(scenario);
        bpmconfig.setRecordType(recordType);
        bpmconfig.setDistributionType(distributionType);
        String procKey;
        try {
            procKey = bpmapplyService.selectBpmByConditions(bpmconfig);
            resultMap.put("procKey", procKey);
        } catch (Exception ex) {
            String error = ex.getMessage();
            resultMap.put("error", error);
        }
        return buildMapSuccess(resultMap);
    }


    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Same all-rows rule as list: a page size of 1 is widened to Integer.MAX_VALUE - 1.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Uses selectAllByPage instead of list's selectFieldsByPage, and returns the page directly
        // rather than under "data".
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Bpmapply.class);
        return buildSuccess(page);
    }


    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Distinct value combinations for the criteria in searchMap; enum codes are then localized
        // just as in the paged queries.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Bpmapply.class);
        resultMap.put("content", list);
        return buildSuccess(list);

    }

    @ApiOperation(value = "单条添加", tags = "CREATE", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @DataUniqueCheck
    @Transactional
    public Object insertSelective(@RequestBody Bpmapply entity) {
        // The same request object is returned as the response body once the service call
        // completes.
        bpmapplyService.insertSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @DataUniqueCheck
    @Transactional
    public Object updateSelective(@RequestBody Bpmapply entity) {
        logger.info("bpmApplier begin update");
        bpmapplyService.updateSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    @DataUniqueCheck
    @Transactional
    public Object saveMultiple(@RequestBody List<Bpmapply> listData) {
        // A null or empty list skips the service call entirely and still reports success.
        if (listData != null && listData.size() > 0) {
            for (Bpmapply bpmapply : listData) {
                String enabled = bpmapply.getEnabled();
                // A blank enabled flag defaults to the ENABLED_Y code; a non-blank value is kept
                // as sent.
                if (StringUtils.isEmpty(enabled)) {
                    bpmapply.setEnabled(BpmapplyEnum.ENABLED_Y.getCode());
                }
            }
            bpmapplyService.saveBatch(listData);
        }
        return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    @DataUniqueCheck
    @Transactional
    public Object updateMultiple(@RequestBody List<Bpmapply> listData) throws Exception {
        logger.info("bpmApplier begin update");
        // Follows the same path as saveMultiple: the same enabled defaulting and the same
        // saveBatch call, so the two endpoints differ only in their logging and return-call form.
        if (listData != null && listData.size() > 0) {
            for (Bpmapply bpmapply : listData) {
                String enabled = bpmapply.getEnabled();
                if (StringUtils.isEmpty(enabled)) {
                    bpmapply.setEnabled(BpmapplyEnum.ENABLED_Y.getCode());
                }
            }
            bpmapplyService.saveBatch(listData);
        }
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Bpmapply> listData) throws Exception {
        // The list goes straight to the service with no null or empty check here; all handling of
        // such input lies in deleteBatch.
        bpmapplyService.deleteBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "Excel模板下载", tags = "excelTemplateDownload", response = Bpmapply.class)
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        String fileName = "流程应用模板";
        try {
            // The working directory sits under the classpath root and is created on first use.
            String filepath = BpmapplyController.class.getClassLoader().getResource("").getPath() + "template/bpmapply/";
            File dir = new File(filepath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A UUID suffix gives each request its own temp file, so concurrent downloads never
            // overwrite each other's copy.
            filepath = filepath + fileName + GeneratorManager.generateUUID() + ".xls";
            ExcelTransferResult result;
            // The blank template is read from the classpath, and try-with-resources closes the
            // stream even if the export throws.
            try (InputStream in = BpmapplyController.class.getClassLoader().getResourceAsStream("template/bpmapply/bpmapplyTemplate.xls")) {
                result = ExcelExporter.exportData(in,
                        filepath, null, true, null, null, null, false);
            }
            if (!result.isSuccess()) {
                return super.buildFaild("Excel模版下载出错");
            }
            // The Chinese file name is re-encoded from GBK bytes into an ISO8859-1 string, so its
            // raw bytes pass unchanged through the header.
            fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");

            response.setContentType("application/vnd.ms-excel");
            response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
            // The workbook is streamed to the response first; only then is the temp copy deleted,
            // so a failed download can leave the file behind.
            FileUtil.downloadFile(response, filepath);
            File file = new File(filepath);
            if(file.exists()) {
                file.delete();
            }
        } catch (UserEndException e1) {
            return super.buildFaild(e1.getMessage());
        } catch (Exception e) {
            return super.buildFaild("Excel模版下载出错");
        }
        // This success object is returned after the file body has already been written to the
        // response.
        return super.buildSuccess("Excel模版下载成功");

    }

    @ApiOperation(value = "批量导入", tags = "IMPORT", response = com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply.class)
    @RequestMapping(value = "/excelImport", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object excelImportHandler(@RequestParam("file") MultipartFile file,String saveModel,HttpServletResponse response) throws  Exception{
        // An empty upload is rejected before any directory or file is created.
        if (file.isEmpty()) {
            return super.buildFaild("文件为空，无法导入！");
        }
        try {
            boolean isBatchModel = true;
            // Only the exact value "one" switches to one-by-one saving; null or any other value
            // keeps batch mode.
            if("one".equals(saveModel)){
                isBatchModel = false;
            }
            // The current date, in yyyy-MM-dd form, plus a UUID make the name of the error file
            // unique.
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String currentDate = LocalDateTime.now().format(fmt);
            String fileName = "流程应用导入结果详情" + currentDate;
            String path = BpmapplyController.class.getClassLoader().getResource("").getPath() + "template/bpmapply/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String errFilePath = path + fileName + GeneratorManager.generateUUID() + ".xls";
            ExcelTransferResult result;
            try (InputStream inputStream = file.getInputStream()) {
                result = ExcelImporter.importData(inputStream,
                        errFilePath, isBatchModel, new BpmapplyService().new BpmapplyBusiCheck(bpmapplyService), 1000);
            }
            if (result.isSuccess()) {
                return super.buildSuccess("Excel导入成功！");
            }
            // On failure, the error workbook written by the importer is read into byte chunks,
            // cached under a new UUID, and then deleted from disk, so only the cache holds it
            // afterwards.
            ArrayList<byte[]> errFileDatas = FileUtil.getFileContent(errFilePath);
            String uuid = GeneratorManager.generateUUID();
            cacheManager.setex(uuid, errFileDatas, 180);
            File errFile = new File(errFilePath);
            if (errFile.exists()) {
                errFile.delete();
            }
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("msg", result.getMessage());
            resultMap.put("fileId", uuid);
            resultMap.put("fileName", file.getOriginalFilename());
            resultMap.put("totalNum", result.getTotalNum());
            resultMap.put("successNum", result.getSuccessNum());
            // The response is a failure but carries detail data: the message, the row counts, the
            // original file name and the fileId that downloadExcelImpFailFile needs.
            JsonResponse jsonResponse = super.buildFaild(result.getMessage());
            jsonResponse.setDetailMsg(resultMap);
            return jsonResponse;
        } catch (UserEndException e) {
            return super.buildFaild(e.getMessage());
        } catch (Exception e) {
            return super.buildFaild("导入失败: " + e.getMessage());
        }
    }

    @ApiOperation(value = "Excel数据下载", tags = "downloadExcelImpFailFile", response = Bpmapply.class)
    @RequestMapping(value = "/downloadExcelImpFailFile", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object downloadExcelImpFailFile(@RequestBody Map<String, String> searchMap, HttpServletResponse response) throws BusinessException {
        // A missing fileId, an expired cache entry and an empty chunk list all yield the same
        // failure message.
        if (StringUtils.isEmpty(searchMap.get("fileId"))) {
            return buildFaild("Excel导入结果详情文件下载失败");
        }
        ArrayList<byte[]> errFileDatas = (ArrayList<byte[]>) cacheManager.get(searchMap.get("fileId"));
        if (errFileDatas == null || errFileDatas.size() < 1) {
            return buildFaild("Excel导入结果详情文件下载失败");
        }
        String fileName = "流程应用导入结果详情";
        try {
            // Same GBK-to-ISO8859-1 re-encoding as the template download, so the non-ASCII file
            // name survives in the header.
            fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
            response.setContentType("application/vnd.ms-excel");
            response.addHeader("Content-Disposition", "attachment; fileName=" + fileName + ".xls");
            ServletOutputStream outputStream = response.getOutputStream();
            // The chunks are written in their stored order, which rebuilds the workbook byte for
            // byte as it was read from disk.
            for (byte[] errFileData : errFileDatas) {
                outputStream.write(errFileData);
            }
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            return buildFaild("Excel导入结果详情文件下载失败");
        }
        // Returned after the output stream has been closed; the workbook bytes are already sent by
        // this point.
        return buildSuccess();
    }

}
