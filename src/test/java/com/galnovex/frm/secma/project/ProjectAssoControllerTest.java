/*
 * Tests saving, loading, deleting, importing and exporting a project together with its lines,
 * which are stored as further mspub_project rows pointing at their parent through parentid. Before
 * each test the project, project type, cost centre and ese_dynfactorimp tables are emptied, and
 * one project type t1 and one cost centre cc1 are inserted; the import resolves type and
 * cost-centre names against these rows and the export lists them. The workbook helper builds
 * import files in memory with HEADER as their first row.
 */
package com.galnovex.frm.secma.project;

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
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ProjectAssoControllerTest {

	private static final String URL = "/project/project/";
	/**
	 * Column titles in the order the data arrays of each import row follow; the first six describe
	 * the project and the last three its line.
	 */
	private static final String[] HEADER = {"* 编码", "* 名称", "* 项目类型名称", "* 所属责任中心名称", "* 是否启用(是/否)",
			"* 是否同步NC(是/否)", "项目子表->编码", "项目子表->名称", "项目子表->成立日期"};

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void data() {
		// The table names are fixed literals, so the concatenated DELETE only ever targets these
		// four tables.
		for (String table : new String[] {"mspub_project", "ese_bd_projecttype", "ESE_COSTCENTER", "ese_dynfactorimp"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO ese_bd_projecttype (id, code, name, dr) VALUES ('t1', 'T1', '债券类', 0)");
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('cc1', 'ZC1', '北京分行', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void projectWithLinesIsSavedLoadedAndDeletedWhole() throws Exception {
		// The project goes under entity and its lines under sublist.projectBList; projectType
		// carries the type id t1, not its name.
		postJson("saveAssoVo", "{\"entity\":{\"code\":\"P1\",\"name\":\"债券承销\",\"projectType\":\"t1\"},"
				+ "\"sublist\":{\"projectBList\":[{\"code\":\"P1A\",\"name\":\"一期\"},{\"code\":\"P1B\",\"name\":\"二期\"}]}}")
				.andExpect(jsonPath("$.data.code").value("P1"));
		String p1 = jdbc.queryForObject("SELECT id FROM mspub_project WHERE code = 'P1'", String.class);
		// getAssoVo takes the id as search_id and returns the entity with its type name resolved
		// plus both lines, each carrying the parent id as projectId.
		mvc.perform(get(URL + "getAssoVo").param("search_id", p1))
				.andExpect(jsonPath("$.entity.projectTypeName").value("债券类"))
				.andExpect(jsonPath("$.projectBList", hasSize(2)))
				.andExpect(jsonPath("$.projectBList[0].projectId").value(p1));
		// Line codes are checked against existing rows across saves: P1A already exists as a line
		// of P1, so saving P2 with a P1A line is refused with a message naming that code.
		postJson("saveAssoVo", "{\"entity\":{\"code\":\"P2\",\"name\":\"并购\"},\"sublist\":{\"projectBList\":[{\"code\":\"P1A\",\"name\":\"三期\"}]}}")
				.andExpect(jsonPath("$.msg").value("项目编码[P1A]已存在"));
		// A row in ese_dynfactorimp referencing p1 makes the project referenced, and the next
		// delete is refused.
		jdbc.update("INSERT INTO ese_dynfactorimp (id, project, dr) VALUES ('d1', ?, 0)", p1);
		// The delete body carries the project's current ts, read from the database, alongside its
		// id.
		String entity = "[{\"id\":\"" + p1 + "\",\"ts\":\"" + jdbc.queryForObject("SELECT ts FROM mspub_project WHERE id = ?", String.class, p1) + "\"}]";
		postJson("deleAssoVo", entity).andExpect(jsonPath("$.msg").value("数据已被引用(动因数据导入)，不能删除"));
		jdbc.update("DELETE FROM ese_dynfactorimp");
		// Once the referencing row is gone, the same body deletes successfully.
		postJson("deleAssoVo", entity).andExpect(jsonPath("$.success").value(true));
		// Deleting P1 sets dr = 1 on the project and on both its lines, three rows in all.
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM mspub_project WHERE dr = 1", Integer.class));
	}

	@Test
	void importSavesProjectsWithLinesAndReportsBadRows() throws Exception {
		// The two rows sharing code P1 form one project with lines P1A and P1B, the second line
		// with an empty date; P2 leaves its line columns empty.
		mvc.perform(multipart(URL + "import").file(workbook(
				new String[] {"P1", "债券承销", "债券类", "北京分行", "是", "否", "P1A", "一期", "2024-01-01"},
				new String[] {"P1", "债券承销", "债券类", "北京分行", "是", "否", "P1B", "二期", ""},
				new String[] {"P2", "并购", "债券类", "北京分行", "否", "是", "", "", ""})))
				.andExpect(jsonPath("$.success").value(true));
		// The CASE yields p only when exactly two child rows point at P1 and carry project type
		// t1, so the lines take the type resolved from the type name in the row.
		assertEquals("p", jdbc.queryForObject("SELECT CASE WHEN COUNT(*) = 2 THEN 'p' END FROM mspub_project m JOIN mspub_project c"
				+ " ON c.parentid = m.id WHERE m.code = 'P1' AND c.project_type = 't1'", String.class));
		// P2's enable cell is 否 and is stored as N.
		assertEquals("N", jdbc.queryForObject("SELECT isenable FROM mspub_project WHERE code = 'P2'", String.class));
		// The sixth cell holds a value other than 是 or 否, so the import fails with a general error
		// message and a non-empty data part.
		mvc.perform(multipart(URL + "import").file(workbook(new String[] {"P3", "新", "债券类", "北京分行", "是", "不知道", "", "", ""})))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("导入文件错误"))
				.andExpect(jsonPath("$.data").isNotEmpty());
		// A line code containing a space and a slash-separated date set this row apart from the
		// valid ones, and the import is refused with the same message.
		mvc.perform(multipart(URL + "import").file(workbook(new String[] {"P4", "新", "债券类", "北京分行", "是", "是", "P4 A", "一期", "2024/01/01"})))
				.andExpect(jsonPath("$.msg").value("导入文件错误"));
		// Neither refused file saved its project, so a failed import writes no rows.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mspub_project WHERE code IN ('P3', 'P4')", Integer.class));
	}

	@Test
	void templateListsTheReferenceData() throws Exception {
		// The export returns the import template: the project sheet's header plus sheets listing
		// the project types and cost centres under a header row.
		byte[] body = mvc.perform(get(URL + "export")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			assertEquals("* 编码", wb.getSheet("项目档案").getRow(0).getCell(0).getStringCellValue());
			// Row 1 of the type sheet starts with the code T1 inserted in setup.
			assertEquals("T1", wb.getSheet("项目类型").getRow(1).getCell(0).getStringCellValue());
			// In the cost-centre sheet the name sits in the second column of row 1.
			assertEquals("北京分行", wb.getSheet("所属责任中心").getRow(1).getCell(1).getStringCellValue());
		}
	}

	/**
	 * Builds an .xlsx with one sheet named like the exported project sheet, HEADER in row 0 and
	 * each given array as the next row; every cell is written as a string, dates included.
	 */
	private static MockMultipartFile workbook(String[]... rows) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("项目档案");
			Row header = sheet.createRow(0);
			for (int c = 0; c < HEADER.length; c++) {
				header.createCell(c).setCellValue(HEADER[c]);
			}
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r + 1);
				for (int c = 0; c < rows[r].length; c++) {
					row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			wb.write(out);
			// The upload is sent under the part name file with the file name p.xlsx and a null
			// content type.
			return new MockMultipartFile("file", "p.xlsx", null, out.toByteArray());
		}
	}
}
