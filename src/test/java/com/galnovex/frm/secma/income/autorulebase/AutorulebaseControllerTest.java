/*
 * Tests the rule base endpoints: search with reference names and enum text filled in, maintenance
 * with logical delete, and Excel import from the downloaded template. Each test first empties the
 * rule table and five reference tables, then seeds one row in each of those five. The import tests
 * build their upload with BpmapplyControllerTest.workbook from the template bytes. Failed rows are
 * read back from the error file fetched by its fileId.
 */
package com.galnovex.frm.secma.income.autorulebase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.galnovex.frm.secma.income.bpmapply.BpmapplyControllerTest;

@SpringBootTest
@AutoConfigureMockMvc
class AutorulebaseControllerTest {

	private static final String URL = "/autorulebase/autorulebase/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		for (String table : new String[] {"ise_autorulebase", "mspub_ccurrency", "ese_costcenter", "ese_bd_busitype", "ese_factorasoa",
				"ise_incometype"}) {
			// The table names come from the literal array above, so they are concatenated into the
			// SQL.
			jdbc.update("DELETE FROM " + table);
		}
		// The seeded codes CNY, 11, B1, 6001 and IT1 are the ones the first import row refers to.
		jdbc.update("INSERT INTO mspub_ccurrency (id, code, name, dr) VALUES ('cny', 'CNY', 'yuan', 0)");
		jdbc.update("INSERT INTO ese_costcenter (id, cccode, ccname, dr) VALUES ('cc1', '11', 'branch', 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, dr) VALUES ('bt1', 'B1', 'deposits', 0)");
		jdbc.update("INSERT INTO ese_factorasoa (id, code, name, dr) VALUES ('f1', '6001', 'fees', 0)");
		jdbc.update("INSERT INTO ise_incometype (id, code, name, dr) VALUES ('it1', 'IT1', 'fee income', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchNamesReferencesAndPatterns() throws Exception {
		// R1 refers to every seeded reference, while S1 has only a code and priority.
		call("saveMultiple", "[{\"ruleCode\":\"R1\",\"priority\":1,\"ccId\":\"cc1\",\"pairorgpattern\":\"LIKE\",\"amountpattern\":\"GT\","
				+ "\"curreyId\":\"cny\",\"busytype\":\"bt1\",\"incometype\":\"it1\",\"factor\":\"f1\"},{\"ruleCode\":\"S1\",\"priority\":2}]");
		// The ruleCode filter value R matches R1 but not S1.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"ruleCode\",\"value\":\"R\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].ccName").value("branch"))
				.andExpect(jsonPath("$.data.content[0].incometypeName").value("fee income"))
				.andExpect(jsonPath("$.data.content[0].factorName").value("fees"))
				.andExpect(jsonPath("$.data.content[0].pairorgpatternEnumValue").value("包含"))
				.andExpect(jsonPath("$.data.content[0].amountpatternEnumValue").value("大于"));
	}

	@Test
	void maintainSavesUpdatesAndDeletes() throws Exception {
		call("insertSelective", "{\"ruleCode\":\"R1\",\"priority\":1}").andExpect(jsonPath("$.data.id").isNotEmpty());
		// Only one rule exists, so selecting the id without a condition is unambiguous.
		String id = jdbc.queryForObject("SELECT id FROM ise_autorulebase", String.class);
		call("updateSelective", "{\"id\":\"" + id + "\",\"priority\":3}");
		assertEquals(3, jdbc.queryForObject("SELECT priority FROM ise_autorulebase", Integer.class));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]");
		// The delete is logical: the rule stays with dr 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_autorulebase", Integer.class));
	}

	@Test
	void importTakesCodesAndReportsUnknownOnes() throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		mvc.perform(multipart(URL + "excelImport").file(BpmapplyControllerTest.workbook(template,
				"R2|2|11|||包含|Beta|||||||大于|10||||CNY||B1|11|IT1|6001")))
				.andExpect(jsonPath("$.success").value(true));
		// The import turned the codes into ids: cost center 11 into cc1, IT1 into it1, 6001 into
		// f1; the enum text became LIKE.
		Map<String, Object> rule = jdbc.queryForMap("SELECT cc_id, pairorgpattern, currey_id, busytype, incometype, factor FROM ise_autorulebase");
		assertEquals("cc1", rule.get("cc_id"));
		assertEquals("LIKE", rule.get("pairorgpattern"));
		assertEquals("it1", rule.get("incometype"));
		assertEquals("f1", rule.get("factor"));
		String failed = mvc.perform(multipart(URL + "excelImport").file(BpmapplyControllerTest.workbook(template,
				"R3|3|99||||||||||||||||USD||B9|||")))
				.andExpect(jsonPath("$.success").value(false)).andReturn().getResponse().getContentAsString();
		// (?s) lets . match line breaks, so the fileId is found anywhere in the body.
		byte[] result = call("downloadExcelImpFailFile", "{\"fileId\":\"" + failed.replaceAll("(?s).*\"fileId\":\"([^\"]+)\".*", "$1") + "\"}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(result))) {
			// The error cell (index 24 of the row at index 2) lists each unknown code twice: once
			// from the check by kind and once from the archive lookup, in that order.
			assertEquals("USD 不是币种，请检查；99 不是组织，请检查；B9 不是业务类型，请检查；[99]在系统档案中不存在，请重新填写；"
					+ "[USD]在系统档案中不存在，请重新填写；[B9]在系统档案中不存在，请重新填写",
					wb.getSheetAt(0).getRow(2).getCell(24).getStringCellValue());
		}
	}

	@Test
	void importRefusesAPriorityBelowOne() throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		// A priority of 0 makes the import fail, and no rule is stored.
		mvc.perform(multipart(URL + "excelImport").file(BpmapplyControllerTest.workbook(template, "R2|0")))
				.andExpect(jsonPath("$.success").value(false));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_autorulebase", Integer.class));
	}
}
