/*
 * REST controller for Partitionrelationship rows tied to a Prosharingrules record. It serves paged
 * queries, single inserts and updates, batch deletes, rule invalidation, dimension-value lookup
 * and Excel export. Query and export turn the request body into SearchParams, add permission
 * conditions on pk_interestedparty through QueryWithAuthService, run the query through
 * StatCommonService and convert enum codes to display values. Insert and update re-read the saved
 * row by id before replying. Invalidation uses both services: it stamps an expiry date on every
 * relationship of a rule and then sets the rule to status RULESTATUS_5.
 */
package com.galnovex.frm.secma.prosharingrules.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.prosharingrules.entity.ProsharingrulesEnum;
import com.galnovex.frm.secma.prosharingrules.service.PartitionrelationshipService;
import com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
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
 * (Partitionrelationship)表 Controller
 *
 */
@Api(value = "分成关系接口", description = "分成关系基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.prosharingrules.controller.PartitionrelationshipController")
@RequestMapping(value = "/prosharingrules/partitionrelationship")
public class PartitionrelationshipController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(PartitionrelationshipController.class);
    private PartitionrelationshipService partitionrelationshipService;

    @Autowired
    private ProsharingrulesService prosharingrulesService;

    @Autowired
    private StatCommonService statCommonService;
    @Autowired
    private QueryWithAuthService queryWithAuthService;
    @Autowired
    public void setPartitionrelationshipService(PartitionrelationshipService partitionrelationshipService){
        this.partitionrelationshipService = partitionrelationshipService;
    }

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Partitionrelationship.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest,@RequestBody Map<String, Object> searchMap) {
        // The raw body map becomes the search map, and completeAuth then adds conditions keyed on
        // pk_interestedparty before any query runs.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        //按pk_interestedparty补充数据权限条件
        queryWithAuthService.completeAuth(searchParams,"pk_interestedparty");
        // A page size of 1 is treated as a request for every row: the page number and sort are
        // kept and the size becomes Integer.MAX_VALUE - 1, so page 0 with size 1 turns into page 0
        // with up to 2147483646 rows.
        if(pageRequest.getPageSize() == 1){
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Rows come back as Maps rather than entities, and the next call's return value is
        // ignored, so the enum conversion has to act on these same maps.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),Partitionrelationship.class);
        // The client receives the page under the key data inside the success envelope.
        Map<String,Object> map = new HashMap<>();
        map.put("data",page);
        return buildMapSuccess(map);
    }

    @ApiOperation(value = "单条添加", tags = "CREATE", response = Partitionrelationship.class)
    @RequestMapping(value = "/insertSelective", method = { RequestMethod.POST,RequestMethod.PATCH })
    @ResponseBody
    public Object insertSelective(@RequestBody Partitionrelationship entity) {
        // The row is loaded again by the returned id, so the reply shows the stored state rather
        // than the request body.
        entity = partitionrelationshipService.insertSelective(entity);
        Partitionrelationship partitionrelationship = partitionrelationshipService.findById(entity.getId());
        return buildSuccess(partitionrelationship);
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Partitionrelationship.class)
    @RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object updateSelective(@RequestBody Partitionrelationship entity) {
        // As with insert, the reply is the row as re-read after the update.
        entity = partitionrelationshipService.updateSelective(entity);
        Partitionrelationship partitionrelationship = partitionrelationshipService.findById(entity.getId());
        return buildSuccess(partitionrelationship);
    }

    @ApiOperation(value = "删除数据", httpMethod = "POST", tags = "DELETE", response = Partitionrelationship.class)
    @RequestMapping(value = { "/deleteBatch" })
    @ResponseBody
    public Object deleteBatch(@RequestBody List<Partitionrelationship> listData, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The count from the service is discarded; success is returned whatever number of rows was
        // affected.
        partitionrelationshipService.deleteBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "设置失效日期", httpMethod = "POST", tags = "INVALIDDATE", response = Partitionrelationship.class)
    @RequestMapping(value = { "/invalidDate" })
    @ResponseBody
    public Object invalidDate(@RequestBody Map<String,String> map, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The id in the body is the Prosharingrules key: it selects the child rows through
        // pk_prosharingrules_h and then loads the rule itself.
        Map<String,Object> queryParam = new HashMap<>();
        queryParam.put("pk_prosharingrules_h",map.get("id"));
        List<Partitionrelationship> dataList = partitionrelationshipService.queryList(queryParam);
        // Every matching row gets the same invalidDate string; with no matching rows nothing is
        // saved, but the rule status below still changes.
        dataList.stream().forEach(x->{x.setExpirationDate(map.get("invalidDate"));});
        partitionrelationshipService.saveBatch(dataList);
        // The rule moves to RULESTATUS_5 only after the relationship rows have been saved.
        Prosharingrules prosharingrules = prosharingrulesService.findById(map.get("id"));
        prosharingrules.setRulestatus(ProsharingrulesEnum.RULESTATUS_5.getCode());
        prosharingrulesService.updateSelective(prosharingrules);
        return super.buildSuccess();
    }

    @ApiOperation(value = "获取分成维度值", httpMethod = "post", tags = "INVALIDDATE", response = Map.class)
    @RequestMapping(value = { "/dimensionValues" })
    @ResponseBody
    public Object getDimensionValues(@RequestBody Map<String,String> map, HttpServletRequest request, HttpServletResponse response){
        // The body map goes to the service unchanged, and its string map is returned as is.
        Map<String,String> resultMap = partitionrelationshipService.getDimensionValues(map);
        return super.buildSuccess(resultMap);
    }

    @ApiOperation(value = "Excel数据导出", tags = "READ")
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET,RequestMethod.POST})
    @ResponseBody
    public Object excelDataDownload(@RequestBody Map<String,Object> searchMap,HttpServletResponse response) throws BusinessException {
        List<Map> expData = null;
        try {
            // whereParams must be present and non-empty, otherwise the export is refused with a
            // prompt to select a main-table row first; a value of another type throws
            // ClassCastException, which the generic catch turns into the download-failure reply.
            ArrayList<LinkedHashMap> whereParams = (ArrayList) searchMap.get("whereParams");
            if (whereParams != null && whereParams.size() > 0) {
                //导出模板数据
                //1、创建分页查询对象
                PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
                //2、创建查询参数
                SearchParams searchParams = new SearchParams();
                // Unlike list, the export always asks for page 0 with Integer.MAX_VALUE rows and
                // applies the same pk_interestedparty permission step.
                searchParams.setSearchMap(searchMap);
                //按pk_interestedparty补充数据权限条件
                queryWithAuthService.completeAuth(searchParams,"pk_interestedparty");
                //3、调用分页查询方法
                Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship");
                expData = page.getContent();
                //4、枚举编码转换为显示值
                EnumValueUtils.i18nEnumMapKeyToValue(expData,Partitionrelationship.class);

                //导出文件名称
                String fileName = "分成关系导出数据";
                //设置导出保存目录
                String path = PartitionrelationshipController.class.getClassLoader().getResource("").getPath() + "template/prosharingrules/";
                // The output folder sits under the classpath root and is created on first use.
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                //导出文件的完整路径
                path = path + fileName + "_" + UUID.randomUUID().toString() + ".xls";
                //查找模板
                ExcelTransferResult result;
                // The template stream is closed by try-with-resources, and the random UUID already
                // added to the file name keeps concurrent exports from writing to the same path.
                try (InputStream in = PartitionrelationshipController.class.getClassLoader().getResourceAsStream("template/prosharingrules/partitionrelationshipTemplate.xls")) {
                    result = ExcelExporter.exportData(in, path, expData, false, null, null, null, false);
                }
                //当前目录导出文件
                if (result.isSuccess()) {
                    //生成下载文件到客户端
                    fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
                    // The file name was just re-encoded from GBK bytes into an ISO-8859-1 string,
                    // so those bytes pass into the Content-Disposition header unchanged.
                    response.setContentType("application/vnd.ms-excel");        //设置返回文档文件类型
                    response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
                    FileUtil.downloadFile(response, path);

                    // The temporary file is removed only after streaming; if downloadFile throws,
                    // control goes to the catch blocks and the file is left on disk.
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                } else {

                    return buildFaild("Excel数据下载失败");
                }
            } else {
                return buildFaild("请先选择主表数据！");
            }
        } catch (UserEndException e) {

            // UserEndException messages reach the client as they are, while any other exception
            // becomes the fixed download-failure text.
            return buildFaild(e.getMessage());
        } catch (Exception e) {

            return buildFaild("Excel数据下载失败");
        }
        // Reached only when the template export succeeded and the file was streamed to the
        // response.
        return super.buildSuccess("Excel数据下载成功");
    }

}
