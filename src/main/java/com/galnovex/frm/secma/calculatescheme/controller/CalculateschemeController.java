/*
 * Exposes REST endpoints under /calculatescheme/calculatescheme for reading and changing
 * Calculatescheme records. The GET list, single inserts and updates, and batch saves and deletes
 * go through CalculateschemeService. The POST list, grouped list and distinct queries go through
 * StatCommonService, which is addressed by the entity's class name and returns rows as maps that
 * EnumValueUtils then processes. All three paged reads widen a requested page size of 1 so that
 * every row comes back in one page. Single-record writes turn exceptions into an error response,
 * while batch calls let them propagate.
 */
package com.galnovex.frm.secma.calculatescheme.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme;
import com.galnovex.frm.secma.calculatescheme.service.CalculateschemeService;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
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
 * @ClassName CalculateschemeController
 * @Description CalculateschemeController
 *
 */
@Api(value = "分成计算方案接口", description = "分成计算方案基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.calculatescheme.controller.CalculateschemeController")
@RequestMapping("/calculatescheme/calculatescheme")
public class CalculateschemeController extends BaseController{
	
	private Logger logger = LoggerFactory.getLogger(CalculateschemeController.class);
    public static final String LOCK_NAME = "ISE_CALCULATE";
    /**
     * 6*60*60 gives 21600 seconds, which is six hours.
     */
    public static final Integer LOCK_SECONDS = 6*60*60;
	/**
	 * 30*60 gives 1800 seconds, which is thirty minutes.
	 */
	public static final Integer MAX_WAIT_SECONDS = 30*60;
    
    /**
     * Set through the setter below; the GET list and every write endpoint call it.
     */
    private CalculateschemeService calculateschemeService;
	
	/**
	 * 实现依赖注入
	 * @param calculateschemeService
	 */
	@Autowired
    public void setCalculateschemeService(CalculateschemeService calculateschemeService) {
        this.calculateschemeService = calculateschemeService;
    }

    /**
     * Serves the POST list, listByGroup and distinct endpoints, which name the entity by its fully
     * qualified class name.
     */
    @Autowired
    private StatCommonService statCommonService;

    @Autowired
    private DivCalculateService rateShareCalculateService;


    /**
	 * 列表云查询
	 * @param pageRequest
	 * @param searchParams
	 * @return
	 */
	@ApiOperation(value = "分页查询", tags = {"READ"},response = Calculatescheme.class)
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public @ResponseBody Object list(PageRequest pageRequest, SearchParams searchParams) {
		
		// A page size of 1 counts as a request for everything. The size becomes 2147483646, one
		// below Integer.MAX_VALUE, and the page number and sort are kept, so page 0 with size 1
		// becomes page 0 with room for all rows.
		if(pageRequest.getPageSize()==1){
			Integer allSize = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allSize, pageRequest.getSort());
		}
		
		Page<Calculatescheme> page = calculateschemeService.selectAllByPage(pageRequest, searchParams);
		Map<String,Object> map = new HashMap<String,Object>();
		// The page goes under the key data, the same envelope the POST list uses.
		map.put("data", page);
		return super.buildMapSuccess(map);
	}
	
	
	/**查询带国际化,内置枚举值，包含view的相关类**/
	
	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = { "READ" }, response = Calculatescheme.class)
	@ApiResponse(code = 200, message = "接口返回对象参数",response = Page.class)
	@RequestMapping(value = "/list",method = RequestMethod.POST)
	@LogConfig(busiCode = "calculatescheme_list", busiName = "分成计算方案", operation = "分成计算方案查询", templateId = "calculatescheme_list")
	public @ResponseBody Object list(PageRequest pageRequest, @RequestBody Map<String,Object> searchMap) {
		// The search map comes from the request body, not from bound query parameters as in the
		// GET variant.
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		if(pageRequest.getPageSize()==1){
			Integer allSize = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allSize, pageRequest.getSort());
		}
		
		// Because the entity is named by a string, the compiler will not catch a rename or move of
		// Calculatescheme, so this literal must change with it. Rows come back as maps, not
		// entities.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,"com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme");
		//int 替换eunm
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Calculatescheme.class);
		Map<String,Object> map = new HashMap<>();
		map.put("data", page);
		return super.buildMapSuccess(map);
	}

    /**查询带国际化,内置枚举值，包含view的相关类 添加 group by**/
	@ApiOperation(value = "分组动态查询", httpMethod = "POST", tags = { "READ" }, response = Calculatescheme.class)
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/listByGroup", method = RequestMethod.POST)
	public @ResponseBody
	Object listByGroup(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		if(pageRequest.getPageSize()==1){
			Integer allSize = 2147483646;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allSize, pageRequest.getSort());
		}
		// Calls selectAllByPage instead of selectFieldsByPage; the rest of the flow matches the
		// POST list.
		Page<Map> page = statCommonService.selectAllByPage(pageRequest, searchParams,"com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Calculatescheme.class);
		// Returns the page itself rather than wrapping it under data, so clients get a different
		// response shape than from /list.
		return super.buildSuccess(page);
	}

    @ApiOperation(value = "动态枚举查询", httpMethod = "POST", tags = { "READ" }, response = Calculatescheme.class)
    @RequestMapping(value = "/distinct",method = RequestMethod.POST)
    public @ResponseBody Object distinct(@RequestBody Map<String,Object> searchMap) {
        SearchParams searchParams = new SearchParams();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        searchParams.setSearchMap(searchMap);
        // Uses the same class-name lookup as the paged queries, and the resulting list gets the
        // same enum processing.
        List<Map> list = statCommonService.findDistinct(searchParams,"com.galnovex.frm.secma.calculatescheme.entity.Calculatescheme");
        EnumValueUtils.i18nEnumMapKeyToValue(list, Calculatescheme.class);
        resultMap.put("content",list);
        return super.buildSuccess(list);
    }

	/**单条添加**/
	
	@ApiOperation(value="单条添加", tags = {"CREATE"}, response = Calculatescheme.class)
	@RequestMapping(value="/insertSelective",method = {RequestMethod.POST,RequestMethod.PATCH})
	public @ResponseBody Object insertSelective(@RequestBody Calculatescheme entity){
		// Any exception is caught, and its message is returned under msg with FAIL_FIELD instead
		// of escaping the controller.
		try{
			calculateschemeService.insertSelective(entity);
			// Echoes the request's own entity object and does not use any value the service
			// returns.
			return super.buildSuccess(entity);
		}catch(Exception exp){
			return super.buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}
	
	/**单条修改**/
	
	@ApiOperation(value="单条更新", tags = {"UPDATE"}, response = Calculatescheme.class)
	@RequestMapping(value="/updateSelective",method = {RequestMethod.POST,RequestMethod.PATCH})
	public @ResponseBody Object updateSelective(@RequestBody Calculatescheme entity){
		// Handles errors like insertSelective and echoes the incoming entity the same way.
		try{
			calculateschemeService.updateSelective(entity);
			return super.buildSuccess(entity);
		}catch(Exception exp){
			return super.buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}
	
	/**
	 * The mapping gives no method attribute, so Spring matches any HTTP method here.
	 */
	@ApiOperation(value="批量添加", httpMethod = "POST", tags = {"CREATE"}, response = Calculatescheme.class)
	@RequestMapping(value="/saveMultiple")
	public @ResponseBody Object saveMultiple(@RequestBody List<Calculatescheme> listData){
		// There is no try/catch, so a failing saveBatch propagates out of the controller instead
		// of becoming buildError.
		calculateschemeService.saveBatch(listData);
		return super.buildSuccess();
	}
	
	@ApiOperation(value="批量标准JsonResponse结构修改", httpMethod = "POST", tags = {"UPDATE"}, response = Calculatescheme.class)
	@RequestMapping(value="/updateMultiple")
	public @ResponseBody Object updateMultiple(@RequestBody List<Calculatescheme> listData) throws Exception{
		// Calls the same saveBatch as saveMultiple, so both endpoints behave the same for the same
		// body.
		calculateschemeService.saveBatch(listData);
		return super.buildSuccess();
	}
	

	@ApiOperation(value="批量删除", httpMethod = "POST", tags = {"DELETE"}, response = Calculatescheme.class)
	@RequestMapping(value="/deleteBatch")
	public @ResponseBody Object deleteBatch(@RequestBody List<Calculatescheme> listData) throws Exception{		
		// Takes whole entities rather than ids, and exceptions propagate as in the other batch
		// endpoints.
		calculateschemeService.deleteBatch(listData);	
		return super.buildSuccess();
	}
}
