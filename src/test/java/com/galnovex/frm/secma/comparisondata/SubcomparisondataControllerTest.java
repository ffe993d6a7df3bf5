/*
 * Checks the comparison line endpoints on their own: insert, selective update, filtered list and
 * logical delete. Lines hang off two different head ids. The assertions expect the server to fill
 * in the creating user as admin.
 */
package com.galnovex.frm.secma.comparisondata;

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
class SubcomparisondataControllerTest {

	private static final String URL = "/comparisondata/subcomparisondata/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM MSPUB_COMPARISON_DATA_B");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void linesAreAddedChangedListedAndDeleted() throws Exception {
		// createUser is not sent but comes back as admin.
		String saved = call("insertSelective", "{\"pk_comparison_data\":\"H1\",\"end_values\":\"E1\"}")
				.andExpect(jsonPath("$.data.createUser").value("admin")).andReturn().getResponse().getContentAsString();
		// Takes the last "id":"…" pair in the response as the new line's id.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		// Only end_describe is sent, yet the returned line keeps end_values E1.
		call("updateSelective", "{\"id\":\"" + id + "\",\"end_describe\":\"target\"}")
				.andExpect(jsonPath("$.data.end_values").value("E1"))
				.andExpect(jsonPath("$.data.end_describe").value("target"));
		call("insertSelective", "{\"pk_comparison_data\":\"H2\",\"end_values\":\"E2\"}");
		// Filtering on head H1 excludes the H2 line, leaving one row.
		call("list?pageSize=10", "{\"whereParams\":[{\"key\":\"pk_comparison_data\",\"value\":\"H1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].end_describe").value("target"));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Deleting marks the line with dr = 1 instead of removing it.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM MSPUB_COMPARISON_DATA_B WHERE id = ?", Integer.class, id));
	}
}
