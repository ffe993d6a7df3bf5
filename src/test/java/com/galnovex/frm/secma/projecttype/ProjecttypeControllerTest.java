/*
 * Tests the project-type endpoints: bulk save with the bond flag, search showing the flag's
 * display label, grouping and distinct values, maintenance that rejects a repeated code and
 * refuses to delete a type still used by a project, and the Excel template and export calls.
 * ese_bd_projecttype and mspub_project are emptied before each test.
 */
package com.galnovex.frm.secma.projecttype;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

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
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ProjecttypeControllerTest {

	private static final String URL = "/projecttype/projecttype/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ese_bd_projecttype");
		jdbc.update("DELETE FROM mspub_project");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFiltersAndLabelsBondFlag() throws Exception {
		postJson("saveMultiple", "[{\"code\":\"T1\",\"name\":\"债券类\",\"isBond\":\"Y\"},{\"code\":\"T2\",\"name\":\"股权类\",\"isBond\":\"N\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// Filtering on code T1 returns one row, whose isBond value Y is shown with the label 是.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"T1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].isBondEnumValue").value("是"));
		// Both types come back with an empty body although pageSize is 1.
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// The flags Y and N give two distinct isBond values.
		postJson("distinct", "{\"distinctParams\":[\"isBond\"]}").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void maintainRefusesRepeatedCodeAndDeleteOfUsedType() throws Exception {
		// JsonPath.read extracts the generated id used by the later calls and by the referencing
		// project row.
		String id = com.jayway.jsonpath.JsonPath.read(postJson("insertSelective", "{\"code\":\"T1\",\"name\":\"债券类\"}")
				.andReturn().getResponse().getContentAsString(), "$.data.id");
		postJson("updateSelective", "{\"id\":\"" + id + "\",\"name\":\"债券\"}").andExpect(jsonPath("$.success").value(true));
		// Repeating code T1 is refused even with a different name.
		postJson("insertSelective", "{\"code\":\"T1\",\"name\":\"其他\"}").andExpect(jsonPath("$.msg").value("编码[T1]已存在"));
		// A project row pointing at the type through project_type makes it referenced.
		jdbc.update("INSERT INTO mspub_project (id, code, project_type, dr) VALUES ('p1', 'P1', ?, 0)", id);
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(项目类型)，不能删除"));
		// Once the project row is gone the type has no references and can be deleted.
		jdbc.update("DELETE FROM mspub_project");
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is logical: the row stays with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_projecttype WHERE id = ?", Integer.class, id));
	}

	@Test
	void templateHoldsTheTitles() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			Row header = wb.getSheetAt(0).getRow(0);
			// getLastCellNum is one past the last cell index, so 3 means three title columns in
			// row 0.
			assertEquals(3, header.getLastCellNum());
		}
		// toExportExcel answers with a JSON success reply rather than a workbook.
		mvc.perform(get(URL + "toExportExcel")).andExpect(jsonPath("$.success").value(true));
	}
}
