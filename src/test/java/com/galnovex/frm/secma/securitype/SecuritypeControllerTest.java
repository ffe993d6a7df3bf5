/*
 * Drives the securitype tree endpoints through MockMvc, with one test calling
 * SecuritypeService.importOperate directly. Before each test, ese_bd_securitype is emptied. insert
 * creates a node through insertSelective and returns its id, and column reads one column of a row
 * by security_code. The assertions expect isSon to be "2" for a node with children and "1" for one
 * without, PARENTID to be "0" for roots, and inner_code to start with the parent's inner_code.
 * Import files place data from row index 2 onward, and failures are read back from the feedback
 * workbook.
 */
package com.galnovex.frm.secma.securitype;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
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

import com.galnovex.frm.secma.securitype.service.SecuritypeService;

@SpringBootTest
@AutoConfigureMockMvc
class SecuritypeControllerTest {

	private static final String URL = "/securitype/securitype/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private SecuritypeService service;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ese_bd_securitype");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/** Inserts a category through the controller and answers its id. */
	private String insert(String code, String parentId) throws Exception {
		// When parentId is null the field is left out and the node becomes a root.
		String body = call("insertSelective", "{\"security_code\":\"" + code + "\",\"name\":\"n" + code + "\""
				+ (parentId == null ? "" : ",\"parentId\":\"" + parentId + "\"") + "}")
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// Extracts the id from the data object of the reply; if the reply doesn't match, the whole
		// body would be returned.
		return body.replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
	}

	/**
	 * The column name goes straight into the SQL text, and values come back as strings, so dr and
	 * isSon are compared as "1" or "2".
	 */
	private String column(String column, String code) {
		return jdbc.queryForObject("SELECT " + column + " FROM ese_bd_securitype WHERE security_code = ?", String.class, code);
	}

	@Test
	void browseGivesRootsChildrenAndMatches() throws Exception {
		String stock = insert("01", null);
		insert("0101", stock);
		insert("02", null);
		// Without an id only the two roots are listed; 01 has a child, so its isSon is "2".
		mvc.perform(get(URL + "getSonNodes"))
				.andExpect(jsonPath("$.data.content", hasSize(2)))
				.andExpect(jsonPath("$.data.content[0].isSon").value("2"));
		// With an id the children are listed, each carrying its parent's name.
		mvc.perform(get(URL + "getSonNodes").param("id", stock))
				.andExpect(jsonPath("$.data.content[0].security_code").value("0101"))
				.andExpect(jsonPath("$.data.content[0].parentName").value("n01"));
		mvc.perform(get(URL + "getNodeById").param("id", stock)).andExpect(jsonPath("$.data.content.name").value("n01"));
		// "01" appears in both 01 and 0101 but not in 02, giving two matches.
		mvc.perform(get(URL + "dataSearchNodes").param("searchValue", "01")).andExpect(jsonPath("$.data.content", hasSize(2)));
	}

	@Test
	void searchPagesAndLabelsEnums() throws Exception {
		insert("01", null);
		insert("02", null);
		// Both roots come back although pageSize is 1; the DESC sort puts 02 first, and a leaf's
		// isSon "1" is labelled 是.
		call("list?page=0&pageSize=1", "{\"whereParams\":[],\"sortMap\":[{\"security_code\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.content", hasSize(2)))
				.andExpect(jsonPath("$.data.content[0].security_code").value("02"))
				.andExpect(jsonPath("$.data.content[0].isSonEnumValue").value("是"));
		call("listByGroup?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"name\",\"value\":\"n02\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1));
		// Both roots are leaves, so the single distinct isSon value is labelled 是.
		call("distinct", "{\"distinctParams\":[\"isSon\"]}").andExpect(jsonPath("$.data[0].isSonEnumValue").value("是"));
	}

	@Test
	void maintainChecksFieldsMovesNodesAndRefusesDeletingParents() throws Exception {
		// A code of one space counts as empty, and both missing fields are reported together,
		// separated by "；".
		call("insertSelective", "{\"security_code\":\" \"}").andExpect(jsonPath("$.msg").value("证券编码不能为空；证券名称不能为空"));
		String a = insert("A", null);
		String b = insert("B", null);
		String a1 = insert("A1", a);
		// Moves A1 from A to B and renames it in the same update.
		call("updateSelective", "{\"id\":\"" + a1 + "\",\"security_code\":\"A1\",\"name\":\"moved\",\"parentId\":\"" + b + "\"}")
				.andExpect(jsonPath("$.success").value(true));
		// With its only child moved away, A is expected to be a leaf again.
		assertEquals("1", column("isSon", "A"));
		// This expects A1's inner_code to start with B's inner_code followed by ">>"; cutting at 7
		// characters only matches when B's inner_code is 5 characters long.
		assertEquals(column("inner_code", "B") + ">>", column("inner_code", "A1").substring(0, 7));
		// deleteBatch takes a plain array of ids; B now has a child, so the delete is refused.
		call("deleteBatch", "[\"" + b + "\"]").andExpect(jsonPath("$.msg").value("已经包含叶子节点，不能删除"));
		call("delete", "{\"id\":\"" + a1 + "\"}").andExpect(jsonPath("$.success").value(true));
		// The delete is logical, and the parent B becomes a leaf again once its only child is
		// marked.
		assertEquals("1", column("dr", "A1"));
		assertEquals("1", column("isSon", "B"));
	}

	@Test
	void updatingTheOnlyRootWithoutParent() throws Exception {
		String a = insert("A", null);
		// A root can be updated without sending a parentId.
		call("updateSelective", "{\"id\":\"" + a + "\",\"security_code\":\"A\",\"name\":\"renamed\"}")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("renamed", column("name", "A"));
	}

	@Test
	void importBuildsTheTreeAndFeedsBackRowErrors() throws Exception {
		insert("01", null);
		// "|02|债券" has no parent code and becomes a root with PARENTID "0"; "01|0101|A股" hangs
		// under the existing 01, which then gets isSon "2".
		mvc.perform(multipart(URL + "excelImport").file(filledTemplate("|02|债券", "01|0101|A股")))
				.andExpect(jsonPath("$.data").value("Excel导入成功！"));
		assertEquals(column("id", "01"), column("PARENTID", "0101"));
		assertEquals("2", column("isSon", "01"));
		assertEquals("0", column("PARENTID", "02"));
		// The first row repeats the existing code 01, and the second names a parent 09 that
		// doesn't exist.
		String answer = mvc.perform(multipart(URL + "excelImport").file(filledTemplate("|01|重复", "09|03|无上级")))
				.andExpect(jsonPath("$.success").value(false)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// Here the file id is read from a "fileId" key.
		String fileId = answer.replaceAll(".*\"fileId\":\"([^\"]+)\".*", "$1");
		byte[] feedback = call("downloadExcelImpFailFile", "{\"fileId\":\"" + fileId + "\"}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(feedback))) {
			// Rows 2 and 3 are the two data rows; column 3, just after the three input columns,
			// holds each row's message.
			assertEquals("01编码在数据库已存在，请重新填写", wb.getSheetAt(0).getRow(2).getCell(3).getStringCellValue());
			assertEquals("[09]在系统档案中不存在，请重新填写", wb.getSheetAt(0).getRow(3).getCell(3).getStringCellValue());
		}
		// The row with the unknown parent must not be saved.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_securitype WHERE security_code = '03'", Integer.class));
	}

	@Test
	void serviceImportFindsTheParentByItsCode() throws Exception {
		insert("01", null);
		// A bare workbook, not the template, with data at row index 1; getPhysicalNumberOfCells
		// grows with each created cell, so the three values land in columns 0, 1 and 2.
		try (Workbook wb = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Row row = wb.createSheet().createRow(1);
			for (String cell : new String[] {"01", "0101", "A股"}) {
				row.createCell(row.getPhysicalNumberOfCells()).setCellValue(cell);
			}
			wb.write(out);
			// Calling the service directly skips the controller, yet the parent must still be
			// found by its code 01.
			service.importOperate(new MockMultipartFile("file", "s.xls", null, out.toByteArray()));
		}
		assertEquals(column("id", "01"), column("PARENTID", "0101"));
	}

	@Test
	void downloadsTheTemplateAndTheDataByCode() throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			assertEquals("证券编码", wb.getSheetAt(0).getRow(0).getCell(1).getStringCellValue());
			// The template's row 1 is hidden, which is why filledTemplate starts writing at row
			// index 2.
			assertTrue(wb.getSheetAt(0).getRow(1).getZeroHeight());
		}
		String b = insert("B", null);
		insert("A", null);
		insert("B1", b);
		byte[] data = mvc.perform(get(URL + "excelDataDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			Sheet sheet = wb.getSheet("证券分类");
			// Rows are ordered by code (A, B, B1), so row 3 is B1, and its column 2 is expected to
			// hold the parent name nB.
			assertEquals("A", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals("nB", sheet.getRow(3).getCell(2).getStringCellValue());
		}
	}

	/** The downloaded import template with a row a "parent code|code|name" text. */
	private MockMultipartFile filledTemplate(String... rows) throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			for (int r = 0; r < rows.length; r++) {
				// Data starts at index 2, after the header row and the hidden row.
				Row row = wb.getSheetAt(0).createRow(r + 2);
				// A limit of -1 keeps an empty leading parent code, so "|02|债券" still gives three
				// cells.
				String[] cells = rows[r].split("\\|", -1);
				for (int c = 0; c < cells.length; c++) {
					row.createCell(c).setCellValue(cells[c]);
				}
			}
			wb.write(out);
			return new MockMultipartFile("file", "s.xls", null, out.toByteArray());
		}
	}
}
