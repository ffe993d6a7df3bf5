/*
 * Drives the income claim setting endpoints under URL through MockMvc. Each test starts with an
 * empty settings table and checks replies or rows read back through the JdbcTemplate. The checks
 * cover the labels of the yes/no flags, the role name shown beside a setting, how empty flags are
 * stored, the refusal of a second setting for the same income type and role, soft deletion, and
 * the import template.
 */
package com.galnovex.frm.secma.income.incomeclaimconf;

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
class IncomeclaimconfControllerTest {

	private static final String URL = "/incomeclaimconf/incomeclaimconf/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Only the settings table is emptied; the role table is not.
		jdbc.update("DELETE FROM ise_incomeclaimconf");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchLabelsTheFlags() throws Exception {
		// isccid "true" is labelled with the yes label, and isbline, never sent, with the no
		// label; the it2 row is filtered out.
		call("saveMultiple", "[{\"incometype\":\"it1\",\"roleId\":\"r1\",\"isccid\":\"true\"},{\"incometype\":\"it2\",\"roleId\":\"r1\"}]");
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"incometype\",\"value\":\"it1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].isccidEnumValue").value("是"))
				.andExpect(jsonPath("$.data.content[0].isblineEnumValue").value("否"));
	}

	@Test
	void searchNamesTheRole() throws Exception {
		// REPLACE INTO inserts r1, or overwrites it if a role with that id already exists, so the
		// test runs either way.
		jdbc.update("REPLACE INTO ieop_role (id, role_code, role_name) VALUES ('r1', 'CLAIM', 'Claimers')");
		call("saveMultiple", "[{\"incometype\":\"it1\",\"roleId\":\"r1\"}]");
		call("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.content[0].roleName").value("Claimers"));
	}

	@Test
	void maintainDefaultsEmptyFlagsToFalseAndRefusesRepeats() throws Exception {
		call("saveMultiple", "[{\"incometype\":\"it1\",\"roleId\":\"r1\",\"isuser\":\"true\"}]").andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("SELECT id FROM ise_incomeclaimconf", String.class);
		// isseatid was not sent, yet it is stored as "false".
		assertEquals("false", jdbc.queryForObject("SELECT isseatid FROM ise_incomeclaimconf", String.class));
		// A second setting for the same income type and role is refused, and the message quotes
		// the pair as it1+r1.
		call("insertSelective", "{\"incometype\":\"it1\",\"roleId\":\"r1\"}").andExpect(jsonPath("$.msg").value("收入类型+角色[it1+r1]已存在"));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"incometype\":\"it1\",\"roleId\":\"r1\",\"isuser\":\"\",\"isseatid\":\"true\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// An empty string sent for isuser is stored as "false", like a missing flag on insert.
		assertEquals("false", jdbc.queryForObject("SELECT isuser FROM ise_incomeclaimconf", String.class));
		assertEquals("true", jdbc.queryForObject("SELECT isseatid FROM ise_incomeclaimconf", String.class));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"incometype\":\"it1\",\"roleId\":\"r1\"}]").andExpect(jsonPath("$.success").value(true));
		// An update that leaves isseatid out keeps the stored "true", unlike an empty value.
		assertEquals("true", jdbc.queryForObject("SELECT isseatid FROM ise_incomeclaimconf", String.class));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]");
		// Deletion is soft: the row remains with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_incomeclaimconf", Integer.class));
	}

	@Test
	void templateHoldsEveryColumn() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(body))) {
			// 15 means header cells 0 to 14 on the sheet named INCOMECLAIMCONF.
			assertEquals(15, wb.getSheet("INCOMECLAIMCONF").getRow(0).getLastCellNum());
		}
	}
}
