/*
 * Exposes the REST endpoints for the business-type tree: deleting nodes and their subtrees,
 * building the tree for the UI, dynamic paged and grouped queries, single and batch saves, Excel
 * template download, Excel import, and Excel export. Tree views are assembled in memory by
 * `getSonNodes` and the recursive `getChildren` from one flat list of all nodes. Batch deletion
 * walks each subtree through `getAllSons` before removing rows. Excel import runs a fixed
 * sequence: read, reshape, required-field check, header mapping, name-to-id translation, business
 * checks, save, uniqueness check, then post-save checks. Any collected errors are written back
 * into the uploaded sheet, which is cached so the client can download it.
 */
package com.galnovex.frm.secma.busitype.controller;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.map.MapUtil;

import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.FileUtil;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.dataunique.DataUniqueCheck4Db;
import com.yfbank.utils.excel.ExcelExporter;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.ExcelTransferResult;
import com.yfbank.utils.excel.FrmExcelService;
import com.yfbank.utils.excel.FrmExcelTemplateUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.ExcelProcessException;
import com.yfbank.utils.model.FrmModelUtil;
import com.yfbank.utils.model.Name2IdConverter4Dict;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.busiclass.service.BusiClassService;
import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.frm.secma.busitype.service.BusiTypeService;
import com.galnovex.frm.secma.dividecontent.service.DividecontentService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.Table;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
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

/**
 * <p>Description   : 业务类型 基础Controller——提供数据增CREATE、删DELETE、改UPDATE、查READ等rest接口
 * </p>
 */
@Api(value = "业务类型接口", description = "业务类型基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.busitype.controller.BusiTypeController")
@RequestMapping("/busitype/busitype")
public class BusiTypeController extends BaseController {

    /**
     * Used only to log the start of template download and of each import phase.
     */
    private Logger                logger = LoggerFactory.getLogger(BusiTypeController.class);

    /**
     * Injected through its setter rather than on the field; every tree, save, delete and
     * import-check call goes through it.
     */
    private BusiTypeService       busiTypeService;

    /**
     * Injected through its setter; it is only read by the helper that resolves business-class
     * names for export rows.
     */
    private BusiClassService      busiClasservice;

    /**
     * Caches the annotated workbook after a failed import and returns the id sent back to the
     * client.
     */
    @Autowired
    private WebFileService        webFileService;

    /**
     * Generic field-select and paging engine; the list, group, distinct and export queries pass it
     * the entity class name.
     */
    @Autowired
    private StatCommonService     statCommonService;

    /**
     * Counts references to a business type in other tables for the getCount endpoint.
     */
    @Autowired
    private DividecontentService  dividecontentService;

    /**
     * Holds the byte chunks that downloadExcelImpFailFile streams back, keyed by the
     * client-supplied fileId.
     */
    @Autowired
    private CacheManager          cacheManager;

    /**
     * Setter injection; Spring calls this once after construction and before any request is
     * handled.
     */
    @Autowired
    public void setBusiTypeService(BusiTypeService busiTypeService) {
        this.busiTypeService = busiTypeService;
    }

    @Autowired
    public void setBusiClasservice(BusiClassService busiClasservice) {
        this.busiClasservice = busiClasservice;
    }

    @ApiOperation(value = "单条删除", httpMethod = "POST", tags = "DELETE", response = BusiType.class)
    @RequestMapping("/delete")
    @ResponseBody
    @DataRefCheck(dataClass = BusiType.class, referredByClasses = { BusiFactor.class,
            IseResponsBill.class })
    public Object delete(@RequestBody BusiType entity) throws Exception {
        // The single id is wrapped in a list because judgeSonNodes checks a collection of ids.
        List<String> ids = new ArrayList<String>();
        ids.add(entity.getId());
        boolean res = busiTypeService.judgeSonNodes(ids);
        // If judgeSonNodes reports true, the request fails with a field error and nothing is
        // deleted, so this endpoint never removes a node together with its subtree.
        if (res) {
            return buildError("msg", "已经包含叶子节点，不能删除", RequestStatusEnum.FAIL_FIELD);
        } else {
            busiTypeService.delete(entity.getId());
            // Runs only after the delete, so the leaf-flag recalculation sees the row already
            // gone.
            busiTypeService.updateIsLeaf();
            return super.buildSuccess();
        }

    }

    @ApiOperation(value = "查询树节点", notes = "根据id查询树节点数据接口说明")
    @ApiImplicitParam(name = "id", value = "查询数据", dataType = "String", paramType = "query")
    @ApiResponse(response = JsonResponse.class, code = 200, message = "success")
    @RequestMapping(value = "/getNodeById", method = RequestMethod.GET)
    @ResponseBody
    public Object getNodeById(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        // An empty or null id skips the lookup, and the response carries an empty content map
        // rather than an error.
        if (!StringUtils.isEmpty(id)) {
            BusiType busiType = busiTypeService.findById(id);
            map.clear();
            map.put("content", busiType);

        }
        return buildSuccess("data", map);
    }

    @ApiOperation(value = "查询树子节点数据", notes = "查询树子节点数据接口说明")
    @ApiImplicitParam(name = "id", value = "查询数据id", dataType = "String", paramType = "query")
    @ApiResponse(response = JsonResponse.class, code = 200, message = "success")
    @RequestMapping(value = "/getSonNodes", method = RequestMethod.GET)
    @ResponseBody
    public Object getSonNodes(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Loads every node once; all later parent lookups are done in memory against this list.
        List<BusiType> queryList = busiTypeService.findAllNodes();
        List<BusiType> rootMenu = new ArrayList<BusiType>();
        for (BusiType busiType : queryList) {
            // Only nodes whose parentId is the literal "0" become roots. A node whose parent is
            // neither "0" nor an existing id is never attached anywhere.
            if ("0".equals(busiType.getParentId())) {
                rootMenu.add(busiType);
            }
        }
        /** 根据父菜单，生成子菜单 **/
        for (BusiType busiType : rootMenu) {
            List<BusiType> chilren = getChildren(busiType.getId(), queryList);
            busiType.setChildren(chilren);
        }
        // Called on the finished roots, after all children are attached, so the service sees the
        // complete tree.
        busiTypeService.checkMapped(rootMenu);
        map.put("content", rootMenu);
        return buildSuccess("data", map);
    }

    // 递归
    private List<BusiType> getChildren(String id, List<BusiType> queryList) {
        List<BusiType> childrenlist = new ArrayList<BusiType>();
        for (BusiType busiType : queryList) {
            // The null check is needed because parentId may be null; such nodes are never treated
            // as children.
            if (busiType.getParentId() != null && busiType.getParentId().equals(id)) {
                childrenlist.add(busiType);
            }
        }
        for (BusiType busiType : childrenlist) {
            busiType.setChildren(getChildren(busiType.getId(), queryList));
        }
        // Returns null instead of an empty list, so leaf nodes carry children = null in the JSON.
        if (childrenlist.size() == 0) {
            return null;
        }
        return childrenlist;
    }

    @ApiOperation(value = "模糊查询树", notes = "模糊查询树节点数据接口说明")
    @ApiImplicitParam(name = "searchValue", value = "查询数据", dataType = "String", paramType = "query")
    @ApiResponse(response = JsonResponse.class, code = 200, message = "success")
    @RequestMapping(value = "/dataSearchNodes", method = RequestMethod.GET)
    @ResponseBody
    public Object dataSearchNodes(String searchValue) {
        Map<String, Object> map = new HashMap<String, Object>();
        // A non-empty search goes to the service's own search and its map is returned as is; an
        // empty or null value returns the full tree.
        if (!StringUtils.isEmpty(searchValue)) {
            map = busiTypeService.dataSearch(searchValue);
            return buildSuccess("data", map);
        } else {
            return getSonNodes(null);
        }

    }

    @ApiOperation(value = "查询模板树接口", notes = "查询模板树接口说明")
    @ApiResponse(response = JsonResponse.class, code = 200, message = "success")
    @RequestMapping(value = "/dataSearchByTemplate", method = RequestMethod.POST)
    @ResponseBody
    public Object dataSearchByTemplate(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The value is cast without a type check; a missing key yields null, which takes the
        // full-tree branch below.
        ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>) searchMap.get("whereParams");
        if (whereParams != null && whereParams.size() > 0) {
            map = busiTypeService.dataSearchByTemplate(searchMap);
            return buildSuccess("data", map);
        } else {
            return getSonNodes(null);
        }

    }

    /****************************以下区域为动态查询功能***********************************************/

    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = BusiType.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of exactly 1 is treated as a request for all rows. Example: page 3 with size
        // 1 becomes PageRequest(3, 2147483646, same sort).
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, BusiType.class.getName());
        // Converts enum keys in each result map to their localized display values before the page
        // is returned.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), BusiType.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        // Wraps the page under "data" for buildMapSuccess, unlike listByGroup, which returns the
        // page directly.
        return buildMapSuccess(map);
    }

    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = BusiType.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Same page-size-1 rule as in list, but the query goes through selectAllByPage.
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, BusiType.class.getName());
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), BusiType.class);
        return buildSuccess(page);
    }

    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = BusiType.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Returns one list of maps with the distinct values; the enum translation below is applied
        // to that same list.
        List<Map> list = (List<Map>) statCommonService.findDistinct(searchParams, BusiType.class.getName());
        EnumValueUtils.i18nEnumMapKeyToValue(list, BusiType.class);
        resultMap.put("content", list);
        return buildSuccess(list);
    }

    /****************************以上区域为动态查询功能**********************************************/

    /****************************以下区域为提供客户端调用接口*********************************************
     * 方法 insertSelective 客户端发送post请求可以根据字段新增数据
     */

    @ApiOperation(value = "单条添加", tags = "CREATE", response = BusiType.class)
    @RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object insertSelective(@RequestBody BusiType entity) {
        busiTypeService.insertSelective(entity);
        // Re-reads the row by the entity's id, so the response reflects what the service stored
        // rather than the request body.
        entity = busiTypeService.findById(entity.getId());
        return buildSuccess(entity);
    }

    /** 方法 update 客户端发送post请求 更新数据 */
    @ApiOperation(value = "单条更新", tags = "UPDATE", response = BusiType.class)
    @RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    @Transactional
    public Object updateSelective(@RequestBody BusiType entity) {
        // Validation runs before the update; if it throws, nothing is written.
        busiTypeService.checkBean(entity);
        busiTypeService.update(entity);
        //reload for innercode, is_leaf
        busiTypeService.updateInnerCode(entity);
        busiTypeService.updateIsLeaf();
        // Runs last, after the inner code and leaf flags are refreshed. The response still returns
        // the request entity, not a reloaded row.
        busiTypeService.checkIsmap(entity);
        return buildSuccess(entity);
    }

    /** 方法 saveMultiple 客户端发送post请求可以提交多条数据, 传入的参数是BusiType对象列表 */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = BusiType.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<BusiType> listData) {
        // Has the same body as updateMultiple; both delegate to saveBatch, which handles new and
        // existing rows alike.
        busiTypeService.saveBatch(listData);
        return buildSuccess();
    }

    @ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = BusiType.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<BusiType> listData) throws Exception {
        // Delegates to the same saveBatch call as saveMultiple.
        busiTypeService.saveBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 方法 deleteBatch 客户端发送post请求可以提交多条数据, 传入的参数是要删除的数据id列表，其下级节点一并删除
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = BusiType.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    @DataRefCheck(dataClass = BusiType.class, referredByClasses = { BusiFactor.class,
            IseResponsBill.class })
    public Object deleteBatch(@RequestBody List<String> listData) throws Exception {
        // A set is used so that overlapping subtrees count each id once. Example: ids [A, B] where
        // B is a child of A yield {A, B, and their descendants} with no duplicates.
        Set<String> set = new HashSet<String>();
        for (String id : listData) {
            set.addAll(getAllSons(id, new HashSet<String>()));
        }

        // The table name comes from the JPA @Table annotation on BusiType, so it follows the
        // entity mapping rather than a literal string.
        String tableName = AnnotationUtil.getAnnotation(BusiType.class, Table.class).name();
        // Iteration order of a HashSet is unspecified, so parents and children are checked and
        // deleted in no fixed order. Each id passes referenceCheck just before its own delete.
        for (String id : set) {
            busiTypeService.referenceCheck(tableName, id);
            busiTypeService.delete(id);
        }

        return super.buildSuccess();
    }

    /**
     * Adds id, then for each row whose parentId equals id, adds it and recurses with the same set.
     * Each level issues one queryList call.
     */
    private Set<String> getAllSons(String id, Set<String> set) {
        set.add(id);
        List<BusiType> list = busiTypeService.queryList("parentId", id);
        for (BusiType costCenter : list) {
            set.add(costCenter.getId());
            getAllSons(costCenter.getId(), set);
        }

        return set;
    }

    /**************************** Excel 导入导出开始 ****************************/
    @ApiOperation(value = "Excel模板下载", tags = "READ", response = BusiType.class)
    @RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        logger.info("下载模板：template/busitype/busitype.xlsx");
        // The template is read from this classpath-relative path; the sheet names used below must
        // match its tabs exactly.
        String pathSuffix = "template/busitype/busitype.xlsx";
        Workbook wb = FrmExcelUtil.getWorkbook(pathSuffix);

        FrmExcelTemplateUtil.prepareRows(wb.getSheet("业务类型"), 1, 20);

        // 下拉框选项列结果（n行n列）：
        // 选择业务组
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("业务组"), "busiClassRef", 0); // 业务组参照选项列表
        
        // 选择上级
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("上级"), "busitype", 0); // 上级参照选项列表
        // 选择主管部门
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("主管部门"), "costcenterRef", 0); // 主管部门参照选项列表

        // The file name carries today's date. The workbook is written to the response body before
        // the JSON success value is returned.
        FrmExcelUtil.write2Http("业务类型模板_" + PeriodUtil.today() + ".xlsx", wb, response);

        return super.buildSuccess("Excel模版下载成功");
    }

    @ApiOperation(value = "批量导入", tags = "IMPORT", response = Object.class)
    @RequestMapping(value = "/excelImport", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    @Transactional
    public Object excelImportHandler(@RequestParam("file") MultipartFile file, String saveModel, HttpServletResponse response) throws Exception {
        logger.info("导入数据");

        // Only the sheet named "业务类型" is read; other tabs in the upload are ignored.
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        Sheet dataSheet = wb.getSheet("业务类型");
        List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
        // Measured from the first list that readSheet returns, before toTable reshapes the data;
        // error feedback is written at this column index.
        int feedBackColumnIndex = sheetData.get(0).size();

        // The checker wraps the same service instance and is used for the pre-save and post-save
        // checks below.
        BusiTypeService.BusiTypeBusiCheck busiCheck = new BusiTypeService.BusiTypeBusiCheck(busiTypeService); // 业务校验器

        // One exception object collects errors from every stage, so several problems can be
        // reported in a single feedback file.
        BeanListValidateException exception = new BeanListValidateException();
        try {
            sheetData = ExcelListUtil.toTable(sheetData); // 转置（二维数组：以列为基本单位（List）——> 以行为基本单位（Map））
            ExcelListUtil.emptyCellCheck(sheetData);
            List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
            // Required-field errors are only recorded here; they are thrown after the beans are
            // built, so that failure is reported together with conversion results.
            busiTypeService.requeriedCheck(sheetDataFormatted,exception);
            // The Chinese-to-field map is the reverse of excelTemplateHeaderMapEn2Cn, so header
            // cells must match its values exactly, including the "* " prefix.
            List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, MapUtil.reverse(excelTemplateHeaderMapEn2Cn()));
            List<BusiType> beanList = FrmModelUtil.getInstance(BusiType.class).toBeanListByModelFields(true, excelData);

            // An empty sheet is rejected with a plain UserEndException before any translation or
            // save runs.
            if (beanList.size() == 0) {
                throw new UserEndException("excel数据为空！");
            }
            
            if (exception.hasException()) throw exception;

            // 字段自动翻译
            logger.info("字段翻译...");
            new Name2IdConverter4Ref(BusiType.class).translateName2Id(beanList, true);
            new Name2IdConverter4Enum(BusiType.class).translateName2Codes(beanList, true); // 使用前需要将其中的填写内容设成枚举code，否则认为不需要替换name->code，会参与后期的校验，报错误
            new Name2IdConverter4Dict().translateName2Ids(BusiType.class, beanList, true); // excel字段翻译器，因为excel在编辑过程中不支持辅助字段，因此各层库表的唯一性不能用其他库表的辅助字段进行校验，这时需要将原始key更新为id，
                                                                  // 以便使用库表自身的唯一性校验
            
            // 保存前校验
            logger.info("校验、保存...");
            busiCheck.businessCheck(beanList, exception); // 位置要放在translateName2Id()之后
            
            busiCheck.beforeSave(beanList, exception); // 自定义的其他校验（保存前）
            
            // Rows are saved before the database uniqueness check, because that check is described
            // as running after the save.
            busiTypeService.saveBatch(beanList);
            new DataUniqueCheck4Db(beanList).check(true); // 各层之间的唯一性校验（保存后）
            
            busiCheck.afterSave(beanList, exception); // 自定义的其他校验（保存后）

            // Errors collected by the post-save checks are thrown here, after the rows were
            // already passed to saveBatch.
            if (exception.hasException()) throw exception;
        } catch (ExcelProcessException e1) {
            e1.feedBackToExcel(dataSheet, feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "业务类型_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件存在错误", uuid);
        } catch (BeanListValidateException e) {
            e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "业务类型_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件存在错误", uuid);
        }

        return super.buildSuccess();
    }

    /**
     * Maps bean field names to the Chinese header texts of the import template; the "* " prefix
     * marks columns that are required in the template.
     */
    private Map<String, String> excelTemplateHeaderMapEn2Cn() {
        Map<String, String> en2Cn = new HashMap<String, String>();
        en2Cn.put("busiTypeCode", "* 编码");
        en2Cn.put("name", "* 名称");
        en2Cn.put("busiClassName", "* 业务组名称");
        en2Cn.put("isUse", "* 是否启用");
        en2Cn.put("parentName", "上级名称");
        en2Cn.put("ccMgrName", "主管部门名称");
        en2Cn.put("checkrate", "* 校验比例");
        return en2Cn;
    }
    
    
    @ApiOperation(value = "Excel数据下载", tags = "READ", response = BusiType.class)
    @RequestMapping(value = "/downloadExcelImpFailFile", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object downloadExcelImpFailFile(@RequestBody Map<String, String> searchMap, HttpServletResponse response) throws BusinessException {

        // A missing or empty fileId returns a failure response instead of throwing.
        if (StringUtils.isEmpty(searchMap.get("fileId"))) {
            return buildFaild("Excel导入结果详情文件下载失败");
        } else {
            // The cached value is cast to a list of byte arrays; a null or empty list gives the
            // same failure response.
            ArrayList<byte[]> errFileDatas = (ArrayList<byte[]>) cacheManager.get(searchMap.get("fileId"));
            if (errFileDatas == null || errFileDatas.size() < 1) {
                return buildFaild("Excel导入结果详情文件下载失败");
            } else {
                String fileName = "业务类型导入结果详情";
                try {
                    // Re-encodes the GBK bytes as ISO-8859-1 so the Chinese name passes through
                    // the Content-Disposition header byte for byte.
                    fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
                    response.setContentType("application/vnd.ms-excel");
                    response.addHeader("Content-Disposition", "attachment; fileName=" + fileName + ".xls");

                    ServletOutputStream outputStream = response.getOutputStream();
                    // The chunks are written in list order, so the file is their concatenation.
                    for (byte[] errFileData : errFileDatas) {
                        outputStream.write(errFileData);
                    }
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    return buildFaild("Excel导入结果详情文件下载失败");
                }
                return buildSuccess();
            }
        }
    }

    @ApiOperation(value = "Excel数据下载", tags = "READ", response = BusiType.class)
    @RequestMapping(value = "/excelDataDownload", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response) throws BusinessException {
        List<Map> expData = new ArrayList<Map>();

        // Page 0 with Integer.MAX_VALUE as size fetches every matching row in one query.
        PageRequest pageRequest = new PageRequest(0, Integer.MAX_VALUE);
        SearchParams searchParams = new SearchParams();

        ArrayList<LinkedHashMap<String, String>> defaultSortCondition = new ArrayList<LinkedHashMap<String, String>>(); //传入默认排序条件
        LinkedHashMap<String, String> defualtSort = new LinkedHashMap<String, String>();
        defualtSort.put("busiTypeCode", "ASC");
        defaultSortCondition.add(defualtSort);
        // The rows are always sorted by busiTypeCode ascending, whether or not a search value is
        // given.
        searchParams.addCondition("sortMap", defaultSortCondition);

        String searchValue = (String) searchMap.get("searchValue"); // 查询参数（模糊查询）
        try {
            if (!StringUtils.isEmpty(searchValue)) {
                ArrayList<LinkedHashMap> whereParams = new ArrayList<LinkedHashMap>();
                // 这里用other相当于模板查询的like查询；反斜杠与单引号转义以防注入
                String escapedValue = searchValue.replace("\\", "\\\\").replace("'", "''");
                // Matches either code or name. Example: searchValue ab gives busiTypeCode LIKE
                // '%ab%' OR name LIKE '%ab%'.
                String searchCondition = "busiTypeCode LIKE '%" + escapedValue + "%' OR name LIKE '%" + escapedValue + "%'";
                LinkedHashMap nameParam = new LinkedHashMap<String, String>();
                nameParam.put("key", "code");
                // The OTHER condition passes the value as a ready-made condition text, so the key
                // "code" does not decide which column is matched.
                nameParam.put("condition", "OTHER");
                nameParam.put("value", searchCondition);
                whereParams.add(nameParam);
                searchParams.addCondition("whereParams", whereParams);
            }

            expData = statCommonService.selectFieldsByPage(pageRequest, searchParams, BusiType.class.getName()).getContent();
            EnumValueUtils.i18nEnumMapKeyToValue(expData, BusiType.class);

            String fileName = "业务类型导出数据";
            // The export file is written under the classpath root; the directory is created if
            // missing.
            String path = BusiTypeController.class.getClassLoader().getResource("").getPath() + "template/busitype/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID in the name keeps concurrent exports from overwriting each other's
            // files.
            path += (fileName + "_" + UUID.randomUUID().toString() + ".xls");

            ExcelTransferResult result;
            // The export template is opened with try-with-resources, so the stream is closed even
            // if exportData throws.
            try (InputStream in = BusiTypeController.class.getClassLoader()
                .getResourceAsStream("template/busitype/busiTypeTemplate4Export.xls")) {
                result = ExcelExporter.exportData(in, path, expData, false, null, null,
                    null, false);
            }
            if (!result.isSuccess()) {
                return buildFaild("Excel数据下载失败");
            }

            fileName = new String(fileName.getBytes("GBK"), "ISO8859-1");
            response.setContentType("application/vnd.ms-excel");
            response.addHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");

            // The temporary file is removed only after it has been streamed to the response.
            FileUtil.downloadFile(response, path);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (UserEndException e) {
            return buildFaild(e.getMessage());
        } catch (Exception e) {
            return buildFaild("Excel数据下载失败");
        }
        return super.buildSuccess("Excel数据下载成功");
    }

    /**
     * 导出表头
     */
    private Map<String, String> getExportHeadInfo() {
        // A LinkedHashMap keeps the insertion order, so the export columns follow the order of the
        // put calls.
        Map<String, String> exportMap = new LinkedHashMap<String, String>();
        exportMap.put("busiTypeCode", "业务类型编码");
        exportMap.put("name", "业务类型名称");
        exportMap.put("busiClassName", "业务组");
        exportMap.put("isUse", "是否启用");
        exportMap.put("code", "上级业务类型编码");
        exportMap.put("parentName", "上级业务类型名称");
        return exportMap;
    }

    /**
     * 导出查找处理
     */
    private List dealDatas(List<BusiType> datas) {
        // Indexes the rows by id so each parent is found in one lookup; Collectors.toMap throws
        // IllegalStateException if two rows share an id.
        Map<String, BusiType> map =
            datas.stream().collect(Collectors.toMap(BusiType::getId, data1 -> data1));
        for (BusiType data : datas) {
            BusiType parent = map.get(data.getParentId());
            data.setIsUse(busiTypeService.IsUse(data.getIsUse()));
            // A row whose parent is not in this list gets an empty parent name and code instead of
            // null.
            data.setParentName(parent == null ? "" : parent.getName());
            data.setCode(parent == null ? "" : parent.getBusiTypeCode());
            data.setBusiClassName(busiClasservice.findNameById(data.getBusiClass()));
        }
        return datas;
    }

    @ApiOperation(value = "查询数据", tags = "GETCOUNT", response = BusiType.class)
    @RequestMapping(value = "/getCount", method = { RequestMethod.POST, RequestMethod.PATCH })
    @ResponseBody
    public Object getCount(@RequestBody List<String> listData) throws Exception {
        int count = 0;
        String column = "busitype";
        // Each id is checked against ese_bd_busidiv first and then ese_bd_busidimension, and the
        // loop stops at the first positive count. Example: ids [a, b] where only b has 2 rows in
        // ese_bd_busidiv returns 2 without checking b in the second table.
        for (String id : listData) {
            count = dividecontentService.getCount(column, id, "ese_bd_busidiv");
            if (count > 0) {
                break;
            }
            count = dividecontentService.getCount(column, id, "ese_bd_busidimension");
            if (count > 0) {
                break;
            }
        }

        // Returns the first positive count found. Otherwise it returns the last count read, and an
        // empty list returns 0.
        return buildSuccess(count);
    }

    @ApiOperation(value = "获取业务类型对应的分成维度", tags = "READ", response = Map.class)
    @RequestMapping(value = "/getRuleBusiType", method = { RequestMethod.GET })
    @ResponseBody
    public Object getRuleBusiType(String busitypeId) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The service result is returned unchanged under "data".
        map.put("data", busiTypeService.getRuleBusiType(busitypeId));
        return buildMapSuccess(map);
    }

}
