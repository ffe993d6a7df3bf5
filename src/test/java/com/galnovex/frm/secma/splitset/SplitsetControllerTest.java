/*
 * Integration tests for the split-result endpoints over ise_resultset, run through MockMvc with
 * JdbcTemplate for setup and checks and POI to read downloaded workbooks. rows() reseeds two cost
 * centres, two factors and four results before each test, r4 marked deleted. Visible cost centres
 * come from a system property that permit() sets and noPermits() clears after each test. task()
 * links a workflow stage to an attached file that lists result ids. The tests cover listing,
 * summaries and downloads under those permissions, maintenance and confirmation, and the task-flow
 * views.
 */
package com.galnovex.frm.secma.splitset;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.yfbank.pubserver.webfile.service.WebFileService;

@SpringBootTest
@AutoConfigureMockMvc
class SplitsetControllerTest {

	private static final String URL = "/splitset/splitset/";
	/**
	 * Tail of a request body that closes the JSON object, appended after whereParams or sortMap;
	 * memo has isShow false, so exported sheets have two columns.
	 */
	private static final String EXP = ",\"expColumn\":[{\"dataIndex\":\"period\",\"title\":\"期间\"},"
			+ "{\"dataIndex\":\"amount\",\"title\":\"金额\"},{\"dataIndex\":\"memo\",\"title\":\"备注\",\"isShow\":false}]}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Used to cache a workbook so its file id can be fetched through downloadExcelImpFailFile.
	 */
	@Autowired
	private WebFileService webFileService;

	@BeforeEach
	void rows() {
		for (String table : new String[] {"ise_resultset", "mspub_wf_task", "mspub_wf_taskstage", "mspub_wf_scenarioparam",
				"mspub_wf_query_assist", "ese_case_recordadd", "ese_case_recordsupple", "ise_responsbill", "ise_adjust_new"}) {
			jdbc.update("DELETE FROM " + table);
		}
		// Only SS-prefixed reference rows are removed, leaving reference rows of other tests.
		jdbc.update("DELETE FROM ese_costcenter WHERE id LIKE 'SS%'");
		jdbc.update("DELETE FROM ese_factorasoa WHERE id LIKE 'SS%'");
		jdbc.update("INSERT INTO ese_costcenter (id, cccode, ccname, dr) VALUES ('SSC1', 'C1', 'Centre one', 0), ('SSC2', 'C2', 'Centre two', 0)");
		jdbc.update("INSERT INTO ese_factorasoa (id, code, name, dr) VALUES ('SSF1', 'F1', 'Fee', 0), ('SSF2', 'F2', 'Interest', 0)");
		// Every result starts unconfirmed ('N'); the last argument is dr.
		String sql = "INSERT INTO ise_resultset (id, period, costcenter, transfer_in, factor, amount, is_confirmed, dr) VALUES (?, ?, ?, ?, ?, ?, 'N', ?)";
		// r1: 2024-01, centre SSC1, factor SSF1, amount 100.
		jdbc.update(sql, "r1", "2024-01", "SSC1", null, "SSF1", 100, 0);
		// r2: 2024-02, centre SSC2 but transfer_in SSC1, factor SSF1, amount 50; the transfer_in
		// makes it visible to an SSC1 user.
		jdbc.update(sql, "r2", "2024-02", "SSC2", "SSC1", "SSF1", 50, 0);
		jdbc.update(sql, "r3", "2024-02", "SSC2", null, "SSF2", 30, 0);
		// r4 has dr 1, so every list, sum and export below leaves its 7 out.
		jdbc.update(sql, "r4", "2024-02", "SSC2", null, "SSF2", 7, 1);
	}

	/** The cost centres the user may see (none by default). */
	private void permit(String costcenters) {
		// The value is a comma-separated list such as "SSC1,SSC2"; a system property is shared by
		// the whole JVM, so it is cleared after each test.
		System.setProperty("secma.dataperm.costcenterRef", costcenters);
	}

	@AfterEach
	void noPermits() {
		System.clearProperty("secma.dataperm.costcenterRef");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Reads the response body as an xlsx workbook; the caller must close it.
	 */
	private Workbook workbook(String path, String body) throws Exception {
		byte[] bytes = call(path, body).andReturn().getResponse().getContentAsByteArray();
		return new XSSFWorkbook(new ByteArrayInputStream(bytes));
	}

	/** A task whose stage ST1 names the results of its file (r2, r3), summed by cost centre and factor. */
	private void task(boolean withFile) throws Exception {
		Path file = Files.createTempFile("splitset", ".txt");
		Files.write(file, "r2,r3".getBytes(StandardCharsets.UTF_8));
		// With withFile false, attach_filepath is null and the stage has no result ids.
		jdbc.update("INSERT INTO mspub_wf_task (id, scenario_id, attach_filepath) VALUES ('T1', 'SC1', ?)", withFile ? file.toString() : null);
		jdbc.update("INSERT INTO mspub_wf_taskstage (id, pid) VALUES ('ST1', 'T1')");
		// costcenter and factor have is_sum 'Y' and period 'N', so the stage's sum items are
		// COSTCENTER,FACTOR in sortno order.
		jdbc.update("INSERT INTO mspub_wf_scenarioparam (id, scenario_id, field_code, is_sum, sortno) VALUES"
				+ " ('p1', 'SC1', 'costcenter', 'Y', 1), ('p2', 'SC1', 'factor', 'Y', 2), ('p3', 'SC1', 'period', 'N', 3)");
	}

	@Test
	void searchNamesRowsLimitsThemToPermittedCentresAndFindsSourceRecords() throws Exception {
		permit("SSC2");
		// r2 and r3 match SSC2 while r4 is deleted, so the total is 2, with r3 listed first.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"costcenter\",\"value\":\"SSC2\"}],\"sortMap\":[]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].id").value("r3"))
				.andExpect(jsonPath("$.data.content[0].costcenterName").value("Centre two"))
				.andExpect(jsonPath("$.data.content[0].isConfirmedEnumValue").value("待确认"));
		// Without a filter the total is still 2, because r1 belongs to SSC1, which is not
		// permitted.
		call("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(2));
		permit("SSC1");
		// With only SSC1 permitted, r3 (SSC2) is hidden but r2 is shown through its transfer_in
		// SSC1.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"period\",\"value\":\"2024-02\"}]}")
				.andExpect(jsonPath("$.data.content[*].id").value(org.hamcrest.Matchers.contains("r2")));
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"costcenter\",\"value\":\"SSC2\"}]}")
				.andExpect(jsonPath("$.data.content[*].id").value(org.hamcrest.Matchers.contains("r2")));
		noPermits();
		// With no permitted centre, no row is listed.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"period\",\"value\":\"2024-02\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(0));
		// listByGroup still returns three rows (r1, r2, r3) with no centre permitted.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(3)));
		call("distinct", "{\"distinctParams\":[\"costcenter\"]}").andExpect(jsonPath("$.data", hasSize(2)));
		jdbc.update("INSERT INTO ese_case_recordsupple (id, recordsuppleno) VALUES ('RS1', 'SUP-1')");
		// The record number is found in ese_case_recordsupple, so the type is recordsupple and the
		// id is RS1.
		call("selectRecordno", "{\"recordno\":\"SUP-1\"}")
				.andExpect(jsonPath("$.data.recordType").value("recordsupple")).andExpect(jsonPath("$.data.recordId").value("RS1"));
		jdbc.update("INSERT INTO ise_responsbill (id, billno) VALUES ('RB1', 'B-1')");
		jdbc.update("INSERT INTO ise_adjust_new (id, bill_no) VALUES ('AD1', 'B-1')");
		// Bill B-1 exists in both tables; cal RULE_TYPE_PCT looks in ise_responsbill and
		// RULE_TYPE_ADJUST in ise_adjust_new.
		call("selectSrcbill", "{\"srcbill\":\"B-1\",\"cal\":\"RULE_TYPE_PCT\"}").andExpect(jsonPath("$.data[0]").value("RB1"));
		call("selectSrcbill", "{\"srcbill\":\"B-1\",\"cal\":\"RULE_TYPE_ADJUST\"}").andExpect(jsonPath("$.data[0]").value("AD1"));
	}

	@Test
	void maintainSavesUpdatesAndDeletesLogically() throws Exception {
		String saved = call("insertSelective", "{\"period\":\"2024-03\",\"costcenter\":\"SSC1\",\"amount\":12.5}")
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// The greedy .* takes the last "id":"…" pair in the response.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		call("updateSelective", "{\"id\":\"" + id + "\",\"amount\":13}").andExpect(jsonPath("$.success").value(true));
		assertEquals(13, jdbc.queryForObject("SELECT amount FROM ise_resultset WHERE id = ?", Integer.class, id));
		// The row without an id is inserted and the row with id r1 is updated in one call.
		call("saveMultiple", "[{\"period\":\"2024-04\",\"costcenter\":\"SSC2\",\"amount\":1},{\"id\":\"r1\",\"amount\":99}]")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE period = '2024-04' AND dr = 0", Integer.class));
		assertEquals(99, jdbc.queryForObject("SELECT amount FROM ise_resultset WHERE id = 'r1'", Integer.class));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Deletion sets dr to 1 instead of removing the row.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_resultset WHERE id = ?", Integer.class, id));
	}

	@Test
	void confirmSetsTheFlagOfTheGivenResults() throws Exception {
		// Only the listed ids change; r3 keeps 'N'.
		call("updateMultiple", "[{\"id\":\"r1\",\"isConfirmed\":\"Y\"},{\"id\":\"r2\",\"isConfirmed\":\"Y\"}]")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE is_confirmed = 'Y'", Integer.class));
		assertEquals("N", jdbc.queryForObject("SELECT is_confirmed FROM ise_resultset WHERE id = 'r3'", String.class));
	}

	@Test
	void summarySumsPerGroupWithNamesAndNeedsSumItems() throws Exception {
		permit("SSC1,SSC2");
		// Rows of SSC2 from 2024-02 on are r2 (SSF1, 50) and r3 (SSF2, 30); sorting AMOUNT DESC
		// puts 50 first, and each group gets COSTCENTERNAME and FACTORNAME.
		call("sumDetails", "{\"whereParams\":[{\"key\":\"sumItems\",\"value\":\"COSTCENTER,FACTOR\"},"
				+ "{\"key\":\"costcenter\",\"value\":\"SSC2\"},{\"key\":\"period\",\"condition\":\"GTEQ\",\"value\":\"2024-02\"}],"
				+ "\"sortMap\":[{\"AMOUNT\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data", hasSize(2)))
				.andExpect(jsonPath("$.data[0].FACTOR").value("SSF1"))
				.andExpect(jsonPath("$.data[0].AMOUNT").value(50))
				.andExpect(jsonPath("$.data[0].COSTCENTERNAME").value("Centre two"))
				.andExpect(jsonPath("$.data[1].FACTORNAME").value("Interest"));
		// Only r1 falls in 2024-01, so its centre sums to 100.
		call("sumDetails", "{\"whereParams\":[{\"key\":\"sumItems\",\"value\":\"COSTCENTER\"},{\"key\":\"period\",\"value\":\"2024-01\"}]}")
				.andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.data[0].AMOUNT").value(100));
		permit("SSC1");
		// With only SSC1 permitted, the SSC2 sum is r2's 50 alone; r3's 30 is hidden.
		call("sumDetails", "{\"whereParams\":[{\"key\":\"sumItems\",\"value\":\"COSTCENTER\"},{\"key\":\"costcenter\",\"value\":\"SSC2\"}]}")
				.andExpect(jsonPath("$.data[0].AMOUNT").value(50));
		// Without a sumItems entry the summary fails.
		call("sumDetails", "{\"whereParams\":[{\"key\":\"costcenter\",\"value\":\"SSC2\"}],\"sortMap\":[]}")
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("分成结果汇总失败"));
		task(true);
		// The stage file lists r2 and r3, which sum to 50 + 30 = 80 under SSC2, although only SSC1
		// is permitted.
		call("sumDetails", "{\"whereParams\":[{\"key\":\"sumItems\",\"value\":\"COSTCENTER\"},"
				+ "{\"key\":\"taskStageId\",\"value\":\"ST1\"}],\"sortMap\":[]}")
				.andExpect(jsonPath("$.data[0].AMOUNT").value(80));
	}

	@Test
	void downloadsWriteDetailAndSummaryWorkbooksAndSendAKeptFile() throws Exception {
		permit("SSC2");
		// Header plus r2 and r3 gives last row index 2; amount is the second column and memo is
		// left out, so there are two cells.
		try (Workbook wb = workbook("excelDataDownload", "{\"whereParams\":[{\"key\":\"costcenter\",\"value\":\"SSC2\"}]" + EXP)) {
			Sheet sheet = wb.getSheet("分成结果");
			assertEquals("金额", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals(2, sheet.getLastRowNum());
			assertEquals(2, sheet.getRow(0).getLastCellNum());
		}
		// No filter, but only SSC2 is permitted, so the same two rows are written.
		try (Workbook wb = workbook("excelDataDownload", "{\"sortMap\":[]" + EXP)) {
			assertEquals(2, wb.getSheet("分成结果").getLastRowNum());
		}
		// r2 and r3 sum to one SSC2 row: header 责任中心 (cost centre), then Centre two with 80.
		try (Workbook wb = workbook("splitSummaryDataDownload", "{\"whereParams\":[{\"key\":\"sumItems\",\"value\":\"COSTCENTER\"},"
				+ "{\"key\":\"costcenter\",\"value\":\"SSC2\"}]}")) {
			Sheet sheet = wb.getSheet("分成结果汇总");
			assertEquals("责任中心", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("Centre two", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals(80, sheet.getRow(1).getCell(1).getNumericCellValue());
		}
		String fileId = webFileService.cacheExcelFile(new XSSFWorkbook(), "kept.xlsx");
		byte[] kept = call("downloadExcelImpFailFile", "{\"fileId\":\"" + fileId + "\"}").andReturn().getResponse().getContentAsByteArray();
		// Parsing the returned bytes as xlsx shows the cached workbook is sent back.
		new XSSFWorkbook(new ByteArrayInputStream(kept)).close();
		call("downloadExcelImpFailFile", "{\"fileId\":\"none\"}").andExpect(jsonPath("$.msg").value("Excel导入结果详情文件下载失败"));
	}

	@Test
	void taskFlowViewsShowTheResultsOfTheTaskFile() throws Exception {
		task(true);
		// The sum items come from the scenario parameters marked is_sum 'Y', in sortno order.
		mvc.perform(post(URL + "getSumItems").param("taskStageId", "ST1")).andExpect(jsonPath("$.data").value("COSTCENTER,FACTOR"));
		// The two groups are SSF1 with 50 and SSF2 with 30; ascending order puts 30 first.
		mvc.perform(post(URL + "taskFlowSumDetails").param("taskStageId", "ST1").contentType(MediaType.APPLICATION_JSON)
				.content("{\"sortMap\":[{\"AMOUNT\":\"ASC\"}]}"))
				.andExpect(jsonPath("$.data", hasSize(2))).andExpect(jsonPath("$.data[0].AMOUNT").value(30));
		String stage = "{\"whereParams\":[{\"key\":\"taskStageId\",\"value\":\"ST1\"}]";
		call("taskFlowDataList?page=0&pageSize=10", stage + "}").andExpect(jsonPath("$.data.totalElements").value(2));
		// Listing the stage records its two result ids in mspub_wf_query_assist under task T1.
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM mspub_wf_query_assist WHERE task_id = 'T1'", Integer.class));
		try (Workbook wb = workbook("excelSimpleDataDownload", stage + EXP)) {
			assertEquals(2, wb.getSheet("分成结果").getLastRowNum());
		}
	}

	@Test
	void taskWithoutFileListsNoResults() throws Exception {
		task(false);
		// Even after r1 is given another id, the stage without an attached file lists nothing.
		jdbc.update("UPDATE ise_resultset SET id = 'c5fd3d6d26cb4267acf396aba0ba7eb7' WHERE id = 'r1'");
		call("taskFlowDataList?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"taskStageId\",\"value\":\"ST1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(0));
	}
}
