/*
 * Exposes REST endpoints under /typeaccchart/typeaccchart for records that map an income type to
 * an account and carry an enable flag. The read endpoints wrap the request body in SearchParams
 * and pass it to StatCommonService together with the entity's fully qualified class name. They
 * then run the result rows through EnumValueUtils before building a success response. The write
 * endpoints pass Typeaccchart objects or lists to TypeaccchartService, and saveMultiple and
 * startOrStop first adjust the isenable field. The Excel template download builds its column
 * headers from getImportHeadInfo.
 */
package com.galnovex.frm.secma.income.typeaccchart.controller;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart;
import com.galnovex.frm.secma.income.typeaccchart.entity.TypeaccchartEnum;
import com.galnovex.frm.secma.income.typeaccchart.service.TypeaccchartService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.common.utils.ExcelExportImportor;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* 收入类型科目对照表Controller
*/
@Api(value = "收入类型科目对照表接口", description = "收入类型科目对照表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.typeaccchart.controller.TypeaccchartController")
@RequestMapping(value = "/typeaccchart/typeaccchart")
public class TypeaccchartController extends BaseController{

	/**
	 * Used only by excelTemplateDownload, to log a failed download before it is rethrown.
	 */
	private Logger logger = LoggerFactory.getLogger(TypeaccchartController.class);
	
	private TypeaccchartService typeaccchartService;


	/**
	 * The service is injected through this setter, while statCommonService below is injected
	 * straight into its field. The write endpoints use typeaccchartService and the query endpoints
	 * use statCommonService.
	 */
	@Autowired
	public void setTypeaccchartService(TypeaccchartService typeaccchartService) {
		this.typeaccchartService = typeaccchartService;
	}

	// 统计功能Service
	@Autowired
	private StatCommonService statCommonService;

	/**
	* 分页动态查询
	* @param pageRequest 封装分页信息
	* @param searchMap  查询参数，格式{fieldName:{"matchType":"value"}}
	* @return 返回JsonResponse结构对象
	*/
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = Typeaccchart.class)
    @ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
    @RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap){
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A requested page size of exactly 1 is replaced by a page of 2147483646 rows with the
		// same page number and sort. For example, size 1 on page 0 becomes page 0 with size
		// 2147483646. Any other size passes through unchanged.
		if(pageRequest.getPageSize() == 1){
			Integer allCount = 2147483646;
			pageRequest =  new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());

		}
		// The string identifies the entity and matches the @Entity name declared on Typeaccchart.
		// This endpoint calls selectFieldsByPage, while listByGroup calls selectAllByPage.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart");
		// Works on the page's row maps in place, using Typeaccchart as the class that declares the
		// enum fields, such as isenable with its @I18nEnumCode.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Typeaccchart.class);
		// Nests the page under the key "data". listByGroup instead passes the page directly to
		// buildSuccess, so the two responses have different shapes.
		Map<String,Object> map = new HashMap<>();
		map.put("data",page);
		return  buildMapSuccess(map);
	}

	/**
	 * 分组动态查询
	 * @param pageRequest 封装分页信息
	 * @param searchMap  查询参数，格式{fieldName:{"matchType":"value"}}
	 * @return 返回JsonResponse结构对象
	 */
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = {"READ"}, response = Typeaccchart.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	@ResponseBody
	public Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap){
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// Applies the same page-size-1 rule as list.
		if(pageRequest.getPageSize() == 1){
			Integer allCount = 2147483646;
			pageRequest =  new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());

		}
		// Calls selectAllByPage here, where list calls selectFieldsByPage.
		Page<Map> page =statCommonService.selectAllByPage(pageRequest, searchParams,
		"com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Typeaccchart.class);
		return  buildSuccess(page);
	}



	/**
	 * 动态枚举查询
	 * @param searchMap  查询参数，格式{fieldName:"value"}
	 * @return 返回JsonResponse结构对象
	 */
	@ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = {"READ"}, response = Typeaccchart.class)
	@RequestMapping(value = "/distinct", method = RequestMethod.POST)
	@ResponseBody
	public Object distinct(@RequestBody Map<String, Object> searchMap){
		SearchParams searchParams = new SearchParams();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		searchParams.setSearchMap(searchMap);
		// Takes no paging information, so the distinct query covers the whole search map in one
		// call.
		List<Map> list = statCommonService.findDistinct(searchParams,
		"com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart");
		EnumValueUtils.i18nEnumMapKeyToValue(list, Typeaccchart.class);
		resultMap.put("content", list);
		return  buildSuccess(list);
	}

	/**
	* 单条添加
	* @param entity {@link Typeaccchart}  实体对象
	* @return 返回JsonResponse结构对象
	*/
	@ApiOperation(value = "单条添加", tags = {"CREATE"}, response = Typeaccchart.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object insertSelective(@RequestBody Typeaccchart entity){
		// The response carries the same entity object that was passed to the service.
		typeaccchartService.insertSelective(entity);
		return buildSuccess(entity);
	}

	/**
	* 单条更新
	* @param entity {@link Typeaccchart} 实体对象
	* @return 返回JsonResponse结构对象
	*/
	@ApiOperation(value = "单条更新", tags = {"UPDATE"}, response = Typeaccchart.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object updateSelective(@RequestBody Typeaccchart entity){
		typeaccchartService.updateSelective(entity);
		return buildSuccess(entity);
	}
	
	/**
	* 批量添加
	* @param listData {@link Typeaccchart}  实体对象
	* @return 返回JsonResponse结构对象
	*/
	@ApiOperation(value = "批量添加", httpMethod = "POST", tags = { "CREATE" }, response = Typeaccchart.class)
    @RequestMapping(value = { "/saveMultiple" })
	@ResponseBody
	public Object saveMultiple(@RequestBody List<Typeaccchart> listData){
		// A null or empty list skips the save and still returns success.
		if (listData != null && listData.size() > 0) {
			for (Typeaccchart typeaccchart : listData) {
				if (typeaccchart != null) {
					// A null or empty isenable defaults to the ISENABLE_Y code. Null elements are
					// skipped here but remain in the list passed to saveBatch.
					if (StringUtils.isEmpty(typeaccchart.getIsenable())) {
						typeaccchart.setIsenable(TypeaccchartEnum.ISENABLE_Y.getCode());
					}
				}
			}
			typeaccchartService.saveBatch(listData);
		}
		return buildSuccess();
	}

	/**
	 * 启用/停用功能
	 */
	@ApiOperation(value = "启用/停用功能", httpMethod = "POST", tags = { "CREATE" }, response = Typeaccchart.class)
	@RequestMapping(value = { "/startOrStop" })
	@ResponseBody
	public Object startOrStop(@RequestBody Map<String, String> param) throws Exception {

		// A null body, or a missing or empty id, raises the same UserEndException.
		if (param != null){
			String id = param.get("id");
			if (StringUtils.isEmpty(id)) throw new UserEndException("请选择数据");
			Typeaccchart obj = (Typeaccchart) typeaccchartService.findById(id);

			// A missing record and an empty isenable both raise this one exception.
			if (obj == null || StringUtils.isEmpty(obj.getIsenable())) throw new UserEndException("请先选择是否启用");
			// A stored value equal to the ISENABLE_N code becomes the ISENABLE_Y code. Any other
			// non-empty value, including unexpected codes, becomes the ISENABLE_N code.
			String newEnable = obj.getIsenable().equals(TypeaccchartEnum.ISENABLE_N.getCode()) ? TypeaccchartEnum.ISENABLE_Y.getCode() : TypeaccchartEnum.ISENABLE_N.getCode();

			obj.setIsenable(newEnable);
			// Saves the whole loaded record with only isenable changed.
			typeaccchartService.save(obj);
		} else throw new UserEndException("请选择数据");

		return buildSuccess();
	}

	/**
	 * 批量标准JsonResponse结构修改
	 */
	@ApiOperation(value = "批量标准JsonResponse结构修改", httpMethod = "POST", tags = { "UPDATE" }, response = Typeaccchart.class)
    @RequestMapping(value = { "/updateMultiple" })
	@ResponseBody
	public Object updateMultiple(@RequestBody List<Typeaccchart> listData) throws Exception{
		// Uses the same saveBatch call as saveMultiple but without defaulting isenable.
		typeaccchartService.saveBatch(listData);
		return super.buildSuccess();
	}
	
	/**
	 * 删除操作
	 */
	@ApiOperation(value = "批量删除", httpMethod = "POST", tags = { "DELETE" }, response = Typeaccchart.class)
    @RequestMapping(value = { "/deleteBatch" })
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Typeaccchart> listData) throws Exception{
		// The list goes to the service as received, with no null or empty check here.
		typeaccchartService.deleteBatch(listData);
		return super.buildSuccess();
	}

	/**
	 * 模版下载功能
	 */
	@ApiOperation(value = "Excel模板下载", tags = {"READ"}, response = Typeaccchart.class)
	@RequestMapping(value = "/excelTemplateDownload", method = { RequestMethod.GET, RequestMethod.POST })
	@ResponseBody
	public Object excelTemplateDownload(HttpServletRequest request, HttpServletResponse response) {
		// The same string is passed for both name arguments of downloadExcelTemplate.
		String name = "TYPEACCCHART";
		try {
			ExcelExportImportor.downloadExcelTemplate(response, this.getImportHeadInfo(), name, name);
		} catch (Exception e) {
			logger.error("Excel模版下载失败", e);
			// Rethrowing means the success message below is returned only when the template was
			// written without error.
			throw new RuntimeException("Excel模版下载失败", e);
		}
		return super.buildSuccess("Excel模版下载成功");
	}

	/**
	 * The keys match the Typeaccchart field names incometype, accchartid and isenable, and each
	 * value is the header label shown for that field.
	 */
	private Map<String, String> getImportHeadInfo(){
		Map<String, String> importMap = new HashMap<String, String>();
		importMap.put("incometype", "收入类型");
		importMap.put("accchartid", "科目");
		importMap.put("isenable", "是否启用");
		return importMap;
	}

	
}
