/*
 * Tests the mappings of business types to accounting factors. Before each test three tables are
 * emptied, and three factors and two business types are seeded. The controller is expected to
 * resolve the busitype and factor ids to names, building a factor's long name from the factors
 * whose innercode prefixes its own. Other checks: refusing a repeated busitype+factor pair,
 * counting matches including the enabled flag, switching the flag, a factor-to-types lookup, soft
 * delete, and Excel import and export.
 */
package com.galnovex.frm.secma.busifactor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.jayway.jsonpath.JsonPath;

import org.apache.poi.ss.usermodel.Row;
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
class BusiFactorControllerTest {

	private static final String URL = "/busifactor/busifactor/";
	/**
	 * One enabled bt1→f1 mapping, reused as the insert body, as a duplicate to save and as a
	 * getCount probe.
	 */
	private static final String MAPPING = "{\"busitype\":\"bt1\",\"factor\":\"f1\",\"isEnable\":\"Y\",\"startDate\":\"2026-01-01\"}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void masterData() {
		for (String table : new String[] {"ESE_FACTORASOA", "ese_bd_busitype", "ese_bd_busifactor"}) {
			jdbc.update("DELETE FROM " + table);
		}
		// f0's innercode 01 prefixes f1's 0101 and f2's 0102, which is how list derives "收入/手续费收入"
		// for f1: f0's name, a slash, then f1's name.
		jdbc.update("INSERT INTO ESE_FACTORASOA (id, code, name, innercode, dr) VALUES ('f0', 'F0', '收入', '01', 0),"
				+ " ('f1', 'F1', '手续费收入', '0101', 0), ('f2', 'F2', '利息收入', '0102', 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, dr) VALUES ('bt1', 'B1', '托管业务', 0), ('bt2', 'B2', '代销业务', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchNamesFactorsAndMapsFactorToBusinessType() throws Exception {
		// A second, disabled mapping bt2→f2 gives the filter, the isEnable label and distinct two
		// cases each.
		postJson("saveMultiple", "[" + MAPPING + ",{\"busitype\":\"bt2\",\"factor\":\"f2\",\"isEnable\":\"N\"}]")
				.andExpect(jsonPath("$.success").value(true));
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"busitype\",\"value\":\"bt1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].busitypeName").value("托管业务"))
				.andExpect(jsonPath("$.data.content[0].factorLongName").value("收入/手续费收入"))
				.andExpect(jsonPath("$.data.content[0].isEnableEnumValue").value("是"));
		// inputtime was not sent, so saveMultiple must fill it in itself.
		assertNotNull(jdbc.queryForObject("SELECT inputtime FROM ese_bd_busifactor WHERE busitype = 'bt2'", String.class));
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.totalElements").value(2));
		postJson("distinct", "{\"distinctParams\":[\"isEnable\"]}").andExpect(jsonPath("$.data.length()").value(2));
		// getFactorBusi is keyed by factor id, and f1's list holds the business-type name at index
		// 1. f2, whose only mapping is disabled, gets no entry.
		mvc.perform(get(URL + "getFactorBusi")).andExpect(jsonPath("$.data.f1[1]").value("托管业务"))
				.andExpect(jsonPath("$.data.f2").doesNotExist());
	}

	@Test
	void maintainRefusesRepeatedPairAndCountsEnabledOnes() throws Exception {
		// The reply's data.id gives the new row's id for the later update and delete.
		String id = JsonPath.read(postJson("insertSelective", MAPPING).andReturn().getResponse().getContentAsString(), "$.data.id");
		// A pair stored by insertSelective also blocks saveMultiple, so both paths apply the same
		// uniqueness check.
		postJson("saveMultiple", "[" + MAPPING + "]").andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("业务类型+核算要素[bt1+f1]已存在"));
		// getCount compares isEnable as well: the same pair counts 0 with N and 1 with Y.
		postJson("getCount", "[{\"busitype\":\"bt1\",\"factor\":\"f1\",\"isEnable\":\"N\"}]").andExpect(jsonPath("$.data").value(0));
		postJson("getCount", "[" + MAPPING + "]").andExpect(jsonPath("$.data").value(1));
		// Updating the row under its own id with the same pair passes, so the row does not clash
		// with itself.
		postJson("updateMultiple", "[{\"id\":\"" + id + "\",\"busitype\":\"bt1\",\"factor\":\"f1\",\"isEnable\":\"Y\",\"endDate\":\"2026-12-31\"}]")
				.andExpect(jsonPath("$.success").value(true));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_busifactor WHERE id = ?", Integer.class, id));
	}

	@Test
	void enableSwitchesTheFlag() throws Exception {
		String id = JsonPath.read(postJson("insertSelective", MAPPING).andReturn().getResponse().getContentAsString(), "$.data.id");
		// startOrStop writes the flag given in the body straight into is_enable.
		postJson("startOrStop", "{\"id\":\"" + id + "\",\"isEnable\":\"N\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("N", jdbc.queryForObject("SELECT is_enable FROM ese_bd_busifactor WHERE id = ?", String.class, id));
		// Both year endpoints accept an empty list; only success is checked.
		postJson("enableNextYear", "[]").andExpect(jsonPath("$.success").value(true));
		postJson("unenableYear", "[]").andExpect(jsonPath("$.success").value(true));
	}

	@Test
	void importTranslatesNamesAndRefusesUnknownFactor() throws Exception {
		mvc.perform(multipart(URL + "excelImport").file(workbook("利息收入"))).andExpect(jsonPath("$.success").value(true));
		// The import fills inputman with the name of the user it runs as, which this test context
		// expects to be admin.
		assertEquals("admin", jdbc.queryForObject("SELECT inputman FROM ese_bd_busifactor WHERE factor = 'f2'", String.class));
		// An unknown factor rejects the file and returns a non-empty data (the error file
		// reference); the count below shows nothing from it was stored.
		mvc.perform(multipart(URL + "excelImport").file(workbook("无此要素")))
				.andExpect(jsonPath("$.msg").value("导入文件存在错误")).andExpect(jsonPath("$.data").isNotEmpty());
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_busifactor", Integer.class));
	}

	@Test
	void downloadsFillTemplateAndRows() throws Exception {
		postJson("insertSelective", MAPPING);
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(template))) {
			// The template's factor lookup sheet must hold f1's name in row 1, column 1.
			assertEquals("手续费收入", wb.getSheet("_核算要素").getRow(1).getCell(1).getStringCellValue());
		}
		// An empty body exports every row; the first data row shows the business-type name in
		// column 1 and the enabled label in column 3.
		byte[] data = postJson("excelDataDownload", "{}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(data))) {
			Row row = wb.getSheet("业务类型要素对照").getRow(1);
			assertEquals("托管业务", row.getCell(1).getStringCellValue());
			assertEquals("是", row.getCell(3).getStringCellValue());
		}
	}

	/**
	 * Builds a one-sheet upload with four columns, the last being an optional start date; only the
	 * factor name varies.
	 */
	private static MockMultipartFile workbook(String factor) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Row head = wb.createSheet("业务类型要素对照").createRow(0);
			Row row = wb.getSheet("业务类型要素对照").createRow(1);
			String[] header = {"*业务类型名称", "*核算要素名称", "*是否启用", "启用日期"};
			String[] values = {"代销业务", factor, "是", "2026-01-01"};
			for (int c = 0; c < header.length; c++) {
				head.createCell(c).setCellValue(header[c]);
				row.createCell(c).setCellValue(values[c]);
			}
			wb.write(out);
			return new MockMultipartFile("file", "map.xlsx", null, out.toByteArray());
		}
	}
}
