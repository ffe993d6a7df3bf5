/*
 * Tests the contract head-and-children endpoints, which save, read and delete a contract together
 * with its capital, rate and term lines in one request. The test saves the whole bundle and reads
 * the generated id and ts straight from the table. It then reads the bundle back by that id and
 * deletes it by id and ts. Last, it checks that no live term rows remain.
 */
package com.galnovex.frm.secma.contract;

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

@SpringBootTest
@AutoConfigureMockMvc
class ConstractAssoControllerTest {

	private static final String URL = "/contract/constract/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Emptying the head and child tables first leaves the single-row queryForMap below exactly
		// one contract to find.
		ConstractControllerTest.cleanContracts(jdbc);
	}

	@Test
	void contractWithChangeLinesIsSavedReadAndDeletedTogether() throws Exception {
		// The sublist is keyed by child list name: one capital line, one rate line and two term
		// lines, so five rows go in with the head.
		mvc.perform(post(URL + "saveAssoVo").contentType(MediaType.APPLICATION_JSON).content("{\"entity\":{\"code\":\"HT5\",\"name\":\"n\"},"
				+ "\"sublist\":{\"constract_capitalList\":[{\"principal\":100,\"adjamount\":10}],\"constract_rateList\":[{\"rate\":3.25}],"
				+ "\"constract_termList\":[{\"order_num\":1},{\"order_num\":2}]}}")).andExpect(jsonPath("$.data.id").isNotEmpty());
		// queryForMap fails unless exactly one row exists, and the ts read here is sent back with
		// the delete.
		Map<String, Object> head = jdbc.queryForMap("SELECT id, ts FROM ese_bd_contract");
		mvc.perform(get(URL + "getAssoVo?id=" + head.get("id")))
				.andExpect(jsonPath("$.entity.code").value("HT5"))
				.andExpect(jsonPath("$.constract_rateList[0].rate").value(3.25))
				.andExpect(jsonPath("$.constract_termList", hasSize(2)));
		// The expected count of 5 is the head plus one capital, one rate and two term rows, all
		// saved by the call above.
		mvc.perform(post(URL + "deleAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"id\":\"" + head.get("id") + "\",\"ts\":\"" + head.get("ts") + "\"}]"))
				.andExpect(jsonPath("$.data").value("5 rows(both entity and its sub-entities) has been deleted!"));
		// Only term rows with dr equal to 0 are counted, so this passes whether the delete removed
		// the rows or marked them.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_constract_term WHERE dr = 0", Integer.class));
	}
}
