/*
 * Spring MVC controller for responsibility bills, served under /iseresponsbill/iseresponsbill,
 * with paged, grouped and distinct queries, single and batch writes, Excel template download,
 * Excel import, Excel export and a lookup by bill number. The list-style queries follow one path:
 * setOrderId2SearchMap adds an id sort, a page size of 1 is widened to a full query,
 * statCommonService runs the query by the entity class name, and the rows then get display values
 * for enums and external fields. Writes go through IseResponsBillService, and the single-record
 * writes first normalise the period and check that it is not settled. The three Excel flows build
 * their columns from the business type's divide-dimension "Y" flags, so a template, an import and
 * an export for one business type show the same dimension columns. The controller holds only
 * injected services and a logger, so no request state is shared between calls.
 */
package com.galnovex.frm.secma.responsbill.controller;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.costcenter.service.CostCenterService;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.responsbillcset.entity.Responsbillcset_cEnum;
import com.yfbank.pubserver.srcsystem.entity.Srcsystem;
import com.yfbank.pubserver.srcsystem.service.SrcsystemService;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.PubTool;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.excel.ImportErrorInfo;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.ExcelProcessException;
import com.yfbank.utils.model.Name2IdConverter4Dict;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.busitype.service.BusiTypeService;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.service.IseResponsBillService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>标题: 端点设置责任单据 </p>
 * <p>功能：IseResponsBill端点设置责任单据Controler，提供基本的web接口</p>
 */
//RestController等效:
//@Controller,@ResponseBody
@Api(value = "责任单据接口", description = "责任单据基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.responsbill.controller.IseResponsBillController")
@RequestMapping(value = "/iseresponsbill/iseresponsbill")
public class IseResponsBillController extends BaseController {

    //声明日志处理类
    private Logger logger= LoggerFactory.getLogger(IseResponsBillController.class);

    //服务类
    private IseResponsBillService responsBillService;
    /**
     * Runs the generic paged, grouped and distinct queries, each one identified by the
     * IseResponsBill entity's fully qualified class name rather than by a typed repository.
     */
    @Autowired
    private StatCommonService statCommonService;
    @Autowired
    private WebFileService webFileService;
    @Autowired
    private CostCenterService costCenterService;
    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;
    /**
     * Adds access conditions on the costCenter field to a query's SearchParams; list and
     * excelDataDownload call it before querying.
     */
    @Autowired
    private QueryWithAuthService queryWithAuthService;

    /**
     * Gives the current user's organisation, which listForRef uses to restrict reference results
     * to that cost center.
     */
    @Autowired
    private BusinessService businessService;
    @Autowired
    private FactorasoaService factorasoaService;
    @Autowired
    private SrcsystemService srcsystemService;
    @Autowired
    private BusiTypeService busiTypeService;

    /**
     * 通过自动注入方式嵌入 IseResponsBill Service
     */
    @Autowired
    public void setResponsBillService(IseResponsBillService responsBillService) {
        this.responsBillService = responsBillService;
    }

    /**
     * 分页动态查询（自定义动态查询）
     * 请求类型：post
     * @param pageRequest   分页参数
     * @param searchMap     查询条件map，key值必须与entity属性值保持一致，前台封装
     * @return  包含分页数据的结果
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = IseResponsBill.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    @LogConfig(busiCode = "iseResponsBill_list", busiName = "分成责任单",
            operation = "分成责任单查询", templateId = "iseResponsBill_list")
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap)
    {

        // Runs before searchParams is built, so any appended {"id":"DESC"} entry is already in
        // sortMap when the query reads the map.
        setOrderId2SearchMap(searchMap);
        SearchParams searchParams=new SearchParams();
        searchParams.setSearchMap(searchMap);
        // A page size of exactly 1 means "return everything": the request is rebuilt with the same
        // page number and sort but a size of Integer.MAX_VALUE-1, so the whole result fits on one
        // page.
        if (pageRequest.getPageSize() == 1) { // 全量查询
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        //修正排序关键字
        List<LinkedHashMap<String,String>> sorts=(List<LinkedHashMap<String,String>>)searchMap.get("sortMap");
        // The front end sorts by display columns; for sorting, costCenterName is mapped back to
        // costCenter and recordtypeName to recordtype by moving the direction value onto the
        // stored field's key and dropping the display key, e.g. {"costCenterName":"ASC"} becomes
        // {"costCenter":"ASC"}.
        if (sorts != null)
        for(LinkedHashMap<String,String> sort:sorts){
            for(String key:sort.keySet()){
                if("costCenterName".equals(key)){
                    sort.put("costCenter",sort.get(key));
                    sort.remove(key);
                }
                if("recordtypeName".equals(key)){
                    sort.put("recordtype",sort.get(key));
                    sort.remove(key);
                }
            }
        }
        // Called after the sort keys are fixed and before the query, so the page only holds bills
        // whose costCenter passes the user's access conditions.
        queryWithAuthService.completeAuth(searchParams, "costCenter");

        //分页查询全字段信息，若未传递fields字段，为map添加fields字段，

        Page<Map> page=statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.responsbill.entity.IseResponsBill");
        // Rows come back as raw maps; enum codes are converted to localised display values using
        // IseResponsBill's enum metadata.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),IseResponsBill.class);
        // Fills display values for the external, per-business-type fields, then resolves factor
        // ids to their long names under factorLongName.
        responsBillService.dealExternalField(page.getContent());
        factorasoaService.processListFactorByIdName(page.getContent(),new String[]{"factor"},new String[]{"factorLongName"});
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return this.buildMapSuccess(map);
    }

    /**
     * 参照分页动态查询（自定义动态查询）
     * 请求类型：post
     * @param pageRequest   分页参数
     * @param searchMap     查询条件map，key值必须与entity属性值保持一致，前台封装
     * @return  包含分页数据的结果
     */
    @ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = IseResponsBill.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listForRef", method = RequestMethod.POST)
    @ResponseBody
    public Object listForRef(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap)
    {
        // A request with no body is treated as an empty search, so the steps below always have a
        // map to fill.
        if (searchMap == null) {
            searchMap = new LinkedHashMap<>();
        }
        setOrderId2SearchMap(searchMap);
        SearchParams searchParams=new SearchParams();
        //将参照所需要的查询参数填充到searchMap中，使得searchMap与多选参照的入参结构所兼容
        responsBillService.fillRefParam(searchMap);
        // Set after fillRefParam, so the query sees the reference parameters the service adds to
        // the same map.
        searchParams.setSearchMap(searchMap);
        if (pageRequest.getPageSize() == 1) { // 全量查询
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Expects the body or fillRefParam to supply a whereParams list; a costCenter EQ condition
        // is appended to it below.
        ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>)searchMap.get("whereParams");

        // With an organisation, results are limited to the cost center whose id is the org's
        // REFPK; without one, costCenter is compared with the literal "~".
        Map org = businessService.getOrgByUser();
        LinkedHashMap newParam = new LinkedHashMap();
        if(null!=org){
            newParam.put("key","costCenter");
            newParam.put("condition","EQ");
            newParam.put("value",org.get("REFPK"));
        }else {
            newParam.put("key","costCenter");
            newParam.put("condition","EQ");
            newParam.put("value","~");
        }

        // The condition goes into the list already held by searchMap, which searchParams was given
        // above, so the query picks it up without another setSearchMap.
        whereParams.add(newParam);
        //分页查询全字段信息，若未传递fields字段，为map添加fields字段，

        Page<Map> page=statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.responsbill.entity.IseResponsBill");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),IseResponsBill.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data", page);
        return this.buildMapSuccess(map);
    }

    /**
     * 分组动态查询（自定义分组汇总查询）
     * 请求类型：post
     * @param pageRequest   分页参数
     * @param searchMap     查询条件map，key值必须与entity属性值保持一致，前台封装
     * @return  分页结果
     */
    @ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = "READ", response = IseResponsBill.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap)
    {
        SearchParams searchParams=new SearchParams();
        searchParams.setSearchMap(searchMap);
        // Same full-query rule as list: a page size of 1 becomes Integer.MAX_VALUE-1; no sort
        // rewriting, id sort or access condition is applied here.
        if (pageRequest.getPageSize() == 1) { // 全量查询
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }

        //分页查询全字段信息
        Page<Map> page=statCommonService.selectAllByPage(pageRequest,searchParams,"com.galnovex.frm.secma.responsbill.entity.IseResponsBill");
        // selectAllByPage returns grouped totals; the rows still get enum and external-field
        // display values before the page is returned directly, not wrapped under "data" as list
        // does.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),IseResponsBill.class);
        responsBillService.dealExternalField(page.getContent());
        return this.buildSuccess(page);

    }

    /**
     * 动态枚举查询（自定义的动态枚举查询）
     * 请求类型：post
     * @param searchMap     查询条件map，key值必须与entity属性值保持一致，前台封装
     * @return  枚举查询结果列表
     */
    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = "READ", response = IseResponsBill.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap)
    {
        SearchParams searchParams=new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Returns the distinct values the searchMap asks for, decorated with enum and
        // external-field display values like the paged queries.
        List<Map> list=statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.responsbill.entity.IseResponsBill");
        EnumValueUtils.i18nEnumMapKeyToValue(list,IseResponsBill.class);
        responsBillService.dealExternalField(list);
        resultMap.put("content", list);
        // The plain list is the response body; resultMap is filled but not returned.
        return buildSuccess(list);
    }


    /**
     * 新增单条数据
     * 请求类型：post和patch
     * @param entity  入参实体
     * @return        保存后的实体
     */
    @ApiOperation(value = "单条添加", tags = "CREATE", response = IseResponsBill.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody IseResponsBill entity) throws BusinessException {
        // dealPeriod runs first because the settlement check below reads entity.getPeriod() and
        // needs the normalised period.
        entity=responsBillService.dealPeriod(entity);
        // Profit center comes from the first cost center whose parentid is "0"; this needs at
        // least one such root cost center, and any profit value sent by the client is overwritten.
        List<CostCenter> cc =costCenterService.queryList("parentid","0");
        entity.setProfit(cc.get(0).getProfitcenter());//填充利润中心
        // checkSettleAccount returns false for a settled period, and the bill is then rejected
        // with a UserEndException before any insert.
        if(!responsBillService.checkSettleAccount(entity.getPeriod()))
            throw new UserEndException("期间 "+entity.getPeriod()+" 已结账,不能再新增该期间内的责任单数据");
        responsBillService.insertSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 更新单条数据
     * 请求类型：post和patch
     * @param entity  入参实体
     * @return  更新后的实体
     */
    @ApiOperation(value = "单条更新", tags = "UPDATE", response = IseResponsBill.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody IseResponsBill entity)throws BusinessException {
        // Same period normalisation and settlement rule as insertSelective; the profit center is
        // not recomputed on update.
        entity = responsBillService.dealPeriod(entity);
        if (!responsBillService.checkSettleAccount(entity.getPeriod()))
            throw new UserEndException("期间 " + entity.getPeriod() + " 已结账,不能再修改该期间内的责任单数据");
        // A bill that has already taken part in a division calculation cannot be changed, even in
        // an open period.
        if(responsBillService.isDivided(entity.getId()))
            throw new UserEndException("单据已参加分成计算，不可修改");
        responsBillService.updateSelective(entity);
        return buildSuccess(entity);
    }

    /**
     * 批量添加
     * 请求类型：post
     * @param  listData List<IseResponsBill>实体
     * @return  成功标识
     */
    @ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = IseResponsBill.class)
    @RequestMapping("/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<IseResponsBill> listData) {
        try{
            // The whole list is validated before any row is saved; a UserEndException from either
            // step becomes a failure response with its message, and any other exception
            // propagates.
            responsBillService.checkBeanList(listData);
            responsBillService.saveBatch(listData);
        }catch (UserEndException e){
            return super.buildFaild(e.getMessage());
        }catch (Exception e){
            throw e;
        }
        return buildSuccess();
    }

    /**
     * 批量修改
     * 请求类型：post
     * @param  listData List<IseResponsBill>实体
     * @return  成功标识
     */
    @ApiOperation(value = "批量修改", httpMethod = "POST", tags = "UPDATE", response = IseResponsBill.class)
    @RequestMapping("/updateMultiple")
    @ResponseBody
    public Object delete(@RequestBody List<IseResponsBill> listData) throws Exception {
        // Mapped to /updateMultiple and saves through saveBatch with no checkBeanList call, unlike
        // saveMultiple.
        responsBillService.saveBatch(listData);
        return super.buildSuccess();
    }
    /**
     * 批量删除
     * 请求类型：post
     * @param  listData List<IseResponsBill>实体
     * @return  删除成功提示
     */
    @ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = IseResponsBill.class)
    @RequestMapping("/deleteBatch")
    @ResponseBody
    public Object deleteBatch(@RequestBody List<IseResponsBill> listData) throws Exception {
        // Rows are deleted with no settlement or division check.
        responsBillService.deleteBatch(listData);
        return super.buildSuccess();
    }

    /**
     * 模板下载
     * @param requestBody   查询参数
     * @param busiType      模版可变信息 部分标题行查询需要传入
     * @param response      http相应
     * @return              标准{code:1xx,message:xxx}报文
     */
    @RequestMapping(value = "/excelTemplateDownload", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "iseResponsBill_excelTemplateDownload", busiName = "分成责任单",
            operation = "分成责任单下载模板", templateId = "iseResponsBill_excelTemplateDownload")
    public Object onExcelTemplateDownload(
            @RequestBody Map<String, Object> requestBody,
            String busiType,
            HttpServletResponse response) {
        // busiType decides which dimension columns the template has, so it must be given before
        // anything is built.
        if (StrUtil.isEmpty(busiType)){
            throw new UserEndException("请先选择业务类型");
        }
        List<Map> extFields = (List<Map>) requestBody.get("externalFields");
        // The four lists below are read by the same index i, so the service must return headers,
        // template data and sheet names in matching order and with equal length.
        List<String> dims = getDimByBusiType(busiType);
        List<Map<String, String>> importEn2CnHeaders = responsBillService.getImportEnCnHeaders(dims, extFields);
        List<List<Map>> templateData = responsBillService.getTemplateData(dims, extFields);
        List<String> sheets = responsBillService.getSheetNames(dims, extFields);
        //acquire excel template
        Workbook wb = FrmExcelUtil.getWorkbook("template/responsBill/iseresponsebillImportTemplate.xlsx");
        //fill template into
        for (int i = 0; i < importEn2CnHeaders.size(); i++) {
            //处理标题行
            Map<String, String> en2CnHeader = importEn2CnHeaders.get(i);
            // Both lists come from one LinkedHashMap-style header map, so index k of enHeader and
            // cnHeader name the same column: the English key picks the map field, the Chinese text
            // is shown to the user.
            List<String> enHeader = new ArrayList<>(en2CnHeader.keySet());
            List<String> cnHeader = new ArrayList<>(en2CnHeader.values());
            // Sheet i of the output takes its name, headers and sample rows from index i of the
            // three service lists.
            String sheetName = sheets.get(i);
            List<Map> dataList = templateData.get(i);
            //有模版页面，填模版
            //无模板页面
            Sheet sheet = FrmExcelUtil.getSheet(wb, sheetName);
            // A sheet already in the template file keeps its layout: row 0 gets the Chinese
            // headers with style "t1" and data is filled from row 1 by the English keys.
            if (sheet != null){
                FrmExcelUtil.prepareColumns(sheet, 0, cnHeader, "t1");
                FrmExcelUtil.fillMapData(sheet, 1,enHeader, dataList);
            } else {
                // A sheet missing from the template is created, and the header map itself is put
                // first in dataList, so fillMapData writes the title row together with the data;
                // this changes the list the service returned.
                sheet = wb.createSheet(sheetName);

                dataList.add(0, en2CnHeader);
                FrmExcelUtil.fillMapData(sheet, -1, enHeader, dataList);
            }
            // Columns are sized to their content on every sheet, new or from the template.
            FrmExcelUtil.autoSizeColumn(sheet);
        }
        //download excel by response
        FrmExcelUtil.write2Http("责任单模板.xlsx", wb, response);
        // The file has already been written to the response, so this return value is only the
        // framework's success wrapper.
        return buildSuccess();
    }

    /**
     * Turns the business type's divide-dimension flags into field names in a fixed order, one
     * field per flag equal to "Y"; e.g. ISPRODUCT=Y and ISCUST=Y, others N, give
     * ["product","cust"]. A flag that is missing or has any other value adds nothing.
     */
    private List<String> getDimByBusiType(String busiType){
        Map<String,String> divideDim = responsBillService.getDividedimByBusitype(busiType);
        List<String> dims = new ArrayList<>();
        if("Y".equals(divideDim.get("ISPRODUCT"))){
            dims.add("product");
        }
        if("Y".equals(divideDim.get("ISPROJECT"))){
            dims.add("project");
        }
        if("Y".equals(divideDim.get("ISCONTRACT"))){
            dims.add("contract");
        }
        if("Y".equals(divideDim.get("ISFUNDACC"))){
            dims.add("fundacc");
        }
        if("Y".equals(divideDim.get("ISCUST"))){
            dims.add("cust");
        }
        if("Y".equals(divideDim.get("ISPSN"))){
            dims.add("psn");
        }
        if("Y".equals(divideDim.get("ISCHANNEL"))){
            dims.add("channel");
        }
        if("Y".equals(divideDim.get("ISBLINE"))){
            dims.add("bline");
        }
        if("Y".equals(divideDim.get("ISSEAT"))){
            dims.add("seat");
        }
        return dims;
    }

    /**
     * Reads the first sheet of an uploaded workbook, maps Chinese headers to fields, converts
     * names to ids and codes, and runs leaf checks; on any validation error it writes messages
     * into the workbook, caches it, and throws a UserEndException carrying the cached file's id.
     */
    @ApiOperation(value = "批量导入", tags = "IMPORT", response = IseResponsBill.class)
    @RequestMapping(value = "/excelImport", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @LogConfig(busiCode = "iseResponsBill_excelImport", busiName = "分成责任单",
            operation = "分成责任单导入", templateId = "iseResponsBill_excelImport")
    public Object excelImportHandler(
            @RequestParam(value = "file") MultipartFile file,
            @RequestParam(value = "busiType") String busiType,
            @RequestParam(value = "externalFields") String externalFields
    ) throws Exception {
        // externalFields arrives as a JSON array string; when it is empty, ext stays null and the
        // header and translation steps get null for the external field list.
        List<Map> ext = null;
        if (StrUtil.isNotEmpty(externalFields)){
            ext = JSON.parseArray(externalFields, Map.class);
        }
        //获取文件
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        //获取sheet
        Sheet sheet = wb.getSheetAt(0);
        //读取非空行数据 生成表数据
        List<List<String>> dataList = FrmExcelUtil.readSheet(sheet, true, true);
        // Turns the non-empty rows into a table; feedBackColumnIndex is the width of its first row
        // and is passed to the feedback writers below as the column for error text.
        dataList = ExcelListUtil.toTable(dataList);
        int feedBackColumnIndex = dataList.get(0).size();
        // Each later row becomes a map keyed by the first row's header text.
        List<Map<String, String>> excelData = ExcelListUtil.toMap(dataList);

        //中文标题转换为英文字段名
        List<String> dims = getDimByBusiType(busiType);
        List<Map<String, String>> importEnCnHeaders = responsBillService.getImportEnCnHeaders(dims, ext);
        // Only the first sheet's header map is used, so the upload is matched against the same
        // headers the template's first sheet carries.
        Map<String, String> en2CnHeader = importEnCnHeaders.get(0);
        // hutool's MapUtil.reverse swaps keys and values, giving Chinese-to-English, e.g.
        // {"amount":"金额"} reversed is {"金额":"amount"}, so each row's "金额" key is renamed to amount
        // before bean conversion.
        excelData = ExcelListUtil.switchHeader(excelData, MapUtil.reverse(en2CnHeader));
        //直接转换成实体
        List<IseResponsBill> iseResponsBills = PubTool.listMap2Bean(excelData, IseResponsBill.class);

        //add currency
        responsBillService.fillCurrency(iseResponsBills);
        // Collects row errors from every step below so one upload can report all problems together
        // instead of stopping at the first.
        BeanListValidateException exception = new BeanListValidateException();
        try{
            // Reference names are converted to ids, enum names to codes and dictionary names to
            // ids; the true flag is passed to each converter the same way.
            new Name2IdConverter4Ref(IseResponsBill.class).translateName2Id(iseResponsBills, true);
            new Name2IdConverter4Enum(IseResponsBill.class).translateName2Codes(iseResponsBills, true);
            new Name2IdConverter4Dict().translateName2Ids(IseResponsBill.class, iseResponsBills, true);

            // External fields are translated with errors added to the shared exception, then enum
            // defaults are filled.
            responsBillService.translateExternalFieldsForImp(iseResponsBills,ext,exception);
            responsBillService.fillEnum(iseResponsBills);

            if (iseResponsBills != null && iseResponsBills.size()>0){
                // The source system named "手工新增" is looked up once and reused for every row.
                Srcsystem srcsystem = srcsystemService.findByName("手工新增");
                for (IseResponsBill iseResponsBill : iseResponsBills) {
                    //填充固定值字段srcsystem
                    if (iseResponsBill.getSrcsystem() == null || iseResponsBill.getSrcsystemName() == null) {
                        // A row with no source system id or no source system name gets both from
                        // that record; if no such record exists, the row is left unchanged.
                        if (srcsystem != null){
                            iseResponsBill.setSrcsystem(srcsystem.getId());
                            iseResponsBill.setSrcsystemName(srcsystem.getName());
                        }
                    }
                }
            }
            //增加树形数据校验(叶子) start
            ImportErrorInfo importErrorInfo = new ImportErrorInfo();
            // factor, busiType and the three cost-center fields must each point to leaf nodes of
            // their trees; each service adds its findings to one shared ImportErrorInfo, and the
            // Chinese names are used in the messages.
            List<String> factorFields = new ArrayList<>();
            factorFields.add("factor");
            List<String> factorCnName = new ArrayList<>();
            factorCnName.add("要素");
            factorasoaService.checkImportNonLeaf(iseResponsBills, factorFields, factorCnName, importErrorInfo);
            List<String> busitypeFields = new ArrayList<>();
            busitypeFields.add("busiType");
            List<String> busitypeCnName = new ArrayList<>();
            busitypeCnName.add("业务类型");
            busiTypeService.checkImportNonLeaf(iseResponsBills,busitypeFields,busitypeCnName,importErrorInfo);
            List<String> costcenterFields = new ArrayList<>();
            costcenterFields.add("costCenter");
            costcenterFields.add("transferOut");
            costcenterFields.add("transferIn");
            List<String> costcenterCnName = new ArrayList<>();
            costcenterCnName.add("责任中心");
            costcenterCnName.add("转出方");
            costcenterCnName.add("转入方");
            // The three cost-center field lists are matched by position: costCenter is 责任中心,
            // transferOut is 转出方 and transferIn is 转入方.
            costCenterService.checkImportNonLeaf(iseResponsBills,costcenterFields,costcenterCnName,importErrorInfo);
            Map<Integer, StringBuilder> errMap = importErrorInfo.getErrMap();
            // Rows from ImportErrorInfo are shifted down by two before being added to the
            // exception, e.g. an entry for row 5 is recorded as row 3.
            for(int row : errMap.keySet()){
                exception.addError(row-2,errMap.get(row).toString());
            }
            //end
            if (exception.hasException()){
                // Thrown inside the try so the BeanListValidateException handler below writes
                // every gathered error back into the sheet.
                throw exception;
            }
        } catch (ExcelProcessException e){
            //填充Excel签名提示框
            //按照行列上传提示信息
            e.feedBackToExcel(sheet, feedBackColumnIndex);
            // The annotated workbook is cached under a dated file name, and the returned id goes
            // into the UserEndException so the client can fetch the feedback file.
            String uuid = webFileService.cacheExcelFile(wb, "分成责任单_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            //返回其它错误信息
            throw new UserEndException("导入文件错误", uuid);
        } catch (BeanListValidateException e){
            //填充Excel签名提示框
            //按照行列上传提示信息
            e.feedBackToExcel(sheet, 1, feedBackColumnIndex);
            // Same caching as the ExcelProcessException case; here feedBackToExcel is also given 1
            // before the feedback column.
            String uuid = webFileService.cacheExcelFile(wb, "分成责任单_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            //返回其它错误信息
            throw new UserEndException("导入文件错误", uuid);
        }


        // On success the converted beans are returned to the client; nothing in this method saves
        // them.
        Map<String, Object> res = new HashMap<>();
        res.put("data", iseResponsBills);
        //返回导入后的的信息给前台
        return buildMapSuccess(res);
    }

    /**
     * Row limit for one export; it is also the page size of the single query, so a second page
     * means the filter matched too many rows.
     */
    private static final int EXPORT_MAX_SIZE = 100000;

    @ApiOperation(value = "数据导出", tags = "EXPORT", response = IseResponsBill.class)
    @RequestMapping(value = "/excelDataDownload", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @LogConfig(busiCode = "iseResponsBill_excelDataDownload", busiName = "分成责任单",
            operation = "分成责任单导出", templateId = "iseResponsBill_excelDataDownload")
    public Object excelDataDownload(@RequestBody Map<String, Object> searchMap, HttpServletResponse response){
        //控制导出 10 万以内
        //http下载文件
        //查询参数中获取业务类型以确定表格格式
        String busiType = null;
        // The export layout depends on the business type, which is read from the first whereParams
        // entry whose key is busiType.
        java.util.ArrayList<LinkedHashMap> whereParams = (ArrayList<LinkedHashMap>)searchMap.get("whereParams");
        if (whereParams != null)
        for (LinkedHashMap whereParam : whereParams) {
            if ("busiType".equals(whereParam.get("key"))) {
                busiType = (String)whereParam.get("value");
                break;
            }
        }
        // Returns a failure response instead of throwing when no business type is in the filter.
        if (StringUtils.isEmpty(busiType)){
            return buildFaild("请先选择业务类型");
        }
        try{
            //根据查询条件获取数据
            SearchParams searchParams=new SearchParams();
            searchParams.setSearchMap(searchMap);

            //补充权限条件
            queryWithAuthService.completeAuth(searchParams, "costCenter");
            //验证导出数据
            int pageSize = EXPORT_MAX_SIZE;
            // One page of up to EXPORT_MAX_SIZE rows is requested, and the same access conditions
            // on costCenter as in list are applied first.
            PageRequest pageRequest = new PageRequest(0, pageSize);
            Page<Map> page=statCommonService.selectFieldsByPage(pageRequest
                    ,searchParams
                    ,"com.galnovex.frm.secma.responsbill.entity.IseResponsBill");
            // More than one page means over 100000 matching rows, e.g. 100001 rows give 2 pages,
            // and the export is refused.
            if (page.getTotalPages() > 1){
                return buildFaild("导出数据不能超过10万条，请重新筛选");
            }
            // Display values are filled before the header is built, because the header keys such
            // as billStatusEnumValue and busiTypeName refer to these filled fields.
            EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),IseResponsBill.class);

            //添加外部属性名称
            responsBillService.dealExternalField(page.getContent());
            //根据业务类型获取导出模板标题头
            Map<String, String> expHead = getExportHeadInfo(busiType);
            List<String> enNames = new ArrayList<>(expHead.keySet());
            List<String> cnNames = new ArrayList<>(expHead.values());
            List<Map> expData = page.getContent();
            //acquire excel template
            Workbook wb = FrmExcelUtil.getWorkbook("template/responsBill/iseresponsebillExportTemplate.xlsx");
            //get sheet
            Sheet sheet = wb.getSheetAt(0);
            //fill template
            FrmExcelUtil.prepareColumns(sheet, 0, cnNames, "t1");
            // Row 0 gets the Chinese headers, rows are prepared for each record, and the maps are
            // written by their English keys in header order.
            FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
            FrmExcelUtil.fillMapData(sheet, 0, enNames, expData);
            //采用auto size column
            if (expData.size() < 1000){
                // Column autosizing is done only when there are fewer than 1000 rows; larger
                // exports keep the template's widths.
                FrmExcelUtil.autoSizeColumn(sheet);
            }
            //download excel by response
            FrmExcelUtil.write2Http("分成责任单导出.xlsx", wb, response);
        } catch (Exception e){
            // Any failure after the checks is logged and turned into a generic failure response;
            // if the failure happens while writing, part of the file may already have been sent.
            logger.error("导出数据异常", e);
            return buildFaild("导出数据异常");
        }
        return buildSuccess();
    }

    //添加excel模板信息
    private List<List<Map<String, Object>>> getExcelTemplateInfo(String busiType, List<String> sheetNames){
        // Builds one list of rows per sheet: index 0 is the bill sheet with its title row, and the
        // rest are code/name lookup sheets; a caller's sheetNames list gets one name per sheet in
        // the same order.
        List<List<Map<String, Object>>> result = new ArrayList<>();
        // A null sheetNames gets a local list, so names are then not visible to the caller.
        if (sheetNames == null){
            sheetNames = new ArrayList<>();
        }
        // The same divide-dimension flags as getDimByBusiType choose the optional columns and
        // lookup sheets.
        Map<String,String> divideDim = responsBillService.getDividedimByBusitype(busiType);
        //模板添加必要信息 首行为标题行
        List<Map<String, Object>> sheetlData = new ArrayList<>();
        // A LinkedHashMap keeps insertion order, which sets the column order: fixed leading
        // fields, then dimensions, then amount and the trailing fields.
        Map<String, Object> titleRow = new LinkedHashMap<>();
        titleRow.put("billDate", "单据日期");
        titleRow.put("costCenter", "责任中心编码");
        titleRow.put("busiType", "业务类型编码");
        titleRow.put("factor", "要素编码");
        if("Y".equals(divideDim.get("ISPRODUCT"))){
            titleRow.put("product", "产品编码");
        }
        if("Y".equals(divideDim.get("ISPROJECT"))){
            titleRow.put("project", "项目编码");
        }
        if("Y".equals(divideDim.get("ISCONTRACT"))){
            titleRow.put("contract", "合约编码");
        }
        if("Y".equals(divideDim.get("ISFUNDACC"))){
            titleRow.put("fundacc", "资金账户");
        }
        if("Y".equals(divideDim.get("ISCUST"))){
            titleRow.put("cust", "客户编码");
        }
        if("Y".equals(divideDim.get("ISPSN"))){
            titleRow.put("psn", "人员编码");
        }
        if("Y".equals(divideDim.get("ISCHANNEL"))){
            titleRow.put("channel", "证券编码");
        }
        if("Y".equals(divideDim.get("ISBLINE"))){
            titleRow.put("bline", "业务条线编码");
        }
        if("Y".equals(divideDim.get("ISSEAT"))){
            titleRow.put("seat", "席位编码");
        }
        titleRow.put("amount", "金额");
        titleRow.put("currency", "币种编码");
        titleRow.put("srcbill", "来源单据");
        titleRow.put("srcsystem", "来源系统编码");
        titleRow.put("isAtomic", "是否原子单据(Y:是；N:否)");
        titleRow.put("isDoubleCount", "是否双计(Y:是；N:否)");
        titleRow.put("assessment", "是否计入考核(Y:是；N:否)");
        sheetlData.add(titleRow);
        //过滤条件需要每个页签之间相同 保持编码和名称
        result.add(sheetlData);

        // One shared header map is the first row of every lookup sheet, so all of them show the
        // same 编码/名称 columns.
        Map<String, Object> commonTitle = new LinkedHashMap<>();
        commonTitle.put("code", "编码");
        commonTitle.put("name", "名称");
        // These four names match the first four entries of result: the bill sheet, then the cost
        // center, business type and factor sheets added below.
        sheetNames.add("分成责任单");
        sheetNames.add("责任中心");
        sheetNames.add("业务类型");
        sheetNames.add("要素");
        // Each lookup sheet reads every row of the named table, with the given code and name
        // columns.
        getArchivesSheetData(result, commonTitle, "ese_costcenter", "cccode", "ccname");
        getArchivesSheetData(result, commonTitle, "ese_bd_busitype", "busitypecode", "name");
        getArchivesSheetData(result, commonTitle, "ese_factorasoa", "code", "name");
        // Each optional lookup sheet is added together with its name, keeping result and
        // sheetNames aligned; fundacc and cust add bill columns above but no lookup sheet.
        if("Y".equals(divideDim.get("ISPRODUCT"))){
            getArchivesSheetData(result, commonTitle, "mspub_product", "code", "name");
            sheetNames.add("产品");
        }
        if("Y".equals(divideDim.get("ISPROJECT"))){
            getArchivesSheetData(result, commonTitle, "mspub_project", "code", "name");
            sheetNames.add("项目");
        }
        if("Y".equals(divideDim.get("ISCONTRACT"))){
            getArchivesSheetData(result, commonTitle, "ese_bd_contract", "code", "name");
            sheetNames.add("合约");
        }
        if("Y".equals(divideDim.get("ISPSN"))){
            getArchivesSheetData(result, commonTitle, "bd_staff", "code", "name");
            sheetNames.add("人员");
        }
        if("Y".equals(divideDim.get("ISCHANNEL"))){
            getArchivesSheetData(result, commonTitle, "mspub_channel", "code", "name");
            sheetNames.add("证券");
        }
        if("Y".equals(divideDim.get("ISBLINE"))){
            getArchivesSheetData(result, commonTitle, "mspub_bline", "code", "name");
            sheetNames.add("业务条线");
        }
        if("Y".equals(divideDim.get("ISSEAT"))){
            getArchivesSheetData(result, commonTitle, "htr_seat", "code", "name");
            sheetNames.add("席位");
        }
        // Currency and source-system lookups are always last, whatever the flags.
        getArchivesSheetData(result, commonTitle, "mspub_ccurrency", "code", "name");
        sheetNames.add("币种");
        getArchivesSheetData(result, commonTitle, "mspub_srcsystem", "code", "name");
        sheetNames.add("来源系统");
        return result;
    }
    //添加档案数据
    private void getArchivesSheetData(List<List<Map<String, Object>>> result,
                                      Map<String, Object> commonTitle,
                                      String tableName,
                                      String codeName,
                                      String nameName){
        List<Map<String, Object>> data = convertCodeToIdService.getTableAllData(tableName, codeName, nameName);
        // Room is reserved for the header row and the table rows together with a little extra,
        // then the header is put before the data.
        List<Map<String, Object>> sheet = new ArrayList<>(data.size() + 10);
        sheet.add(commonTitle);
        sheet.addAll(data);
        result.add(sheet);
    }

    //生成数据和标题行信息
    private Map<String, String> getExportHeadInfo(String busiType){
        // Starts with the fixed export columns, adds one column per dimension flag equal to "Y",
        // then the external fields, then three enum columns at the end.
        Map<String,String> divideDim = responsBillService.getDividedimByBusitype(busiType);
        // Insertion order here is the column order of the exported sheet.
        Map<String, String> titleRow = new LinkedHashMap<>();
        titleRow.put("period", "期间");
        titleRow.put("busiTypeName", "业务类型");
        titleRow.put("factorName", "要素");
        titleRow.put("costCenterName", "责任中心");
        titleRow.put("transferOutName", "转出方");
        titleRow.put("transferInName", "转入方");
        titleRow.put("amount", "不含税金额");
        titleRow.put("amountWithtax", "含税金额");
        titleRow.put("amountTax", "税额");
        titleRow.put("currencyName", "币种");
        titleRow.put("billStatusEnumValue", "单据状态");
        titleRow.put("billDate", "单据日期");
        titleRow.put("srcsystemName", "来源系统");
        titleRow.put("srcbill", "来源单据");
        titleRow.put("billno", "单据号");
        titleRow.put("recordtypeName", "备案类型");
        titleRow.put("recordcode", "备案编号");
        if("Y".equals(divideDim.get("ISPRODUCT"))){
            titleRow.put("productName", "产品");
        }
        if("Y".equals(divideDim.get("ISPROJECT"))){
            titleRow.put("projectName", "项目");
        }
        if("Y".equals(divideDim.get("ISCONTRACT"))){
            titleRow.put("contractName", "合约");
        }
        if("Y".equals(divideDim.get("ISFUNDACC"))){
            titleRow.put("fundacc", "资金账户");
        }
        if("Y".equals(divideDim.get("ISCUST"))){
            titleRow.put("custName", "客户");
        }
        if("Y".equals(divideDim.get("ISPSN"))){
            titleRow.put("psnName", "人员");
        }
        if("Y".equals(divideDim.get("ISCHANNEL"))){
            titleRow.put("channelName", "证券");
        }
        if("Y".equals(divideDim.get("ISBLINE"))){
            titleRow.put("blineName", "业务条线");
        }
        if("Y".equals(divideDim.get("ISSEAT"))){
            titleRow.put("seatName", "席位");
        }
        //根据业务类型获取外部属性
        List<Map<String, Object>> extFields = responsBillService.getExtFieldByBusitype(busiType);
        // Each external field config row relabels the amount column with its AMOUNTNAME; put on an
        // existing LinkedHashMap key keeps its position, so the column stays in place and the last
        // row's name wins.
        if(extFields.size() > 0){
            for (Map<String, Object> extField : extFields) {
                titleRow.put("amount", (String) extField.get("AMOUNTNAME"));
                String type = (String)extField.get("FIELDTYPE");
                // A config row with no FIELDTYPE only relabels amount and adds no column.
                if (StrUtil.isEmpty(type)){
                    continue;
                }
                //生成输出变量 userdefined10_id userdefined10_name userdefined11 外部属性输出 编码/名称.
                if (Responsbillcset_cEnum.FIELDTYPE_2.getCode().equals(type) || Responsbillcset_cEnum.FIELDTYPE_1.getCode().equals(type)) {
                    // For the two reference-like field types the column reads the display value
                    // filled under FIELDCODE + "Name"; other types read FIELDCODE directly, and
                    // either column is headed DISPLAYNAME.
                    titleRow.put((String) extField.get("FIELDCODE") + "Name", (String) extField.get("DISPLAYNAME"));
                } else {
                    titleRow.put((String) extField.get("FIELDCODE"), (String) extField.get("DISPLAYNAME"));
                }
            }
        }
        // Added after the external fields, so these three enum columns are always at the end.
        titleRow.put("isDoubleCountEnumValue", "是否双计");
        titleRow.put("assessmentEnumValue", "是否计入考核");
        titleRow.put("isAtomicEnumValue", "是否原子单据");
        return titleRow;
    }

    //设置排序列的顺序是有要求
    public void setOrderId2SearchMap(Map<String,Object> searchMap){
        // Appends {"id":"DESC"} to sortMap when no sort entry has an id key, giving rows with
        // equal sort values a fixed order; e.g. [{"billDate":"ASC"}] becomes
        // [{"billDate":"ASC"},{"id":"DESC"}].
        boolean flag = true;
        Object sortMap = searchMap.get("sortMap");
        if(sortMap == null){
            return;
        }else if(sortMap instanceof ArrayList){
            // Only an ArrayList is changed; a null sortMap or any other type leaves the map
            // unchanged.
            ArrayList sortMapList = (ArrayList)sortMap;
            for(Object sortMapCol:sortMapList){
                // Non-map entries are skipped, and one entry that names id anywhere among its keys
                // is enough to leave the list as it is.
                if(sortMapCol!=null && sortMapCol instanceof Map){
                    Map<String,Object> sortColMap=(Map<String,Object>)sortMapCol;
                    Set<String> keys = sortColMap.keySet();
                    if(keys.contains("id")){
                        flag = false;
                        break;
                    }
                }
            }
            // The new entry goes to the end, so the id order only applies after all sorts the
            // client asked for.
            if(flag){
                Map<Object,Object> sortColMap = new LinkedHashMap<Object,Object>();
                sortColMap.put("id","DESC");
                sortMapList.add(sortColMap);
            }

        }else{
            return;
        }
    }

    /**
     * 查询单据号--查询来源单据
     * 请求类型：post
     * @param billno  含来源单据号recordno的参数
     * @return  单据类型及单据id
     */
    @ApiOperation(value = "查询来源单据号", httpMethod = "POST", tags = "selectBillno")
    @RequestMapping("/selectBillno")
    @ResponseBody
    public Object selectRecordno(@RequestBody Map<String, Object> billno) throws Exception {
        // The body must contain recordno, and its toString() is the bill number looked up.
        String billNo = billno.get("recordno").toString();
        IseResponsBill iseResponsBill = responsBillService.selectBillno(billNo);
        Map<String,String> billKinds = new HashMap<>();
        // The response holds a fixed kind of "responsbill" and the found bill's id under
        // iseResponsId.
        billKinds.put("responsbill", "responsbill");
        billKinds.put("iseResponsId", iseResponsBill.getId());
        return super.buildSuccess(billKinds);
    }
}
