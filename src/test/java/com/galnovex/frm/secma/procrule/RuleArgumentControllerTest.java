/*
 * Exercises the rule-argument endpoints through MockMvc, checking that an argument's numeric type
 * code comes back with its enum display name on save and on list. Before each test the argument
 * table is emptied and an enum type with one value is written, so type code 12 resolves to
 * VARCHAR.
 */
package com.galnovex.frm.secma.procrule;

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
class RuleArgumentControllerTest {

	private static final String URL = "/procrule/ruleargument/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ISE_PROCRULE_ARGUMENT");
		// REPLACE INTO inserts or overwrites by key, so running this setup before every test
		// leaves one enum type row instead of failing on a duplicate key.
		jdbc.update("REPLACE INTO UAPMDM_ENUMTYPE (pk_enumtype, code, name) VALUES ('jdbctype', 'secma_jdbctype', 'JDBC type')");
		// The value row points at the type row through pk_enumtype and maps code 12 to the name
		// the assertions expect.
		jdbc.update("REPLACE INTO UAPMDM_ENUMVALUE (pk_enumvalue, pk_enumtype, code, name) VALUES ('jdbctype12', 'jdbctype', '12', 'VARCHAR')");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void argumentsAreAddedChangedListedWithTypeNamesAndDeleted() throws Exception {
		// The insert reply already carries argTypeEnumValue, so the name lookup is applied on save
		// as well as on list.
		String saved = call("insertSelective", "{\"pid\":\"R1\",\"argIndex\":\"1\",\"argCode\":\"period\",\"argType\":\"12\"}")
				.andExpect(jsonPath("$.data.argTypeEnumValue").value("VARCHAR")).andReturn().getResponse().getContentAsString();
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		// Only argName is sent, yet the reply still holds argCode period, showing a selective
		// update keeps the fields the request leaves out.
		call("updateSelective", "{\"id\":\"" + id + "\",\"argName\":\"Period\"}").andExpect(jsonPath("$.data.argCode").value("period"));
		// Filtering on pid R1 returns the one argument, with both the changed name and the
		// resolved type name.
		call("list?pageSize=10", "{\"whereParams\":[{\"key\":\"pid\",\"value\":\"R1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].argName").value("Period"))
				.andExpect(jsonPath("$.data.content[0].argTypeEnumValue").value("VARCHAR"));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is logical: the row remains with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ISE_PROCRULE_ARGUMENT WHERE id = ?", Integer.class, id));
	}
}
