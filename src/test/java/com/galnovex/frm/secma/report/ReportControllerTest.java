/*
 * Checks that the report endpoints build report-platform URLs for the requesting user from rows in
 * mspub_report and mspub_paramset. Setup replaces both tables with one report for node F100 and
 * three parameter rows. The user is chosen through the X-User-Id header. getUrl answers with the
 * URL in JSON, while the page endpoints answer with a redirect.
 */
package com.galnovex.frm.secma.report;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ReportControllerTest {

	/**
	 * Expected prefix of every generated report URL.
	 */
	private static final String PLAT = "http://127.0.0.1:8080/reportplat";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void setUp() {
		jdbc.update("DELETE FROM mspub_report");
		jdbc.update("DELETE FROM mspub_paramset");
		jdbc.update("REPLACE INTO sys_user (id, code, name) VALUES ('rep_u', 'rep.login', 'Reporter')");
		jdbc.update("INSERT INTO mspub_report (id, node, reporturl, appurl, dr) VALUES ('R1', 'F100', '/view/income?rid=1', '/app/income', 0)");
		// P1's query only returns a row if #funcode# is replaced by F100; the doubled quotes are
		// SQL escapes. P2's query cannot run, and P3 carries another code. Of the three, only P1
		// shows up in the URL.
		jdbc.update("INSERT INTO mspub_paramset (id, code, name, sysvalue, dr) VALUES "
				+ "('P1', 'AIPARA01', 'owner', 'select name from sys_user where id = ''rep_u'' and ''#funcode#'' = ''F100''', 0),"
				+ "('P2', 'AIPARA02', 'broken', 'select nothing from nowhere', 0), ('P3', 'OTHER', 'skipped', 'select 1', 0)");
	}

	@Test
	void reportUrlCarriesUserAndConfiguredParameters() throws Exception {
		// Report F100's reporturl gains usercode, the code of the X-User-Id user, and
		// owner=Reporter from P1.
		mvc.perform(post("/report/getUrl").header("X-User-Id", "rep_u").contentType(MediaType.APPLICATION_JSON).content("{\"funnode\":\"F100\"}"))
				.andExpect(jsonPath("$.data[0]").value(PLAT + "/view/income?rid=1&usercode=rep.login&owner=Reporter"));
		// An unconfigured node, F404, yields an error message that names it.
		mvc.perform(post("/report/getUrl").contentType(MediaType.APPLICATION_JSON).content("{\"funnode\":\"F404\"}"))
				.andExpect(jsonPath("$.msg").value("功能节点[F404]没有配置报表"));
		mvc.perform(post("/report/getReportPlatUrl").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data[0]").value(PLAT));
	}

	@Test
	void reportPagesAreRedirectedTo() throws Exception {
		// The redirects carry usercode but not the configured parameters. turnto passes hb=Y
		// through, and turnto/app uses appurl instead of reporturl.
		mvc.perform(get("/report/?funcode=F100").header("X-User-Id", "rep_u"))
				.andExpect(redirectedUrl(PLAT + "/view/income?rid=1&usercode=rep.login"));
		mvc.perform(get("/report/turnto/R1?hb=Y").header("X-User-Id", "rep_u"))
				.andExpect(redirectedUrl(PLAT + "/view/income?rid=1&usercode=rep.login&hb=Y"));
		mvc.perform(get("/report/turnto/app/R1").header("X-User-Id", "rep_u"))
				.andExpect(redirectedUrl(PLAT + "/app/income?usercode=rep.login"));
	}
}
