/*
 * Tests the user-transfer endpoints, which store user_id1 and user_id2 pairs in
 * ese_config_transfer and fill in user names when listing. Setup empties the table and upserts two
 * named users. call() posts a JSON body to a path under URL.
 */
package com.galnovex.frm.secma.record_transfer_user;

import static org.hamcrest.Matchers.hasSize;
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
class Record_transfer_userControllerTest {

	private static final String URL = "/record_transfer_user/record_transfer_user/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Empties the transfer table so counts start at zero, and upserts users tu1 and tu2 so
		// their names can be filled in.
		jdbc.update("DELETE FROM ese_config_transfer");
		jdbc.update("REPLACE INTO sys_user (id, code, name) VALUES ('tu1', 'tu1', 'Alice'), ('tu2', 'tu2', 'Bob')");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFindsTransfersWithUserNames() throws Exception {
		// Saves two transfers in opposite directions. Filtering on user_id2 = tu2 matches only tu1
		// to tu2, returned with both user names.
		call("saveMultiple", "[{\"user_id1\":\"tu1\",\"user_id2\":\"tu2\"},{\"user_id1\":\"tu2\",\"user_id2\":\"tu1\"}]")
				.andExpect(jsonPath("$.success").value(true));
		call("list?pageSize=10", "{\"whereParams\":[{\"key\":\"user_id2\",\"value\":\"tu2\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].user_id1Name").value("Alice"))
				.andExpect(jsonPath("$.data.content[0].user_id2Name").value("Bob"));
		// With one row per page and user_id1 sorted descending, tu2 comes first. distinct on
		// user_id1 yields both users.
		call("listByGroup?pageSize=1", "{\"sortMap\":[{\"user_id1\":\"DESC\"}]}").andExpect(jsonPath("$.data.content[0].user_id1").value("tu2"));
		call("distinct", "{\"distinctParams\":[\"user_id1\"]}").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void maintainSavesUpdatesAndDeletes() throws Exception {
		String saved = call("insertSelective", "{\"user_id1\":\"tu1\",\"user_id2\":\"tu2\"}").andExpect(jsonPath("$.data.id").isNotEmpty())
				.andReturn().getResponse().getContentAsString();
		// The greedy regex captures the value of the last "id" key in the response text.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		// updateSelective sets user_id2 to tu1 and updateMultiple then sets user_id1 to tu2, so
		// the stored pair reads tu2>tu1.
		call("updateSelective", "{\"id\":\"" + id + "\",\"user_id2\":\"tu1\"}").andExpect(jsonPath("$.success").value(true));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"user_id1\":\"tu2\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("tu2>tu1", jdbc.queryForObject("SELECT CONCAT(user_id1, '>', user_id2) FROM ese_config_transfer WHERE id = ?", String.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Here deleteBatch removes the row itself, so the unfiltered count drops to 0.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ese_config_transfer", Integer.class));
	}
}
