/*
 * Spring MVC controller under /report/ that gets report URLs from ReportService23 and either
 * returns them inside a JSON success map or redirects the browser to them. getUrl also appends
 * extra query parameters. Each mspub_paramset row with dr=0 and a code starting with AIPARA holds
 * a SQL statement in sysvalue. The #funcode# placeholder in that statement is replaced by the
 * request's funnode, and the first value the query returns is added to the URL as name=value. A
 * failing parameter query is logged and skipped, while any other failure is logged and rethrown to
 * the caller.
 */
package com.galnovex.frm.secma.report.controller;

import com.galnovex.fdip.pub.utils.DBServer.processor.ColumnListProcessor;
import com.galnovex.frm.secma.report.service.ReportService23;
import com.galnovex.iuap.base.web.BaseController;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import com.galnovex.iuap.persistence.bs.dao.BaseDAO;
import com.galnovex.iuap.persistence.jdbc.framework.processor.MapListProcessor;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 报表路径跳转
 *
 */
@Api(value = "报表url接口",description = "报表url接口")
@Controller("com.yfbank.pubserver.report.controller.ReportController")
@RequestMapping(value="/report/")
public class ReportController extends BaseController{

	private Logger logger = LoggerFactory.getLogger(ReportController.class);

	@Autowired
    private ReportService23 reportService;

	@ApiOperation(value = "获取报表url",httpMethod = "POST",tags = "SELECT")
	@RequestMapping(value = "/getUrl")
	@ResponseBody
	public Object getUrl(@RequestBody Map param, HttpServletRequest request) throws BusinessException {
		// If the body has no funnode, the replace call below throws inside the inner try, so every
		// extra parameter is skipped.
		String funnode = (String) param.get("funnode");
		try {
			List<String> resultList = new ArrayList<String>();
			String reportUrl =  reportService.getReportUrl(funnode,request);

			BaseDAO base = SpringUtil.getBean(BaseDAO.class);
			StringBuffer sql = new StringBuffer();
			sql.append("select name,sysvalue from mspub_paramset where dr=0 and code like 'AIPARA%'");
			// Rows come back as column-name maps, which is why name and sysvalue are read by key
			// below.
			List<Map<String, Object>> list = (List<Map<String, Object>>) base.queryForList(sql.toString(),new MapListProcessor());
			for(Map<String, Object> map:list){
				String name=(String) map.get("name");
				String sysvalue=(String) map.get("sysvalue");
				// A null or empty sysvalue means the row has no query to run, so it adds nothing
				// to the URL.
				if(sysvalue!=null&&sysvalue.length()>0){
					try {
						// quotes in the request value are doubled so it stays inside the configured SQL literal
						sysvalue=sysvalue.replace("#funcode#", funnode.replace("'", "''"));
						List listPara=base.queryForList(sysvalue,new ColumnListProcessor());
						// Only the first element of the result is used and an empty result adds
						// nothing. For example, if name is org and the query returns ["1001"], the
						// URL gains "&org=1001".
						if(listPara!=null&&listPara.size()>0){
							reportUrl+="&"+name+"="+listPara.get(0).toString();
						}
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
				}
			}
			resultList.add(reportUrl);
			Map<String,Object> map = new HashMap<String, Object>();
			// The single URL is wrapped in a list under "data" to match the response shape of
			// getReportPlatUrl.
			map.put("data",resultList);
			return this.buildMapSuccess(map);
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			// The exception is logged here and then rethrown, so the caller still sees the
			// failure.
			throw e;
		}
	}
	@RequestMapping(value = "/")
    public Object toReportUrl(@RequestParam("funcode") String funcode,HttpServletRequest request) throws BusinessException {
        String reportUrl = reportService.getReportUrl(funcode,request);
        // The "redirect:" prefix makes Spring send an HTTP redirect instead of resolving a view,
        // because this method has no @ResponseBody.
        return "redirect:"+reportUrl;
    }
    @RequestMapping("/turnto/{id}")
    public Object turnToReport(@PathVariable("id") String id, @RequestParam(required = false) String hb, HttpServletRequest request) throws BusinessException{
        // hb is optional, so it reaches the service as null when the request omits it.
        String reportUrl = reportService.turnToReport(id,hb, request);
        return "redirect:"+reportUrl;
    }
	@RequestMapping("/turnto/app/{id}")
	public Object turnToReportApp(@PathVariable("id") String id, @RequestParam(required = false) String hb, HttpServletRequest request) throws BusinessException{
		logger.info("转向智能分析平台报表展示页-app");
		String reportUrl = reportService.turnToReportApp(id,hb, request);
		logger.info("转向智能分析平台报表展示页-reportUrl："+reportUrl);
		return "redirect:"+reportUrl;
	}
	@ApiOperation(value = "获取报表平台url",httpMethod = "POST",tags = "SELECT")
	@RequestMapping(value = "/getReportPlatUrl")
	@ResponseBody
	public Object getReportPlatUrl(@RequestBody Map param, HttpServletRequest request) throws BusinessException {
		try {
			List<String> resultList = new ArrayList<String>();
			String reportPlatUrl =  reportService.getReportPlatUrl(request);
			resultList.add(reportPlatUrl);
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("data",resultList);
			return this.buildMapSuccess(map);
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			throw e;
		}
	}
}
