/*
 * Exposes REST endpoints under /calculatescheme/calculateschemeb for Calculateschemeb records: a
 * POST paged query, single insert and update, and batch delete. The query goes through
 * StatCommonService by class name and processes its rows with EnumValueUtils. Like the parent
 * controller, it widens a page size of 1 to return all rows. Writes go through
 * CalculateschemebService, and after each single insert or update the record is read back by id
 * and that copy is returned.
 */
package com.galnovex.frm.secma.calculatescheme.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb;
import com.galnovex.frm.secma.calculatescheme.service.CalculateschemebService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.constants.RequestStatusEnum;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName CalculateschemebController
 * @Description CalculateschemebController
 *
 */
@Api(value = "分成计算方案子表接口", description = "分成计算方案子表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.calculatescheme.controller.CalculateschemebController")
@RequestMapping("/calculatescheme/calculateschemeb")
public class CalculateschemebController extends BaseController{
	
	private Logger logger = LoggerFactory.getLogger(CalculateschemebController.class);
	
	
	
    /**
     * Set through the setter below; each write and each read-back by id use it.
     */
    private CalculateschemebService calculateschemebService;
	
	/**
	 * 实现依赖注入
	 * @param calculateschemebService
	 */
	@Autowired
    public void setCalculateschemebService(CalculateschemebService calculateschemebService) {
        this.calculateschemebService = calculateschemebService;
    }

    /**
     * Used only by the list query, which names the child entity by its class name.
     */
    @Autowired
    private StatCommonService statCommonService;
	
	
	/**查询带国际化,内置枚举值，包含view的相关类**/
	
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Calculateschemeb.class)
	@ApiResponse(code = 200, message = "接口返回对象参数",response = Page.class)
	@RequestMapping(value = "/list",method = RequestMethod.POST)
	@LogConfig(busiCode = "calculatescheme_list", busiName = "分成计算方案", operation = "分成计算方案查询", templateId = "calculatescheme_list")
	public @ResponseBody Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// With page size 1, the size becomes 2147483646 and the page number and sort stay, so page
		// 0 with size 1 returns every matching row in one page.
		if(pageRequest.getPageSize()==1){
			Integer allSize = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allSize, pageRequest.getSort());
		}
		// This string must follow the Calculateschemeb class name, because the compiler does not
		// check it.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb");
		//int 替换eunm
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Calculateschemeb.class);
		Map<String,Object> map = new HashMap<>();
		map.put("data", page);
		return super.buildMapSuccess(map);
	}
	
	/**单条添加**/
	
	@ApiOperation(value="单条添加", tags = {"CREATE"}, response = Calculateschemeb.class)
	@RequestMapping(value="/insertSelective",method = {RequestMethod.POST,RequestMethod.PATCH})
	public @ResponseBody Object insertSelective(@RequestBody Calculateschemeb entity){
		try{
			// The entity the service returns replaces the request body, and its id drives the
			// reload below.
			entity = calculateschemebService.insertSelective(entity);
			// The response carries whatever findById returns for that id, not an echo of the
			// request.
			Calculateschemeb calculateschemeb = calculateschemebService.findById(entity.getId());
			return super.buildSuccess(calculateschemeb);
		}catch(Exception exp){
			// Any exception, including one from the read-back, becomes an error response with its
			// message under msg and FAIL_FIELD.
			return super.buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}
	
	/**单条修改**/
	
	@ApiOperation(value="单条更新", tags = {"UPDATE"}, response = Calculateschemeb.class)
	@RequestMapping(value="/updateSelective",method = {RequestMethod.POST,RequestMethod.PATCH})
	public @ResponseBody Object updateSelective(@RequestBody Calculateschemeb entity){
		try{
			entity = calculateschemebService.updateSelective(entity);
			// Reloads by id as insert does, so the response shows the record as findById returns
			// it after the update.
			Calculateschemeb calcuteschemeb = calculateschemebService.findById(entity.getId());
			return super.buildSuccess(calcuteschemeb);
		}catch(Exception exp){
			return super.buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}
	
	/**
	 * The mapping gives no method attribute, so Spring matches any HTTP method.
	 */
	@ApiOperation(value="删除数据", httpMethod = "POST", tags = {"DELETE"}, response = Calculateschemeb.class)
	@RequestMapping(value="/deleteBatch")
	public @ResponseBody Object deleteBatch(@RequestBody List<Calculateschemeb> listData,HttpServletRequest request, HttpServletResponse response) throws Exception{		
		// There is no try/catch, so a failing delete propagates out instead of becoming
		// buildError.
		calculateschemebService.deleteBatch(listData);	
		return super.buildSuccess();
	}
}
