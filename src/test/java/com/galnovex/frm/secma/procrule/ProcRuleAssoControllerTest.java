/*
 * Tests saving, reading and deleting a procedure rule together with its argument rows through the
 * association endpoints. The save helper wraps a procname and argument objects into the entity and
 * sublist body that saveAssoVo takes. The tests cover the uniqueness and 1-based sequence checks
 * on argIndex, the rollback after a refusal, and the refusal of a repeated procname. Setup empties
 * both tables so that counts start at zero.
 */
package com.galnovex.frm.secma.procrule;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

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
class ProcRuleAssoControllerTest {

	private static final String URL = "/procrule/procrule/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ISE_PROCRULE");
		jdbc.update("DELETE FROM ISE_PROCRULE_ARGUMENT");
	}

	/**
	 * args is pasted raw inside the JSON array, so it must be comma-joined objects or empty.
	 */
	private ResultActions save(String procname, String args) throws Exception {
		return mvc.perform(post(URL + "saveAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("{\"entity\":{\"procname\":\"" + procname + "\"},\"sublist\":{\"ruleArgumentList\":[" + args + "]}}"));
	}

	@Test
	void algorithmWithArgumentsIsSavedReadAndDeletedTogether() throws Exception {
		save("p_asso", "{\"argIndex\":\"1\",\"argCode\":\"period\",\"paramlIn\":\"Y\"},{\"argIndex\":\"2\",\"argCode\":\"ret\",\"paramlOut\":\"Y\"}")
				.andExpect(jsonPath("$.data.procname").value("p_asso"));
		// The ts read here is sent back with the delete alongside the id.
		Map<String, Object> head = jdbc.queryForMap("SELECT id, ts FROM ISE_PROCRULE");
		mvc.perform(get(URL + "getAssoVo?id=" + head.get("id")))
				.andExpect(jsonPath("$.entity.procname").value("p_asso"))
				.andExpect(jsonPath("$.ruleArgumentList", hasSize(2)));
		// Deleting the head also removes its two argument rows, which gives 3 rows in the message.
		mvc.perform(post(URL + "deleAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"id\":\"" + head.get("id") + "\",\"ts\":\"" + head.get("ts") + "\"}]"))
				.andExpect(jsonPath("$.data").value("3 rows(both entity and its sub-entities) has been deleted!"));
	}

	@Test
	void repeatedPositionsAreRefused() throws Exception {
		// Two arguments both at position 1 break the uniqueness rule.
		save("p_rep", "{\"argIndex\":\"1\"},{\"argIndex\":\"1\"}").andExpect(jsonPath("$.msg").value("唯一性校验失败,【参数顺序】必须唯一"));
	}

	@Test
	void positionsWithAGapAreRefusedAndNothingIsKept() throws Exception {
		// Positions 1 and 3 skip 2, but the sequence must run 1, 2, 3 and so on without gaps.
		save("p_gap", "{\"argIndex\":\"1\"},{\"argIndex\":\"3\"}").andExpect(jsonPath("$.msg").value("校验失败,【参数顺序】必须是从1开始的自然数序列"));
		// Both tables stay empty, so the head is not kept when its arguments are refused.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ISE_PROCRULE", Integer.class));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ISE_PROCRULE_ARGUMENT", Integer.class));
	}

	@Test
	void repeatedCodeIsRefused() throws Exception {
		// An empty argument list passes the sequence checks, so only the procname matters here.
		save("p_same", "").andExpect(jsonPath("$.success").value(true));
		// The second save of p_same is refused with the already-exists message naming the code.
		save("p_same", "").andExpect(jsonPath("$.msg").value("算法编码[p_same]已存在"));
	}
}
