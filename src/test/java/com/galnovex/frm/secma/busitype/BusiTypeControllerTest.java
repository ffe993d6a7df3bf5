/*
 * Tests the business-type tree. Nodes are created through the controller, so inner_code (the codes
 * from the root joined by ">>"), is_leaf and the parent link are computed by production code. Each
 * test empties five tables and seeds group g1, Retail, which both insert() and the imported sheets
 * refer to. The tests cover tree browsing and lookup, paging, moving a subtree with its leaf
 * flags, reference checks before delete, and Excel import with an error workbook fetched by the
 * file id the reply returns.
 */
package com.galnovex.frm.secma.busitype;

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
import org.apache.poi.ss.usermodel.WorkbookFactory;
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
class BusiTypeControllerTest {

	private static final String URL = "/busitype/busitype/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		for (String table : new String[] {"ese_bd_busitype", "ese_bd_busiclass", "ese_bd_busifactor", "ese_bd_busidimension", "ese_bd_busidiv"}) {
			jdbc.update("DELETE FROM " + table);
		}
		// g1 must exist because insert() sends busiClass g1 and the imports name the group Retail.
		jdbc.update("INSERT INTO ese_bd_busiclass (id, busiclass_code, name, dr) VALUES ('g1', 'G1', 'Retail', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/** Inserts a business type through the controller and answers its id. */
	private String insert(String code, String parentId) throws Exception {
		// Roots omit parentId entirely rather than sending null.
		String body = call("insertSelective", "{\"busiTypeCode\":\"" + code + "\",\"name\":\"n" + code + "\",\"busiClass\":\"g1\","
				+ "\"isUse\":\"Y\",\"checkrate\":1" + (parentId == null ? "" : ",\"parentId\":\"" + parentId + "\"") + "}")
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// Pulls the id with a regex that expects data to open with an "id" key; if the reply
		// doesn't match, replaceAll returns the whole body unchanged.
		return body.replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
	}

	private String column(String column, String code) {
		// queryForObject throws unless exactly one row has the code, so a duplicate or missing
		// code fails the test here.
		return jdbc.queryForObject("SELECT " + column + " FROM ese_bd_busitype WHERE busitypecode = ?", String.class, code);
	}

	@Test
	void browseBuildsTheTreeFromSavedRows() throws Exception {
		String a = insert("A", null);
		String ab = insert("AB", a);
		// Builds A > AB > ABC plus a second root B.
		insert("ABC", ab);
		insert("B", null);
		// The factor mapping on AB should make AB report isMapped Y in the tree.
		jdbc.update("INSERT INTO ese_bd_busifactor (id, busitype, factor, dr) VALUES ('f1', ?, 'F', 0)", ab);
		// The dimension mapping is keyed by group g1, and getRuleBusiType resolves it for A
		// through A's group.
		jdbc.update("INSERT INTO ese_bd_busidimension (id, busiclass, divdimension, dr) VALUES ('d1', 'g1', 'DIM1', 0)");
		// Only the two roots are at top level; ABC's inner_code shows the full path from A.
		mvc.perform(get(URL + "getSonNodes"))
				.andExpect(jsonPath("$.data.content", hasSize(2)))
				.andExpect(jsonPath("$.data.content[0].busiTypeCode").value("A"))
				.andExpect(jsonPath("$.data.content[0].children[0].isMapped").value("Y"))
				.andExpect(jsonPath("$.data.content[0].children[0].children[0].inner_code").value("A>>AB>>ABC"));
		mvc.perform(get(URL + "getNodeById").param("id", ab)).andExpect(jsonPath("$.data.content.parentName").value("nA"));
		mvc.perform(get(URL + "dataSearchNodes").param("searchValue", "AB")).andExpect(jsonPath("$.data.content[0].id").value(ab));
		call("dataSearchByTemplate", "{\"whereParams\":[{\"key\":\"busiTypeCode\",\"value\":\"B\"}]}")
				.andExpect(jsonPath("$.data.content", hasSize(1)));
		mvc.perform(get(URL + "getRuleBusiType").param("busitypeId", a)).andExpect(jsonPath("$.data.divdimension").value("DIM1"));
	}

	@Test
	void searchPagesSortsAndLabels() throws Exception {
		insert("A", null);
		insert("B", null);
		// pageSize=1 still returns both rows; DESC on the code puts B first.
		call("list?page=0&pageSize=1", "{\"sortMap\":[{\"busiTypeCode\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.content", hasSize(2)))
				.andExpect(jsonPath("$.data.content[0].busiTypeCode").value("B"))
				.andExpect(jsonPath("$.data.content[0].isUseEnumValue").value("是"));
		call("listByGroup?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"busiTypeCode\",\"value\":\"A\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1));
		// Every node was inserted with isUse Y, so there is a single distinct value.
		call("distinct", "{\"distinctParams\":[\"isUse\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainMovesNodesAndKeepsLeafFlags() throws Exception {
		String a = insert("A", null);
		String ab = insert("AB", a);
		insert("ABC", ab);
		String b = insert("B", null);
		assertEquals("N", column("is_leaf", "A"));
		call("insertSelective", "{\"busiTypeCode\":\"B\",\"name\":\"x\"}").andExpect(jsonPath("$.msg").value("业务类型编码[B]已存在"));
		// AB moves under B while the client still sends the stale inner_code A>>AB; the server
		// recomputes it and the child's path, so ABC becomes B>>AB>>ABC, A loses its only child
		// (leaf Y) and B gains one (leaf N).
		call("updateSelective", "{\"id\":\"" + ab + "\",\"busiTypeCode\":\"AB\",\"name\":\"moved\",\"busiClass\":\"g1\",\"checkrate\":1,"
				+ "\"inner_code\":\"A>>AB\",\"parentId\":\"" + b + "\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("B>>AB>>ABC", column("inner_code", "ABC"));
		assertEquals("Y", column("is_leaf", "A"));
		assertEquals("N", column("is_leaf", "B"));
		// Leaving out the code makes the update fail even for an existing id.
		call("updateSelective", "{\"id\":\"" + ab + "\",\"name\":\"x\",\"busiClass\":\"g1\",\"checkrate\":1}")
				.andExpect(jsonPath("$.msg").value("业务类型编码不能为空"));
		// Single delete is refused while the node has children.
		call("delete", "{\"id\":\"" + b + "\"}").andExpect(jsonPath("$.msg").value("已经包含叶子节点，不能删除"));
		// The division row references AB, not B, yet deleteBatch on B is refused, so the reference
		// check covers B's descendants.
		jdbc.update("INSERT INTO ese_bd_busidiv (id, divcontent, busitype) VALUES ('v1', 'c', ?)", ab);
		call("getCount", "[\"" + ab + "\"]").andExpect(jsonPath("$.data").value(1));
		call("deleteBatch", "[\"" + b + "\"]").andExpect(jsonPath("$.msg").value("该数据被引用，无法进行该操作!"));
		jdbc.update("DELETE FROM ese_bd_busidiv");
		// With the reference gone, deleteBatch on B marks B, AB and ABC, hence 3 rows with dr = 1.
		call("deleteBatch", "[\"" + b + "\"]").andExpect(jsonPath("$.success").value(true));
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_busitype WHERE dr = 1", Integer.class));
		call("saveMultiple", "[{\"busiTypeCode\":\"C\",\"name\":\"c\"}]").andExpect(jsonPath("$.success").value(true));
		// After AB left, A has no children, so its single delete passes.
		call("delete", "{\"id\":\"" + a + "\"}").andExpect(jsonPath("$.success").value(true));
	}

	@Test
	void aParentWhoseInnerCodeHoldsTheNodesCodeCanBeChosen() throws Exception {
		// B's new parent AB has the inner_code A>>AB, which contains "B" as text but not as a
		// whole path element, and the move must be allowed; B ends at A>>AB>>B.
		String ab = insert("AB", insert("A", null));
		String b = insert("B", null);
		call("updateSelective", "{\"id\":\"" + b + "\",\"busiTypeCode\":\"B\",\"name\":\"nB\",\"busiClass\":\"g1\",\"checkrate\":1,"
				+ "\"inner_code\":\"B\",\"parentId\":\"" + ab + "\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("A>>AB>>B", column("inner_code", "B"));
	}

	@Test
	void deleteRefusedWhileFactorsMapTheType() throws Exception {
		String a = insert("A", null);
		// A factor mapping on A blocks deleting A, with its own message.
		jdbc.update("INSERT INTO ese_bd_busifactor (id, busitype, factor, dr) VALUES ('f1', ?, 'F', 0)", a);
		call("delete", "{\"id\":\"" + a + "\"}").andExpect(jsonPath("$.msg").value("数据已被引用(业务要素映射-业务类型)，不能删除"));
	}

	@Test
	void importSavesTreeRowsAndReturnsErrorWorkbook() throws Exception {
		String a = insert("A", null);
		// ese_costcenter is not cleared, so REPLACE is used; the sheet names the cost center
		// Finance and the import must store its id cc1 in CC_MGR.
		jdbc.update("REPLACE INTO ese_costcenter (id, cccode, ccname, dr) VALUES ('cc1', 'CC1', 'Finance', 0)");
		// The parent is given by its name nA, so the imported I1 becomes A>>I1 and A's leaf flag
		// turns N.
		mvc.perform(multipart(URL + "excelImport").file(workbook(new String[] {"I1", "imp", "Retail", "是", "nA", "Finance", "0.5"})))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("A>>I1", column("inner_code", "I1"));
		assertEquals(a, column("PARENTID", "I1"));
		assertEquals("N", column("is_leaf", "A"));
		assertEquals("cc1", column("CC_MGR", "I1"));
		// Two rows, where I3 has no name; the whole file is rejected and the error sits in column
		// 7, just after the seven input columns, of I3's row 2.
		String fileId = mvc.perform(multipart(URL + "excelImport").file(workbook(new String[] {"I2", "x", "Retail", "X", "", "", "1"},
				new String[] {"I3", "", "Retail", "Y", "", "", "1"})))
				.andExpect(jsonPath("$.msg").value("导入文件存在错误"))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8).replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
		byte[] errors = call("downloadExcelImpFailFile", "{\"fileId\":\"" + fileId + "\"}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(errors))) {
			assertEquals("* 名称不能为空", wb.getSheet("业务类型").getRow(2).getCell(7).getStringCellValue());
		}
		// An unknown group name rejects the file.
		mvc.perform(multipart(URL + "excelImport").file(workbook(new String[] {"I4", "x", "Nowhere", "X", "", "", "1"})))
				.andExpect(jsonPath("$.msg").value("导入文件存在错误"));
		mvc.perform(multipart(URL + "excelImport").file(workbook(new String[] {"I5", "x", "Retail", "X", "", "", "1"})))
				.andExpect(jsonPath("$.msg").value("导入文件存在错误"));
		// Only A and I1 remain, so none of the rejected files stored any row.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_busitype WHERE busitypecode <> 'A' AND busitypecode <> 'I1'", Integer.class));
		// An unknown file id gives a download failure message instead of a workbook.
		call("downloadExcelImpFailFile", "{\"fileId\":\"none\"}").andExpect(jsonPath("$.msg").value("Excel导入结果详情文件下载失败"));
	}

	@Test
	void downloadsHoldReferencesAndRows() throws Exception {
		insert("A", null);
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			// The template's reference sheets list group codes and parent names (nA in column 1).
			assertEquals("G1", wb.getSheet("业务组").getRow(0).getCell(0).getStringCellValue());
			assertEquals("nA", wb.getSheet("上级").getRow(0).getCell(1).getStringCellValue());
		}
		// searchValue filters the export; the first data row shows the code in column 0 and the
		// group name in column 2.
		byte[] data = call("excelDataDownload", "{\"searchValue\":\"A\"}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			Row row = wb.getSheetAt(0).getRow(1);
			assertEquals("A", row.getCell(0).getStringCellValue());
			assertEquals("Retail", row.getCell(2).getStringCellValue());
		}
	}

	/**
	 * Row 0 is the fixed header and data rows follow from row 1, so the loop runs rows.length + 1
	 * times.
	 */
	private static MockMultipartFile workbook(String[]... rows) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("业务类型");
			String[] head = {"* 编码", "* 名称", "* 业务组名称", "* 是否启用", "上级名称", "主管部门名称", "* 校验比例"};
			for (int r = 0; r <= rows.length; r++) {
				Row row = sheet.createRow(r);
				String[] cells = r == 0 ? head : rows[r - 1];
				for (int c = 0; c < cells.length; c++) {
					// Empty strings create no cell at all, so the import sees a missing cell, not
					// an empty text value.
					if (!cells[c].isEmpty()) {
						row.createCell(c).setCellValue(cells[c]);
					}
				}
			}
			wb.write(out);
			return new MockMultipartFile("file", "t.xlsx", null, out.toByteArray());
		}
	}
}
