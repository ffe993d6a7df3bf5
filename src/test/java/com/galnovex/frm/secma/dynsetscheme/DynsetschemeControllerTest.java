/*
 * Exercises the dynamic division setting endpoints under /dynsetscheme/dynsetscheme/ through
 * MockMvc, plus one direct service call. Before each test, master data is reseeded: two factors,
 * two business types, two pairings, one scheme, one product, one product type and two drivers.
 * Tests post JSON through postJson and check the answers with jsonPath, or send .xls workbooks
 * built by the workbook helpers and parse downloaded bytes with HSSFWorkbook. SETTING is the valid
 * row most tests start from. Variants of it are made by plain string replacement, so each id in it
 * must occur in it only once.
 */
package com.galnovex.frm.secma.dynsetscheme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.jayway.jsonpath.JsonPath;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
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

import com.galnovex.frm.secma.dynsetscheme.service.DynsetschemeService;

@SpringBootTest
@AutoConfigureMockMvc
class DynsetschemeControllerTest {

	private static final String URL = "/dynsetscheme/dynsetscheme/";
	/**
	 * Points at the seeded s1, bt1, f1, p1 and dy1 and spans 2026-01 to 2026-06; bt1 and f1 are a
	 * paired business type and factor.
	 */
	private static final String SETTING = "{\"dyndivscheme\":\"s1\",\"startPeriod\":\"2026-01\",\"endPeriod\":\"2026-06\","
			+ "\"busitype\":\"bt1\",\"factor\":\"f1\",\"product\":\"p1\",\"dyn\":\"dy1\"}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private DynsetschemeService service;

	@BeforeEach
	void masterData() {
		// ise_dynsetscheme is emptied along with the master data, so each test starts with no
		// stored settings.
		for (String table : new String[] {"ESE_FACTORASOA", "ese_bd_busitype", "ese_bd_busifactor", "ese_dyndivscheme",
				"mspub_product", "mspub_producttype", "ese_ifdynfactor", "ise_dynsetscheme"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO ESE_FACTORASOA (id, code, name, innercode, dr) VALUES ('f1', 'F1', '手续费收入', '01', 0),"
				+ " ('f2', 'F2', '利息收入', '02', 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, dr) VALUES ('bt1', 'B1', '托管业务', 0), ('bt2', 'B2', '代销业务', 0)");
		// Only bt1-f1 and bt2-f2 are paired, so the second factor imported under the first
		// business type fails its row in the import test.
		jdbc.update("INSERT INTO ese_bd_busifactor (id, busitype, factor, is_enable, dr) VALUES ('bf1', 'bt1', 'f1', 'Y', 0),"
				+ " ('bf2', 'bt2', 'f2', 'Y', 0)");
		jdbc.update("INSERT INTO ese_dyndivscheme (id, code, name, dr) VALUES ('s1', 'S1', '2026年方案', 0)");
		jdbc.update("INSERT INTO mspub_product (id, code, name, dr) VALUES ('p1', 'P1', '基金A', 0)");
		jdbc.update("INSERT INTO mspub_producttype (id, code, name, dr) VALUES ('pt1', 'PT1', '公募基金', 0)");
		jdbc.update("INSERT INTO ese_ifdynfactor (id, code, name, dr) VALUES ('dy1', 'DY1', '规模', 0), ('dy2', 'DY2', '笔数', 0)");
	}

	/**
	 * Every JSON endpoint is a POST under URL; path may carry its own query string, as
	 * list?page=0&pageSize=10 does.
	 */
	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchNamesSchemeDriverAndFactor() throws Exception {
		postJson("insertSelective", SETTING).andExpect(jsonPath("$.success").value(true));
		// The list answer joins names from the master tables, so scheme, driver and factor names
		// come back beside the stored ids.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"dyndivscheme\",\"value\":\"s1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].dyndivschemeName").value("2026年方案"))
				.andExpect(jsonPath("$.data.content[0].dynName").value("规模"))
				.andExpect(jsonPath("$.data.content[0].factorLongName").value("手续费收入"));
		// listByGroup with an empty filter still counts the one saved row.
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.totalElements").value(1));
		postJson("distinct", "{\"distinctParams\":[\"dyn\"]}").andExpect(jsonPath("$.data[0].dyn").value("dy1"));
	}

	@Test
	void maintainRequiresPeriodsAndRefusesOverlappingSettings() throws Exception {
		// Both batch endpoints validate before saving: a row lacking startPeriod is refused, and
		// so is one lacking dyndivscheme.
		postJson("saveMultiple", "[{\"dyndivscheme\":\"s1\",\"busitype\":\"bt1\"}]").andExpect(jsonPath("$.msg").value("开始期间不能为空"));
		postJson("updateMultiple", "[{\"startPeriod\":\"2026-01\"}]").andExpect(jsonPath("$.msg").value("分成方案不能为空"));
		postJson("insertSelective", SETTING);
		// The second setting differs from the first in driver and start period (2026-03 to
		// 2026-06); its id is taken from $.data.id for the later update and delete.
		String id = JsonPath.read(postJson("insertSelective", SETTING.replace("2026-01", "2026-03").replace("dy1", "dy2"))
				.andReturn().getResponse().getContentAsString(), "$.data.id");
		// other moves business type, factor and product to bt2, f2 and p2 but keeps 2026-01 to
		// 2026-06. The test expects it refused as a duplicate at 2026-03, with no bt2 row stored.
		String other = SETTING.replace("bt1", "bt2").replace("f1", "f2").replace("p1", "p2");
		postJson("saveMultiple", "[" + other + "]")
				.andExpect(jsonPath("$.msg").value("业务类型+要素+产品类型+产品 在 [2026-03] 存在重复数据！请检查"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_dynsetscheme WHERE busitype = 'bt2'", Integer.class));
		// Moving the kept setting to 2026-07 through 2026-09 clears the clash, after which the
		// same batch is accepted.
		postJson("updateSelective", "{\"id\":\"" + id + "\",\"startPeriod\":\"2026-07\",\"endPeriod\":\"2026-09\"}");
		postJson("saveMultiple", "[" + other + "]").andExpect(jsonPath("$.success").value(true));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// deleteBatch keeps the row and sets dr to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_dynsetscheme WHERE id = ?", Integer.class, id));
	}

	@Test
	void importSavesRowsAndReportsUnmappedFactor() throws Exception {
		// The import names business type, factor, product and driver by their names; the stored
		// dyn is dy2 because the sheet's driver cell holds dy2's name.
		mvc.perform(multipart(URL + "excelImport").file(workbook("手续费收入")).param("saveModel", "batch").param("dyndivscheme", "s1"))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("dy2", jdbc.queryForObject("SELECT dyn FROM ise_dynsetscheme WHERE dyndivscheme = 's1'", String.class));
		// An unpaired factor fails the row: totalNum is 1, and fileId names a feedback workbook
		// kept for download.
		String answer = mvc.perform(multipart(URL + "excelImport").file(workbook("利息收入")).param("saveModel", "batch")
				.param("dyndivscheme", "s1")).andExpect(jsonPath("$.totalNum").value(1))
				.andReturn().getResponse().getContentAsString();
		byte[] result = postJson("downloadExcelImpFailFile", "{\"fileId\":\"" + JsonPath.read(answer, "$.fileId") + "\"}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new HSSFWorkbook(new ByteArrayInputStream(result))) {
			// The feedback is an .xls copy of the upload; the first data row is row 2, below the
			// two header rows, and its error sits in column 7, just right of the seven data
			// columns.
			assertEquals("要素和业务类型无对应关系,请重新填写", wb.getSheetAt(0).getRow(2).getCell(7).getStringCellValue());
		}
		// An unknown fileId answers with a failure message instead of a file.
		postJson("downloadExcelImpFailFile", "{\"fileId\":\"gone\"}").andExpect(jsonPath("$.msg").value("Excel导入结果详情文件下载失败"));
	}

	@Test
	void serviceImportGivesRowsTheChosenPeriod() throws Exception {
		// The sheet has only a header row and one data row with no period columns, and the test
		// expects both periods to take the argument 2026-05.
		service.importOperate(workbook(new String[] {"业务类型", "要素", "产品", "动因"}, new String[] {"B1", "F1", "P1", "规模"}), "s1", "2026-05");
		assertEquals("2026-05 2026-05", jdbc.queryForObject("SELECT CONCAT(start_period, ' ', end_period) FROM ise_dynsetscheme", String.class));
	}

	@Test
	void downloadsTemplateAndRows() throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new HSSFWorkbook(new ByteArrayInputStream(template))) {
			// The template's second row holds field names, starting with busitypeName.
			assertEquals("busitypeName", wb.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
		}
		postJson("insertSelective", SETTING);
		byte[] data = postJson("excelDataDownload", "{\"whereParams\":[{\"key\":\"dyndivscheme\",\"value\":\"s1\"}]}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new HSSFWorkbook(new ByteArrayInputStream(data))) {
			Row row = wb.getSheetAt(0).getRow(1);
			assertEquals("托管业务", row.getCell(0).getStringCellValue());
			// The data download writes names instead of ids, with the driver name in column 4.
			assertEquals("规模", row.getCell(4).getStringCellValue());
		}
	}

	/**
	 * Builds an import sheet with label row, field-name row and one data row that has an empty
	 * product type, the product's name, dy2's name and periods 2026-01 to 2026-12; only the factor
	 * name varies.
	 */
	private static MockMultipartFile workbook(String factor) throws Exception {
		return workbook(new String[] {"业务类型", "要素", "产品类型", "产品", "动因", "开始期间", "结束期间"},
				new String[] {"busitypeName", "factorName", "producttypeName", "productName", "dynName", "startPeriod", "endPeriod"},
				new String[] {"托管业务", factor, "", "基金A", "笔数", "2026-01", "2026-12"});
	}

	/**
	 * Writes each array as one row of sheet 分成动因设置, cells from column 0, then wraps the .xls bytes
	 * as the multipart part named file; the bytes are copied out before try-with-resources closes
	 * the workbook.
	 */
	private static MockMultipartFile workbook(String[]... rows) throws Exception {
		try (Workbook wb = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("分成动因设置");
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			wb.write(out);
			return new MockMultipartFile("file", "settings.xls", null, out.toByteArray());
		}
	}
}
