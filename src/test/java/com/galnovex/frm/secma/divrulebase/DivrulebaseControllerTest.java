/*
 * Covers the sharing-rule base endpoints. Rules are saved as rows of group number, party and
 * divide content, and the list endpoints merge rows of one group and party, joining their contents
 * with commas and labelling status and the transfer-out flag. Each test starts with no rules and
 * with one content row, drb-c1 named Fees, for the name lookup; maintenance and template tests
 * follow.
 */
package com.galnovex.frm.secma.divrulebase;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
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
class DivrulebaseControllerTest {

	private static final String URL = "/divrulebase/divrulebase/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ese_bd_divrulebase");
		// REPLACE keeps this row repeatable across runs; contents c8 and c9 used below get no such
		// row.
		jdbc.update("REPLACE INTO ese_bd_dividecontent (id, code, name, dr) VALUES ('drb-c1', 'DRBC1', 'Fees', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * JSON for one rule in status 2 at rate 0.5 ending 2030-12-31, with billno B- plus the group;
	 * extra is spliced in raw before the closing brace, so it must be empty or start with a comma.
	 */
	private static String rule(String group, String out, String party, String content, String start, String extra) {
		return "{\"billno\":\"B-" + group + "\",\"status\":\"2\",\"groupno\":\"" + group + "\",\"istransout\":\"" + out
				+ "\",\"relatedparties\":\"" + party + "\",\"divcontent\":\"" + content + "\",\"divrate\":0.5,\"startdate\":\""
				+ start + "\",\"enddate\":\"2030-12-31\"" + extra + "}";
	}

	@Test
	void searchGivesOneRowPerGroupAndParty() throws Exception {
		// Four rows: G1 for cc1 (out Y) and cc2 (out N) with content drb-c1, and G2 twice for cc1
		// with c8 and c9.
		call("saveMultiple", "[" + rule("G1", "Y", "cc1", "drb-c1", "2024-01-01", "") + "," + rule("G1", "N", "cc2", "drb-c1", "2024-01-01", "")
				+ "," + rule("G2", "Y", "cc1", "c8", "2025-01-01", ",\"isenable\":\"Y\"") + "," + rule("G2", "Y", "cc1", "c9", "2025-01-01", "") + "]")
				.andExpect(jsonPath("$.success").value(true));
		// The four rows collapse to 3; the first is G1's cc2 row with Fees looked up and out N
		// labelled, the third is G2 with both contents joined and status 2 labelled.
		call("list?page=0&pageSize=10", "{}")
				.andExpect(jsonPath("$.data.totalElements").value(3))
				.andExpect(jsonPath("$.data.content[0].divcontentName").value("Fees"))
				.andExpect(jsonPath("$.data.content[0].istransoutEnumValue").value("否"))
				.andExpect(jsonPath("$.data.content[2].divcontent").value("c8,c9"))
				.andExpect(jsonPath("$.data.content[2].statusEnumValue").value("执行中"));
		// The billno filter G matches B-G1 and B-G2, all 3 merged rows; pages count from 0, so
		// page 1 of size 2 holds the one row left.
		call("list?page=1&pageSize=2", "{\"whereParams\":[{\"key\":\"billno\",\"value\":\"G\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(3))
				.andExpect(jsonPath("$.data.content", hasSize(1)));
		// The ISO instant filters on start date: G2, starting 2025-01-01, is kept, and G1,
		// starting 2024-01-01, is not.
		call("listByGroup?pageSize=1", "{\"whereParams\":[{\"key\":\"startdate\",\"value\":\"2024-06-01T08:00:00.000Z\"}]}")
				.andExpect(jsonPath("$.data.content", hasSize(1)))
				.andExpect(jsonPath("$.data.content[0].groupno").value("G2"));
		// Only G2 is asked for; its merged row still joins c8 and c9, and isenable is absent
		// though one of its rows saved Y.
		call("listByGroup?pageSize=1", "{\"whereParams\":[{\"key\":\"isenable\",\"value\":\"W\"},{\"key\":\"groupno\",\"value\":\"G2\"}]}")
				.andExpect(jsonPath("$.data.content[0].divcontent").value("c8,c9"))
				.andExpect(jsonPath("$.data.content[0].isenable").doesNotExist());
		call("distinct", "{\"distinctParams\":[\"groupno\"]}").andExpect(jsonPath("$.data[*].groupno", hasItem("G2")));
	}

	@Test
	void maintainSavesUpdatesAndDeletesLogically() throws Exception {
		String saved = call("insertSelective", rule("G1", "Y", "cc1", "drb-c1", "2024-01-01", ""))
				.andExpect(jsonPath("$.data.id").isNotEmpty()).andReturn().getResponse().getContentAsString();
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		// Rate and status change through two different endpoints, and the query below finds the
		// row only if both changes stuck.
		call("updateSelective", "{\"id\":\"" + id + "\",\"divrate\":0.7}").andExpect(jsonPath("$.success").value(true));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"status\":\"4\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(0.7, jdbc.queryForObject("SELECT divrate FROM ese_bd_divrulebase WHERE id = ? AND status = '4'", Double.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Delete only sets dr to 1, and the list then counts no rows.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_divrulebase WHERE id = ?", Integer.class, id));
		call("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(0));
	}

	@Test
	void templateHoldsTheRuleHeaders() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			Set<String> headers = new HashSet<>();
			for (Cell cell : wb.getSheet("DIVRULEBASE").getRow(0)) {
				headers.add(cell.getStringCellValue());
			}
			// Headers go into a set, so 10 counts distinct texts in row 0 of sheet DIVRULEBASE.
			assertEquals(10, headers.size());
			assertTrue(headers.contains("分成规则组号"));
		}
	}
}
