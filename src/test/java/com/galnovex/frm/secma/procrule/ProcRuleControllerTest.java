/*
 * Drives the process-rule endpoints through MockMvc against the full application context and
 * database, then checks results both in the JSON replies and directly in ISE_PROCRULE via
 * JdbcTemplate. Each test starts from an emptied table, so counts and ordering depend only on the
 * rows that test writes itself.
 */
package com.galnovex.frm.secma.procrule;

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
class ProcRuleControllerTest {

	private static final String URL = "/procrule/procrule/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Emptying the table before each test keeps totals such as a totalElements of 1 free of
		// rows left by other tests; a test's own rows are removed only by the next test's cleanup.
		jdbc.update("DELETE FROM ISE_PROCRULE");
	}

	/**
	 * Posts the JSON body to the path appended to URL; query parameters such as pageSize travel
	 * inside path.
	 */
	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchMatchesCodeExactlyAndDescriptionInPart() throws Exception {
		call("saveMultiple", "[{\"procname\":\"p_a\",\"procdesc\":\"monthly close\"},{\"procname\":\"p_ab\",\"procdesc\":\"yearly\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// Only p_a's description contains month, so a partial match on procdesc yields exactly one
		// row.
		call("list?pageSize=10", "{\"whereParams\":[{\"key\":\"procdesc\",\"value\":\"month\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1)).andExpect(jsonPath("$.data.content[0].procname").value("p_a"));
		// Both p_a and p_ab exist, yet procname=p_a returns one row, so the code filter matches
		// exactly rather than by prefix.
		mvc.perform(get(URL + "list?pageSize=10&procname=p_a")).andExpect(jsonPath("$.data.content", hasSize(1)));
		// With procname sorted descending and pageSize 1, p_ab comes first because it sorts after
		// p_a.
		call("listByGroup?pageSize=1", "{\"sortMap\":[{\"procname\":\"DESC\"}]}").andExpect(jsonPath("$.data.content[0].procname").value("p_ab"));
		// The two saved rows give two distinct procname values.
		call("distinct", "{\"distinctParams\":[\"procname\"]}").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void maintainSavesUpdatesAndDeletesLogically() throws Exception {
		String saved = call("insertSelective", "{\"procname\":\"p_m\"}").andExpect(jsonPath("$.data.id").isNotEmpty())
				.andReturn().getResponse().getContentAsString();
		// The regex keeps only the characters between the quotes that follow the id key in the raw
		// JSON reply.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		call("updateSelective", "{\"id\":\"" + id + "\",\"procdesc\":\"changed\"}").andExpect(jsonPath("$.success").value(true));
		// updateMultiple sends only procname, so the description set by updateSelective must
		// survive, which the concatenated check p_m2 changed confirms.
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"procname\":\"p_m2\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("p_m2 changed", jdbc.queryForObject("SELECT CONCAT(proc_name, ' ', proc_desc) FROM ISE_PROCRULE WHERE id = ?", String.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Deleting is logical: the row stays and its dr flag becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ISE_PROCRULE WHERE id = ?", Integer.class, id));
	}
}
