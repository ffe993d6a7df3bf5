/*
 * Tests the calculation-run endpoints: a paged search that labels status, rule type and increment
 * flag and adds the calculation scheme's name, plus listByGroup, distinct and the import template.
 * Each test starts from three seeded runs: two in period 2024-01 tied to scheme c1, and one in
 * 2024-02 with no scheme.
 */
package com.galnovex.frm.secma.divcaluate;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class DivcaluateControllerTest {

	private static final String URL = "/divcaluate/divcaluate/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void runs() {
		// Runs and schemes are emptied before seeding, so the counts below see only these rows.
		jdbc.update("DELETE FROM ese_config_divcaluate");
		jdbc.update("DELETE FROM ise_calculate_scheme");
		jdbc.update("INSERT INTO ise_calculate_scheme (id, divcaluate_code, divcaluate_name) VALUES ('c1', 'S1', '月度方案')");
		jdbc.update("INSERT INTO ese_config_divcaluate (id, period, calstatus, RULE_TYPE, isIncrement, calculate_scheme_id, dr) VALUES"
				+ " ('r1', '2024-01', '1', 'RULE_TYPE_PCT', 'N', 'c1', 0), ('r2', '2024-01', '2', 'RULE_TYPE_DYN', 'Y', 'c1', 0),"
				+ " ('r3', '2024-02', '3', 'RULE_TYPE_TRACEBACK', 'N', null, 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchLabelsRunsAndNamesTheirScheme() throws Exception {
		// The period filter keeps r1 and r2, and sorting by id ascending puts r1 first: its
		// calstatus 1 gives the first label, while r2 gives the rule-type label, Y gives the
		// increment label, and c1 gives the scheme name.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"period\",\"value\":\"2024-01\"}],\"sortMap\":[{\"id\":\"ASC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].calStatusEnumValue").value("计算完成"))
				.andExpect(jsonPath("$.data.content[1].ruleTypeEnumValue").value("动因分成"))
				.andExpect(jsonPath("$.data.content[1].isIncrementEnumValue").value("是"))
				.andExpect(jsonPath("$.data.content[1].calculateSchemeName").value("月度方案"));
		// All three runs come back even though pageSize is 1.
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(3)));
		// The three seeded runs have three different statuses, 1, 2 and 3.
		postJson("distinct", "{\"distinctParams\":[\"calStatus\"]}").andExpect(jsonPath("$.data", hasSize(3)));
	}

	@Test
	void templateHoldsTheTitles() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			// getLastCellNum is one past the last index, so 4 means the title row fills cells 0 to
			// 3.
			assertEquals(4, wb.getSheetAt(0).getRow(0).getLastCellNum());
		}
	}
}
