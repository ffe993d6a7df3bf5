/*
 * Checks the scheme header endpoints one at a time (without tasks) through MockMvc: bulk save with
 * three kinds of search, and single insert with selective and bulk updates and delete. Before each
 * test the scheme table is cleared and an admin user row is ensured. The assertions expect the
 * creator name and the last modifier to come from that admin user.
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
class CalculateschemeControllerTest {

	private static final String URL = "/calculatescheme/calculatescheme/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_calculate_scheme");
		// REPLACE keeps the seeded user idempotent across runs, and the name it sets is the one
		// the list results are expected to show as createUserName.
		jdbc.update("REPLACE INTO sys_user (id, code, name) VALUES ('admin', 'admin', '管理员')");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFindsSchemesWithTheirCreator() throws Exception {
		postJson("saveMultiple", "[{\"divcaluateCode\":\"S1\",\"divcaluateName\":\"月度\"},{\"divcaluateCode\":\"S2\",\"divcaluateName\":\"季度\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// A whereParams entry filters on one field; only S2 matches, so totalElements is 1.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"divcaluateCode\",\"value\":\"S2\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].createUserName").value("管理员"));
		// The GET form of list takes filters as search_-prefixed request parameters.
		mvc.perform(get(URL + "list").param("search_divcaluateName", "月度").param("pageSize", "10"))
				.andExpect(jsonPath("$.data.content[0].divcaluateCode").value("S1"));
		// listByGroup is expected to return both schemes in content even with pageSize=1.
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// Two distinct scheme names exist, so distinct on divcaluateName yields two values.
		postJson("distinct", "{\"distinctParams\":[\"divcaluateName\"]}").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void maintainUpdatesAndDeletesSchemes() throws Exception {
		postJson("insertSelective", "{\"id\":\"c1\",\"divcaluateCode\":\"S1\",\"divcaluateName\":\"月度\"}").andExpect(jsonPath("$.success").value(true));
		postJson("updateMultiple", "[{\"id\":\"c1\",\"lastSuccessTime\":\"2024-01-31 10:00:00\"}]").andExpect(jsonPath("$.success").value(true));
		// A selective update sending only the name must keep the lastSuccessTime set just before.
		postJson("updateSelective", "{\"id\":\"c1\",\"divcaluateName\":\"月度计算\"}").andExpect(jsonPath("$.success").value(true));
		// The concatenation checks the new name, the kept timestamp and admin as last modifier in
		// one query.
		assertEquals("月度计算|2024-01-31 10:00:00|admin", jdbc.queryForObject(
				"SELECT concat(divcaluate_name, '|', last_success_time, '|', last_Modify_User) FROM ise_calculate_scheme", String.class));
		postJson("deleteBatch", "[{\"id\":\"c1\"}]").andExpect(jsonPath("$.success").value(true));
		// deleteBatch removes the scheme row outright, so the table count drops to zero.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_calculate_scheme", Integer.class));
	}
}
