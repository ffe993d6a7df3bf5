/*
 * Exercises the adjustment-line endpoints under /adjust_new/iseadjustb/ end to end through
 * MockMvc: listing, statistics, single-line maintenance, Excel template and data downloads, Excel
 * import with per-row feedback, and zipped attachments. Bill ids come from orgBill and saveBill,
 * inherited from AdjustTestBase along with mvc, jdbc and URL. Requests are JSON or multipart.
 * Answers are read with JSON paths, or by parsing the returned bytes as XSSF workbooks or a zip.
 * FIXED, HEAD and STAT are shared across the tests, so a change to the column layout must be made
 * to all three together.
 */
package com.galnovex.frm.secma.adjust_new;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import com.sun.net.httpserver.HttpServer;
import com.yfbank.pubserver.webfile.service.WebFileService;

@SpringBootTest
@AutoConfigureMockMvc
class IseadjustbControllerTest extends AdjustTestBase {

	private static final String B_URL = "/adjust_new/iseadjustb/";

	@Autowired
	private WebFileService webFileService;
	/**
	 * Eight fixed-column descriptors sent to template, download and import. The two centres and
	 * both amounts are marked isRequired Y, and the template test expects exactly those titles to
	 * come back with a leading asterisk. It also expects each ref field's title to gain a name
	 * suffix.
	 */
	private static final String FIXED = "[{\"fieldName\":\"转出方责任中心\",\"fieldCode\":\"transferOut\",\"fieldType\":\"ref\",\"refCode\":\"costcenterRef\",\"isRequired\":\"Y\",\"isImportField\":\"Y\"},"
			+ "{\"fieldName\":\"转入方责任中心\",\"fieldCode\":\"transferIn\",\"fieldType\":\"ref\",\"refCode\":\"costcenterRef\",\"isRequired\":\"Y\",\"isImportField\":\"Y\"},"
			+ "{\"fieldName\":\"转出要素\",\"fieldCode\":\"factorOut\",\"fieldType\":\"ref\",\"refCode\":\"factorbusiClassRef\",\"isImportField\":\"Y\"},"
			+ "{\"fieldName\":\"转入要素\",\"fieldCode\":\"factorIn\",\"fieldType\":\"ref\",\"refCode\":\"factorbusiClassRef\",\"isImportField\":\"Y\"},"
			+ "{\"fieldName\":\"转出业务类型\",\"fieldCode\":\"busitypeOut\",\"fieldType\":\"ref\",\"refCode\":\"busitype\",\"isImportField\":\"Y\"},"
			+ "{\"fieldName\":\"转入业务类型\",\"fieldCode\":\"busitypeIn\",\"fieldType\":\"ref\",\"refCode\":\"busitype\",\"isImportField\":\"Y\"},"
			+ "{\"fieldName\":\"转出金额\",\"fieldCode\":\"outAmount\",\"fieldType\":\"number\",\"isRequired\":\"Y\",\"isImportField\":\"Y\"},"
			+ "{\"fieldName\":\"转入金额\",\"fieldCode\":\"inAmount\",\"fieldType\":\"number\",\"isRequired\":\"Y\",\"isImportField\":\"Y\"}]";
	/**
	 * Expected header row, in FIXED order. workbook writes the same header, so import files match
	 * the template layout. HEAD.length is the column just after the data, which is where import
	 * feedback is expected.
	 */
	private static final String[] HEAD = {"*转出方责任中心名称", "*转入方责任中心名称", "转出要素名称", "转入要素名称", "转出业务类型名称",
			"转入业务类型名称", "*转出金额", "*转入金额"};
	/**
	 * JSON fragment without outer braces, spliced into statistic requests. transferIn is the
	 * grouping field, and inAmount, flagged isStatisticField Y, is the summed one. The templateId
	 * ties the request to adjtpl, the template the bills use.
	 */
	private static final String STAT = "\"statisticFields\":[{\"fieldCode\":\"transferIn\",\"fieldName\":\"转入方\",\"fieldType\":\"ref\"},"
			+ "{\"fieldCode\":\"inAmount\",\"fieldName\":\"转入金额\",\"fieldType\":\"number\",\"isStatisticField\":\"Y\"}],\"templateId\":\"adjtpl\"";

	@Test
	void linesAreListedWithNamesAndMaintained() throws Exception {
		String pid = orgBill("L1");
		mvc.perform(post(B_URL + "list?page=0&pageSize=10").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"pid\",\"value\":\"" + pid + "\"}],\"templateId\":\"adjtpl\"}"))
				.andExpect(jsonPath("$.data.content[0].transferInName").value("Adj Retail"))
				.andExpect(jsonPath("$.data.content[0].factorInLongName").value("Adj Interest"));
		// The insert answer already carries transferInName resolved from adjcc1, so names are
		// filled in on save as well as on list.
		String saved = mvc.perform(post(B_URL + "insertSelective").contentType(MediaType.APPLICATION_JSON)
				.content("{\"pid\":\"" + pid + "\",\"transferIn\":\"adjcc1\",\"inAmount\":5}"))
				.andExpect(jsonPath("$.data.transferInName").value("Adj Sales")).andReturn().getResponse().getContentAsString();
		// Scrapes the new line's id with a regex, which only works while id is the first key
		// inside data. If nothing matches, the whole answer would be used as the id.
		String id = saved.replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
		mvc.perform(post(B_URL + "updateSelective").contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"" + id + "\",\"inAmount\":7}"))
				.andExpect(jsonPath("$.data.inAmount").value(7));
		mvc.perform(post(B_URL + "deleteBatch").contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + id + "\"}]"));
		// deleteBatch is logical: the row stays in the table and its dr flag becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_adjust_b_new WHERE id = ?", Integer.class, id));
	}

	@Test
	void statisticSumsByTheGroupFields() throws Exception {
		String pid = orgBill("T1");
		// The second line's transferIn is moved from adjcc2 to adjcc1, so the two lines fall into
		// different groups.
		saveBill("{\"id\":\"" + pid + "\",\"billNo\":\"T1\",\"adjustType\":\"1\",\"templateId\":\"adjtpl\",\"assessmentPeriod\":\"2024-01\"}",
				line("30", "30"), line("20", "20").replace("\"transferIn\":\"adjcc2\"", "\"transferIn\":\"adjcc1\""));
		// Two groups must come back, one per distinct transferIn, ordered ascending by sortMap.
		// The sum asserted is that of the second group.
		mvc.perform(post(B_URL + "statistic").contentType(MediaType.APPLICATION_JSON)
				.content("{" + STAT + ",\"pid\":\"" + pid + "\",\"sortMap\":[{\"transferIn\":\"asc\"}]}"))
				.andExpect(jsonPath("$.data.length()").value(2))
				.andExpect(jsonPath("$.data[1].transferInName").value("Adj Retail"))
				.andExpect(jsonPath("$.data[1].inAmount").value(180));
	}

	@Test
	void extensionColumnsLeavingAttributesEmptyAreListed() throws Exception {
		// Adds an extension column dimfree1 to template adjtpl with only a name and type set, to
		// check that listing still resolves names when such a column exists.
		jdbc.update("INSERT INTO mspub_adjustcustomize_extend (id, pid, field_code, display_name, field_type, dr) VALUES ('adjext1', 'adjtpl', 'dimfree1', 'Remark', 'string', 0)");
		String pid = orgBill("E1");
		mvc.perform(post(B_URL + "list?page=0&pageSize=10").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"pid\",\"value\":\"" + pid + "\"}],\"templateId\":\"adjtpl\"}"))
				.andExpect(jsonPath("$.data.content[0].transferInName").value("Adj Retail"));
	}

	@Test
	void costAllocationDownloadNamesTheCentresAndBusinessType() throws Exception {
		// A cost-allocation line written straight into ese_adjust_b_new. Sending splitType 2 makes
		// the download read it into sheet "分摊调整单", whereas the other download test omits splitType
		// and gets sheet "分成调整单".
		jdbc.update("INSERT INTO ese_adjust_b_new (id, pid, transfer_out, transfer_in, factor, busitype, amount, dr) VALUES ('eb1', 'ep1', 'adjcc1', 'adjcc2', 'adjf1', 'adjbt1', 100, 0)");
		String fixed = "[{\"fieldName\":\"发送中心\",\"fieldCode\":\"transferOut\",\"fieldType\":\"ref\"},{\"fieldName\":\"接收中心\",\"fieldCode\":\"transferIn\",\"fieldType\":\"ref\"},"
				+ "{\"fieldName\":\"业务类型\",\"fieldCode\":\"busitype\",\"fieldType\":\"ref\"}]";
		byte[] data = mvc.perform(post(B_URL + "excelDataDownload").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"pid\",\"value\":\"ep1\"}],\"splitType\":\"2\",\"templateId\":\"adjtpl\",\"fixedColumns\":" + fixed
						+ ",\"extendColumns\":[]}")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(data))) {
			// Row 1 is the first data row. Its three cells are the names of adjcc1, adjcc2 and
			// adjbt1, in fixedColumns order.
			assertArrayEquals(new String[] {"Adj Sales", "Adj Retail", "Adj Deposits"}, row(wb.getSheet("分摊调整单").getRow(1), 3));
		}
	}

	@Test
	void importReplacesTheBillsLinesAndTotals() throws Exception {
		String pid = orgBill("I1");
		// Type 2 import of one row whose in-centre and out business type are given by code
		// (ADJCC2, ADJBT1) rather than by name. The checks that follow expect codes to resolve to
		// the same ids as names.
		mvc.perform(importRequest(workbook(new String[] {"Adj Sales", "ADJCC2", "Adj Interest", "Adj Interest", "Adj Deposits", "ADJBT1", "300", "250"}), pid, "2",
				"{\"id\":\"" + pid + "\",\"adjustType\":\"1\",\"templateId\":\"adjtpl\",\"assessmentPeriod\":\"2024-02\"}"))
				.andExpect(jsonPath("$.success").value(true));
		// queryForObject fails unless exactly one live line remains, so this also proves the old
		// lines were replaced. in_period must take the header's assessmentPeriod.
		assertEquals("adjcc1,adjcc2,2024-02", jdbc.queryForObject("SELECT CONCAT(transfer_out, ',', transfer_in, ',', in_period)"
				+ " FROM ise_adjust_b_new WHERE pid = ? AND dr = 0", String.class, pid));
		// compareTo ignores BigDecimal scale, so 250 and 250.00 both pass. The header's
		// in_amount_sum must equal the single imported in-amount.
		assertEquals(0, new BigDecimal("250").compareTo(jdbc.queryForObject("SELECT in_amount_sum FROM ise_adjust_new WHERE id = ?", BigDecimal.class, pid)));
		// adjustType 2 with a response bill and checkRule 3 is expected to fail the rule that the
		// out-amount total equal the response bill's total, so this import is refused.
		mvc.perform(importRequest(workbook(new String[] {"Adj Sales", "Adj Retail", "Adj Interest", "Adj Interest", "Adj Deposits", "Adj Deposits", "700", "700"}), pid, "2",
				"{\"id\":\"" + pid + "\",\"adjustType\":\"2\",\"responseBill\":\"adjrb1\",\"checkRule\":\"3\",\"templateId\":\"adjtpl\"}"))
				.andExpect(jsonPath("$.msg").value("不符合调整金额规则：调整单转出金额合计=责任单金额合计"));
	}

	@Test
	void importRowErrorsAreWrittenIntoTheKeptWorkbook() throws Exception {
		// An unknown centre name and a non-numeric out-amount fail the row, here with empty pid
		// and adjust and type 1. The data field of the answer is the id of the workbook kept with
		// the feedback.
		String answer = mvc.perform(importRequest(workbook(new String[] {"Nobody", "Adj Retail", "", "", "", "", "x", "1"}), "", "1", ""))
				.andExpect(jsonPath("$.msg").value("导入文件错误")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		MockHttpServletResponse kept = new MockHttpServletResponse();
		// The kept workbook is fetched through WebFileService into a mock response rather than
		// over HTTP.
		webFileService.downloadFile(answer.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1"), kept);
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(kept.getContentAsByteArray()))) {
			// Both row errors are expected together in one cell, at HEAD.length, right after the
			// last data column.
			String feedback = wb.getSheetAt(0).getRow(1).getCell(HEAD.length).getStringCellValue();
			assertTrue(feedback.contains("转出方责任中心 Nobody翻译失败") && feedback.contains("转入/转出金额只能填数字"), feedback);
		}
	}

	@Test
	void templateAndDownloadsAreWorkbooks() throws Exception {
		byte[] template = mvc.perform(post(B_URL + "excelTemplateDownload").contentType(MediaType.APPLICATION_JSON)
				.content("{\"fixedColumns\":" + FIXED + ",\"extendColumns\":[],\"splitType\":\"1\"}")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(template))) {
			assertArrayEquals(HEAD, row(wb.getSheet("调整单").getRow(0), HEAD.length));
			// The "责任中心" sheet holds codes in column 0 and names in column 1. rowOf finds the
			// ADJCC1 row.
			assertEquals("Adj Sales", wb.getSheet("责任中心").getRow(rowOf(wb.getSheet("责任中心"), "ADJCC1")).getCell(1).getStringCellValue());
		}
		String pid = orgBill("D1");
		byte[] data = mvc.perform(post(B_URL + "excelDataDownload").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"pid\",\"value\":\"" + pid + "\"}],\"templateId\":\"adjtpl\",\"fixedColumns\":" + FIXED
						+ ",\"extendColumns\":[]}")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(data))) {
			Row line = wb.getSheet("分成调整单").getRow(1);
			assertEquals("Adj Sales", line.getCell(0).getStringCellValue());
			// Column 7 is inAmount, the last FIXED column, written as a number.
			assertEquals(150.0, line.getCell(7).getNumericCellValue());
		}
		byte[] sum = mvc.perform(post(B_URL + "statisticExcelDataDownload").contentType(MediaType.APPLICATION_JSON)
				.content("{" + STAT + ",\"pid\":\"" + pid + "\"}")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(sum))) {
			// The summary row is read through Cell.toString, so the numeric sum shows as 150.0.
			assertArrayEquals(new String[] {"Adj Retail", "150.0"}, row(wb.getSheet("分成调整单汇总").getRow(1), 2));
		}
	}

	@Test
	void attachmentsAreZippedByKind() throws Exception {
		String spec = upload("spec.txt", "special");
		String common = upload("pub.txt", "common");
		// Binds an HttpServer on loopback port 0, which lets the OS choose a free port. The server
		// forwards each download post to the application's own /wbalone/file/download through
		// MockMvc.
		HttpServer fileServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fileServer.createContext("/wbalone/file/download", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The id is cut out of the url-encoded form body by regex and then decoded.
			String id = URLDecoder.decode(form.replaceAll(".*id=([^&]*).*", "$1"), "UTF-8");
			byte[] body;
			try {
				body = mvc.perform(post("/wbalone/file/download").param("id", id)).andReturn().getResponse().getContentAsByteArray();
			} catch (Exception e) {
				// mvc.perform throws Exception, which the handler cannot rethrow as is, so it is
				// wrapped unchecked.
				throw new IllegalStateException(e);
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		fileServer.start();
		// base.url points the download at this server. The finally block clears it and stops the
		// server so later tests do not inherit either.
		System.setProperty("base.url", "http://127.0.0.1:" + fileServer.getAddress().getPort());
		try {
			byte[] zip = mvc.perform(post(B_URL + "downloadAllFiles").contentType(MediaType.APPLICATION_JSON)
					.content("{\"eventno\":\"E1\",\"fileparams\":[{\"id\":\"" + spec + "\",\"filename\":\"spec.txt\",\"filetype\":\"1\"},"
							+ "{\"id\":\"" + common + "\",\"filename\":\"pub.txt\",\"filetype\":\"2\"}]}"))
					.andReturn().getResponse().getContentAsByteArray();
			StringBuilder entries = new StringBuilder();
			try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
				for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
					entries.append(e.getName()).append('=').append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append(';');
				}
			}
			// filetype 1 is expected under "专项附件" and filetype 2 under "公共附件", in request order,
			// each entry holding the uploaded text.
			assertEquals("专项附件/spec.txt=special;公共附件/pub.txt=common;", entries.toString());
		} finally {
			System.clearProperty("base.url");
			fileServer.stop(0);
		}
	}

	/**
	 * Uploads text under filepath adjust and returns the id scraped from the JSON answer. If no id
	 * field matches, the whole answer string is returned unchanged.
	 */
	private String upload(String name, String text) throws Exception {
		String answer = mvc.perform(multipart("/wbalone/file/upload").file(new MockMultipartFile("file", name, null, text.getBytes()))
				.param("filepath", "adjust")).andReturn().getResponse().getContentAsString();
		return answer.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
	}

	/**
	 * Builds, without performing, the multipart import request: the file, FIXED, an empty
	 * extension list, pid, type and the adjust JSON. adjustType is fixed to ise and responseBill
	 * to empty.
	 */
	private MockMultipartHttpServletRequestBuilder importRequest(byte[] workbook, String pid, String type, String adjust) {
		return (MockMultipartHttpServletRequestBuilder) multipart(B_URL + "excelImport")
				.file(new MockMultipartFile("file", "a.xlsx", null, workbook)).param("fixedColumns", FIXED).param("extendColumns", "[]")
				.param("pid", pid).param("type", type).param("adjustType", "ise").param("responseBill", "").param("adjust", adjust);
	}

	/**
	 * Writes a one-sheet "调整单" workbook with HEAD in row 0 and line in row 1, all cells as
	 * strings, so amounts such as 300 arrive as text. line needs at least HEAD.length values, or
	 * an ArrayIndexOutOfBoundsException follows.
	 */
	private static byte[] workbook(String[] line) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("调整单");
			Row head = sheet.createRow(0);
			Row row = sheet.createRow(1);
			for (int i = 0; i < HEAD.length; i++) {
				head.createCell(i).setCellValue(HEAD[i]);
				row.createCell(i).setCellValue(line[i]);
			}
			wb.write(out);
			return out.toByteArray();
		}
	}

	/**
	 * Returns the first cells of a row as Cell.toString text, so numeric cells read like 150.0. A
	 * missing cell throws NullPointerException.
	 */
	private static String[] row(Row row, int cells) {
		String[] texts = new String[cells];
		for (int i = 0; i < cells; i++) {
			texts[i] = row.getCell(i).toString();
		}
		return texts;
	}

	/**
	 * Returns the index of the first row whose column-0 text equals code, or -1 when none matches.
	 */
	private static int rowOf(Sheet sheet, String code) {
		for (Row row : sheet) {
			if (code.equals(row.getCell(0).toString())) {
				return row.getRowNum();
			}
		}
		return -1;
	}
}
