/*
 * Drives the calculation-scheme master/detail endpoints through MockMvc against the real database,
 * and uses JdbcTemplate to clear tables, read generated ids and timestamps, and check stored rows.
 * save wraps a scheme entity and a comma-joined list of task entries into the nested body that
 * saveAssoVo reads, and line builds one task entry, so both tests build their requests from these
 * two helpers. The first test takes one scheme through save, load, duplicate-code refusal and
 * delete. The second test checks the rules on task codes and task chains, and then checks that
 * refused saves leave no chain behind.
 */
package com.galnovex.frm.secma.calculatescheme;

import static org.hamcrest.Matchers.hasSize;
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
class CalculateschemeAssoControllerTest {

	/**
	 * Endpoint names are appended directly to this path, so it keeps its trailing slash.
	 */
	private static final String URL = "/calculatescheme/calculatescheme/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Both tables are emptied so that the single-row queryForObject lookups below find exactly one
	 * row; leftover rows would make them throw.
	 */
	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_calculate_scheme");
		jdbc.update("DELETE FROM ise_calculate_scheme_b");
	}

	/**
	 * lines is spliced raw into the array, so an empty string sends an empty task list and several
	 * entries must already be comma-joined by the caller.
	 */
	private ResultActions save(String entity, String lines) throws Exception {
		return mvc.perform(post(URL + "saveAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("{\"entity\":" + entity + ",\"sublist\":{\"calculateschemebList\":[" + lines + "]}}"));
	}

	/**
	 * A null id or acceptTask key is left out of the JSON, and busiType reuses the code;
	 * line(null, "T1", "RULE_TYPE_PCT", null) gives
	 * {"taskCode":"T1","busiType":"T1","divAlgorithm":"RULE_TYPE_PCT"}.
	 */
	private static String line(String id, String code, String algorithm, String acceptTask) {
		return "{" + (id == null ? "" : "\"id\":\"" + id + "\",") + "\"taskCode\":\"" + code + "\",\"busiType\":\"" + code + "\",\"divAlgorithm\":\"" + algorithm + "\""
				+ (acceptTask == null ? "" : ",\"acceptTask\":\"" + acceptTask + "\"") + "}";
	}

	/**
	 * queryForObject needs exactly one task with this code and throws on none or several.
	 */
	private String task(String code) {
		return jdbc.queryForObject("SELECT id FROM ise_calculate_scheme_b WHERE task_code = ?", String.class, code);
	}

	@Test
	void schemeWithTasksIsSavedLoadedAndDeletedWhole() throws Exception {
		save("{\"divcaluateCode\":\"S1\",\"divcaluateName\":\"月度\"}",
				line(null, "T1", "RULE_TYPE_COLLECTION", null) + "," + line(null, "T2", "RULE_TYPE_PCT", null))
				.andExpect(jsonPath("$.data.divcaluateCode").value("S1"));
		String id = jdbc.queryForObject("SELECT id FROM ise_calculate_scheme", String.class);
		mvc.perform(get(URL + "getAssoVo").param("search_id", id))
				.andExpect(jsonPath("$.entity.divcaluateCode").value("S1"))
				.andExpect(jsonPath("$.calculateschemebList", hasSize(2)));
		// Saving another scheme with the same code and no id is expected to be refused with a
		// message naming S1.
		save("{\"divcaluateCode\":\"S1\",\"divcaluateName\":\"又一个\"}", "").andExpect(jsonPath("$.msg").value("方案编码[S1]已存在"));
		String ts = jdbc.queryForObject("SELECT ts FROM ise_calculate_scheme", String.class);
		// Delete sends the id with the current ts read from the table; the expected count of 3 is
		// the scheme plus its two tasks.
		mvc.perform(post(URL + "deleAssoVo").contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + id + "\",\"ts\":\"" + ts + "\"}]"))
				.andExpect(jsonPath("$.data").value("3 rows(both entity and its sub-entities) has been deleted!"));
	}

	@Test
	void taskChainsAreCheckedAfterTheSave() throws Exception {
		// Two new tasks both coded T1 in one save are refused; the expected message shows null
		// where the scheme code would be.
		save("{\"divcaluateCode\":\"S2\"}", line(null, "T1", "RULE_TYPE_PCT", null) + "," + line(null, "T1", "RULE_TYPE_BATCH", null))
				.andExpect(jsonPath("$.msg").value("方案主表编码+方案子表编码[null+T1]重复"));
		save("{\"divcaluateCode\":\"S1\"}", line(null, "T1", "RULE_TYPE_PCT", null) + "," + line(null, "T2", "RULE_TYPE_BATCH", null)
				+ "," + line(null, "T3", "RULE_TYPE_COLLECTION", null)).andExpect(jsonPath("$.success").value(true));
		// Sending the stored scheme id makes each later save target the existing S1 rather than a
		// new scheme with a duplicate code.
		String scheme = "{\"id\":\"" + jdbc.queryForObject("SELECT id FROM ise_calculate_scheme", String.class) + "\",\"divcaluateCode\":\"S1\"}";
		String t1 = task("T1"), t2 = task("T2"), t3 = task("T3");
		// T3 uses the collection algorithm, so it must not accept another task.
		save(scheme, line(t3, "T3", "RULE_TYPE_COLLECTION", t1)).andExpect(jsonPath("$.msg").value("直接归集不能承接其它任务！"));
		// The reverse case: T1 may not accept the collection task T3.
		save(scheme, line(t1, "T1", "RULE_TYPE_PCT", t3)).andExpect(jsonPath("$.msg").value("直接归集不能被其它任务承接！"));
		// T1 accepts T2 and T2 accepts T1, a two-step cycle.
		save(scheme, line(t1, "T1", "RULE_TYPE_PCT", t2) + "," + line(t2, "T2", "RULE_TYPE_BATCH", t1))
				.andExpect(jsonPath("$.msg").value("方案S1存在循环承接，无法保存！"));
		// "none" matches no task id, so the reference is rejected.
		save(scheme, line(t1, "T1", "RULE_TYPE_PCT", "none")).andExpect(jsonPath("$.msg").value("承接任务引用的数据不存在！"));
		// None of the four refused saves may leave an accept_task value behind.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_calculate_scheme_b WHERE accept_task IS NOT NULL", Integer.class));
		// A one-way link from T1 to T2 passes every check and is stored on T1's row.
		save(scheme, line(t1, "T1", "RULE_TYPE_PCT", t2)).andExpect(jsonPath("$.success").value(true));
		assertEquals(t2, jdbc.queryForObject("SELECT accept_task FROM ise_calculate_scheme_b WHERE id = ?", String.class, t1));
	}
}
