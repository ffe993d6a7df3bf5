/*
 * Tests the income provision rule endpoints through MockMvc. It covers search with resolved
 * reference names, duplicate and in-use refusals, Excel import that turns names into ids, and the
 * template and data downloads. Setup clears the rule table, all of ese_costcenter and
 * ese_factorasoa, and only the IP-prefixed rows of ise_resultset, ese_bd_busitype and
 * mspub_product. It then seeds the references whose names the import sheet and downloads use. RULE
 * is the base body, and variants are made by replacing IPC1 with IPC2. The failure workbook of an
 * import is read back from CacheManager under the key in the response.
 */
package com.galnovex.frm.secma.incomeProvisionRule;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.galnovex.iuap.cache.CacheManager;

@SpringBootTest
@AutoConfigureMockMvc
class IncomeProvisionRuleControllerTest {

	private static final String URL = "/incomeprovisionrule/incomeprovisionrule/";
	/**
	 * Sets costCenter IPC1, busiType IPB1, factor IPF1, baseSource 1, coefficient 50 and
	 * transferOut IPC2. There is no product, compute base or compute base field, which appear as
	 * null in the duplicate message.
	 */
	private static final String RULE = "{\"costCenter\":\"IPC1\",\"busiType\":\"IPB1\",\"factor\":\"IPF1\",\"baseSource\":\"1\","
			+ "\"coefficient\":50,\"transferOut\":\"IPC2\"}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private CacheManager cacheManager;

	@BeforeEach
	void references() {
		jdbc.update("DELETE FROM ise_income_provisionrule");
		// Only rows with IP ids are removed from these shared tables, so other rows stay in place.
		jdbc.update("DELETE FROM ise_resultset WHERE id LIKE 'IP%'");
		jdbc.update("DELETE FROM ese_costcenter");
		jdbc.update("DELETE FROM ese_bd_busitype WHERE id LIKE 'IP%'");
		jdbc.update("DELETE FROM ese_factorasoa");
		jdbc.update("DELETE FROM mspub_product WHERE id LIKE 'IP%'");
		// IPC1 serves as the rule's costCenter and IPC2 as its transferOut. Their names are what
		// the search, import and downloads show.
		jdbc.update("INSERT INTO ese_costcenter (id, cccode, ccname, dr) VALUES ('IPC1', 'IC1', 'Provision centre', 0),"
				+ " ('IPC2', 'IC2', 'Paying centre', 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, dr) VALUES ('IPB1', 'IB1', 'Loans', 0)");
		jdbc.update("INSERT INTO ese_factorasoa (id, code, name, dr) VALUES ('IPF1', 'IF1', 'Provision fee', 0)");
		jdbc.update("INSERT INTO mspub_product (id, code, name, dr) VALUES ('IPP1', 'IP1', 'Deposit', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Posts to insertSelective and cuts the id out of the response text. The response must be a
	 * single line, because . does not match line breaks. If no id appears, replaceAll returns the
	 * whole text unchanged.
	 */
	private String insert(String body) throws Exception {
		String saved = call("insertSelective", body).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		return saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
	}

	@Test
	void searchNamesReferencesAndLabelsTheBaseSource() throws Exception {
		insert(RULE);
		// The two rules differ only in costCenter, so the filter below keeps exactly one.
		insert(RULE.replace("IPC1", "IPC2"));
		// The kept row carries the names of IPC1 and IPB1, and baseSource 1 as its enum label.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"costCenter\",\"value\":\"IPC1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].costCenterName").value("Provision centre"))
				.andExpect(jsonPath("$.data.content[0].busiTypeName").value("Loans"))
				.andExpect(jsonPath("$.data.content[0].baseSourceEnumValue").value("要素"));
		// Both rules come back although pageSize is 1.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// Both rules share baseSource 1, so there is one distinct value.
		call("distinct", "{\"distinctParams\":[\"baseSource\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainRefusesARepeatedRuleAndARuleUsedByResults() throws Exception {
		String id = insert(RULE);
		call("updateSelective", "{\"id\":\"" + id + "\",\"coefficient\":60}").andExpect(jsonPath("$.success").value(true));
		// compareTo is used because a stored decimal may carry a scale: 60 and 60.00 are equal by
		// compareTo but not by equals.
		assertEquals(0, new BigDecimal(60).compareTo(jdbc.queryForObject(
				"SELECT coefficient FROM ise_income_provisionrule WHERE id = ?", BigDecimal.class, id)));
		// Saving RULE again is refused. The message joins the eight key field names with plus,
		// then their values, with null for the three that RULE leaves unset.
		call("saveMultiple", "[" + RULE + "]").andExpect(jsonPath("$.msg")
				.value("责任中心+业务类型+要素+产品+计算基数来源+计算基数+计算基数字段+支出方[IPC1+IPB1+IPF1+null+1+null+null+IPC2]已存在"));
		// The variant with costCenter IPC2 and no id succeeds, since no stored rule has IPC2 as
		// its costCenter.
		call("updateMultiple", "[" + RULE.replace("IPC1", "IPC2") + "]").andExpect(jsonPath("$.success").value(true));
		// A live ise_resultset row pointing at the rule makes the delete fail with the in-use
		// message.
		jdbc.update("INSERT INTO ise_resultset (id, rule_id, dr) VALUES ('IPR1', ?, 0)", id);
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(计算规则)，不能删除"));
		// Once that row has dr 1, it no longer counts as a reference, and the delete goes through.
		jdbc.update("UPDATE ise_resultset SET dr = 1 WHERE id = 'IPR1'");
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_income_provisionrule WHERE id = ?", Integer.class, id));
	}

	@Test
	void importTranslatesNamesAndReportsACoefficientOver100() throws Exception {
		// A coefficient of 12.5 imports, and every name in the sheet is stored as its id.
		mvc.perform(multipart(URL + "excelDataImport").file(workbook("12.5"))).andExpect(jsonPath("$.success").value(true));
		// CONCAT_WS joins the stored columns with |. compute_base is IPF1 because the sheet names
		// Provision fee in that column too, and the base source label maps to 1.
		assertEquals("IPC1|IPB1|IPF1|IPP1|1|IPF1|IPC2", jdbc.queryForObject("SELECT CONCAT_WS('|', costcenter, busitype, factor,"
				+ " product, base_source, compute_base, transfer_out) FROM ise_income_provisionrule", String.class));
		// 101 is over the limit, so the import fails with the file-error message, and data holds a
		// cache key.
		String answer = mvc.perform(multipart(URL + "excelDataImport").file(workbook("101")))
				.andExpect(jsonPath("$.msg").value("导入文件错误")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// The cached value is a list of workbook bytes, and its first entry is the sheet with
		// errors written in.
		List<byte[]> kept = (List<byte[]>) cacheManager.get(answer.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1"));
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(kept.get(0)))) {
			// Row 1 is the rule row. Cell 9 is the column after the nine data columns, where the
			// error text is written.
			assertEquals("系数不能大于 100", wb.getSheet("收入批量计提分成规则").getRow(1).getCell(9).getStringCellValue());
		}
	}

	@Test
	void downloadsFillTheTemplateWithReferencesAndRows() throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(template))) {
			// The template carries reference sheets whose names start with an underscore. Column 1
			// of the cost centre sheet holds names, and column 0 of the factor sheet holds codes.
			assertTrue(column(wb.getSheet("_责任中心"), 1).contains("Provision centre"));
			assertTrue(column(wb.getSheet("_要素"), 0).contains("IF1"));
		}
		insert(RULE);
		// The rows written are filtered by whereParams, here costCenter IPC1.
		byte[] data = call("excelDataDownload", "{\"whereParams\":[{\"key\":\"costCenter\",\"value\":\"IPC1\"}]}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(data))) {
			Row row = wb.getSheet("收入批量计提分成规则").getRow(1);
			// Cells 0, 4 and 8 show the costCenter name, the baseSource label and the transferOut
			// name, so ids turn back into the text the import accepts.
			assertEquals("Provision centre", row.getCell(0).getStringCellValue());
			assertEquals("要素", row.getCell(4).getStringCellValue());
			assertEquals("Paying centre", row.getCell(8).getStringCellValue());
		}
	}

	/**
	 * Collects the text of cell c from every row. A row without that cell, or with a non-text
	 * cell, throws, so every row of the sheet must carry text there.
	 */
	private static List<String> column(Sheet sheet, int c) {
		List<String> texts = new ArrayList<>();
		sheet.forEach(row -> texts.add(row.getCell(c).getStringCellValue()));
		return texts;
	}

	/** The import sheet with one rule named as the template shows it. */
	private static MockMultipartFile workbook(String coefficient) throws Exception {
		// Builds an xlsx in memory: a header row with the nine column titles, then one rule row
		// given by names rather than ids, where only the coefficient varies.
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("收入批量计提分成规则");
			String[][] rows = {{"责任中心", "业务类型", "要素", "产品", "计算基数来源", "计算基数", "计算基数字段", "系数", "支出方"},
					{"Provision centre", "Loans", "Provision fee", "Deposit", "要素", "Provision fee", "", coefficient, "Paying centre"}};
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			wb.write(out);
			// The part is named file, and its content type is left null.
			return new MockMultipartFile("file", "rules.xlsx", null, out.toByteArray());
		}
	}
}
