/*
 * Tests the single-table file rule endpoints: search through JSON whereParams or search_ query
 * parameters with code fields turned into labels, then insert, update and soft delete; clean
 * empties ise_file_rule before each test.
 */
package com.galnovex.frm.secma.income.fileRule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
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
class FileRuleControllerTest {

	private static final String URL = "/filerule/filerule/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_file_rule");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchLabelsTheRuleFields() throws Exception {
		// Only R1 sets toFirmField and matchRule, the two codes whose labels the search checks.
		call("saveMultiple", "[{\"ruleCode\":\"R1\",\"priority\":1,\"toFirmField\":\"incometype\",\"matchRule\":\"namematch\"},"
				+ "{\"ruleCode\":\"S1\",\"priority\":2}]");
		// The partial code R matches R1 but not S1, so the total is 1.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"ruleCode\",\"value\":\"R\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].toFirmFieldEnumValue").value("收入类型"))
				.andExpect(jsonPath("$.data.content[0].matchRuleEnumValue").value("名称匹配"));
		// The same filter also works as a GET parameter made of search_ plus the field name.
		mvc.perform(get(URL + "list?page=0&pageSize=10&search_ruleCode=S"))
				.andExpect(jsonPath("$.data.content[0].ruleCode").value("S1"));
	}

	@Test
	void maintainSavesUpdatesAndDeletesRules() throws Exception {
		// The generated id is returned in the reply and read back from the table below.
		call("insertSelective", "{\"ruleCode\":\"R1\",\"priority\":1}").andExpect(jsonPath("$.data.id").isNotEmpty());
		String id = jdbc.queryForObject("SELECT id FROM ise_file_rule", String.class);
		// updateMultiple takes an array, even for one rule.
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"priority\":5}]");
		assertEquals(5, jdbc.queryForObject("SELECT priority FROM ise_file_rule", Integer.class));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is soft: the rule remains with dr 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_file_rule", Integer.class));
	}
}
