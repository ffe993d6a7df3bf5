/*
 * Tests the endpoints that link an income type id to an accchartid value, through MockMvc, with
 * JdbcTemplate for setup and checks. Setup empties the link table and seeds two income types: it1
 * named fees and it2 named interest. The search test relies on them to show incometypeName. The
 * tests cover search with name and enable-flag labels, the default flag and duplicate refusal on
 * save, logical delete, the startOrStop toggle and its two refusals, and the template's column
 * count.
 */
package com.galnovex.frm.secma.income.typeaccchart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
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
class TypeaccchartControllerTest {

	private static final String URL = "/typeaccchart/typeaccchart/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_typeaccchart");
		jdbc.update("DELETE FROM ise_incometype");
		// Seeding on every run keeps the reference rows fixed even if a test changed or removed
		// them.
		jdbc.update("INSERT INTO ise_incometype (id, code, name, dr) VALUES ('it1', 'T1', 'fees', 0), ('it2', 'T2', 'interest', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchNamesIncomeTypeAndEnableFlag() throws Exception {
		// it2 is saved with isenable N, and it1 leaves isenable unset.
		call("saveMultiple", "[{\"incometype\":\"it1\",\"accchartid\":\"6001\"},{\"incometype\":\"it2\",\"isenable\":\"N\"}]");
		// Filtering on it1 leaves one row. Its incometype is shown as fees, and its flag,
		// defaulted to Y, is shown as the enum label.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"incometype\",\"value\":\"it1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].incometypeName").value("fees"))
				.andExpect(jsonPath("$.data.content[0].isenableEnumValue").value("是"));
	}

	@Test
	void maintainDefaultsEnabledAndRefusesRepeatedIncomeType() throws Exception {
		call("saveMultiple", "[{\"incometype\":\"it1\",\"accchartid\":\"6001\"}]").andExpect(jsonPath("$.success").value(true));
		// isenable was not sent, yet Y is stored, so saving fills in the default.
		assertEquals("Y", jdbc.queryForObject("SELECT isenable FROM ise_typeaccchart WHERE incometype = 'it1'", String.class));
		// A second link for it1 is refused with the already-exists message naming it1, even though
		// its accchartid differs.
		call("insertSelective", "{\"incometype\":\"it1\",\"accchartid\":\"6002\"}")
				.andExpect(jsonPath("$.msg").value("收入类型[it1]已存在"));
		String id = jdbc.queryForObject("SELECT id FROM ise_typeaccchart", String.class);
		// Updating another field of the stored row passes the duplicate check, so the row is not
		// compared with itself.
		call("updateSelective", "{\"id\":\"" + id + "\",\"accchartid\":\"6009\"}").andExpect(jsonPath("$.success").value(true));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Delete is logical: dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_typeaccchart WHERE id = ?", Integer.class, id));
	}

	@Test
	void startOrStopTogglesTheFlag() throws Exception {
		call("saveMultiple", "[{\"incometype\":\"it1\"}]");
		String id = jdbc.queryForObject("SELECT id FROM ise_typeaccchart", String.class);
		// Each call flips the flag, from Y to N here and back to Y two lines below.
		call("startOrStop", "{\"id\":\"" + id + "\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("N", jdbc.queryForObject("SELECT isenable FROM ise_typeaccchart WHERE id = ?", String.class, id));
		call("startOrStop", "{\"id\":\"" + id + "\"}");
		assertEquals("Y", jdbc.queryForObject("SELECT isenable FROM ise_typeaccchart WHERE id = ?", String.class, id));
		// A body with no id is refused with the select-data message.
		call("startOrStop", "{}").andExpect(jsonPath("$.msg").value("请选择数据"));
		// An id that matches no row is refused with a different message than the missing-id case.
		call("startOrStop", "{\"id\":\"none\"}").andExpect(jsonPath("$.msg").value("请先选择是否启用"));
	}

	@Test
	void templateHoldsThreeColumns() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(body))) {
			// getLastCellNum of 3 means three header cells in sheet TYPEACCCHART.
			assertEquals(3, wb.getSheet("TYPEACCCHART").getRow(0).getLastCellNum());
		}
	}
}
