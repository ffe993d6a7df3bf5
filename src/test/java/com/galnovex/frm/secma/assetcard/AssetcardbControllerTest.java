/*
 * Tests the asset-card line endpoints under /assetcard/assetcardb/ on their own: insert, update,
 * list by pid and logical delete. Answers carry the line's checkCC resolved to a cost centre name.
 * Lines are cleared before each test, and cost centre BCC1 is upserted so the name lookup finds a
 * row.
 */
package com.galnovex.frm.secma.assetcard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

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
class AssetcardbControllerTest {

	private static final String URL = "/assetcard/assetcardb/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_asset_cardb");
		jdbc.update("REPLACE INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('BCC1', 'BC01', '子表中心', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void linesAreListedByCardAndEditedReadBack() throws Exception {
		String saved = postJson("insertSelective", "{\"pid\":\"P1\",\"checkCC\":\"BCC1\",\"eseRatio\":\"30\"}")
				.andExpect(jsonPath("$.data.checkCCName").value("子表中心")).andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(saved, "$.data.id");
		// A second line under P2 gives the pid filter something to exclude, so a total of 1 proves
		// the filter works.
		postJson("insertSelective", "{\"pid\":\"P2\",\"eseRatio\":\"100\"}");
		// Only eseRatio is sent, yet pid P1 comes back, so fields left out keep their stored
		// values.
		postJson("updateSelective", "{\"id\":\"" + id + "\",\"eseRatio\":\"35\"}")
				.andExpect(jsonPath("$.data.eseRatio").value("35")).andExpect(jsonPath("$.data.pid").value("P1"));
		postJson("list?pageSize=10", "{\"whereParams\":[{\"key\":\"pid\",\"value\":\"P1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].checkCCName").value("子表中心"));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// deleteBatch only sets dr to 1, which is why the row can still be queried.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_asset_cardb WHERE id = ?", Integer.class, id));
	}
}
