/*
 * Drives the bill-definition endpoints end to end through MockMvc against the real database, and
 * checks both the JSON replies and the rows read back with JdbcTemplate. getDefData seeds one
 * definition per column of an existing table. saveMultiple and updateMultiple edit definitions,
 * list and distinct read them, and deleteBatch keeps the row but sets dr to 1. Each test starts
 * from the state that clean() leaves, so no test depends on another's rows.
 */
package com.galnovex.frm.secma.billdef;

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

@SpringBootTest
@AutoConfigureMockMvc
class BilldefControllerTest {

	/**
	 * Paths are appended directly to this prefix, so it must keep its trailing slash.
	 */
	private static final String URL = "/billdef/billdef/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Clears every definition, not only one bill type's, because the tests write rows for
		// several bill types; the two narrower deletes remove only the 'billdefT' fixture rows
		// that tests insert into shared tables.
		jdbc.update("DELETE FROM ise_bill_def");
		jdbc.update("DELETE FROM UAPMDM_ENUMTYPE WHERE pk_enumtype = 'billdefT'");
		jdbc.update("DELETE FROM mspub_paramset WHERE id = 'billdefT'");
	}

	/**
	 * Posts the body as JSON and returns the raw reply without asserting anything, for calls where
	 * only the side effect matters.
	 */
	private String json(String body, String path) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body))
				.andReturn().getResponse().getContentAsString();
	}

	@Test
	void defDataListsTheTableColumnsButTheBaseOnes() throws Exception {
		// billType goes as a request parameter, not a JSON body. The expected list
		// code,name,sysvalue omits the table's id column, and GROUP_CONCAT ordered by show_order
		// also checks the column order.
		mvc.perform(post(URL + "getDefData").param("billType", "mspub_paramset")).andExpect(jsonPath("$.success").value(true));
		assertEquals("code,name,sysvalue", jdbc.queryForObject("SELECT GROUP_CONCAT(field_code ORDER BY show_order)"
				+ " FROM ise_bill_def WHERE bill_type = 'mspub_paramset'", String.class));
		assertEquals(20, jdbc.queryForObject("SELECT show_order FROM ise_bill_def WHERE field_code = 'code'", Integer.class));
		// A table that does not exist gives a failure message that names the requested table.
		mvc.perform(post(URL + "getDefData").param("billType", "no_such_table"))
				.andExpect(jsonPath("$.msg").value("初始化表数据失败,请检查数据库里是否存在表no_such_table"));
	}

	@Test
	void listNamesDictionariesAndLabelsUiTypes() throws Exception {
		// The enum type's code bd_colour is what the dict field below carries as uiTypeParam; list
		// must resolve that code to the name Colours.
		jdbc.update("INSERT INTO UAPMDM_ENUMTYPE (pk_enumtype, code, name) VALUES ('billdefT', 'bd_colour', 'Colours')");
		json("[{\"billType\":\"t\",\"fieldcode\":\"a\",\"fieldname\":\"A\",\"uiType\":\"dict\",\"uiTypeParam\":\"bd_colour\"},"
				+ "{\"billType\":\"t\",\"fieldcode\":\"b\",\"fieldname\":\"B\",\"uiType\":\"enum\",\"uiTypeParam\":\"1:x\"}]", "saveMultiple");
		// pageSize=1 still yields two rows, since content[1] is read. Sorting fieldcode ascending
		// puts a first. Its dict param is resolved to the enum type's name, while the enum field's
		// inline "1:x" is echoed unchanged as uiTypeParamName.
		mvc.perform(post(URL + "list?page=0&pageSize=1").contentType(MediaType.APPLICATION_JSON)
				.content("{\"sortMap\":[{\"fieldcode\":\"ASC\"}]}"))
				.andExpect(jsonPath("$.data.content[0].uiTypeParamName").value("Colours"))
				.andExpect(jsonPath("$.data.content[0].uiTypeEnumValue").value("字典枚举"))
				.andExpect(jsonPath("$.data.content[1].uiTypeParamName").value("1:x"));
		// The two saved rows use dict and enum, so distinct on uiType gives exactly two values.
		mvc.perform(post(URL + "distinct").contentType(MediaType.APPLICATION_JSON).content("{\"distinctParams\":[\"uiType\"]}"))
				.andExpect(jsonPath("$.data.length()").value(2));
	}

	@Test
	void changingTheUiTypeOfAFieldHoldingDataIsRefused() throws Exception {
		// Seeds the definitions so that sysvalue has a row whose id the update can target.
		mvc.perform(post(URL + "getDefData").param("billType", "mspub_paramset"));
		String id = jdbc.queryForObject("SELECT id FROM ise_bill_def WHERE field_code = 'sysvalue'", String.class);
		String change = "[{\"id\":\"" + id + "\",\"billType\":\"mspub_paramset\",\"fieldcode\":\"sysvalue\",\"fieldname\":\"Value\",\"uiType\":\"integer\"}]";
		// A non-null sysvalue makes the column "hold data", so changing its uiType is refused with
		// a message built from fieldname Value.
		jdbc.update("INSERT INTO mspub_paramset (id, code, sysvalue) VALUES ('billdefT', 'billdefT', '1')");
		mvc.perform(post(URL + "updateMultiple").contentType(MediaType.APPLICATION_JSON).content(change))
				.andExpect(jsonPath("$.msg").value("自定义列: Value 已有数据，禁止更新该列"));
		// Once the only value is set to NULL, the same change passes, so the check looks only for
		// non-null values in that column.
		jdbc.update("UPDATE mspub_paramset SET sysvalue = NULL WHERE id = 'billdefT'");
		mvc.perform(post(URL + "updateMultiple").contentType(MediaType.APPLICATION_JSON).content(change))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("integer", jdbc.queryForObject("SELECT ui_type FROM ise_bill_def WHERE id = ?", String.class, id));
		// The seeded code row already holds the pair code+mspub_paramset, so saving it again is
		// refused as a duplicate.
		mvc.perform(post(URL + "saveMultiple").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"billType\":\"mspub_paramset\",\"fieldcode\":\"code\",\"fieldname\":\"X\"}]"))
				.andExpect(jsonPath("$.msg").value("字段编码+单据分类[code+mspub_paramset]已存在"));
		mvc.perform(post(URL + "deleteBatch").contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + id + "\"}]"))
				.andExpect(jsonPath("$.success").value(true));
		// queryForObject would throw if the row were gone; finding dr = 1 shows that deleteBatch
		// only marks the row.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_bill_def WHERE id = ?", Integer.class, id));
	}
}
