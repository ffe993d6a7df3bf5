/*
 * Tests the batch transfer-rule endpoints under /batchtrans/batchtrans/: search with long factor
 * names, maintenance with uniqueness and factor mapping checks, Excel import, and template and
 * data downloads. masterData rebuilds the cost centres, factors, business types and their factor
 * mapping before each test, and empties the rules table. innercode 01 is the parent of 0101 and
 * 0102, which drives both the long names and the check that a source centre must be a leaf.
 */
package com.galnovex.frm.secma.batchtrans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.jayway.jsonpath.JsonPath;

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

@SpringBootTest
@AutoConfigureMockMvc
class BatchtransControllerTest {

	private static final String URL = "/batchtrans/batchtrans/";
	/**
	 * One rule from cc1/bt1/f1 to cc2/bt2/f2 at rate 30. bt1-f1 and bt2-f2 are the pairs mapped in
	 * ese_bd_busifactor, and the names give the duplicate message its text.
	 */
	private static final String RULE = "{\"sourceOrg\":\"cc1\",\"busiType\":\"bt1\",\"factor\":\"f1\",\"targetOrg\":\"cc2\","
			+ "\"busiTypeIn\":\"bt2\",\"factorIn\":\"f2\",\"transRate\":30,\"cooperatewith\":\"Y\",\"effectFlag\":\"Y\","
			+ "\"sourceOrgName\":\"北京分行\",\"busiTypeName\":\"托管业务\",\"factorName\":\"手续费收入\"}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void masterData() {
		for (String table : new String[] {"ESE_COSTCENTER", "ESE_FACTORASOA", "ese_bd_busitype", "ese_bd_busifactor", "ise_config_trans"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, innercode, dr) VALUES ('cc0', 'C0', '总行', '01', 0),"
				+ " ('cc1', 'C1', '北京分行', '0101', 0), ('cc2', 'C2', '上海分行', '0102', 0)");
		jdbc.update("INSERT INTO ESE_FACTORASOA (id, code, name, innercode, dr) VALUES ('f0', 'F0', '收入', '01', 0),"
				+ " ('f1', 'F1', '手续费收入', '0101', 0), ('f2', 'F2', '利息收入', '0102', 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, is_leaf, dr) VALUES ('bt1', 'B1', '托管业务', 'Y', 0),"
				+ " ('bt2', 'B2', '代销业务', 'Y', 0)");
		jdbc.update("INSERT INTO ese_bd_busifactor (id, busitype, factor, is_enable, dr) VALUES ('bf1', 'bt1', 'f1', 'Y', 0),"
				+ " ('bf2', 'bt2', 'f2', 'Y', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchKeepsTransferRulesOnlyWithFactorLongNames() throws Exception {
		postJson("insertSelective", RULE).andExpect(jsonPath("$.success").value(true));
		// A row with dividetype escrow is written directly, so a total of 1 shows that only the
		// rules the endpoint saved are listed.
		jdbc.update("INSERT INTO ise_config_trans (id, sourceorg, busitype, factor, dividetype, dr) VALUES ('e1', 'cc2', 'bt2', 'f2', 'escrow', 0)");
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].factorLongName").value("收入/手续费收入"))
				.andExpect(jsonPath("$.data.content[0].factorInLongName").value("收入/利息收入"))
				.andExpect(jsonPath("$.data.content[0].targetOrgName").value("上海分行"))
				.andExpect(jsonPath("$.data.content[0].cooperatewithEnumValue").value("是"));
		postJson("listByGroup?pageSize=1", "{\"whereParams\":[]}").andExpect(jsonPath("$.data.totalElements").value(1));
		postJson("distinct", "{\"whereParams\":[],\"distinctParams\":[\"sourceOrg\"]}")
				.andExpect(jsonPath("$.data[0].sourceOrg").value("cc1"))
				.andExpect(jsonPath("$.data.length()").value(1));
	}

	@Test
	void searchWithoutConditionsListsTransferRules() throws Exception {
		postJson("insertSelective", RULE).andExpect(jsonPath("$.success").value(true));
		jdbc.update("INSERT INTO ise_config_trans (id, sourceorg, busitype, factor, dividetype, dr) VALUES ('e1', 'cc2', 'bt2', 'f2', 'escrow', 0)");
		// An empty body without whereParams still applies the same restriction.
		postJson("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(1));
	}

	@Test
	void maintainRefusesRepeatedRuleAndUnmappedFactor() throws Exception {
		// divideType is set to trans on insert, though RULE does not send it.
		String saved = postJson("insertSelective", RULE).andExpect(jsonPath("$.data.divideType").value("trans"))
				.andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(saved, "$.data.id");
		// The same sourceOrg, busiType and factor is refused, and the message is built from the
		// names sent.
		postJson("insertSelective", RULE).andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("北京分行-托管业务-手续费收入;数据已存在，转出方+转出业务类型+转出要素组合必须唯一"));
		// RULE holds "30" and "{" once each, so the first replace changes only transRate and the
		// second adds the id.
		postJson("updateSelective", RULE.replace("30", "40").replace("{", "{\"id\":\"" + id + "\","))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(40, jdbc.queryForObject("SELECT transrate FROM ise_config_trans WHERE id = ?", Integer.class, id));
		// With factor f2 and busiType bt1, no ese_bd_busifactor pair matches, so row 1 is
		// rejected.
		postJson("saveMultiple", "[" + RULE.replace("\"f1\"", "\"f2\"") + "]").andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("第1行转出业务类型与转出要素无对应关系 "));
		// Source cc2 avoids the duplicate key, so the rule saves.
		postJson("saveMultiple", "[" + RULE.replace("cc1", "cc2") + "]").andExpect(jsonPath("$.success").value(true));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_config_trans WHERE id = ?", Integer.class, id));
	}

	@Test
	void importSavesRowsAndRefusesBadRate() throws Exception {
		// Rate 120 fails the file, and data is expected to be non-empty.
		mvc.perform(multipart(URL + "excelDataImport").file(workbook("北京分行", "120")))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("导入文件存在错误，请检查"))
				.andExpect(jsonPath("$.data").isNotEmpty());
		// 总行 is cc0, a parent centre, so it is refused as a source. The message counts the data
		// row as row 2.
		mvc.perform(multipart(URL + "excelDataImport").file(workbook("总行", "10")))
				.andExpect(jsonPath("$.msg").value("第2行：转出方责任中心不是末级责任中心"));
		mvc.perform(multipart(URL + "excelDataImport").file(workbook("北京分行", "10")))
				.andExpect(jsonPath("$.success").value(true));
		// The saved rule records admin as its creator.
		assertEquals("admin", jdbc.queryForObject("SELECT creator FROM ise_config_trans WHERE sourceorg = 'cc1' AND dr = 0", String.class));
	}

	@Test
	void downloadsFillTemplateAndRows() throws Exception {
		postJson("insertSelective", RULE).andExpect(jsonPath("$.success").value(true));
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(template))) {
			assertEquals("北京分行", wb.getSheet("_责任中心").getRow(1).getCell(1).getStringCellValue());
		}
		byte[] data = postJson("excelDataDownload", "{\"whereParams\":[]}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(data))) {
			Row row = wb.getSheet("批量分成规则").getRow(1);
			assertEquals("托管业务", row.getCell(2).getStringCellValue());
			// The export layout differs from the import: cell 2 holds the business type name and
			// cell 9 a Y flag shown as 是.
			assertEquals("是", row.getCell(9).getStringCellValue());
		}
	}

	/**
	 * Builds a one-row "批量分成规则" workbook, with the header in row 0 and string values in row 1.
	 * Only the source centre name and the rate vary.
	 */
	private static MockMultipartFile workbook(String sourceOrg, String rate) throws Exception {
		String[] header = {"转出方", "转出业务类型", "转出要素", "转入方", "转入业务类型", "转入要素", "转移比例%", "是否协同", "是否生效"};
		String[] values = {sourceOrg, "托管业务", "手续费收入", "上海分行", "代销业务", "利息收入", rate, "否", "是"};
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("批量分成规则");
			Row head = sheet.createRow(0);
			Row row = sheet.createRow(1);
			for (int c = 0; c < header.length; c++) {
				head.createCell(c).setCellValue(header[c]);
				row.createCell(c).setCellValue(values[c]);
			}
			wb.write(out);
			return new MockMultipartFile("file", "rules.xlsx", null, out.toByteArray());
		}
	}
}
