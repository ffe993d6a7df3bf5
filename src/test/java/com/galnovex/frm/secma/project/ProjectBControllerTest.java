/*
 * Tests the endpoints for a project's lines, which are mspub_project rows whose parentId points at
 * a parent project. Each test starts with only project p1 in the table, and the list and download
 * calls select p1's lines through the OF_P1 filter.
 */
package com.galnovex.frm.secma.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ProjectBControllerTest {

	private static final String URL = "/project/projectb/";
	/**
	 * Filter body selecting the lines whose parentId is p1; shared by the list and download calls.
	 */
	private static final String OF_P1 = "{\"whereParams\":[{\"key\":\"parentId\",\"value\":\"p1\"}]}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void data() {
		jdbc.update("DELETE FROM mspub_project");
		// The parent row has no parentid, so it is the project the lines hang under and is not
		// itself a line of p1.
		jdbc.update("INSERT INTO mspub_project (id, code, name, dr) VALUES ('p1', 'P1', '债券承销', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void linesOfAProjectAreAddedChangedListedAndDeleted() throws Exception {
		// JsonPath.read pulls the generated id out of the raw reply; with no user header sent,
		// createUser comes back as admin.
		String id = com.jayway.jsonpath.JsonPath.read(postJson("insertSelective", "{\"code\":\"P1A\",\"name\":\"一期\",\"parentId\":\"p1\"}")
				.andExpect(jsonPath("$.data.createUser").value("admin")).andReturn().getResponse().getContentAsString(), "$.data.id");
		// Only endDate is sent; the reply keeps code P1A and returns the date in the same text
		// form.
		postJson("updateSelective", "{\"id\":\"" + id + "\",\"endDate\":\"2025-12-31\"}")
				.andExpect(jsonPath("$.data.code").value("P1A"))
				.andExpect(jsonPath("$.data.endDate").value("2025-12-31"));
		// Code P1 belongs to the parent project, so a line using it is refused: line codes are
		// checked against the parent's code as well.
		postJson("insertSelective", "{\"code\":\"P1\",\"name\":\"重复\",\"parentId\":\"p1\"}").andExpect(jsonPath("$.msg").value("项目编码[P1]已存在"));
		// Only the first line was saved, so p1 has one line, named 一期.
		postJson("list?page=0&pageSize=10", OF_P1).andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].name").value("一期"));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// After deleteBatch the line no longer appears in p1's list.
		postJson("list?page=0&pageSize=10", OF_P1).andExpect(jsonPath("$.data.totalElements").value(0));
	}

	@Test
	void downloadNeedsTheProjectAndWritesItsLines() throws Exception {
		// A line row written directly, giving the download one row to write.
		jdbc.update("INSERT INTO mspub_project (id, code, name, parentid, dr) VALUES ('p1a', 'P1A', '一期', 'p1', 0)");
		// Without a parentId filter the download does not produce a file and replies with a
		// message asking for a parent row to be chosen first.
		postJson("excelDataDownload", "{}").andExpect(jsonPath("$.msg").value("请先选择主表数据！"));
		byte[] body = postJson("excelDataDownload", OF_P1).andReturn().getResponse().getContentAsByteArray();
		// The file is read with HSSFWorkbook, the older .xls format; row 0 holds titles and row 1
		// the line.
		try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(body))) {
			Sheet sheet = wb.getSheetAt(0);
			assertEquals("编码", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("P1A", sheet.getRow(1).getCell(0).getStringCellValue());
		}
	}
}
