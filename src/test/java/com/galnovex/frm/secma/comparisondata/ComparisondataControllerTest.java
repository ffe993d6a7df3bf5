/*
 * Checks the comparison header endpoints one at a time: bulk save with several list variants, and
 * single insert with updates and a logical delete. Archive map rows are upserted before each test
 * so that the list results can show target and source archive names. CA2 is left unmapped on
 * purpose.
 */
package com.galnovex.frm.secma.comparisondata;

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
class ComparisondataControllerTest {

	private static final String URL = "/comparisondata/comparisondata/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM MSPUB_COMPARISON_DATA");
		// CA1 and CS1 resolve to the names Aim and Source; CA2 has no entry here.
		jdbc.update("REPLACE INTO mspub_archives_map (id, code, name) VALUES ('CA1', 'a1', 'Aim'), ('CS1', 's1', 'Source')");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFindsComparisonsWithArchiveNames() throws Exception {
		call("saveMultiple", "[{\"pk_archives_aim\":\"CA1\",\"pk_archives_source\":\"CS1\",\"remark\":\"one\"},"
				+ "{\"pk_archives_aim\":\"CA2\",\"pk_archives_source\":\"CS1\",\"remark\":\"two\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// The archive names are joined in from the map table for each listed row.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"pk_archives_aim\",\"value\":\"CA1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].archivesAimName").value("Aim"))
				.andExpect(jsonPath("$.data.content[0].archivesSourceName").value("Source"));
		// The GET form filters by remark through a search_-prefixed parameter.
		mvc.perform(get(URL + "list?pageSize=10&search_remark=two")).andExpect(jsonPath("$.data.content[0].pk_archives_aim").value("CA2"));
		// A descending sort on remark puts two before one.
		call("listByGroup?pageSize=1", "{\"sortMap\":[{\"remark\":\"DESC\"}]}").andExpect(jsonPath("$.data.content[0].remark").value("two"));
		// Both rows share source CS1, so distinct returns one value.
		call("distinct", "{\"distinctParams\":[\"pk_archives_source\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainSavesUpdatesAndDeletesLogically() throws Exception {
		String saved = call("insertSelective", "{\"pk_archives_aim\":\"CA1\",\"pk_archives_source\":\"CS1\"}")
				.andExpect(jsonPath("$.data.id").isNotEmpty()).andReturn().getResponse().getContentAsString();
		// The greedy leading .* makes the capture the last "id":"…" pair in the body, and . does
		// not cross line breaks.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		call("updateSelective", "{\"id\":\"" + id + "\",\"remark\":\"changed\"}").andExpect(jsonPath("$.success").value(true));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"pk_archives_source\":\"CS2\"}]").andExpect(jsonPath("$.success").value(true));
		// The bulk update of the source must keep the remark set by the selective update.
		assertEquals("changed/CS2", jdbc.queryForObject("SELECT CONCAT(remark, '/', pk_archives_source) FROM MSPUB_COMPARISON_DATA WHERE id = ?", String.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// deleteBatch only sets dr to 1; the row stays in the table.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM MSPUB_COMPARISON_DATA WHERE id = ?", Integer.class, id));
	}
}
