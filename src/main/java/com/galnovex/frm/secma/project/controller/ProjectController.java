/*
 * Serves the /project/project HTTP endpoints for project records: paged, grouped and distinct
 * queries, single and batch writes, an Excel export and a lookup by key. The query endpoints wrap
 * the request-body map in SearchParams and may add extra where conditions, such as a
 * top-level-only filter or a cost-center filter. They then run StatCommonService against the
 * Project entity class name and replace enum keys in the rows with localized values. Sort entries
 * on fields whose key contains "Name" are taken out before the query and applied to the returned
 * rows by ProjectService.sortPageContent. Helpers change the caller's searchMap in place, so they
 * must run before the query.
 */
package com.galnovex.frm.secma.project.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.yfbank.frm.ese.dynfactorimp.entity.DynFactorImp;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.project.service.ProjectService;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "项目档案接口", description = "项目档案基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.project.controller.ProjectController")
@RequestMapping({"/project/project"})
public class ProjectController extends BaseController {
    // Written to only in list, when the caller has no authorized cost centers.
    private Logger logger = LoggerFactory.getLogger(ProjectController.class);

    // Set through setProjectService rather than field injection; every write and lookup endpoint
    // delegates to it.
    private ProjectService projectService;

    // Runs the generic paged, grouped and distinct queries, addressed by the fully qualified
    // Project class name.
    @Autowired
    private StatCommonService statCommonService;

    // Supplies the admin role check, the cost centers a user may see and the completeAuth filter
    // helpers.
    @Autowired
    private QueryWithAuthService queryWithAuthService;

    /**
     * 通过@Autowired注入service
     *
     * @param service projectService
     */
    @Autowired
    public void setProjectService(ProjectService service) {
        this.projectService = service;
    }

    /**
     * 分页查询
     *
     * @param pageRequest,轻量级分页请求对象，项目搜索条件参数值
     * @return page，业务实体分页结果集
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Project.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode="project_list",busiName="项目档案",operation="查询",templateId="project_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        // Adds the "parentid is null" condition, so only projects without a parent are listed.
        buildDefaultSearchParam(searchMap);

        // Must run before the query: it removes Name sort entries from sortMap and returns them
        // for the in-memory sort at the end.
        Map<String, String> refSort = dealSortMap(searchMap);
        searchParams.setSearchMap(searchMap);

        // A page size of 1 means "return all". For example, page 3 with size 1 becomes page 3 with
        // size 2147483646 (Integer.MAX_VALUE - 1), keeping the original sort.
        if (pageRequest.getPageSize() == 1) {// 如果page_size=1则查询全部
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount.intValue(), pageRequest.getSort());
        }
        // 启用权限校验
        if (!this.queryWithAuthService.hasRole(InvocationInfoProxy.getUserid(), "SECMA_DOC_ADMIN")) {
            // Not null here, because buildDefaultSearchParam has already ensured whereParams holds
            // a list.
            List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchParams.getSearchMap().get(StatParam.whereParams.name());
            String userId = InvocationInfoProxy.getUserid();
            Set<String> cc = new HashSet<>();
            // Collects the user's authorized cost-center ids into a set, so duplicates collapse
            // before they are joined below.
            cc.addAll(this.queryWithAuthService.getAuthData("costcenterRef", userId));
            // With no authorized cost centers, an extra costCenter = -1 condition is added. The
            // joined condition below is still appended after it.
            if (CollectionUtil.isEmpty(cc)) {
                this.logger.info("用户不存在责任中心权限！");
                LinkedHashMap<String, Object> newParam = new LinkedHashMap<>();
                newParam.put(StatParam.key.name(), "costCenter");
                newParam.put(StatParam.value.name(), "-1");
                newParam.put(StatParam.condition.name(), Match.EQ.name());
                wheres.add(newParam);
            }
            LinkedHashMap<String, Object> newParam = new LinkedHashMap<>();
            newParam.put(StatParam.key.name(), "costCenter");
            // Builds an expression value, used with condition OTHER just like the parentid
            // default. For cc = {A, B} the value is "(cost_Center in ('A','B') or cost_Center is
            // null)", so projects without a cost center stay visible.
            newParam.put(StatParam.value.name(), "(cost_Center in ('" + StringUtils.join(cc, "','") + "') or cost_Center is null)");
            newParam.put(StatParam.condition.name(), "OTHER");
            wheres.add(newParam);
        }
        Page<Map> page = this.statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.project.entity.Project");
        //手动替换国际化枚举内容
        EnumValueUtils.i18nEnumMapKeyToValue((List<Map>)page.getContent(), Project.class);
        // Copies the rows into a new list so that sortPageContent can reorder them. Only the rows
        // of this page are sorted, not the whole result set.
        List<Map> content = new ArrayList(page.getContent());
        this.projectService.sortPageContent(content, refSort);
        // Rebuilds the page around the sorted rows, keeping the total from the query and the
        // possibly enlarged pageRequest.
        page = new PageImpl(content, pageRequest, page.getTotalElements());
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        // Puts the page under "data" before wrapping, unlike the endpoints that return the page
        // directly.
        return buildMapSuccess(map);
    }

    // sortMap is a list of maps from field to direction. For each key containing "Name"
    // (case-sensitive), the pair goes into the result, and a map made of that entry's Name keys is
    // queued for removal. Because removeAll matches by equality, an entry is removed only if every
    // one of its keys contains "Name". Example: [{costCenterName: asc}, {code: desc}] returns
    // {costCenterName: asc} and leaves [{code: desc}]. A missing sortMap returns an empty map.
    private Map<String, String> dealSortMap(Map<String, Object> searchMap) {
        List<Map<String, String>> sortMap = (List<Map<String, String>>) searchMap.get("sortMap");
        if (sortMap == null) {
            return new HashMap<>();
        }
        List<Map<String, String>> dealRefSort = new ArrayList<>();
        Map<String, String> res = new HashMap<>();
        for (Map<String, String> map : sortMap) {
            Map<String, String> newM = new HashMap<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (key.contains("Name")) {
                    newM.put(key, val);
                    res.put(key, val);
                    dealRefSort.add(newM);
                }
            }
        }
        sortMap.removeAll(dealRefSort);
        return res;
    }

    @SuppressWarnings("unlikely-arg-type")
    void buildDefaultSearchParam(Map<String, Object> searchMap) {
        LinkedHashMap<Object, Object> defaultCondition = new LinkedHashMap<>();
        defaultCondition.put("key", "parentId");
        defaultCondition.put("value", "parentid is null");
        defaultCondition.put("condition", "OTHER");
        List<LinkedHashMap> where = null;
        if (searchMap.get("whereParams") == null) {
            where = new ArrayList<LinkedHashMap>();
            where.add(defaultCondition);
            searchMap.put("whereParams", where);
        } else {
            ((ArrayList<LinkedHashMap>) searchMap.get("whereParams")).add(defaultCondition);
        }
    }

    /**
     * 分组查询
     *
     * @param pageRequest,轻量级分页请求对象，项目搜索条件参数值
     * @return page，业务实体分页结果集
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Project.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // Unlike list, adds no parentid default, no cost-center filter and no Name sort, and it
        // uses selectAllByPage.
        SearchParams searchParams = new SearchParams();

        searchParams.setSearchMap(searchMap);
        // The same rule as in list: a page size of 1 is widened to fetch all rows.
        if (pageRequest.getPageSize() == 1) {// 如果page_size=1则查询全部
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount.intValue(), pageRequest.getSort());
        }

        Page<Map> page = this.statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.project.entity.Project");
        //手动替换国际化枚举内容
        EnumValueUtils.i18nEnumMapKeyToValue((List<Map>)page.getContent(), Project.class);
        // Returns the page itself, not wrapped under "data".
        return buildSuccess(page);
    }

    /**
     * 动态枚举收索
     *
     * @param searchMap
     * @return
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Project.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        // Returns the distinct values found for the search map, with enum keys localized. The
        // list, not resultMap, is what the caller receives.
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        List<Map> list = this.statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.project.entity.Project");
        //手动替换国际化枚举内容
        EnumValueUtils.i18nEnumMapKeyToValue(list, Project.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }

    /**
     * 单条添加
     *
     * @param entity 业务实体对象
     * @return json
     * @apiOperation 同过ResponseBody向JavaScript页面递返一个Json响应对象
     */
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Project.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Project entity) {
        // Responds with the same entity object that was handed to the service.
        this.projectService.insertSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 单条更新
     *
     * @param entity 业务实体对象
     * @return json
     * @apiOperation 同过ResponseBody向JavaScript页面递返一个Json响应对象
     */
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Project.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Project entity) {
        // Responds with the request entity after the service call, as insertSelective does.
        this.projectService.updateSelective(entity);
        return buildSuccess(entity);
    }

    // No HTTP method is fixed in the mapping, so any method reaches this endpoint.
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Project.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Project> listData) {
        // The same saveBatch call serves both this endpoint and updateMultiple.
        this.projectService.saveBatch(listData);
        return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Project.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Project> listData) throws Exception {
        // Shares saveBatch with saveMultiple, so the two endpoints behave identically.
        this.projectService.saveBatch(listData);
        return super.buildSuccess();
    }

    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Project.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    @DataRefCheck(dataClass = Project.class, referredByClasses = {IseResponsBill.class, DynFactorImp.class, Prosharingrules.class})
    public Object deleteBatch(@RequestBody List<Project> listData) throws Exception {
        // Deletes the posted records in one batch through the service.
        this.projectService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /*---------------------------导入导出---------------------------*/
    private Map<String, String> getExcelEn2CnName() {

        //excel 中每行数据的 key 与 中文列表的映射
        Map<String, String> titleRow = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so this order is the export's column order. Keys
        // are row-map keys and values are header texts.
        titleRow.put("code", "编码");
        titleRow.put("name", "名称");
        titleRow.put("projectTypeName", "项目类型");
        titleRow.put("costCenterName", "所属责任中心");
        titleRow.put("isenableEnumValue", "是否启用(是/否)");
        titleRow.put("is_ncneedEnumValue", "是否同步NC(是/否)");
        titleRow.put("leaderName", "项目负责人");
        titleRow.put("participantsName", "项目参与人");
        titleRow.put("startDate", "项目成立日");
        titleRow.put("endDate", "项目结束日");
        titleRow.put("actualEndDate", "项目实际结束日");
        titleRow.put("projectSortName", "项目分类");
        titleRow.put("customerName", "客户");
        titleRow.put("bondName", "证券档案");
        titleRow.put("projectStageName", "项目阶段");
        titleRow.put("projectPlateName", "所属板块");
        titleRow.put("projectRegfileName", "所属地区档案");
        titleRow.put("accountantUserName", "运营会计");
        titleRow.put("remark", "备注");

        return titleRow;
    }

    @ApiOperation(value = "Excel数据导出", tags = {"READ"})
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode="project_excelDataDownload",busiName="项目档案",operation="项目档案导出",templateId="project_excelDataDownload")
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws BusinessException {
        // Exports every matching project to the 项目档案 sheet of the template workbook and writes the
        // file to the response.
        List<Map> expData = null;

        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Adds the cost-center restriction through completeAuth. No parentid default is added, so
        // child projects are exported too.
        this.queryWithAuthService.completeAuth(searchParams, "costCenter");

        // Page 0 with size Integer.MAX_VALUE fetches every matching row in one query.
        PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
        Page<Map> page = this.statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.project.entity.Project");
        //手动替换国际化枚举内容
        EnumValueUtils.i18nEnumMapKeyToValue((List<Map>)page.getContent(), Project.class);
        expData= page.getContent();
        //excel 中的 title 列表
        Map<String, String> expHead = this.getExcelEn2CnName();
        //数据中每列的key
        List<String> enNames = new ArrayList<>(expHead.keySet());
        // Both lists come from the same LinkedHashMap, so header text and data key stay aligned by
        // index.
        List<String> cnNames = new ArrayList<>(expHead.values());

        Workbook wb = FrmExcelUtil.getWorkbook("template/project/projectTemplate.xlsx");
        Sheet sheet = wb.getSheet("项目档案");
        // Writes the header texts into row 0.
        FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "_t1");
        // For 10 records this passes 9; for 0 records it passes 0.
        FrmExcelUtil.prepareRows(sheet, 1, expData.size() > 0 ? (expData.size() - 1) : 0, false);

        // Fills each column using the row-map key at the same index as its header.
        FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
        FrmExcelUtil.autoSizeColumn(sheet);

        // Writes the workbook to the HTTP response under the file name 项目档案导出.xlsx.
        FrmExcelUtil.write2Http("项目档案导出.xlsx", wb, response);

        return super.buildSuccess("Excel数据下载成功");
    }

    @RequestMapping(value = "/getCostContent", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object getCostContent(@RequestBody Map<String, Object> searchMap, PageRequest pageRequest) {
        // Restricts results to the user's authorized cost centers with an IN condition. There is
        // no admin bypass and no parentid default, and the page request is used as sent.
        List<Map<String, Object>> whereList = (List<Map<String, Object>>) searchMap.get("whereParams");
        String userId = InvocationInfoProxy.getUserid();
        Set<String> authData = this.queryWithAuthService.getAuthData("costcenterRef", userId);
        LinkedHashMap<String, Object> defaultCondition = new LinkedHashMap<>();
        defaultCondition.put("key", "costCenter");
        defaultCondition.put("value", authData);
        defaultCondition.put("condition", "IN");
        // A non-empty whereParams gets the condition appended; a missing or empty one is replaced
        // by a new list holding only this condition.
        if (whereList != null && whereList.size() != 0) {
            whereList.add(defaultCondition);
        } else {
            List<LinkedHashMap<String, Object>> where = new ArrayList<>();
            where.add(defaultCondition);
            searchMap.put("whereParams", where);
        }
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<>();
        searchParams.setSearchMap(searchMap);
        Page<Map> page = this.statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.project.entity.Project");
        resultMap.put("data", page);
        // Returns the page directly; resultMap is built but not returned.
        return buildSuccess(page);
    }

    @ApiOperation(value = "根据名称或编码查询项目", httpMethod = "GET", tags = {"READ"}, response = JsonResponse.class)
    @RequestMapping(value = {"/getProjectByKey"}, method = {RequestMethod.GET})
    @ResponseBody
    public Object getProjectByKey(@RequestParam("key") String key) throws Exception {
        // Looks up a single project by the key request parameter.
        Project project = this.projectService.getProjectByKey(key);
        if (project == null) {
            // A failed lookup surfaces to the caller as a UserEndException with message 无此项目.
            throw new UserEndException("无此项目");
        }
        return super.buildSuccess(project);
    }


    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Project.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listStdAuth", method = RequestMethod.POST)
    @ResponseBody
    public Object listStdAuth(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        // Matches list step by step, except that the cost-center restriction is left to
        // completeAuth with the costcenterRef reference instead of the inline role check.
        SearchParams searchParams = new SearchParams();
        buildDefaultSearchParam(searchMap);

        Map<String, String> refSort = dealSortMap(searchMap);
        searchParams.setSearchMap(searchMap);

        if (pageRequest.getPageSize() == 1) {// 如果page_size=1则查询全部
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount.intValue(), pageRequest.getSort());
        }
        // Must run after setSearchMap, since it completes the search parameters that the query
        // below reads.
        this.queryWithAuthService.completeAuth(searchParams, "costCenter", "costcenterRef");
        Page<Map> page = this.statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.project.entity.Project");
        EnumValueUtils.i18nEnumMapKeyToValue((List<Map>)page.getContent(), Project.class);
        List<Map> content = new ArrayList(page.getContent());
        this.projectService.sortPageContent(content, refSort);
        // As in list, only this page's rows are reordered by the Name sort keys, and the original
        // total is kept.
        page = new PageImpl(content, pageRequest, page.getTotalElements());
        Map<String, Object> map = new HashMap<>();
        map.put("data", page);
        return buildMapSuccess(map);
    }
}
