/*
 * Exercises the comparison master/detail endpoints, where a head row pairs a target archive with a
 * source archive and owns value-mapping lines. The first test saves a head with two lines, drops
 * one line through a second save, reads the pair back and deletes it. The other tests check that a
 * repeated archive pair is refused and that a delete request without ts is refused.
 */
package com.galnovex.frm.secma.comparisondata;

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
class ComparisondataAssoControllerTest {

	private static final String URL = "/comparisondata/comparisondata/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM MSPUB_COMPARISON_DATA");
		jdbc.update("DELETE FROM MSPUB_COMPARISON_DATA_B");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void headWithLinesIsSavedReadAndDeletedTogether() throws Exception {
		// Field names in this module are snake_case, unlike the scheme module.
		call("saveAssoVo", "{\"entity\":{\"pk_archives_aim\":\"A\",\"pk_archives_source\":\"S\"},\"sublist\":{\"subcomparisondataList\":"
				+ "[{\"end_values\":\"E1\",\"source_value_one\":\"X1\"},{\"end_values\":\"E2\",\"source_value_one\":\"X2\"}]}}")
				.andExpect(jsonPath("$.data.id").isNotEmpty());
		Map<String, Object> head = jdbc.queryForMap("SELECT id, ts FROM MSPUB_COMPARISON_DATA");
		String line = jdbc.queryForObject("SELECT id FROM MSPUB_COMPARISON_DATA_B WHERE end_values = 'E1'", String.class);
		// Resending the E1 line by id with dr 1 inside the sublist marks it removed while the head
		// is saved again.
		call("saveAssoVo", "{\"entity\":{\"id\":\"" + head.get("id") + "\",\"pk_archives_aim\":\"A\",\"pk_archives_source\":\"S\"},"
				+ "\"sublist\":{\"subcomparisondataList\":[{\"id\":\"" + line + "\",\"dr\":1}]}}").andExpect(jsonPath("$.success").value(true));
		// Only the E2 line should still come back for this head.
		mvc.perform(get(URL + "getAssoVo?id=" + head.get("id")))
				.andExpect(jsonPath("$.entity.pk_archives_aim").value("A"))
				.andExpect(jsonPath("$.subcomparisondataList", hasSize(1)))
				.andExpect(jsonPath("$.subcomparisondataList[0].end_values").value("E2"));
		// The expected count of 2 covers the head and its one remaining live line; E1 was already
		// marked removed.
		call("deleAssoVo", "[{\"id\":\"" + head.get("id") + "\",\"ts\":\"" + head.get("ts") + "\"}]")
				.andExpect(jsonPath("$.data").value("2 rows(both entity and its sub-entities) has been deleted!"));
		// Afterwards no line is left with dr = 0.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM MSPUB_COMPARISON_DATA_B WHERE dr = 0", Integer.class));
	}

	@Test
	void repeatedArchivePairIsRefused() throws Exception {
		String body = "{\"entity\":{\"pk_archives_aim\":\"A\",\"pk_archives_source\":\"S\"}}";
		call("saveAssoVo", body).andExpect(jsonPath("$.success").value(true));
		// The same target and source pair may exist only once, so the second identical save fails.
		call("saveAssoVo", body).andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("目标档案+来源档案[A+S]已存在"));
	}

	@Test
	void deleteWithoutTsIsRefused() throws Exception {
		// A delete without ts is rejected, and TS is reported in detailMsg.
		call("deleAssoVo", "[{\"id\":\"x\"}]").andExpect(jsonPath("$.detailMsg").value("TS"));
	}
}
