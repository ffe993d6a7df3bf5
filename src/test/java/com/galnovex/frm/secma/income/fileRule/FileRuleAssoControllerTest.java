/*
 * Tests saving, loading and deleting a file rule together with its lines (ise_file_rule and
 * ise_file_rule_b) through the combined endpoints. A rule and its lines are sent in one body, with
 * the lines under sublist.subFileRuleList, and they are read back the same way by id. Deletion
 * needs each rule's ts value from the database and soft-deletes the lines along with the rule.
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

@SpringBootTest
@AutoConfigureMockMvc
class FileRuleAssoControllerTest {

	private static final String URL = "/filerule/filerule/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_file_rule");
		jdbc.update("DELETE FROM ise_file_rule_b");
	}

	@Test
	void saveLoadAndCascadeDeleteARuleWithItsLines() throws Exception {
		// The reply reports matchRef busitype for toFirmField busytype.
		mvc.perform(post(URL + "saveAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("{\"entity\":{\"ruleCode\":\"R1\",\"priority\":1,\"toFirmField\":\"busytype\"},\"sublist\":{\"subFileRuleList\":"
						+ "[{\"matchField\":\"summary\",\"matchRule\":\"LIKE\",\"matchContent\":\"fee，commission/ service\\r\\nx\"}]}}"))
				.andExpect(jsonPath("$.data.matchRef").value("busitype"));
		String id = jdbc.queryForObject("SELECT id FROM ise_file_rule", String.class);
		// matchContent is normalised: the full-width comma, the slash with its following space,
		// and each of \r and \n become a comma, so "\r\n" yields the double comma before x.
		mvc.perform(get(URL + "getAssoVo?search_id=" + id))
				.andExpect(jsonPath("$.entity.ruleCode").value("R1"))
				.andExpect(jsonPath("$.subFileRuleList[0].matchContent").value("fee,commission,service,,x"))
				.andExpect(jsonPath("$.subFileRuleList[0].matchFieldEnumValue").value("摘要"));
		// A rule with the same priority and toFirmField as R1 is refused, even with a different
		// code and no lines.
		mvc.perform(post(URL + "saveAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("{\"entity\":{\"ruleCode\":\"R2\",\"priority\":1,\"toFirmField\":\"busytype\"}}"))
				.andExpect(jsonPath("$.msg").value("优先级+待认定字段[1+busytype]已存在"));
		// ts is read from the row so the next delete can send the stored value.
		String ts = jdbc.queryForObject("SELECT ts FROM ise_file_rule", String.class);
		// Without ts the delete is refused, with detailMsg TS.
		mvc.perform(post(URL + "deleAssoVo").contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + id + "\"}]"))
				.andExpect(jsonPath("$.detailMsg").value("TS"));
		mvc.perform(post(URL + "deleAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"id\":\"" + id + "\",\"ts\":\"" + ts + "\"}]"))
				.andExpect(jsonPath("$.success").value(true));
		// The line was soft-deleted along with its rule.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_file_rule_b", Integer.class));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_file_rule", Integer.class));
	}

	@Test
	void aBatchWithAnEntityWithoutTsDeletesNothing() throws Exception {
		// Both rules have ts t and no lines.
		jdbc.update("INSERT INTO ise_file_rule (id, rule_code, priority, ts, dr) VALUES ('r1', 'R1', 1, 't', 0), ('r2', 'R2', 2, 't', 0)");
		mvc.perform(post(URL + "deleAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"id\":\"r1\",\"ts\":\"t\"},{\"id\":\"r2\"}]"))
				.andExpect(jsonPath("$.detailMsg").value("TS"));
		// r1 sent the right ts, but r2 had none, so the whole batch failed and r1 kept dr 0.
		assertEquals(0, jdbc.queryForObject("SELECT dr FROM ise_file_rule WHERE id = 'r1'", Integer.class));
	}
}
