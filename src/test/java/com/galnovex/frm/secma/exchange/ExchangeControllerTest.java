/*
 * Tests the exchange tree endpoints under /exchange/exchange/, starting each test from an empty
 * ese_bd_exchange. insert creates nodes through insertSelective and returns the new id, column
 * reads a stored column by exchange code, and workbook builds .xlsx imports from
 * code|name|parent-name rows. The assertions follow the bookkeeping of the tree. isSon is 1 for a
 * node without children and 2 for one with children, shown as 是 and 否. Roots store PARENTID 0,
 * inner_code holds the ancestor's code, and deletes set dr.
 */
package com.galnovex.frm.secma.exchange;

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
class ExchangeControllerTest {

	private static final String URL = "/exchange/exchange/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ese_bd_exchange");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/** Inserts an exchange through the controller and answers its id. */
	private String insert(String code, String parentId) throws Exception {
		// parentId enters the JSON only when given, so null makes a root; each name is the code
		// prefixed with n.
		String body = call("insertSelective", "{\"exchangeCode\":\"" + code + "\",\"name\":\"n" + code + "\""
				+ (parentId == null ? "" : ",\"parentId\":\"" + parentId + "\"") + "}")
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// If the body has no data id, replaceAll finds no match and the whole body is returned.
		return body.replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
	}

	private String column(String column, String code) {
		// queryForObject needs exactly one matching row, so every code used must be unique in the
		// table.
		return jdbc.queryForObject("SELECT " + column + " FROM ese_bd_exchange WHERE exchange_code = ?", String.class, code);
	}

	@Test
	void browseGivesRootsChildrenAndMatches() throws Exception {
		String sse = insert("SSE", null);
		insert("SSE-A", sse);
		// Without id, only roots come back: one node, although two exist; SSE has a child, so it
		// is labeled 否.
		mvc.perform(get(URL + "getSonNodes"))
				.andExpect(jsonPath("$.data.content", hasSize(1)))
				.andExpect(jsonPath("$.data.content[0].isSonEnumValue").value("否"));
		// With an id, its children come back, along with the parent's name.
		mvc.perform(get(URL + "getSonNodes").param("id", sse))
				.andExpect(jsonPath("$.data.content[0].exchangeCode").value("SSE-A"))
				.andExpect(jsonPath("$.data.content[0].parentName").value("nSSE"));
		mvc.perform(get(URL + "getNodeById").param("id", sse)).andExpect(jsonPath("$.data.content.exchangeCode").value("SSE"));
		// The search matches part of the code, and SSE-A is a leaf with isSon 1.
		mvc.perform(get(URL + "dataSearchNodes").param("searchValue", "-A"))
				.andExpect(jsonPath("$.data.content", hasSize(1)))
				.andExpect(jsonPath("$.data.content[0].isSon").value("1"));
	}

	@Test
	void searchPagesAndLabelsEnums() throws Exception {
		insert("SSE", null);
		insert("SZSE", null);
		// The filter S matches both codes; sorting descending puts SZSE first.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"exchangeCode\",\"value\":\"S\"}],\"sortMap\":[{\"exchangeCode\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].exchangeCode").value("SZSE"))
				.andExpect(jsonPath("$.data.content[0].isSonEnumValue").value("是"));
		// The test expects both rows even with pageSize=1.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// Both nodes are leaves, so isSon has one distinct value.
		call("distinct", "{\"distinctParams\":[\"isSon\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainMovesNodesAndRefusesDeletingParents() throws Exception {
		String a = insert("A", null);
		String b = insert("B", null);
		String a1 = insert("A1", a);
		insert("A11", a1);
		// A duplicate code is refused by insertSelective.
		call("insertSelective", "{\"exchangeCode\":\"A\",\"name\":\"again\"}").andExpect(jsonPath("$.msg").value("交易所编码[A]已存在"));
		// Moving A1, with its child A11, under B turns A back into a leaf (1) and B into a parent
		// (2).
		call("updateSelective", "{\"id\":\"" + a1 + "\",\"exchangeCode\":\"A1\",\"name\":\"moved\",\"parentId\":\"" + b + "\"}")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("1", column("isSon", "A"));
		assertEquals("2", column("isSon", "B"));
		// A descendant's inner_code starts with the new ancestor's code plus >>; the cut at 7
		// holds only while B's inner_code is five characters long.
		assertEquals(column("inner_code", "B") + ">>", column("inner_code", "A11").substring(0, 7));
		// deleteBatch takes an array of id strings and refuses B because it now has children.
		call("deleteBatch", "[\"" + b + "\"]").andExpect(jsonPath("$.msg").value("已经包含叶子节点，不能删除"));
		// Deleting the leaf A11 sets dr to 1 and turns A1 back into a leaf.
		call("delete", "{\"id\":\"" + column("id", "A11") + "\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("1", column("dr", "A11"));
		assertEquals("1", column("isSon", "A1"));
	}

	@Test
	void updatingTheOnlyRootWithoutAParentKeepsItARoot() throws Exception {
		String sse = insert("SSE", null);
		call("updateSelective", "{\"id\":\"" + sse + "\",\"exchangeCode\":\"SSE\",\"name\":\"renamed\"}")
				.andExpect(jsonPath("$.success").value(true));
		// An update without parentId keeps the node a root, with PARENTID 0.
		assertEquals("renamed 0", column("name", "SSE") + " " + column("PARENTID", "SSE"));
	}

	@Test
	void importSavesRowsAndFeedsBackRowErrors() throws Exception {
		insert("SSE", null);
		// BSE has no parent, while SSE-B names its parent as nSSE, the name insert gave SSE.
		mvc.perform(multipart(URL + "excelImport").file(workbook("BSE|北交所|", "SSE-B|B股|nSSE")))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(column("id", "SSE"), column("PARENTID", "SSE-B"));
		assertEquals("2", column("isSon", "SSE"));
		// A row without a code and a row repeating SSE fail the whole import, and data holds the
		// id of the feedback file.
		String answer = mvc.perform(multipart(URL + "excelImport").file(workbook("|无编码|", "SSE|重复|")))
				.andExpect(jsonPath("$.msg").value("导入文件错误")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		String fileId = answer.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
		byte[] feedback = call("downloadExcelImpFailFile", "{\"fileId\":\"" + fileId + "\"}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(feedback))) {
			// Errors sit in column 4, right of the code, name and parent cells that start at
			// column 1.
			assertEquals("交易所编码不能为空，请检查后重新导入", wb.getSheet("交易所").getRow(1).getCell(4).getStringCellValue());
			assertEquals("SSE编码在数据库已存在，请重新填写", wb.getSheet("交易所").getRow(2).getCell(4).getStringCellValue());
		}
	}

	@Test
	void anUnknownParentIsARowErrorOfTheKeptWorkbook() throws Exception {
		String answer = mvc.perform(multipart(URL + "excelImport").file(workbook("BSE|北交所|不存在的交易所")))
				.andExpect(jsonPath("$.msg").value("导入文件错误")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		byte[] feedback = call("downloadExcelImpFailFile", "{\"fileId\":\"" + answer.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1") + "\"}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(feedback))) {
			// An unknown parent name fails its row, with the name quoted.
			assertEquals("不存在的交易所 不存在", wb.getSheet("交易所").getRow(1).getCell(4).getStringCellValue());
		}
	}

	@Test
	void templateListsTheParentExchanges() throws Exception {
		insert("SSE", null);
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			assertEquals("* 交易所编码", wb.getSheet("交易所").getRow(0).getCell(1).getStringCellValue());
			// The reference sheet _上级交易所 lists existing exchange names in column 1.
			assertEquals("nSSE", wb.getSheet("_上级交易所").getRow(0).getCell(1).getStringCellValue());
		}
	}

	/** Sheet 交易所 with the template's headers and a row a "code|name|parent name" text. */
	private static MockMultipartFile workbook(String... rows) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("交易所");
			String[] headers = {"id", "* 交易所编码", "* 交易所名称", "上级交易所名称"};
			Row header = sheet.createRow(0);
			for (int c = 0; c < headers.length; c++) {
				header.createCell(c).setCellValue(headers[c]);
			}
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r + 1);
				// The limit -1 keeps trailing empty fields, so BSE|北交所| yields three cells, the
				// last an empty parent name.
				String[] cells = rows[r].split("\\|", -1);
				for (int c = 0; c < cells.length; c++) {
					// Cells start at column 1, leaving the id column empty for new rows.
					row.createCell(c + 1).setCellValue(cells[c]);
				}
			}
			wb.write(out);
			return new MockMultipartFile("file", "e.xlsx", null, out.toByteArray());
		}
	}
}
