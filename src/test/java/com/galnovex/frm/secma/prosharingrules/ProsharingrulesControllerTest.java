/*
 * Covers the sharing-rule header endpoints: search, plain maintenance, recall without the
 * workflow, Excel import and the exports. Most tests begin with the fixture's rule and check JSON
 * fields, table columns through JdbcTemplate, or cells of a returned workbook. Imports are sent as
 * the multipart part named file. Exports either return a workbook directly or store it and answer
 * with a fileId. That fileId is read back through WebFileService or through the file download
 * endpoint.
 */
package com.galnovex.frm.secma.prosharingrules;

import static com.galnovex.frm.secma.divengine.CalcFixture.RULES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.galnovex.frm.secma.divengine.CalcFixture;
import com.yfbank.pubserver.webfile.service.WebFileService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ProsharingrulesControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Reads a stored export back from file storage by its fileId.
	 */
	@Autowired
	private WebFileService webFileService;
	private CalcFixture fx;

	@BeforeEach
	void data() {
		fx = new CalcFixture(mvc, jdbc);
	}

	/**
	 * Looks up the status by rule number rather than by id.
	 */
	private String status(String ruleno) {
		return jdbc.queryForObject("SELECT rulestatus FROM ese_prosharingrules_h WHERE ruleno = ?", String.class, ruleno);
	}

	@Test
	void searchFindsRulesByInterestedPartyAndFillsNames() throws Exception {
		fx.submittedRule();
		// Searching by interested party cc2 finds the fixture's rule, with the product name and
		// the status display value filled in. Searching by cc0 finds nothing.
		fx.post(RULES + "list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"pk_interestedparty\",\"value\":\"cc2\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1)).andExpect(jsonPath("$.data.content[0].productName").value("理财一号"))
				.andExpect(jsonPath("$.data.content[0].rulestatusEnumValue").value("已提交"));
		fx.post(RULES + "list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"pk_interestedparty\",\"value\":\"cc0\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(0));
		// The GET form of list takes its filters as search_-prefixed query parameters.
		mvc.perform(get(RULES + "list").param("search_ruleno", "R1")).andExpect(jsonPath("$.data.content[0].ruleno").value("R1"));
		fx.post(RULES + "distinct?page=0&pageSize=10", "{\"whereParams\":[],\"distinctParams\":[\"ruleno\"]}").andExpect(jsonPath("$.data[0].ruleno").value("R1"));
		// The reference data of business type bt1 exposes its division dimension dd1.
		mvc.perform(get(RULES + "getBusiTypeRef").param("busitypeId", "bt1")).andExpect(jsonPath("$.data.divdimension").value("dd1"));
	}

	@Test
	void headersAreMaintained() throws Exception {
		// A newly inserted header starts with bpmState 0. Its id is read from the response for the
		// calls that follow.
		String id = com.jayway.jsonpath.JsonPath.read(fx.post(RULES + "insertSelective", "{\"pk_business_type\":\"bt1\",\"ruleno\":\"R2\",\"rulestatus\":\"1\"}")
				.andExpect(jsonPath("$.data.bpmState").value(0)).andReturn().getResponse().getContentAsString(), "$.data.id");
		fx.post(RULES + "updateSelective", "{\"id\":\"" + id + "\",\"remark\":\"改\"}").andExpect(jsonPath("$.data.remark").value("改"));
		fx.post(RULES + "saveMultiple", "[{\"pk_business_type\":\"bt1\",\"ruleno\":\"R3\"}]").andExpect(jsonPath("$.success").value(true));
		fx.post(RULES + "updateMultiple", "[{\"id\":\"" + id + "\",\"remark\":\"再改\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("再改", jdbc.queryForObject("SELECT remark FROM ese_prosharingrules_h WHERE id = ?", String.class, id));
		// deleteBatch soft-deletes: the row stays, with dr set to 1.
		fx.post(RULES + "deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_prosharingrules_h WHERE id = ?", Integer.class, id));
	}

	@Test
	void aRuleUsedInACalculationCannotBeRecalled() throws Exception {
		String id = fx.submittedRule();
		// The fixture's rule starts in status 2. Recall without the workflow returns it to 1, and
		// submitWithoutBpm sends it back before a result row ties it to a calculation.
		assertEquals("2", status("R1"));
		fx.post(RULES + "recallWithoutBpm", "{\"id\":\"" + id + "\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("1", status("R1"));
		fx.post(RULES + "submitWithoutBpm", "{\"id\":\"" + id + "\"}");
		jdbc.update("INSERT INTO ise_resultset (id, rule_id, period) VALUES ('r1', ?, '2024-06')", id);
		// Once the rule has a result row, recall is refused. Calling enabled still succeeds and
		// leaves enabledstate at N.
		fx.post(RULES + "recallWithoutBpm", "{\"id\":\"" + id + "\"}").andExpect(jsonPath("$.msg").value("该规则已经参加计算，不能收回"));
		fx.post(RULES + "enabled", "{\"id\":\"" + id + "\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("N", jdbc.queryForObject("SELECT enabledstate FROM ese_prosharingrules_h", String.class));
	}

	@Test
	void importReadsTheTemplateRowsAndImportDbSavesThem() throws Exception {
		MockMultipartFile file = workbook();
		// importUi only parses the file and returns its rows; the table stays empty until importDb
		// stores them.
		mvc.perform(multipart(RULES + "importUi").file(file)).andExpect(jsonPath("$.data[0].ruleno").value("IMP1"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ese_prosharingrules_h", Integer.class));
		mvc.perform(multipart(RULES + "importDb").file(file)).andExpect(jsonPath("$.data").value("导入成功"));
		assertEquals("bt1", jdbc.queryForObject("SELECT pk_business_type FROM ese_prosharingrules_h WHERE ruleno = 'IMP1'", String.class));
	}

	@Test
	void exportsWriteWorkbooks() throws Exception {
		fx.submittedRule();
		byte[] xls = fx.post(RULES + "excelDataDownload", "{\"whereParams\":[{\"key\":\"ruleno\",\"value\":\"R1\"}]}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xls))) {
			// Row 1 holds the first record. Column 3 carries the product name and column 5 the
			// status display value.
			assertEquals("理财一号", wb.getSheetAt(0).getRow(1).getCell(3).getStringCellValue());
			assertEquals("未提交", wb.getSheetAt(0).getRow(1).getCell(5).getStringCellValue());
		}
		// Template-based exports are stored and answered with a fileId rather than with the
		// workbook bytes.
		fx.post(RULES + "exportData", "{\"templateId\":\"prosharingrules\",\"whereParams\":[]}").andExpect(jsonPath("$.fileId").isNotEmpty());
		fx.post(RULES + "exportTemplate", "{\"templateId\":\"prosharingrules\"}").andExpect(jsonPath("$.fileId").isNotEmpty());
	}

	@Test
	void theOfferedTemplateImportsAsFilledIn() throws Exception {
		String fileId = com.jayway.jsonpath.JsonPath.read(fx.post(RULES + "exportTemplate", "{\"templateId\":\"prosharingrules\"}")
				.andReturn().getResponse().getContentAsString(), "$.fileId");
		// Loads the stored template, writes rule numbers into column 0 of rows 2 and 3, and
		// imports the result. The test expects exactly those two records back, in order.
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(java.nio.file.Files.readAllBytes(webFileService.getFile(fileId).toPath()))); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			wb.getSheetAt(0).createRow(2).createCell(0).setCellValue("T1");
			wb.getSheetAt(0).createRow(3).createCell(0).setCellValue("T2");
			wb.write(out);
			mvc.perform(multipart(RULES + "importUi").file(new MockMultipartFile("file", "t.xlsx", null, out.toByteArray())))
					.andExpect(jsonPath("$.data.length()").value(2)).andExpect(jsonPath("$.data[1].ruleno").value("T2"));
		}
	}

	@Test
	void anExportsFileIdIsFetchedFromTheFileServer() throws Exception {
		fx.submittedRule();
		String fileId = com.jayway.jsonpath.JsonPath.read(fx.post(RULES + "exportData", "{\"templateId\":\"prosharingrules\",\"whereParams\":[]}")
				.andReturn().getResponse().getContentAsString(), "$.fileId");
		// The stored export is served by the file download endpoint. Row 1, column 0 holds the
		// rule number.
		byte[] xls = mvc.perform(get("/wbalone/file/download").param("id", fileId)).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xls))) {
			assertEquals("R1", wb.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
		}
	}

	/**
	 * Builds an in-memory xlsx: row 0 holds display headings, row 1 the field codes and row 2 one
	 * record. It is sent as the multipart part named file.
	 */
	private static MockMultipartFile workbook() throws Exception {
		String[][] rows = {{"规则编号", "业务类型", "规则状态"}, {"ruleno", "pk_business_type", "rulestatus"}, {"IMP1", "bt1", "1"}};
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("a");
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			wb.write(out);
			return new MockMultipartFile("file", "r.xlsx", null, out.toByteArray());
		}
	}
}
