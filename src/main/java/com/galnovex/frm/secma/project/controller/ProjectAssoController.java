/*
 * Serves the REST endpoints under /project/project for project records that have child rows. It
 * fetches, saves and cascade-deletes a record together with its child lists through
 * ProjectAssoService. It also downloads an Excel import template filled with reference data, and
 * imports such a workbook. The template download and the import share getTemplateEn2CnName, so the
 * column order written into the template matches the header names mapped back on import. Import
 * reads the first sheet and renames its headers to field names. It groups rows by code into
 * parents and "#"-prefixed child columns, converts names to ids, validates, inserts parents that
 * have children first and batch-saves the rest. On a validation error it writes the messages back
 * into the uploaded sheet and caches that workbook for the user.
 */
package com.galnovex.frm.secma.project.controller;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.yfbank.frm.ese.dynfactorimp.entity.DynFactorImp;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.webfile.service.WebFileService;
import com.yfbank.utils.PeriodUtil;
import com.yfbank.utils.PubTool;
import com.yfbank.utils.dataref.DataRefCheck;
import com.yfbank.utils.excel.ExcelListUtil;
import com.yfbank.utils.excel.FrmExcelUtil;
import com.yfbank.utils.model.BeanListValidateException;
import com.yfbank.utils.model.ExcelProcessException;
import com.yfbank.utils.model.Name2IdConverter4Dict;
import com.yfbank.utils.model.Name2IdConverter4Enum;
import com.yfbank.utils.model.Name2IdConverter4Ref;
import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.project.entity.Project;
import com.galnovex.frm.secma.project.entity.ProjectB;
import com.galnovex.frm.secma.project.entity.ProjectEnum;
import com.galnovex.frm.secma.project.service.ProjectAssoService;
import com.galnovex.frm.secma.project.service.ProjectBService;
import com.galnovex.frm.secma.project.service.ProjectService;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
import com.galnovex.iuap.mvc.type.JsonResponse;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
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
 * 项目档案主子表Controller——提供主子数据的查询、保存等rest接口
 */
@Api(value="项目档案接口", description = "项目档案主子表Controller——提供主子数据的查询、保存等rest接口")
@Controller(value = "com.galnovex.frm.secma.project.controller.ProjectAssoController")
@RequestMapping("/project/project")
public class ProjectAssoController extends BaseController {
	private Logger log = LoggerFactory.getLogger(ProjectAssoController.class);
	/**
	 * Assigned by the setService setter injection rather than by field injection.
	 */
	private ProjectAssoService projectAssoService;
	
	@Autowired
	private ConvertCodeToIdService convertCodeToIdService;
    @Autowired
    private WebFileService webFileService;
    @Autowired
    private StatCommonService statCommonService;

	@Autowired
	private ProjectService projectService;

	@Autowired
	private ProjectBService projectBService;

	@Autowired
	private QueryWithAuthService queryWithAuthService;
	
	@Autowired
    public void setService(ProjectAssoService service) {
        this.projectAssoService = service;
    }
	
	@ApiOperation(value = "主子表联合查询",tags={"READ"},response=Project.class, httpMethod = "GET")
	@RequestMapping(value="/getAssoVo")
	@ResponseBody
	public Object getAssoVo(PageRequest pageRequest,
            SearchParams searchParams) {
        // MapUtils.getString yields null when the search map has no "id" key, so only a missing id
        // short-circuits; an empty string still goes on to the service.
        final Serializable pkId = MapUtils.getString(searchParams.getSearchMap(), "id");
        if (null == pkId) { // 主键未传值，认为未操作
            return buildSuccess();
        }
        GenericAssoVo vo = projectAssoService.getAssoVo(pageRequest, searchParams);
        JsonResponse result = buildSuccess("entity", vo.getEntity());
        // Each child list from the service is merged into the response detail next to the "entity"
        // key, so the client gets the record and its sub-lists in one payload.
        result.getDetailMsg().putAll(vo.getSublist());
        return result;
    }
	

    @ApiOperation(value = "主子表联合保存",tags={"CREATE"},response=Project.class, httpMethod = "POST")
    @RequestMapping(value = "/saveAssoVo")
    @ResponseBody
    @UniqueCheck(type = Project.class, subType = ProjectB.class)
    @Transactional(rollbackFor = Exception.class)
    @LogConfig(busiCode="project_save",busiName="项目档案保存/修改",
    operation="项目档案保存",templateId="project_save")
    public Object saveAssoVo(@RequestBody GenericAssoVo<Project> genericAssoVo) {
    	// The annotation is read from the runtime class of the submitted entity. Without it, or
    	// with an empty fkName, an error is returned before the service is called and nothing is
    	// saved.
    	Associative avo = genericAssoVo.getEntity().getClass().getAnnotation(Associative.class);
		if(null==avo || StringUtils.isEmpty(avo.fkName())){
			return buildError("", "Nothing got @Associative or without fkName", RequestStatusEnum.FAIL_FIELD);
		}
    	// The whole save runs in one transaction that rolls back on any Exception, so a failed
    	// child save also undoes the parent save.
    	Object joinField = projectAssoService.saveAssoVo(genericAssoVo, avo);
        return buildSuccess(joinField);
    }

    @ApiOperation(value = "主子表级联删除",tags={"DELETE"},response=Project.class, httpMethod = "POST")
    @RequestMapping(value = "/deleAssoVo")
    @ResponseBody
    @DataRefCheck(dataClass = Project.class,
            referredByClasses = {IseResponsBill.class, DynFactorImp.class, Prosharingrules.class})
    @LogConfig(busiCode="project_deleAssoVo",busiName="项目档案删除",
    	operation="项目档案删除",templateId="project_deleAssoVo")
    public Object deleAssoVo(@RequestBody Project... entities) {
		// An empty request array is rejected outright, before any validation or deletion.
		if(entities.length == 0)
		    return buildGlobalError("requst entity must not be empty");
		int result = 0;
		// Every entity is checked for id and ts before any deletion starts, so one bad entry in
		// the batch means nothing is deleted.
		for(Project entity: entities){
			if(StringUtils.isEmpty(entity.getId()))
			    return buildError("ID", "ID field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
			if(StringUtils.isEmpty(entity.getTs()))
			    return buildError("TS", "TS field is empty:" + entity.toString(), RequestStatusEnum.FAIL_FIELD);
		}
		for(Project entity: entities){
			// The service return values are summed, so the message reports the total rows removed
			// across parents and their children.
			result += projectAssoService.deleAssoVo(entity);
		}
        return buildSuccess(result + " rows(both entity and its sub-entities) has been deleted!");
    }



    @ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = HttpServletResponse.class)
    @RequestMapping(value = "/export", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
        // Index 0 of sheetNames is the main data sheet; indices 1 to 10 are reference sheets. The
        // loop below reads dataList.get(i) for each of them, so getImportHeadAndRefInfo must
        // return at least eleven lists in exactly this order.
        final String name="项目档案模板";
        List<String> sheetNames=new ArrayList<>();
        sheetNames.add("项目档案");
        sheetNames.add("项目类型");
        sheetNames.add("所属责任中心");
        sheetNames.add("项目负责人-项目参与人");
        sheetNames.add("项目分类");
        sheetNames.add("客户档案");
        sheetNames.add("证券-债券档案");
        sheetNames.add("运营会计");
        sheetNames.add("项目阶段");
        sheetNames.add("所属板块");
        sheetNames.add("所属地区档案");

        List<List<Map<String, Object>>> dataList = getImportHeadAndRefInfo();
        try {
            //获取列名
            List<Map<String, Object>> projectMaps = dataList.get(0);
            // Keys and values are taken from the same LinkedHashMap title row, so the i-th English
            // name always lines up with the i-th Chinese header.
            List<String> enNames = projectMaps.stream().flatMap(map -> map.keySet().stream()).collect(Collectors.toList());
            List<String> cnNames = projectMaps.stream().flatMap(map -> map.values().stream()).map(Object::toString).collect(Collectors.toList());
            //获取模板
            Workbook wb = FrmExcelUtil.getWorkbook("template/project/projectTemplate.xlsx");
            Sheet sheet = wb.getSheet("项目档案");
            //写入列名
            FrmExcelUtil.prepareColumns(sheet, 0, cnNames,
                "_t1");
            //设置隐藏行
            FrmExcelUtil.prepareRows(sheet, 1, 0, false);
            // Writes the English field names with no data rows on the main sheet, which gives the
            // hidden row that the comment in getImportHeadAndRefInfo says must match the visible
            // headers.
            FrmExcelUtil.fillMapData(sheet, 0, enNames, new ArrayList<>());
            FrmExcelUtil.autoSizeColumn(sheet);

            for(int i=1;i<sheetNames.size();i++){
                sheet = wb.getSheet(sheetNames.get(i));
                List<Map<String,Object>> refData = dataList.get(i);
                // The first map of every reference list is the shared code/name title row, so its
                // keys fix the column order for that sheet.
                Map<String, Object> titleRefData = refData.get(0);

                List<String> refEnNames = new ArrayList<>(titleRefData.keySet());
                // Each row is copied into a HashMap to fit the raw Map list the Excel utility
                // takes. The title row is written as an ordinary data row, which gives the sheet
                // its 编码/名称 header.
                List<Map> resultList = refData.stream().map(HashMap::new).collect(Collectors.toList());
                FrmExcelUtil.fillMapData(sheet, -1, refEnNames, resultList);
                FrmExcelUtil.autoSizeColumn(sheet);
            }
            FrmExcelUtil.write2Http(name+".xlsx", wb, response);

        } catch (Exception e) {
            // Any failure while building or writing the workbook is logged and turned into a
            // failure response instead of propagating.
            log.error("Excel模版下载失败", e);
            return super.buildFaild("Excel数据下载失败" + e.getMessage());
        }
        return super.buildSuccess("Excel模版下载成功");
    }

    /**
     获取导入模板的表头和参照信息
     */
    private List<List<Map<String, Object>>> getImportHeadAndRefInfo() {
        // Element 0 is the main sheet's title row, and elements 1 onward are reference sheets in
        // the order they are appended below.
        List<List<Map<String, Object>>> result = new ArrayList<>();
        //返回LinkedHashMap，维持列名顺序，否则与隐藏的英文名不匹配
        List<Map<String, Object>> sheetlData = new ArrayList<>();
        Map<String, Object> titleRow = getTemplateEn2CnName();
        sheetlData.add(titleRow);
        result.add(sheetlData);

        // One shared instance is added as the first row of every reference sheet, so changing it
        // changes the header of all of them.
        Map<String, Object> commonTitle = new LinkedHashMap<>();
        commonTitle.put("code", "编码");
        commonTitle.put("name", "名称");

        //获取各个档案信息并填充到模板
        //项目类型
        getArchivesSheetData(result,commonTitle,"ese_bd_projecttype","code","name");

        //所属责任中心
        getArchivesSheetData(result,commonTitle,"ese_costcenter","cccode", "ccname");

        //项目负责人-项目参与人
        getArchivesSheetData(result,commonTitle,"bd_staff","code","name");

        //项目分类
        getArchivesSheetData(result,commonTitle,"mspub_project_sort","code","name");

        //客户档案
        getArchivesSheetData(result,commonTitle,"mspub_custbase","code","name");

        //证券-债券档案
        getArchivesSheetData(result,commonTitle,"mspub_channel","code","name");

        //运营会计
        getArchivesSheetData(result,commonTitle,"app_user","login_name","name");

        //从数据字典中读取字典参照，并填充到工作簿中
        for (String dictCode : ProjectEnum.DICT_CODES) {
            // Each dictionary code adds one more reference sheet after the seven table sheets,
            // following the iteration order of ProjectEnum.DICT_CODES.
            List<Map<String, Object>> maps = projectAssoService.queryDict(dictCode);
            // 包含标题行
            List<Map<String, Object>> sheet = new ArrayList<>(maps.size() + 10);
            sheet.add(commonTitle);
            sheet.addAll(maps);
            result.add(sheet);
        }
        return result;
    }

    /**
     * 获取模板英文名与中文名的信息
     */
    private Map<String,Object> getTemplateEn2CnName() {
        //返回LinkedHashMap，维持列名顺序，否则与隐藏的英文名不匹配
        Map<String, Object> titleRow = new LinkedHashMap<>();
        // The "* " prefix is part of the header text. The import reverses this map to rename
        // headers, so a column is recognised only when its header text equals one of these values.
        titleRow.put("code", "* 编码");
        titleRow.put("name", "* 名称");
        titleRow.put("projectTypeName", "* 项目类型名称");
        titleRow.put("costCenterName", "* 所属责任中心名称");
        titleRow.put("isenableEnumValue","* 是否启用(是/否)");
        titleRow.put("is_ncneed","* 是否同步NC(是/否)");

        titleRow.put("leaderName","项目负责人名称");//项目负责人-项目参与人
        titleRow.put("participantsName","项目参与人名称");
        titleRow.put("startDate","项目成立日");
        titleRow.put("endDate","项目结束日");
        titleRow.put("actualEndDate","项目实际结束日");
        titleRow.put("projectSortName","项目分类名称");

        //客户-债券信息
        titleRow.put("customerName","客户名称");
        titleRow.put("bondName","证券档案名称");
        //其他档案
        titleRow.put("projectStageName","项目阶段名称");
        titleRow.put("projectPlateName","所属板块名称");
        titleRow.put("projectRegfileName","所属地区档案名称");
        titleRow.put("accountantUserName","运营会计名称");
        titleRow.put("remark","备注");
        //项目子表相关，项目子表
        titleRow.put("#code", "项目子表->编码");
        titleRow.put("#name", "项目子表->名称");
        titleRow.put("#remark","项目子表->备注");
        titleRow.put("#startDate","项目子表->成立日期");
        titleRow.put("#endDate","项目子表->结束日期");
        titleRow.put("#actualEndDate","项目子表->真实结束日期");
        return titleRow;
    }

    /**
     * Appends one reference sheet made of the common title row followed by every row of the given
     * table, read through the given code and name columns.
     */
    private void getArchivesSheetData(List<List<Map<String, Object>>> result, Map<String, Object> commonTitle,String tableName,String codeName,String nameName){
        List<Map<String, Object>> data = convertCodeToIdService.getTableAllData(tableName, codeName, nameName);
        List<Map<String, Object>> sheet = new ArrayList<>(data.size() + 10);
        sheet.add(commonTitle);
        sheet.addAll(data);
        result.add(sheet);
    }

	@RequestMapping("/import")
    @ApiOperation(value = "Excel导入", tags = {"READ"}, response=Project.class)
    @ResponseBody
    @Transactional
    @LogConfig( busiCode = "project_excelimport", busiName = "项目档案", operation="项目档案导入", templateId="project_excelimport")
    public Object importExl(@RequestParam("file") MultipartFile file
            , HttpServletRequest request) {
	    //1.读取Excel数据
        Workbook wb = FrmExcelUtil.getWorkbook(file);
	    // Only the first sheet is read, so the reference sheets of the template are ignored on
	    // import.
	    Sheet sheet = wb.getSheetAt(0);
        List<List<String>> dataList = FrmExcelUtil.readSheet(sheet, true, true);
        dataList = ExcelListUtil.toTable(dataList);
        //记录数据结尾列的index,方便写入错误/提示消息，避免覆盖旧数据
        int feedBackColumnIndex = dataList.get(0).size();

		//excel数据，包括子表数据
        List<Map<String, String>> excelData = ExcelListUtil.toMap(dataList);

        //按导入模板将中文表头替换为英文名
        Map<String, String> templateEn2CnName = convertMap(getTemplateEn2CnName());
        // convertMap drops null headers, and reversing the map turns each Chinese header back into
        // its field name, for example "* 编码" becomes "code".
        excelData = ExcelListUtil.switchHeader(excelData,  MapUtil.reverse(templateEn2CnName));

        //2.按code进行主从表分组，校验code不能为空，主表按code去重
		Map<String,List<Map<String ,String>>> parent2ChildrenMap = new LinkedHashMap<>();
		Map<String, Integer> childCode2Idx = new HashMap<>();
		Map<String,Integer> parentCode2Idx = new HashMap<>();
		List<Map<String ,String>> filterExcelData = new ArrayList<>();
        BeanListValidateException context = new BeanListValidateException();
		Set<String> visited = new HashSet<>();
		// idx is the position in excelData, and every error and index map below uses it to point
		// feedback at the right row.
		for(int idx=0;idx<excelData.size();idx++){
		    Map<String ,String> item = excelData.get(idx);
			String code = item.get("code");
			// A row without a code is recorded as an error and skipped entirely, including any
			// child columns it has.
			if(StrUtil.isEmpty(code)){
                context.addError(idx, "编码不能为空");
				continue;
			}
			//过滤主表重复key
			if(!visited.contains(code)){
				visited.add(code);
				filterExcelData.add(item);
				parentCode2Idx.put(code,idx);
			}

			//提取子表数据
			Map<String,String> child = extractChildrenData(item, context);
			// Missing child code or name is only recorded here; the row is still grouped, and the
			// errors surface when the context is thrown below. Example: rows P1/C1 and P1/C2 give
			// parent P1 with two children.
			if(child!=null){
				String childCode = child.get("code");
				String childName = child.get("name");
				if(StrUtil.isEmpty(childCode)){
					context.addError(idx, "项目子表有值时，项目子表->编码不能为空");
                }
                if(StrUtil.isEmpty(childName)){
                    context.addError(idx, "项目子表有值时，项目子表->名称不能为空");
                }
				// Keyed by child code, so repeated child codes keep the index of the last row that
				// had them.
				childCode2Idx.put(childCode,idx);
				if(parent2ChildrenMap.containsKey(code)){
					parent2ChildrenMap.get(code).add(child);
				}else{
					List<Map<String ,String>> children = new ArrayList<>();
					children.add(child);
					parent2ChildrenMap.put(code,children);
				}
			}
		}
        List<Project> parents = PubTool.listMap2Bean(filterExcelData, Project.class);

		//3.转换name-id
        try {
            //校验是否同步需是是/否
            for (Project project : parents) {
                String code = project.getCode();
                // "是" becomes "Y" and "否" becomes "N". Any other value, including blank, adds an
                // error at the parent's first row.
                if("是".equals(project.getIs_ncneed())){
                    project.setIs_ncneed("Y");
                }else if("否".equals(project.getIs_ncneed())){
                    project.setIs_ncneed("N");
                }else{
                    context.addError(parentCode2Idx.get(code), "是否同步NC 只能填是/否");
                }
            }
            if(context.hasException()){
                // Throws together every error collected so far, including the grouping errors, so
                // the catch block below writes them all to the sheet in one pass.
                throw context;
            }
            // The reference, enum and dictionary name conversions all run on the same parent list,
            // each turning display names into stored ids or codes.
            new Name2IdConverter4Ref(Project.class).translateName2Id(parents, true);
            new Name2IdConverter4Enum(Project.class).translateName2Codes(parents, true);
            new Name2IdConverter4Dict().translateName2Ids(Project.class, parents, true);
            projectService.checkBeanList(parents,parentCode2Idx);
        }catch (ExcelProcessException e){
            // Processing errors are written at the feedback column. The cached workbook's uuid
            // goes back with the UserEndException so the client can fetch the annotated file.
            e.feedBackToExcel(sheet, feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "项目档案_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件错误", uuid);
        }catch (BeanListValidateException e){
            // Validation errors take the extra argument 1 in their feedback call, and the
            // cached-file handling is the same as above.
            e.feedBackToExcel(sheet, 1,feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "项目档案_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件错误", uuid);
        }

		//4.有子表的主表先插入并校验子表，其余数据批量保存
        List<Project> directInsertList = new ArrayList<>();
        try{
            for (Project project : parents) {
                String code = project.getCode();
                List<Map<String, String>> children = parent2ChildrenMap.get(code);
                if(children!=null&&children.size()>0){
                    // A parent with children is inserted on its own first, and the saved record it
                    // returns is what fillChildren builds the child entities from.
                    Project save = projectService.insertSelective(project);
                    List<Project> childrenEntities = projectAssoService.fillChildren(save, children);
                    // Child validation uses childCode2Idx so each error points back to the
                    // spreadsheet row the child came from.
                    projectBService.checkBeanList(childrenEntities, childCode2Idx);
                    directInsertList.addAll(childrenEntities);
                }else {
                    directInsertList.add(project);
                }
            }
        }catch (BeanListValidateException e){
            e.feedBackToExcel(sheet,1,feedBackColumnIndex);
            String uuid = webFileService.cacheExcelFile(wb, "项目档案_导入错误反馈_" + PeriodUtil.today() + ".xlsx");
            throw new UserEndException("导入文件错误", uuid);
        }
        // Runs only after all validation has passed.
        projectService.saveBatch(directInsertList);
        return buildSuccess();
    }

	//提取子表数据，子表各列均为空时返回null
	private Map<String ,String> extractChildrenData(Map<String ,String> item, BeanListValidateException context) {
        // Any key containing "#", not only one starting with it, is treated as a child column.
        // Example: {"code":"P1","#code":"C1","#name":""} gives {"code":"C1","name":""}. If every
        // "#" value is blank, null is returned.
        boolean isEmpty = true;
        Map<String,String> child = new HashMap<>();
        for (String key : item.keySet()) {
            if (key.contains("#")) {
                String value = item.get(key);
                if (StrUtil.isNotBlank(value)) {
                    isEmpty = false;
                }
                child.put(key.substring(1), value);
            }
        }
        if (isEmpty) {
            return null;
        }
        return child;
    }

    private Map<String,String> convertMap(Map<String,Object> templateEn2CnName){
        // Copies the map with values turned into strings, skipping null values, so the result
        // holds only the non-null headers.
        Map<String,String> newMap = new HashMap<>(templateEn2CnName.size()*2);
        for (String key : templateEn2CnName.keySet()) {
            Object value = templateEn2CnName.get(key);
            if(value!=null){
                newMap.put(key, value.toString());
            }
        }
        return newMap;
    }
}
