/*
 * Tests the file rule line endpoints alone: a line is inserted under parent id r1, which has no
 * row in ise_file_rule because clean empties only the lines, then updated, listed by parent and
 * soft-deleted.
 */
package com.galnovex.frm.secma.income.fileRule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
class SubFileRuleControllerTest {

	private static final String URL = "/filerule/subfilerule/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_file_rule_b");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void linesAreSavedReadBackUpdatedAndDeleted() throws Exception {
		// The insert reply already carries the label for matchRule EQ.
		call("insertSelective", "{\"fileRuleId\":\"r1\",\"matchField\":\"pairCompany\",\"matchRule\":\"EQ\",\"matchContent\":\"ACME\"}")
				.andExpect(jsonPath("$.data.matchRuleEnumValue").value("等于"));
		String id = jdbc.queryForObject("SELECT id FROM ise_file_rule_b", String.class);
		// The update sends only matchContent, yet the reply still has fileRuleId r1, so fields
		// that are not sent are kept.
		call("updateSelective", "{\"id\":\"" + id + "\",\"matchContent\":\"Other\"}")
				.andExpect(jsonPath("$.data.matchContent").value("Other"))
				.andExpect(jsonPath("$.data.fileRuleId").value("r1"));
		// Lines are listed by their parent id, and matchField pairCompany is given its label.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"fileRuleId\",\"value\":\"r1\"}]}")
				.andExpect(jsonPath("$.data.content[0].matchFieldEnumValue").value("对方单位"));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]");
		// The delete is soft: the line remains with dr 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_file_rule_b", Integer.class));
	}
}
