/*
 * Covers the divide-content archive endpoints: search with filter, sort and enum labels, grouped
 * and distinct lists, maintenance with a duplicate-code check and logical delete, relation checks
 * against business-type links, and Excel import and template download. Each test starts from empty
 * content and link tables and builds its data through saveMultiple or plain SQL.
 */
package com.galnovex.frm.secma.dividecontent;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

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

@SpringBootTest
@AutoConfigureMockMvc
class DividecontentControllerTest {

	private static final String URL = "/dividecontent/dividecontent/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Links are cleared too, since getCount reads them when deciding isrelated.
		jdbc.update("DELETE FROM ese_bd_dividecontent");
		jdbc.update("DELETE FROM ese_bd_busidiv");
	}

	/**
	 * Fails the test unless saveMultiple reports success.
	 */
	private void save(String body) throws Exception {
		mvc.perform(post(URL + "saveMultiple").contentType(MediaType.APPLICATION_JSON).content(body))
				.andExpect(jsonPath("$.success").value(true));
	}

	@Test
	void searchFiltersSortsAndLabelsEnums() throws Exception {
		// REPLACE keeps the user row repeatable across runs; u1's name is what maintainManName
		// should show.
		jdbc.update("REPLACE INTO sys_user (id, code, name) VALUES ('u1', 'u1', 'Maintainer')");
		save("[{\"code\":\"A1\",\"name\":\"a\",\"isEnable\":\"Y\",\"content_type\":\"1\",\"maintainMan\":\"u1\"},"
				+ "{\"code\":\"A2\",\"name\":\"b\",\"isEnable\":\"N\",\"content_type\":\"2\"},{\"code\":\"B1\",\"name\":\"c\"}]");
		// The code filter A matches A1 and A2 but not B1; DESC puts A2 first with isEnable N
		// labelled, and A1 second shows content_type 1's label and the name looked up from u1.
		mvc.perform(post(URL + "list?page=0&pageSize=10").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"code\",\"value\":\"A\"}],\"sortMap\":[{\"code\":\"DESC\"}]}"))
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].code").value("A2"))
				.andExpect(jsonPath("$.data.content[0].isEnableEnumValue").value("否"))
				.andExpect(jsonPath("$.data.content[1].content_typeEnumValue").value("收入类"))
				.andExpect(jsonPath("$.data.content[1].maintainManName").value("Maintainer"));
		// pageSize=1 does not cap this list: all three rows come back.
		mvc.perform(post(URL + "listByGroup?pageSize=1").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.content", hasSize(3)));
		// Under the filter two rows remain, with isEnable Y and N, hence two distinct values.
		mvc.perform(post(URL + "distinct").contentType(MediaType.APPLICATION_JSON)
				.content("{\"distinctParams\":[\"isEnable\"],\"whereParams\":[{\"key\":\"code\",\"value\":\"A\"}]}"))
				.andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void maintainRefusesRepeatedCodeAndDeletesLogically() throws Exception {
		String saved = mvc.perform(post(URL + "insertSelective").contentType(MediaType.APPLICATION_JSON)
				.content("{\"code\":\"C1\",\"name\":\"one\"}"))
				.andExpect(jsonPath("$.data.id").isNotEmpty()).andReturn().getResponse().getContentAsString();
		// The greedy leading .* makes the group take the last "id" key in the response, here the
		// saved row's id.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		mvc.perform(post(URL + "updateSelective").contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + id + "\",\"name\":\"renamed\"}"))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("renamed", jdbc.queryForObject("SELECT name FROM ese_bd_dividecontent WHERE id = ?", String.class, id));
		// A second C1 is refused while the first is live.
		mvc.perform(post(URL + "saveMultiple").contentType(MediaType.APPLICATION_JSON).content("[{\"code\":\"C1\",\"name\":\"two\"}]"))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("分成内容编码[C1]已存在"));
		// One link row refers to the saved id; the unknown id "other" has none.
		jdbc.update("INSERT INTO ese_bd_busidiv (id, divcontent) VALUES ('b1', ?)", id);
		mvc.perform(post(URL + "getCount").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"id\":\"" + id + "\"},{\"id\":\"other\"}]"))
				.andExpect(jsonPath("$.data[0].isrelated").value("Y"))
				.andExpect(jsonPath("$.data[1].isrelated").value("N"));
		mvc.perform(post(URL + "deleteBatch").contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + id + "\"}]"))
				.andExpect(jsonPath("$.success").value(true));
		// Delete only sets dr to 1; the row stays, and the next save of C1 succeeds, so the
		// duplicate check skips rows with dr 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_dividecontent WHERE id = ?", Integer.class, id));
		save("[{\"code\":\"C1\",\"name\":\"again\"}]");
	}

	@Test
	void aDeletedBusinessTypeLinkNoLongerRelates() throws Exception {
		// A link with dr 1 counts as absent, so d1 is unrelated.
		jdbc.update("INSERT INTO ese_bd_busidiv (id, divcontent, dr) VALUES ('b1', 'd1', 1)");
		mvc.perform(post(URL + "getCount").contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"d1\"}]"))
				.andExpect(jsonPath("$.data[0].isrelated").value("N"));
	}

	@Test
	void importReadsRowsAndReportsEmptyName() throws Exception {
		// Columns are type, code and name below a header row; isenable and maintainman come out as
		// Y and admin though the sheet has no such cells.
		mvc.perform(multipart(URL + "excelImport").file(workbook("1", "I1", "imported")))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("Y", jdbc.queryForObject("SELECT isenable FROM ese_bd_dividecontent WHERE code = 'I1'", String.class));
		assertEquals("admin", jdbc.queryForObject("SELECT maintainman FROM ese_bd_dividecontent WHERE code = 'I1'", String.class));
		// The name cell is never created; the message counts sheet rows from 1, so the first data
		// row under the header is row 2.
		mvc.perform(multipart(URL + "excelImport").file(workbook("1", "I2", null)))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("第 2 行 分成内容名称 不能为空，请检查后重新导入"));
		// A .txt file of one byte is refused as not Excel.
		mvc.perform(multipart(URL + "excelImport").file(new MockMultipartFile("file", "a.txt", null, new byte[] {1})))
				.andExpect(jsonPath("$.msg").value("导入的不是Excel文件，请重新选择！"));
	}

	@Test
	void templateHoldsTheHeaderRow() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			Row header = wb.getSheet("分成内容档案").getRow(0);
			assertEquals("分成内容编号", header.getCell(1).getStringCellValue());
			// getLastCellNum is one past the last cell index, so 6 means cells 0 to 5.
			assertEquals(6, header.getLastCellNum());
		}
	}

	/**
	 * Builds a one-sheet xlsx in memory: row 0 is a header the import skips, row 1 holds the data,
	 * and a null name leaves cell 2 missing.
	 */
	private static MockMultipartFile workbook(String type, String code, String name) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("s");
			sheet.createRow(0).createCell(0).setCellValue("head");
			Row row = sheet.createRow(1);
			row.createCell(0).setCellValue(type);
			row.createCell(1).setCellValue(code);
			if (name != null) {
				row.createCell(2).setCellValue(name);
			}
			wb.write(out);
			return new MockMultipartFile("file", "d.xlsx", null, out.toByteArray());
		}
	}
}
