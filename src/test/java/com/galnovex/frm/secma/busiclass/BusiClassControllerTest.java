/*
 * Exercises the business-group endpoints through MockMvc and checks the results in the database.
 * The tests cover filtering by partial name, resolving the finSecretary role id to its role name,
 * refusing a repeated group code, renaming, and deleting. A delete is refused while a business
 * type with dr 0 references the group; otherwise it sets dr to 1.
 */
package com.galnovex.frm.secma.busiclass;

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
class BusiClassControllerTest {

	private static final String URL = "/busiclass/busiclass/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Business types are cleared too, because a live one referencing a group blocks that
		// group's delete.
		jdbc.update("DELETE FROM ese_bd_busiclass");
		jdbc.update("DELETE FROM ese_bd_busitype");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFiltersAndNamesTheLeader() throws Exception {
		// ieop_role is not cleared before each test, so REPLACE lets the fixture row be written
		// again without a key clash.
		jdbc.update("REPLACE INTO ieop_role (id, role_code, role_name) VALUES ('r1', 'R1', 'Leader')");
		call("saveMultiple", "[{\"busiClassCode\":\"G1\",\"name\":\"Retail\",\"finSecretary\":\"r1\"},{\"busiClassCode\":\"G2\",\"name\":\"Corp\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// The filter value "Ret" matches "Retail" but not "Corp", so name filtering is a partial
		// match; finSecretary r1 comes back as its role name.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"name\",\"value\":\"Ret\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].finSecretaryName").value("Leader"));
		// Both groups come back although pageSize is 1, so listByGroup does not cut the content to
		// the page size.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
	}

	@Test
	void maintainRefusesRepeatsAndReferencedGroups() throws Exception {
		call("saveMultiple", "[{\"busiClassCode\":\"G1\",\"name\":\"Retail\"}]").andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("SELECT id FROM ese_bd_busiclass WHERE busiclass_code = 'G1'", String.class);
		call("saveMultiple", "[{\"busiClassCode\":\"G1\",\"name\":\"Other\"}]").andExpect(jsonPath("$.msg").value("业务组编码[G1]已存在"));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"name\":\"Renamed\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("Renamed", jdbc.queryForObject("SELECT name FROM ese_bd_busiclass WHERE id = ?", String.class, id));
		// A live (dr 0) business type whose busiclass is the group's id is enough to make the
		// delete fail.
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, busiclass, dr) VALUES ('t1', 'T1', ?, 0)", id);
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(业务类型-业务组)，不能删除"));
		// After the referencing row gets dr = 1 the delete succeeds, so the reference check counts
		// only rows with dr 0.
		jdbc.update("UPDATE ese_bd_busitype SET dr = 1");
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_busiclass WHERE id = ?", Integer.class, id));
	}
}
