/*
 * Checks the scheme task endpoints one at a time through MockMvc, with a seeded business-type row
 * so that display names can be resolved. The test inserts two tasks under one parent, updates one,
 * lists and sorts them, and deletes one. Along the way it checks the derived fields the responses
 * carry.
 */
package com.galnovex.frm.secma.calculatescheme;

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
class CalculateschemebControllerTest {

	private static final String URL = "/calculatescheme/calculateschemeb/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_calculate_scheme_b");
		jdbc.update("DELETE FROM ese_bd_busitype");
		// Task busiType bt1 resolves against this row, giving busiTypeName 托管业务.
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, dr) VALUES ('bt1', 'ZB1', '托管业务', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void tasksAreAddedChangedListedAndDeleted() throws Exception {
		// The response adds the algorithm's enum label and the business type name to the stored
		// fields.
		postJson("insertSelective", "{\"id\":\"t1\",\"pid\":\"c1\",\"taskCode\":\"T1\",\"divAlgorithm\":\"RULE_TYPE_DYN\",\"busiType\":\"bt1\"}")
				.andExpect(jsonPath("$.data.divAlgorithmEnumValue").value("动因分成"))
				.andExpect(jsonPath("$.data.busiTypeName").value("托管业务"));
		// At insert time the response has no acceptTaskName, even though t1 exists.
		postJson("insertSelective", "{\"id\":\"t2\",\"pid\":\"c1\",\"taskCode\":\"T2\",\"acceptTask\":\"t1\"}")
				.andExpect(jsonPath("$.data.acceptTaskName").doesNotExist());
		// Only taskName is sent, yet the returned row still carries taskCode T1.
		postJson("updateSelective", "{\"id\":\"t1\",\"taskName\":\"动因\"}").andExpect(jsonPath("$.data.taskCode").value("T1"));
		// Sorting by taskCode ascending puts T2 second; its acceptTaskName is t1's name, 动因, set
		// by the update above.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"pid\",\"value\":\"c1\"}],\"sortMap\":[{\"taskCode\":\"ASC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[1].acceptTaskName").value("动因"));
		postJson("deleteBatch", "[{\"id\":\"t2\"}]").andExpect(jsonPath("$.success").value(true));
		// After t2 is deleted, only t1 remains under parent c1.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"pid\",\"value\":\"c1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1));
	}
}
