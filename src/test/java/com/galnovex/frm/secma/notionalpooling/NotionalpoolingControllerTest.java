/*
 * Tests the endpoints for MSPUB_NOTIONALPOOLING records through MockMvc. It covers filtered,
 * grouped and distinct searches, and insert, update and delete under the rule that a name and code
 * pair may not repeat. Setup empties the table before each test so that counts start from zero.
 * Responses are checked through the success, msg and data fields of the JSON envelope.
 */
package com.galnovex.frm.secma.notionalpooling;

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
class NotionalpoolingControllerTest {

	private static final String URL = "/notionalpooling/notionalpooling/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM MSPUB_NOTIONALPOOLING");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFindsPoolingConditionsByCode() throws Exception {
		// Two rows are saved. N2 is the one that the code filter and the descending sort pick out.
		call("saveMultiple", "[{\"code\":\"N1\",\"name\":\"cash\"},{\"code\":\"N2\",\"name\":\"bond\"}]")
				.andExpect(jsonPath("$.success").value(true));
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"N2\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].name").value("bond"));
		// Without groupParams, descending code puts N2 first.
		call("listByGroup?pageSize=1", "{\"sortMap\":[{\"code\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.content[0].code").value("N2"));
		// The two codes are distinct, so two values come back.
		call("distinct", "{\"distinctParams\":[\"code\"]}").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void groupedSearchCountsEachGroup() throws Exception {
		// Code NP2 appears twice with different names, which the grouped count below shows.
		call("saveMultiple", "[{\"code\":\"NP1\",\"name\":\"a\"},{\"code\":\"NP2\",\"name\":\"b\"},"
				+ "{\"code\":\"NP2\",\"name\":\"c\"},{\"code\":\"NP3\",\"name\":\"d\"}]").andExpect(jsonPath("$.success").value(true));
		// NOTEQ drops name d, leaving NP1 once and NP2 twice. Grouping on code gives 2 groups,
		// each with an idCount, and descending code lists NP2 with 2 before NP1 with 1.
		call("listByGroup?page=0&pageSize=2", "{\"groupParams\":[\"code\"],\"sortMap\":[{\"code\":\"DESC\"}],"
				+ "\"whereParams\":[{\"key\":\"name\",\"value\":\"d\",\"condition\":\"NOTEQ\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content", hasSize(2)))
				.andExpect(jsonPath("$.data.content[0].code").value("NP2"))
				.andExpect(jsonPath("$.data.content[0].idCount").value(2))
				.andExpect(jsonPath("$.data.content[1].idCount").value(1));
	}

	@Test
	void maintainRefusesARepeatedNameAndCode() throws Exception {
		String saved = call("insertSelective", "{\"code\":\"N1\",\"name\":\"cash\"}").andExpect(jsonPath("$.data.id").isNotEmpty())
				.andReturn().getResponse().getContentAsString();
		// Cuts the generated id out of the single-line response text.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		// The same name and code as the stored row is refused with the already-exists message
		// showing cash+N1.
		call("saveMultiple", "[{\"code\":\"N1\",\"name\":\"cash\"}]")
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("名称+编码[cash+N1]已存在"));
		// Two new rows with the same pair in one request are refused with the repeated message
		// even though neither is stored, so the check also runs within the batch.
		call("updateMultiple", "[{\"code\":\"N2\",\"name\":\"x\"},{\"code\":\"N2\",\"name\":\"x\"}]")
				.andExpect(jsonPath("$.msg").value("名称+编码[x+N2]重复"));
		// Both updates of the stored row keep or resend its own code N1 and pass, so a row is not
		// counted against itself.
		call("updateSelective", "{\"id\":\"" + id + "\",\"name\":\"cash pool\"}").andExpect(jsonPath("$.success").value(true));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"code\":\"N1\",\"name\":\"cash pool\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("cash pool", jdbc.queryForObject("SELECT name FROM MSPUB_NOTIONALPOOLING WHERE id = ?", String.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Delete is logical: dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM MSPUB_NOTIONALPOOLING WHERE id = ?", Integer.class, id));
	}
}
