/*
 * Spring MVC endpoints under /contract/constract for contract records: paged, grouped and
 * distinct-value queries, single and batch create, update and delete, and Excel template download,
 * import and export. Plain GET paging and all writes go through ConstractService, while the POST
 * queries and the export go through StatCommonService keyed by Constract's class name and then
 * swap enum keys for localized labels. Import reads the 合约 sheet, maps its Chinese headers to
 * field names with getCn2EnHeader, converts rows to beans, and translates reference, enum and
 * dictionary names into ids or codes. It then runs business checks and before-save hooks,
 * validates, and saves in one batch. Export fills the same template's 合约 sheet using the values of
 * that header map.
 */
package com.galnovex.frm.secma.contract.controller;

import com.yfbank.frm.ese.responsbill.entity.ResponsBill;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.yfbank.utils.datavalid.DataValidChecker;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelService;
import com.yfbank.utils.excel.FrmExcelTemplateUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.FrmModelUtil;
import com.yfbank.utils.model.Name2IdConverter4Dict;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.contract.entity.Constract;
import com.galnovex.frm.secma.contract.service.ConstractService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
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

@Api(value="合约接口", description="合约基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.contract.controller.ConstractController")
@RequestMapping(value="/contract/constract")
public class ConstractController extends BaseController {
    private Logger logger= LoggerFactory.getLogger(ConstractController.class);

    private ConstractService constractService;

    @Autowired
    BusinessService businessService;

    @Autowired
    private StatCommonService statCommonService;
    @Autowired
    private CacheManager cacheManager;

    @Autowired
    WebFileService webFileService;


    @ApiOperation(value = "分页查询", tags = {"READ"}, response = Constract.class)
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
    public Object list(PageRequest pageRequest, SearchParams searchParams) {
        // A page size of 1 is taken as a request for all rows: the page is rebuilt with size
        // Integer.MAX_VALUE-1, keeping page number and sort, e.g. page 0 size 1 becomes page 0
        // size 2147483646.
        if(pageRequest.getPageSize()==1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }
        Page<Constract> page = constractService.selectAllByPage(pageRequest, searchParams);
        Map<String, Object> map = new HashMap<String, Object>();
        // The page is wrapped under the "data" key before the standard success envelope is built.
        map.put("data", page);
        return buildMapSuccess(map);
    }

    //多条件动态列表查询
    @ApiOperation(value = "分页动态查询", tags = {"READ"}, httpMethod = "POST", response = Constract.class)
    @ApiResponse(code = 200,response = Page.class,message = "接口返回对象参数")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap){
        // The POST body becomes the search map, so filters arrive as JSON instead of query
        // parameters.
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if(pageRequest.getPageSize()==1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }

        // The entity is named by its fully qualified class name as a string, so this literal must
        // follow any rename or move of Constract.
        Page<Map> page =  statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.contract.entity.Constract");
        // Enum keys in the result maps are replaced in place by localized display values, so
        // clients receive labels rather than stored codes.
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("data",page);
        return buildMapSuccess(map);
    }
    //分组查询
    @ApiOperation(value = "分组动态查询", tags = {"READ"}, httpMethod = "POST", response = Constract.class)
    @ApiResponse(code = 200,response = Page.class,message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap){
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        if(pageRequest.getPageSize()==1){
            Integer allCount = Integer.MAX_VALUE-1;
            pageRequest = new PageRequest(pageRequest.getPageNumber(),allCount,pageRequest.getSort());
        }

        // Unlike the POST /list handler, the page is returned directly through buildSuccess and is
        // not wrapped under a "data" key.
        Page<Map> page =  statCommonService.selectAllByPage(pageRequest,searchParams,"com.galnovex.frm.secma.contract.entity.Constract");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract.class);
        return buildSuccess(page);
    }


    //动态枚举查询
    @ApiOperation(value = "动态枚举查询", tags = {"READ"}, httpMethod = "POST", response = Constract.class)
    @RequestMapping(value = "/distinct", method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Distinct rows for the search map are fetched against the Constract entity name, and
        // their enum keys are then converted to display values.
        List<Map> page =  statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.contract.entity.Constract");
        EnumValueUtils.i18nEnumMapKeyToValue(page, Constract.class);
        resultMap.put("content", page);
        return buildSuccess(page);
    }

    //创建
    @ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Constract.class)
    @RequestMapping(value = "/insertSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @DataUniqueCheck
    public Object insertSelective(@RequestBody Constract entity) {
        // The same entity object is returned after the service call, so any fields the service
        // sets on it show up in the response.
        constractService.insertSelective(entity);

        return buildSuccess(entity);
    }
    //更新
    @ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Constract.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @DataUniqueCheck
    public Object updateSelective(@RequestBody Constract entity) {
        constractService.updateSelective(entity);
        return buildSuccess(entity);
    }
    //批量保存
    @ApiOperation(value = "批量添加", tags = {"CREATE"}, httpMethod = "POST", response = Constract.class)
    @RequestMapping(value = "/saveMultiple")
    @ResponseBody
    public Object saveMultiple(@RequestBody List<Constract> listData){
        // The whole list goes to saveBatch in one call, and the response carries no data.
        constractService.saveBatch(listData);
        return buildSuccess();
    }
    //批量更新
    @ApiOperation(value = "批量标准JsonResponse结构修改", tags = {"UPDATE"}, httpMethod = "POST", response = Constract.class)
    @RequestMapping(value = "/updateMultiple")
    @ResponseBody
    public Object updateMultiple(@RequestBody List<Constract> listData) throws Exception {

        // This makes the same saveBatch call as /saveMultiple; the two endpoints differ only in
        // their path and description.
        constractService.saveBatch(listData);
        return super.buildSuccess();
    }
    // 批量删除
    @ApiOperation(value = "批量删除", tags = {"DELETE"}, httpMethod = "POST", response = Constract.class)
    @RequestMapping(value = "/deleteBatch")
    @ResponseBody
    @DataRefCheck(dataClass=Constract.class, referredByClasses={IseResponsBill.class, ResponsBill.class})
    public Object deleteBatch(@RequestBody List<Constract> listData)throws Exception{
        // The method's DataRefCheck annotation names IseResponsBill and ResponsBill as classes
        // that refer to Constract; the list is handed to deleteBatch unchanged.
        constractService.deleteBatch(listData);
        return super.buildSuccess();
    }


    /**
     * Setter injection fills the constractService field used by the handlers above and below.
     */
    @Autowired
    public void setConstractService(ConstractService constractService) {
        this.constractService = constractService;
    }


    //excel模板下载
    @ApiOperation(value = "Excel模板下载", tags = {"excelTemplateDownload"}, response = Constract.class)
    @RequestMapping(value="/excelTemplateDownload",method={RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "constract_exportTemplate", busiName = "合约", operation = "下载模板", templateId = "constract_list")
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        // The same template path is loaded again by the data export, so both endpoints depend on
        // its sheet layout.
        logger.info("下载模板：template/constract/contractTemplate.xlsx");

        //1)获取excel模板
        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/contractTemplate.xlsx");

        //2)预留合约sheet数据行
        FrmExcelTemplateUtil.prepareRows(wb.getSheet("合约"), 1, 20);

        //3)填充关联客户参照数据
        FrmExcelService.exportRefCodeName2Sheet(wb.getSheet("关联客户"), "customer", 0);

        /*************************后台填充枚举项*****************************/
        /** 模板增加合约类型枚举 **/
        Sheet sheet = wb.getSheet("合约类型");
        // The keys CODE and NAME are read from each dictionary map, in that order, to fill the
        // columns of the 合约类型 sheet.
        List<String> enHeader = new ArrayList<>();
        enHeader.add("CODE");// 数据Key
        enHeader.add("NAME");// 数据Key
        // Dictionary entries registered under the code secma_contract_type supply the
        // contract-type options written into the template.
        List<Map> dataList = businessService.queryDictEnumByCode("secma_contract_type");

        /**********************填充合约类型数据*************************/
        FrmExcelUtil.fillMapData(sheet, -1,  enHeader, dataList);
        /*****************************************************************/

        //4)将excel写入http响应流
        FrmExcelUtil.write2Http("合约模板_" + PeriodUtil.today()+".xlsx", wb, response);
        // The workbook has already been written to the HTTP response by write2Http; this return
        // value only carries the success message.
        return super.buildSuccess("Excel模版下载成功");
    }


    //导入excel，根据关联数据的code和name，反查对应的主键id，并填充到数据库中
    //excel导入
    @ApiOperation(value = "批量导入", tags = {"IMPORT"}, response = Constract.class)
    @RequestMapping(value="/excelImport",method={RequestMethod.POST, RequestMethod.PATCH})
    @ResponseBody
    @LogConfig(busiCode = "constract_excelImport", busiName = "合约", operation = "excel导入", templateId = "constract_excelImport")
    public Object excelImportHandler(@RequestParam("file") MultipartFile file,String saveModel , HttpServletResponse response) throws Exception {
        logger.info("导入数据");
        //1)获取excel内的数据，并转换到对象bean中
        Workbook wb = FrmExcelUtil.getWorkbook(file);
        // The uploaded workbook must contain a sheet named exactly 合约, the same name the template
        // uses.
        Sheet dataSheet = wb.getSheet("合约");

        // Raw cells become a table, then one map per row keyed by header, then maps keyed by field
        // name via getCn2EnHeader, then Constract beans.
        List<List<String>> sheetData = FrmExcelUtil.readSheet(dataSheet, true, true);
        sheetData = ExcelListUtil.toTable(sheetData);
        List<Map<String, String>> sheetDataFormatted = ExcelListUtil.toMap(sheetData);
        List<Map<String, String>> excelData = ExcelListUtil.switchHeader(sheetDataFormatted, constractService.getCn2EnHeader());
        List<Constract> beanList = FrmModelUtil.getInstance(Constract.class).toBeanListByModelFields(true, excelData);
        // An empty bean list stops the import before any translation or checking is done.
        if(beanList.size() == 0){
            throw new UserEndException("excel数据为空！");
        }
        //自定义反馈列的位置，一般是在数据的后面
        int feedBackColumnIndex = sheetData.get(0).size();

        // One collector gathers row errors from the business check and the before-save step, so
        // every error found by a step is reported at once.
        BeanListValidateException exception = new BeanListValidateException();
        try{
            ConstractService.ConstractServicechat servicechat = new ConstractService.ConstractServicechat(constractService);
            //2)针对关联字段，反查主键id填充
            logger.info("字段翻译...");
            // Reference names are turned into primary-key ids; the true flag, marked 校验, turns on
            // checking.
            new Name2IdConverter4Ref(Constract.class)
                    .translateName2Id(beanList, true /*校验*/);

            // 添加枚举的转换
            new Name2IdConverter4Enum(Constract.class)
                    .translateName2Codes(beanList, true);

            // 字典类 读取excel > bean
            new Name2IdConverter4Dict().translateName2Ids(Constract.class, beanList, true /*校验*/);

            logger.info("校验保存...");
            //3) 业务校验
            servicechat.businessCheck(beanList, exception);
            // The import stops before the before-save step once the business check has recorded
            // any error.
            if(exception.hasException()){
                throw exception;
            }
            //4）保存前处理
            servicechat.beforeSave(beanList, exception);
            if(exception.hasException()){
                throw exception;
            }
            // Only BeanListValidateException is caught below; any other exception from these steps
            // propagates out of the handler without an Excel feedback file.
            new DataValidChecker().checkList(beanList);
            constractService.saveBatch(beanList);
        }catch(BeanListValidateException e){
            //5)将错误反馈到excel中，并且返回给前端

            e.feedBackToExcel(dataSheet, 1, feedBackColumnIndex);
            // Errors are written into the uploaded workbook from row 1 at the feedback column, the
            // workbook is cached, and its id travels in the UserEndException so the client can
            // download the annotated file.
            String uuid = webFileService.cacheExcelFile(wb, "合约_导入错误反馈" + PeriodUtil.today() +".xlsx");
            throw new UserEndException("导入文件错误", uuid);
        }

        return super.buildSuccess();
    }


    //Excel数据导出
    @ApiOperation(value = "Excel数据导出", tags ={"READ"})
    @RequestMapping(value="/excelDataDownload",method={RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    @LogConfig(busiCode = "constract_exportData", busiName = "合约", operation = "下载数据", templateId = "constract_exportData")
    public Object excelDataDownload(@RequestBody Map<String, Object>searchMap,HttpServletResponse response){
        // This empty list is replaced by the query result further down.
        List< Map> expData = new ArrayList<>();

        // Everything is fetched as one page of 100000 rows. For example, 100001 matches give two
        // pages and the export is refused, while exactly 100000 give one page and proceed.
        PageRequest pageRequest = new PageRequest(0, 100000);
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);

        Page<Map> page =  statCommonService.selectFieldsByPage(pageRequest,searchParams,"com.galnovex.frm.secma.contract.entity.Constract");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract.class);
        // The limit is enforced through the page count, so the check works for any total that does
        // not fit on the single page.
        if(page.getTotalPages()>1)return buildFaild("导出数据不能超过10万条，请重新筛选");
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Constract.class);
        expData = page.getContent();

        //1)获取要导出到excel的数据列的表头信息，并转为列表
        Map<String, String> expHead = constractService.getCn2EnHeader();
        // Column order follows the iteration order of the map returned by getCn2EnHeader.
        List<String> enNames = new ArrayList<>(expHead.values());//这里拿到所有的字段名

        //2)获取空白导出模板，并填充
        Workbook wb = FrmExcelUtil.getWorkbook("template/constract/contractTemplate.xlsx");
        // Removing index 1 twice drops the sheets originally at positions 1 and 2, because indices
        // shift after the first removal; the 合约 sheet must not sit at either position.
        wb.removeSheetAt(1);
        wb.removeSheetAt(1);
        Sheet sheet = wb.getSheet("合约");
        // One data row is prepared from row 1 for each exported record before the maps are
        // written.
        FrmExcelUtil.prepareRows(sheet, 1, expData.size(), false);
        FrmExcelUtil.fillMapData(sheet, 0,  enNames, expData);
        FrmExcelUtil.autoSizeColumn(sheet);
        //3)将excel写入http响应流
        FrmExcelUtil.write2Http("合约导出.xlsx", wb, response);
        // The file has already been streamed by write2Http; this return only carries the success
        // message.
        return super.buildSuccess("Excel数据下载成功");
    }


}
