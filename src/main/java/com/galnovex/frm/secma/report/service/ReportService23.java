/*
 * Turns a stored report path into a full address opened as the current user. getReportUrl finds
 * the Report by function node, while turnToReport and turnToReportApp look it up by id through
 * findReport, which also rejects logically deleted rows. userUrl then makes the path absolute and
 * appends usercode. Only the two turnTo methods pass the result through withHb. None of the
 * methods reads its HttpServletRequest argument.
 */
package com.galnovex.frm.secma.report.service;

import com.galnovex.frm.secma.report.dao.ReportMapper;
import com.galnovex.frm.secma.report.entity.Report;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Builds the addresses of report pages on the report platform (secma.report.url): the report
 * configured for a function node or by id, opened as the signed-in user (usercode = login name).
 */
@Service("com.galnovex.frm.secma.report.service.ReportService23")
public class ReportService23 {

	@Autowired
	private ReportMapper reportMapper;

	@Value("${secma.report.url}")
	private String reportPlatUrl;

	/**
	 * Checks only for a null result, not dr, and adds no hb parameter.
	 */
	public String getReportUrl(String funcode, HttpServletRequest request) throws BusinessException {
		Report report = reportMapper.selectReport(funcode);
		if (report == null) {
			throw new BusinessException("功能节点[" + funcode + "]没有配置报表");
		}
		return userUrl(report.getReporturl());
	}

	public String turnToReport(String id, String hb, HttpServletRequest request) throws BusinessException {
		return withHb(userUrl(findReport(id).getReporturl()), hb);
	}

	public String turnToReportApp(String id, String hb, HttpServletRequest request) throws BusinessException {
		Report report = findReport(id);
		// The app address is used only when appurl holds non-blank text. A null, empty or
		// whitespace-only value falls back to reporturl.
		return withHb(userUrl(StringUtils.hasText(report.getAppurl()) ? report.getAppurl() : report.getReporturl()), hb);
	}

	public String getReportPlatUrl(HttpServletRequest request) {
		return reportPlatUrl;
	}

	private Report findReport(String id) throws BusinessException {
		Report report = reportMapper.findById(id);
		// A row counts as deleted when dr is set to any value other than 0. A null dr counts as
		// live.
		if (report == null || (report.getDr() != null && report.getDr() != 0)) {
			throw new BusinessException("报表[" + id + "]不存在");
		}
		return report;
	}

	private String userUrl(String path) {
		String userId = InvocationInfoProxy.getUserid();
		String loginName = reportMapper.selectLoginName(userId);
		// "http" also matches "https". For example, a stored "/r?x=1" becomes reportPlatUrl +
		// "/r?x=1", and a later step appends "&usercode=…".
		String url = path.startsWith("http") ? path : reportPlatUrl + path;
		// The separator depends on whether the address already holds a "?". When no login name is
		// found for the user id, the user id itself is sent as usercode.
		return url + (url.contains("?") ? "&" : "?") + "usercode=" + encode(loginName == null ? userId : loginName);
	}

	private static String withHb(String url, String hb) {
		// Always joins with "&" because every address reaching here came from userUrl and already
		// carries "?…usercode=". A null or blank hb is left out.
		return StringUtils.hasText(hb) ? url + "&hb=" + encode(hb) : url;
	}

	private static String encode(String value) {
		// URLEncoder form-encodes, so a space becomes "+" and non-ASCII text becomes UTF-8 percent
		// escapes.
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
