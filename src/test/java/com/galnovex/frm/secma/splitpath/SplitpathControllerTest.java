/*
 * Integration tests for the split-path endpoints, run through MockMvc, with JdbcTemplate used to
 * seed reference rows and read ise_divpath. references() empties ise_divpath and reseeds the
 * SP-prefixed business types and factor before each test. path() builds rows that differ only in
 * code and period. The tests cover search with names joined from the reference tables, grouping
 * and distinct values. They also cover the save checks (overlapping periods on the same
 * dimensions, a reused code, an empty period, a business type with no factor) and logical
 * deletion.
 */
package com.galnovex.frm.secma.splitpath;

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
class SplitpathControllerTest {

	private static final String URL = "/splitpath/splitpath/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void references() {
		// Only rows with the SP prefix are removed from the shared reference tables, so reference
		// rows of other tests stay in place.
		jdbc.update("DELETE FROM ise_divpath");
		jdbc.update("DELETE FROM ese_bd_busifactor WHERE id LIKE 'SP%'");
		jdbc.update("DELETE FROM ese_bd_busitype WHERE id LIKE 'SP%'");
		jdbc.update("DELETE FROM ese_factorasoa WHERE id LIKE 'SP%'");
		// SPB1 (Loans) is used by every path; SPB2 (Bonds) starts with no factor linked in
		// ese_bd_busifactor.
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, dr) VALUES ('SPB1', 'SB1', 'Loans', 0), ('SPB2', 'SB2', 'Bonds', 0)");
		jdbc.update("INSERT INTO ese_factorasoa (id, code, name, dr) VALUES ('SPF1', 'SF1', 'Fee', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Business type, factor, source org and target factor are fixed, so two paths clash whenever
	 * their periods overlap.
	 */
	private static String path(String code, String start, String end) {
		return "{\"code\":\"" + code + "\",\"name\":\"n" + code + "\",\"busitype\":\"SPB1\",\"factorasoa\":\"SPF1\","
				+ "\"sourceorg\":\"CC1\",\"targetfactorasoa\":\"SPF1\",\"startPeriod\":\"" + start + "\",\"endPeriod\":\"" + end + "\"}";
	}

	@Test
	void searchNamesBusinessTypesAndFactors() throws Exception {
		call("saveMultiple", "[" + path("P1", "2024-01", "2024-06") + "," + path("P2", "2025-01", "2025-06") + "]")
				.andExpect(jsonPath("$.success").value(true));
		// Names are looked up from the reference rows: busitype SPB1 gives Loans and target factor
		// SPF1 gives Fee, both as name and long name.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"P2\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].busitypeName").value("Loans"))
				.andExpect(jsonPath("$.data.content[0].targetfactorasoaName").value("Fee"))
				.andExpect(jsonPath("$.data.content[0].targetfactorasoaLongName").value("Fee"));
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// Both saved paths use SPB1, so there is one distinct business type.
		call("distinct", "{\"distinctParams\":[\"busitype\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainRefusesCrossingPeriodsAndBusinessTypesWithoutFactor() throws Exception {
		call("saveMultiple", "[" + path("P1", "2024-01", "2024-06") + "]").andExpect(jsonPath("$.success").value(true));
		// P1 runs 2024-01 to 2024-06 and P2 starts 2024-06, so a single shared month counts as
		// crossing.
		call("saveMultiple", "[" + path("P2", "2024-06", "2024-09") + "]").andExpect(jsonPath("$.msg")
				.value("编码为 P2 分成路径，与其他数据交叉期间下存在重复维度数据【业务类型、转出要素、产品、转出方】！请检查"));
		// The refused row is not written.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_divpath WHERE code = 'P2'", Integer.class));
		// The periods do not overlap, but code P1 already exists.
		call("saveMultiple", "[" + path("P1", "2030-01", "2030-02") + "]").andExpect(jsonPath("$.msg").value("编码[P1]已存在"));
		call("saveMultiple", "[" + path("P3", "2024-07", "") + "]").andExpect(jsonPath("$.msg").value("数据中开始期间和结束期间不能为空"));
		// The row switches to business type SPB2 and loses its factorasoa field.
		String noFactor = path("P4", "2026-01", "2026-12").replace("\"busitype\":\"SPB1\",\"factorasoa\":\"SPF1\"",
				"\"busitype\":\"SPB2\",\"busitypeName\":\"Bonds\"");
		call("updateMultiple", "[" + noFactor + "]").andExpect(jsonPath("$.msg").value("编码为 P4 的分成路径的业务类型 Bonds 没有对应的要素"));
		jdbc.update("INSERT INTO ese_bd_busifactor (id, busitype, factor, dr) VALUES ('SPBF1', 'SPB2', 'SPF1', 0)");
		call("updateMultiple", "[" + noFactor + "]").andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("SELECT id FROM ise_divpath WHERE code = 'P4'", String.class);
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Deletion only sets dr to 1; the row stays in the table.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_divpath WHERE id = ?", Integer.class, id));
	}

	@Test
	void aDeletedPathNoLongerCrossesANewOne() throws Exception {
		call("saveMultiple", "[" + path("P1", "2024-01", "2024-06") + "]").andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("SELECT id FROM ise_divpath WHERE code = 'P1'", String.class);
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// P2 has the same dimensions and periods as the deleted P1, so rows with dr 1 are left out
		// of the overlap check.
		call("saveMultiple", "[" + path("P2", "2024-01", "2024-06") + "]").andExpect(jsonPath("$.success").value(true));
	}
}
