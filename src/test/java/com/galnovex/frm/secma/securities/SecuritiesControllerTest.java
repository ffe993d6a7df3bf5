/*
 * Drives the securities endpoints through MockMvc and checks ese_bd_securities through
 * JdbcTemplate. Before each test, the table is emptied and one security type, one exchange and one
 * currency are upserted with the ids ROW refers to, so saved rows resolve to the names 股票T, 上交所X
 * and 人民币X. save builds one saveMultiple array from a list of codes. The import tests fill the
 * downloaded template through filledTemplate. When an import fails, a test takes the file id from
 * the reply and downloads the feedback workbook with downloadExcelImpFailFile.
 */
package com.galnovex.frm.secma.securities;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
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
class SecuritiesControllerTest {

	private static final String URL = "/securities/securities/";
	/**
	 * A JSON fragment of reference ids that match the rows upserted in clean; it is appended to
	 * request bodies so the saved rows carry valid references.
	 */
	private static final String ROW = "\"securitype\":\"st-stock\",\"exchange\":\"ex-sse\",\"currency\":\"cur-cny\"";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ese_bd_securities");
		// REPLACE keeps repeated runs from failing on duplicate ids; the import test relies on
		// these names being mapped back to the ids.
		jdbc.update("REPLACE INTO ese_bd_securitype (id, security_code, name, PARENTID, isSon, dr) VALUES ('st-stock', 'T01', '股票T', '0', '1', 0)");
		jdbc.update("REPLACE INTO ese_bd_exchange (id, exchange_code, name, PARENTID, isSon, dr) VALUES ('ex-sse', 'XSSE', '上交所X', '0', '1', 0)");
		jdbc.update("REPLACE INTO mspub_ccurrency (id, code, name, dr) VALUES ('cur-cny', 'CNYX', '人民币X', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	private void save(String... codes) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (String code : codes) {
			// The first code opens the array with "[" and later ones add ","; each row gets the
			// name "n" plus the code, a date-only exerciseDate and isuse Y.
			rows.append(rows.length() == 0 ? "[" : ",").append("{\"securityCode\":\"").append(code).append("\",\"name\":\"n").append(code)
					.append("\",\"exerciseDate\":\"2026-06-30\",\"isuse\":\"Y\",").append(ROW).append("}");
		}
		call("saveMultiple", rows + "]").andExpect(jsonPath("$.success").value(true));
	}

	@Test
	void searchSortsByCodeAndTrimsExerciseDates() throws Exception {
		save("600000", "000001");
		// The filter value is a full UTC timestamp but is expected to match dates saved as
		// 2026-06-30, so only the date part counts. The ascending code sort puts 000001 first even
		// though it was saved second.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"exerciseDate\",\"value\":\"2026-06-30T00:00:00.000Z\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].securityCode").value("000001"))
				.andExpect(jsonPath("$.data.content[0].isuseEnumValue").value("是"))
				.andExpect(jsonPath("$.data.content[0].securiTypeName").value("股票T"))
				.andExpect(jsonPath("$.data.content[0].exchangeName").value("上交所X"));
		// Both rows come back although pageSize is 1.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// Both rows have isuse Y, so there is one distinct value.
		call("distinct", "{\"distinctParams\":[\"isuse\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainRefusesRepeatedCodeAndDeletesLogically() throws Exception {
		// The reply is read as UTF-8 because it carries Chinese text.
		String body = call("insertSelective", "{\"securityCode\":\"600036\",\"name\":\"招行\"," + ROW + "}")
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// The regex keeps only the id inside the data object; if the reply doesn't match, the
		// whole body would be returned unchanged.
		String id = body.replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
		// The repeated code 600036 is refused with a message naming it.
		call("insertSelective", "{\"securityCode\":\"600036\",\"name\":\"again\"}").andExpect(jsonPath("$.msg").value("证券编码[600036]已存在"));
		call("updateSelective", "{\"id\":\"" + id + "\",\"name\":\"招商银行\"}").andExpect(jsonPath("$.success").value(true));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"shortCode\":\"ZSYH\"}]").andExpect(jsonPath("$.success").value(true));
		// CONCAT checks both updates in one query: the name from updateSelective followed by the
		// short code from updateMultiple.
		assertEquals("招商银行ZSYH", jdbc.queryForObject("SELECT CONCAT(name, short_code) FROM ese_bd_securities WHERE id = ?", String.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Deletion is logical: the row stays and dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_securities WHERE id = ?", Integer.class, id));
	}

	@Test
	void importTranslatesNamesAndFeedsBackUnknownOnes() throws Exception {
		// Twelve cells: names 股票T, 上交所X and 人民币X are expected to be turned into their ids, and the
		// 否/是 cells into N/Y.
		mvc.perform(multipart(URL + "ExcelImport").file(filledTemplate("600036|ZSYH|招商银行|股票T|上交所X|人民币X|2026-12-31|35.2|否|是|否|否"))
				.param("columns", "{}")).andExpect(jsonPath("$.success").value(true));
		// The expected values, traced from the row: cell 8 "否" gives isuse N, cell 9 "是" gives
		// isamount_in Y, and ROUND shows 35.2 as 35.20.
		assertEquals("st-stock ex-sse cur-cny N Y 35.20", jdbc.queryForObject("SELECT CONCAT_WS(' ', securitype, exchange, currency,"
				+ " isuse, isamount_in, ROUND(exercise_price, 2)) FROM ese_bd_securities WHERE security_code = '600036'", String.class));
		// The type name 无此分类 does not exist, so the import is expected to fail and return a file
		// id in data.
		String answer = mvc.perform(multipart(URL + "ExcelImport").file(filledTemplate("600037|X|未知|无此分类||人民币X||||||"))
				.param("columns", "{}")).andExpect(jsonPath("$.msg").value("导入文件错误"))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		String fileId = answer.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
		byte[] feedback = call("downloadExcelImpFailFile", "{\"fileId\":\"" + fileId + "\"}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(feedback))) {
			// Column 12 is just past the twelve input columns (0 to 11); it holds the message for
			// row 1.
			assertEquals("无此分类 不存在", wb.getSheetAt(0).getRow(1).getCell(12).getStringCellValue());
		}
	}

	@Test
	void exportWritesTemplatesAndLabelledRows() throws Exception {
		// This second template has a sheet 证券档案表 with twelve header cells, unlike
		// excelTemplateDownload, which filledTemplate uses.
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload2")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			assertEquals(12, wb.getSheet("证券档案表").getRow(0).getLastCellNum());
		}
		save("600000");
		byte[] data = call("excelExport?pageSize=1", "{}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			Row row = wb.getSheet("证券档案").getRow(1);
			// Cells 0, 3 and 8 hold the code, the type name and the isuse label, so the export
			// writes names and labels rather than ids.
			assertEquals("600000 股票T 是", row.getCell(0).getStringCellValue() + " " + row.getCell(3).getStringCellValue()
					+ " " + row.getCell(8).getStringCellValue());
		}
	}

	/** The base controller's template with one row of "|"-separated cells. */
	private MockMultipartFile filledTemplate(String cells) throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			// Data goes into row index 1, directly under the header.
			Row row = wb.getSheetAt(0).createRow(1);
			// A limit of -1 keeps trailing empty strings, so "600037|X|未知|无此分类||人民币X||||||" still
			// gives twelve cells.
			String[] values = cells.split("\\|", -1);
			for (int c = 0; c < values.length; c++) {
				row.createCell(c).setCellValue(values[c]);
			}
			wb.write(out);
			return new MockMultipartFile("file", "s.xls", null, out.toByteArray());
		}
	}
}
