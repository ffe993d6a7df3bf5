/*
 * Checks the endpoints of /assetcard/assetcard/ that handle a card and its lines together:
 * saveAssoVo stores an asset card with its assetcardbList lines, getAssoVo reads both back, and
 * deleAssoVo removes them. Each test starts from empty card and line tables. CARD is a format
 * template whose first placeholder is the code and whose second is the first line's ratio; the
 * second line's ratio is always 40.
 */
package com.galnovex.frm.secma.assetcard;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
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
class AssetcardAssoControllerTest {

	private static final String URL = "/assetcard/assetcard/";
	private static final String CARD = "{\"entity\":{\"code\":\"%s\",\"name\":\"服务器\",\"assetType\":\"3\"},"
			+ "\"sublist\":{\"assetcardbList\":[{\"checkCC\":\"ACC1\",\"eseRatio\":\"%s\"},{\"checkCC\":\"ACC2\",\"eseRatio\":\"40\"}]}}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_asset_card");
		jdbc.update("DELETE FROM ise_asset_cardb");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void cardIsSavedLoadedAndDeletedWithItsLines() throws Exception {
		String saved = postJson("saveAssoVo", String.format(CARD, "C1", "60")).andExpect(jsonPath("$.success").value(true))
				.andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(saved, "$.data.id");
		String ts = JsonPath.read(saved, "$.data.ts");
		mvc.perform(get(URL + "getAssoVo").param("id", id))
				.andExpect(jsonPath("$.entity.assetTypeEnumValue").value("电子设备"))
				.andExpect(jsonPath("$.assetcardbList", hasSize(2)));
		// A delete without ts is refused, so the ts from the save answer must be sent back.
		postJson("deleAssoVo", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.msg").value(
				org.hamcrest.Matchers.startsWith("TS field is empty")));
		// Three rows are reported: the card plus its two lines. The lines are kept with dr 1.
		postJson("deleAssoVo", "[{\"id\":\"" + id + "\",\"ts\":\"" + ts + "\"}]")
				.andExpect(jsonPath("$.data").value("3 rows(both entity and its sub-entities) has been deleted!"));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ise_asset_cardb WHERE pid = ? AND dr = 1", Integer.class, id));
	}

	@Test
	void saveIsRolledBackForARepeatedCodeOrRatiosNotMakingHundred() throws Exception {
		// 50 plus 40 falls short of 100 and is refused, while "60.00" plus 40 passes, so ratios
		// are compared as numbers, not as text.
		postJson("saveAssoVo", String.format(CARD, "C2", "50"))
				.andExpect(jsonPath("$.msg").value("同一个资产卡片使用比例之和必须等于100%"));
		postJson("saveAssoVo", String.format(CARD, "C2", "60.00")).andExpect(jsonPath("$.success").value(true));
		// The third save repeats code C2 and is refused. The counts below show the failed saves
		// left no card or line rows.
		postJson("saveAssoVo", String.format(CARD, "C2", "60")).andExpect(jsonPath("$.msg").value("资产编码已存在，请重新填写"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ise_asset_card", Integer.class));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ise_asset_cardb", Integer.class));
	}
}
