/*
 * Serves one POST endpoint that returns a page of income bill log rows. The request body becomes
 * the search map, and the page request may be widened. The shared statistics service then queries
 * the IncomebillLog entity by class name, enum values in the rows are processed, and the page goes
 * back in a success response under the key data.
 */
package com.galnovex.frm.secma.income.incomebill.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.income.incomebill.entity.IncomebillLog;
import com.galnovex.frm.secma.income.incomebill.service.IncomebillLogService;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.baseservice.intg.ext.EnumValueUtils;
import com.galnovex.iuap.baseservice.statistics.service.StatCommonService;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.mvc.type.SearchParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.util.HashMap;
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

@Api(value = "收入单据接口", description = "收入单据基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.income.incomebill.controller.IncomebillLogController")
@RequestMapping("/incomebilllog/incomebilllog")
public class IncomebillLogController  extends BaseController {
	private Logger logger = LoggerFactory.getLogger(IncomebillLogController.class);

    private IncomebillLogService incomebillLogService;

	@Autowired
	private StatCommonService statCommonService;
	
	@Autowired
	public void setIncomebillLogService(IncomebillLogService incomebillLogService) {
        this.incomebillLogService = incomebillLogService;
    }

	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = {"READ"}, response = com.galnovex.frm.secma.income.incomebill.entity.IncomebillLog.class )
	@ApiResponse(code = 200, message = "接口返回对象参数", response = Page.class)
	@RequestMapping(value = "/list", method = {RequestMethod.POST})
	@ResponseBody
	@LogConfig(busiCode="incomebill_list", busiName="收入单据", operation="收入单据查询",  templateId = "incomebill_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of 1 asks for everything: the request is rebuilt with the same page number
		// and sort but with size Integer.MAX_VALUE-1. For example, page 0 size 1 becomes page 0
		// size 2147483646, so any match count up to that size fits on one page.
		if(pageRequest.getPageSize()==1) {
		    Integer allCount=Integer.MAX_VALUE-1;//如果pagesize为1则查出分页数值
		    pageRequest=new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// The entity is named by its fully qualified class name as a string, and rows come back as
		// field maps rather than IncomebillLog objects.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams, "com.galnovex.frm.secma.income.incomebill.entity" + ".IncomebillLog");
		// Called with the page's own content list and IncomebillLog.class; its return value is not
		// used, so any effect reaches the response only through that list.
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(),IncomebillLog.class);
		// The page object is nested under data before buildMapSuccess from BaseController wraps
		// it.
		Map<String, Object> map = new HashMap<>();
		map.put("data", page);
		return buildMapSuccess(map);
	}	
	
}
