/*
 * Spring MVC controller under /dividecontent/dividecontent for division-content records: paged,
 * grouped and distinct queries, single and batch writes, an Excel template download, Excel import,
 * and a usage check. The query endpoints wrap the JSON body in SearchParams and call
 * StatCommonService with the entity's class name. They then convert enum keys in the returned maps
 * to display values before building the response. Write and import endpoints pass the entity or
 * file on to DividecontentService. Responses come from BaseController's buildSuccess and
 * buildMapSuccess.
 */
package com.galnovex.frm.secma.dividecontent.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.dividecontent.entity.Dividecontent;
import com.galnovex.frm.secma.dividecontent.service.DividecontentService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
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
 *
 *  分成内容档案 后台服务控制器
 *
 */
@Api(value = "分成内容档案接口", description = "分成内容档案基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.divideContent.controller.DividecontentController")
@RequestMapping(value = "/dividecontent/dividecontent")
public class DividecontentController extends BaseController {

    /**
     * Used only by the template download to log a write failure before it is rethrown.
     */
    private Logger logger = LoggerFactory.getLogger(DividecontentController.class);
    //注入service
    private DividecontentService dividecontentService;
    /**
     * Injected by field, while DividecontentService is injected through the setter below; both
     * must be present before any endpoint runs.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    public void setDividecontentService(DividecontentService dividecontentService) {
		this.dividecontentService = dividecontentService;
	}

    @ApiOperation(value = "分页动态查询" , httpMethod = "POST",tags = "READ", response = Dividecontent.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/list",method = RequestMethod.POST)
    @ResponseBody
    public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        //构造函数中传递的是总数
        if (pageRequest.getPageSize() == 1) {
            Integer allCount = Integer.MAX_VALUE - 1;
            //新建一个对象,因为这里pageSize为1,所以直接new一个
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        // Fetches the selected fields of the entity a page at a time. listByGroup instead calls
        // selectAllByPage with the same inputs.
        Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.dividecontent.entity.Dividecontent");

        //枚举回显
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Dividecontent.class);
        Map<String,Object> map =  new HashMap<String,Object>();
        // This endpoint nests the page under a "data" key through buildMapSuccess, while
        // listByGroup returns the page directly through buildSuccess, so the two responses have
        // different shapes.
        map.put("data", page);
        return buildMapSuccess(map);
    }

    @ApiOperation(value = "分组动态查询" , httpMethod = "POST",tags = "READ", response = Dividecontent.class)
    @ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
    @RequestMapping(value = "/listByGroup",method = RequestMethod.POST)
    @ResponseBody
    public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        searchParams.setSearchMap(searchMap);
        //构造函数中传递的是总数
        if (pageRequest.getPageSize() == 1) {
            // Same page-size-1 rule as list: the request is rebuilt to fetch all rows while
            // keeping page number and sort.
            Integer allCount = Integer.MAX_VALUE - 1;
            //新建一个对象,因为这里pageSize为1,所以直接new一个
            pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
        }
        Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams, "com.galnovex.frm.secma.dividecontent.entity.Dividecontent");

        //枚举回显
        EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Dividecontent.class);

        return buildSuccess(page);
    }

    @ApiOperation(value = "动态枚举查询" , httpMethod = "POST",tags = "READ", response = Dividecontent.class)
    @RequestMapping(value = "/distinct",method = RequestMethod.POST)
    @ResponseBody
    public Object distinct(@RequestBody Map<String, Object> searchMap) {

        SearchParams searchParams = new SearchParams();
        Map<String,Object> resultMap=new HashMap<String,Object>();

        searchParams.setSearchMap(searchMap);
        // The search map is passed through unchanged as SearchParams; the distinct lookup runs on
        // the entity named by class.
        List<Map> list = statCommonService.findDistinct(searchParams, "com.galnovex.frm.secma.dividecontent.entity.Dividecontent");

        //枚举回显
        EnumValueUtils.i18nEnumMapKeyToValue(list, Dividecontent.class);
        resultMap.put("content", list);
        return  buildSuccess(list);
    }

	@ApiOperation(value = "单条添加", tags = "CREATE", response = Dividecontent.class)
    @RequestMapping(value = "/insertSelective",	method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object insertSelective(@RequestBody Dividecontent entity) {
    	// The response returns the same entity object that was passed to the service.
    	dividecontentService.insertSelective(entity);
        return buildSuccess(entity);
    }

    @ApiOperation(value = "单条更新", tags = "UPDATE", response = Dividecontent.class)
    @RequestMapping(value = "/updateSelective", method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
    public Object updateSelective(@RequestBody Dividecontent entity) {

    	// The response returns the request entity as it stands after the service call.
    	dividecontentService.updateSelective(entity);
        return buildSuccess(entity);
    }

	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = "CREATE", response = Dividecontent.class)
	@RequestMapping(value = "/saveMultiple")
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Dividecontent> listData) {
		// Returns an empty success body, so callers do not get the saved records back.
		dividecontentService.saveBatch(listData);
		return buildSuccess();
	}

	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = "UPDATE", response = Dividecontent.class)
	@RequestMapping(value = "/updateMultiple")
	@ResponseBody
	public Object updateMultiple(@RequestBody List<Dividecontent> listData) throws Exception {
		// Batch update uses the same saveBatch call as batch add, so both endpoints follow one
		// service path.
		dividecontentService.saveBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = "DELETE", response = Dividecontent.class)
	@RequestMapping(value = "/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Dividecontent> listData) throws Exception {
		// Deletes the records sent in the body through the service; the success body holds no
		// data.
		this.dividecontentService.deleteBatch(listData);
		return super.buildSuccess();
	}

	@ApiOperation(value = "Excel模板下载", tags = "READ", response = Dividecontent.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
    @ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
    	// The template is one header row with no data rows, and the sheet and the file share the
    	// same name.
    	String sheetName="分成内容档案";
		String fileName="分成内容档案";

		List<List<Object>> list = new ArrayList<List<Object>>();
		//导出表头
		List<Object> listTitle = getExportHeaderInfo();
		list.add(listTitle);

		// The workbook is written straight to the servlet response. A failure is logged and
		// rethrown as a RuntimeException, so the success body below is only reached after a
		// complete write.
		try {
			ExcelExportImportor.writeExcel(response, list, sheetName, fileName);
		} catch (Exception e) {
			logger.error("Excel模版下载失败", e);
			throw new RuntimeException("Excel模版下载失败", e);
		}
		return super.buildSuccess("Excel模版下载成功");
	}

	/**
	 * <b>Summary: </b> getExportHeaderInfo
	 * <p>
	 * 获取导出表头信息，字段描述
	 * </p>
	 */
	private List<Object> getExportHeaderInfo() {
		// Six column captions, in the order they appear in the template's header row.
		List<Object> listTitle = new LinkedList<>();
		listTitle.add("类型");
		listTitle.add("分成内容编号");
		listTitle.add("分成内容名称");
		listTitle.add("是否启用");
		listTitle.add("启用日期");
		listTitle.add("停用日期");
		return listTitle;
	}

	@ApiOperation(value = "批量导入", tags = "IMPORT", response = Dividecontent.class)
	@RequestMapping(value = "/excelImport", method = { RequestMethod.POST,RequestMethod.PATCH })
    @ResponseBody
	public Object excelImportHandler(@RequestParam("file") MultipartFile file) throws Exception {
    	// An empty upload is rejected with UserEndException before the service is called, so
    	// importOperate only ever receives a file with content.
    	if (!file.isEmpty()) {
    		dividecontentService.importOperate(file);
        } else {
        	throw new UserEndException("文件为空，无法导入！");
        }

    	return buildSuccess("Excel导入成功！");
	}

	@ApiOperation(value = "查询数据", tags = "GETCOUNT", response = Dividecontent.class)
    @RequestMapping(value = "/getCount",method = {RequestMethod.POST,RequestMethod.PATCH})
    @ResponseBody
	public Object getCount(@RequestBody List<Dividecontent> listData) throws Exception {
		// For each record, the flag starts at "N". The record's ID is counted in the divcontent
		// column of ese_bd_busidiv and then ese_bd_divfactor, and any positive count sets "Y".
		int count = 0;
		String column = "divcontent";
		for (Dividecontent dividecontent : listData) {
			String value = dividecontent.getId();
			dividecontent.setIsrelated("N");

			count = dividecontentService.getCount(column, value, "ese_bd_busidiv");

			// A hit in the first table skips the second query. A record with 0 rows in
			// ese_bd_busidiv and 2 in ese_bd_divfactor needs both queries and ends as "Y".
			if (count > 0) {
				dividecontent.setIsrelated("Y");
				continue;
			}
			count = dividecontentService.getCount(column, value, "ese_bd_divfactor");
			if (count > 0) {
				dividecontent.setIsrelated("Y");
			}
		}
		// The flags are set on the request objects themselves, and that same list is returned.
		return buildSuccess(listData);
	}
}
