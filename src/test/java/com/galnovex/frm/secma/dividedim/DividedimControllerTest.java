/*
 * Covers the divide-dimension endpoints, whose rows carry Y/N flags such as isproduct, isproject,
 * iscust and isseat. The tests show a save refused when its combination of flags already exists,
 * in the table or twice in one batch, or when its name repeats, while a row may be updated with
 * its own combination. Search, grouped and distinct lists and logical delete are checked as well.
 */
package com.galnovex.frm.secma.dividedim;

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
class DividedimControllerTest {

	private static final String URL = "/dividedim/dividedim/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Every test starts with no dimensions, so the combination and name checks see only its
		// own rows.
		jdbc.update("DELETE FROM ISE_BD_DIVIDEDIM");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFiltersAndLabelsDimensionFlags() throws Exception {
		call("saveMultiple", "[{\"code\":\"D1\",\"name\":\"product\",\"isproduct\":\"Y\"},"
				+ "{\"code\":\"D2\",\"name\":\"project\",\"isproject\":\"Y\",\"isproduct\":\"N\"},{\"code\":\"X1\",\"name\":\"seat\",\"isseat\":\"Y\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// The name filter pro matches product and project; DESC order puts D2 first, whose
		// isproject Y and isproduct N show as labels.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"name\",\"value\":\"pro\"}],\"sortMap\":[{\"code\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].isprojectEnumValue").value("是"))
				.andExpect(jsonPath("$.data.content[0].isproductEnumValue").value("否"));
		// All three rows return despite pageSize=1.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(3)));
		// D1 with Y, D2 with N and X1 with no isproduct give three distinct values.
		call("distinct", "{\"distinctParams\":[\"isproduct\"]}").andExpect(jsonPath("$.data", hasSize(3)));
	}

	@Test
	void maintainRefusesAnExistingDimensionCombination() throws Exception {
		String saved = call("insertSelective", "{\"code\":\"D1\",\"name\":\"one\",\"isproduct\":\"Y\",\"iscust\":\"Y\"}")
				.andExpect(jsonPath("$.data.id").isNotEmpty()).andReturn().getResponse().getContentAsString();
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		// Different code, same isproduct plus iscust combination as D1: refused.
		call("insertSelective", "{\"code\":\"D2\",\"name\":\"two\",\"isproduct\":\"Y\",\"iscust\":\"Y\"}")
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("系统中已存在该组合维度，请检查"));
		// Updating D1 with its own combination is accepted, so the check leaves out the row being
		// saved.
		call("updateSelective", "{\"id\":\"" + id + "\",\"name\":\"renamed\",\"isproduct\":\"Y\",\"iscust\":\"Y\"}")
				.andExpect(jsonPath("$.success").value(true));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"code\":\"D1\",\"name\":\"again\",\"isproduct\":\"Y\"}]")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("again", jdbc.queryForObject("SELECT name FROM ISE_BD_DIVIDEDIM WHERE id = ?", String.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Delete is logical: dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ISE_BD_DIVIDEDIM WHERE id = ?", Integer.class, id));
	}

	@Test
	void batchRefusesRepeatedCombinationOrName() throws Exception {
		// Both rows set only isseat, so the whole batch is refused; the next call can still save
		// D1, showing nothing was inserted.
		call("saveMultiple", "[{\"code\":\"D1\",\"name\":\"a\",\"isseat\":\"Y\"},{\"code\":\"D2\",\"name\":\"b\",\"isseat\":\"Y\"}]")
				.andExpect(jsonPath("$.msg").value("新增/修改的数据中存在相同组合维度，请检查"));
		call("saveMultiple", "[{\"code\":\"D1\",\"name\":\"a\",\"isseat\":\"Y\"}]").andExpect(jsonPath("$.success").value(true));
		// iscust alone is a new combination, yet name a already belongs to D1.
		call("saveMultiple", "[{\"code\":\"D2\",\"name\":\"a\",\"iscust\":\"Y\"}]")
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("名称[a]已存在"));
	}
}
