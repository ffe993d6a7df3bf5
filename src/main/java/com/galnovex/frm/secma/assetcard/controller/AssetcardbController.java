/*
 * Serves REST endpoints for asset card child records: a paged dynamic query through
 * StatCommonService, single insert and update, and batch delete via AssetcardbService. Query
 * results have enum keys localized before wrapping. Insert and update both re-read the saved
 * record by id, so the client receives stored values, and they convert any failure into a
 * FAIL_FIELD error response.
 */
package com.galnovex.frm.secma.assetcard.controller;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.assetcard.entity.Assetcardb;
import com.galnovex.frm.secma.assetcard.service.AssetcardbService;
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
 * 资产卡片子表接口类
 * 
 */
@Api(value = "资产卡片子表接口", description = "资产卡片子表基础Controller——提供数据增(CREATE)、删(DELETE、改(UPDATE)、查(READ)等rest接口")
@Controller("com.galnovex.frm.secma.assetcard.controller.AssetcardbController")
@RequestMapping("/assetcard/assetcardb")
public class AssetcardbController extends BaseController {

	private Logger logger = LoggerFactory.getLogger(AssetcardbController.class);

	// 业务service层
	private AssetcardbService assetcardbService;

	@Autowired
	public void setAssetcardbService(AssetcardbService assetcardbService) {
		this.assetcardbService = assetcardbService;
	}

	@ApiOperation(value = "分页动态查询", httpMethod = "POST", tags = "READ", response = Assetcardb.class)
	@ApiResponse(response = Page.class, code = 200, message = "接口返回对象参数")
	@RequestMapping(value = "/list", method = RequestMethod.POST)
	@ResponseBody
	@LogConfig(busiCode = "assetcardb_list", busiName = "资产卡片", operation = "资产卡片子表查询", templateId = "assetcardb_list")
	public Object list(PageRequest pageRequest, @RequestBody Map<String, Object> searchMap) {
		SearchParams searchParams = new SearchParams();
		searchParams.setSearchMap(searchMap);
		// A page size of 1 means "fetch all": the page size becomes Integer.MAX_VALUE - 1 while
		// page number and sort are kept.
		if (pageRequest.getPageSize() == 1) { // 表示全查

			Integer allCount = Integer.MAX_VALUE - 1;
			pageRequest = new PageRequest(pageRequest.getPageNumber(), allCount, pageRequest.getSort());
		}
		// The child entity is named by class name. Rows return as maps whose enum keys are then
		// replaced in place with localized values.
		Page<Map> page = statCommonService.selectFieldsByPage(pageRequest, searchParams,
				"com.galnovex.frm.secma.assetcard.entity.Assetcardb");
		EnumValueUtils.i18nEnumMapKeyToValue(page.getContent(), Assetcardb.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data", page);
		return buildMapSuccess(map);
	}

	@Autowired
	private StatCommonService statCommonService;

	@ApiOperation(value = "单条添加", tags = "CREATE", response = Assetcardb.class)
	@RequestMapping(value = "/insertSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object insertSelective(@RequestBody Assetcardb entity) {
		try {
			// The service's returned entity supplies the id for a fresh read. The response
			// therefore shows the record as stored, not the request body.
			entity = assetcardbService.insertSelective(entity);
			Assetcardb assetcardb = (Assetcardb) assetcardbService.findById(entity.getId());
			return buildSuccess(assetcardb);
		} catch (Exception exp) {
			// This catch also covers a failed re-read, which reports the exception message as
			// FAIL_FIELD.
			return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}

	@ApiOperation(value = "单条更新", tags = "UPDATE", response = Assetcardb.class)
	@RequestMapping(value = "/updateSelective", method = { RequestMethod.POST, RequestMethod.PATCH })
	@ResponseBody
	public Object updateSelective(@RequestBody Assetcardb entity) {
		try {
			// Update follows the same pattern: it takes the id from the service result and returns
			// the re-read record.
			entity = assetcardbService.updateSelective(entity);
			Assetcardb assetcardb = (Assetcardb) assetcardbService.findById(entity.getId());
			return buildSuccess(assetcardb);
		} catch (Exception exp) {
			return buildError("msg", exp.getMessage(), RequestStatusEnum.FAIL_FIELD);
		}
	}

	@ApiOperation(value = "删除数据", httpMethod = "POST", tags = "DELETE", response = Assetcardb.class)
	@RequestMapping("/deleteBatch")
	@ResponseBody
	public Object deleteBatch(@RequestBody List<Assetcardb> listData, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Exceptions are not caught here and reach the framework's handler. The request and
		// response parameters are not used.
		assetcardbService.deleteBatch(listData);
		return super.buildSuccess();
	}
}
