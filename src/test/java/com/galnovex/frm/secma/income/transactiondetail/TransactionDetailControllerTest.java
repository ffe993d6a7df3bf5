/*
 * Exercises the transaction detail endpoints end to end: search with amount bounds, insert,
 * update, logical delete and Excel import. Setup empties the detail table and the currency table,
 * then seeds one currency with id cny, code CNY and name yuan. Search relies on it to show
 * currency names, and import relies on it to turn codes into ids. The import tests fill the
 * downloaded template through BpmapplyControllerTest.workbook, passing each row as a
 * pipe-separated string. They then inspect stored rows, or the failure workbook fetched back by
 * its fileId.
 */
package com.galnovex.frm.secma.income.transactiondetail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;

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
class TransactionDetailControllerTest {

	private static final String URL = "/transactiondetail/transactiondetail/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_transaction_detail");
		jdbc.update("DELETE FROM mspub_ccurrency");
		// Only this currency exists during each test, so JPY in the import is unknown and CNY
		// resolves to cny.
		jdbc.update("INSERT INTO mspub_ccurrency (id, code, name, dr) VALUES ('cny', 'CNY', 'yuan', 0)");
	}

	/**
	 * Returns the ResultActions without asserting, so each test chooses its own checks on the
	 * response.
	 */
	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchTurnsAmountBoundsIntoARange() throws Exception {
		// Only T1 carries currency cny and transactionSort 0. T2 and T3 add the amounts 500 and
		// 5000 to test the bounds against.
		call("saveMultiple", "[{\"transactionNo\":\"T1\",\"amount\":50,\"currency\":\"cny\",\"transactionSort\":\"0\"},"
				+ "{\"transactionNo\":\"T2\",\"amount\":500},{\"transactionNo\":\"T3\",\"amount\":5000}]");
		// amount_start 10 and amount_end 1000 keep 50 and 500 and drop 5000, so 2 rows come back.
		// Ascending amount puts T1 first, whose currency id cny is shown as yuan and whose sort 0
		// is shown as its enum label.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"amount_start\",\"value\":\"10\"},{\"key\":\"amount_end\",\"value\":\"1000\"}],"
				+ "\"sortMap\":[{\"amount\":\"ASC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].currencyName").value("yuan"))
				.andExpect(jsonPath("$.data.content[0].transactionSortEnumValue").value("来账"));
		// Swapped bounds, start 1000 above end 10, must be refused with the end-must-exceed-start
		// message rather than answered with an empty page.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"amount_start\",\"value\":\"1000\"},{\"key\":\"amount_end\",\"value\":\"10\"}]}")
				.andExpect(jsonPath("$.msg").value("金额(止)应大于金额(起)"));
	}

	@Test
	void searchWithoutConditionsListsAll() throws Exception {
		call("insertSelective", "{\"transactionNo\":\"T1\",\"amount\":50}");
		// An empty body applies no filter, so the single inserted row is counted.
		call("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(1));
	}

	@Test
	void maintainSavesUpdatesAndDeletes() throws Exception {
		// The generated id comes back in data. The test reads it from the table instead, which
		// holds just this row.
		call("insertSelective", "{\"transactionNo\":\"T1\",\"amount\":50}").andExpect(jsonPath("$.data.id").isNotEmpty());
		String id = jdbc.queryForObject("SELECT id FROM ise_transaction_detail", String.class);
		// updateMultiple with an id updates that row, and the summary is then read back.
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"summary\":\"fees\"}]");
		assertEquals("fees", jdbc.queryForObject("SELECT summary FROM ise_transaction_detail", String.class));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]");
		// Delete is logical: the row stays, with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_transaction_detail", Integer.class));
	}

	@Test
	void importChecksCurrencyAndNumberAndFlagsRepeatedNumbers() throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		// Builds today as year/month/day with no zero padding. The check below expects it stored
		// in ISO form, as LocalDate.now().toString() gives.
		String day = LocalDate.now().getYear() + "/" + LocalDate.now().getMonthValue() + "/" + LocalDate.now().getDayOfMonth();
		// A single row in template column order, with CNY in the currency column and T9 as the
		// transaction number.
		mvc.perform(multipart(URL + "excelImport").file(BpmapplyControllerTest.workbook(template,
				"bank|6222|ACME|||" + day + "||fees|CNY|300.25||T9|0|")))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(LocalDate.now().toString(), jdbc.queryForObject("SELECT receipt_date FROM ise_transaction_detail", String.class));
		// The code CNY is stored as the currency id cny, so the import turns codes into ids.
		assertEquals("cny", jdbc.queryForObject("SELECT currency FROM ise_transaction_detail", String.class));
		// Adds a second stored T9 row for today beside the one just imported. After this,
		// importing a T7 row is expected to fail with one bad row.
		jdbc.update("INSERT INTO ise_transaction_detail (id, transaction_no, receipt_date, dr) VALUES ('d1', 'T9', ?, 0)", LocalDate.now().toString());
		mvc.perform(multipart(URL + "excelImport").file(BpmapplyControllerTest.workbook(template,
				"bank|6222|ACME|||" + day + "||fees|CNY|1||T7|0|")))
				.andExpect(jsonPath("$.msg").value("导入失败，共1行数据有误，请下载结果详情文件查看"));
		// The rejected T7 row is not stored.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_transaction_detail WHERE transaction_no = 'T7'", Integer.class));
		// Two bad rows: JPY is not a seeded currency, and the second row leaves the transaction
		// number blank.
		String failed = mvc.perform(multipart(URL + "excelImport").file(BpmapplyControllerTest.workbook(template,
				"bank|6222|ACME|||" + day + "||fees|JPY|1||T8|0|", "bank|6222|ACME|||" + day + "||fees|CNY|1|||0|")))
				.andReturn().getResponse().getContentAsString();
		// The regex pulls the fileId value out of the JSON text, and (?s) lets it match across
		// line breaks. The value is posted back to fetch the result workbook.
		byte[] result = call("downloadExcelImpFailFile", "{\"fileId\":\"" + failed.replaceAll("(?s).*\"fileId\":\"([^\"]+)\".*", "$1") + "\"}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(result))) {
			// Each row string has 14 fields, at indices 0 to 13, so cell 14 is the first column
			// after the data and holds the row's error text. Rows 2 and 3 hold the two imported
			// rows in order. The currency error joins two messages with a semicolon.
			assertEquals("JPY 不是币种，请检查；[JPY]在系统档案中不存在，请重新填写", wb.getSheetAt(0).getRow(2).getCell(14).getStringCellValue());
			// The blank-number message starts with a space, and the expected text keeps it.
			assertEquals(" 流水号不为空，请检查", wb.getSheetAt(0).getRow(3).getCell(14).getStringCellValue());
		}
	}
}
