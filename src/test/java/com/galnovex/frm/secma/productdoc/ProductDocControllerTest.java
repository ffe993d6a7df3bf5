/*
 * Tests the product-document endpoints end to end: bulk save, partial-match search with sorting,
 * grouping and distinct values, selective and multiple updates, logical delete, and the Excel
 * template. The table ese_bd_productdoc is emptied before each test, and results are checked both
 * in JSON replies and by direct queries.
 */
package com.galnovex.frm.secma.productdoc;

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
class ProductDocControllerTest {

	private static final String URL = "/productdoc/productdoc/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Emptying the table first makes totals such as 2 and distinct counts such as 3 depend
		// only on the rows this test saves.
		jdbc.update("DELETE FROM ese_bd_productdoc");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchMatchesCodeAndNameParts() throws Exception {
		call("saveMultiple", "[{\"code\":\"P1\",\"name\":\"deposit\"},{\"code\":\"P2\",\"name\":\"loan\"},{\"code\":\"Q1\",\"name\":\"fund\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// P1 and P2 contain P while Q1 does not, giving two rows; sorting code descending puts P2,
		// named loan, first.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"P\"}],\"sortMap\":[{\"code\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].name").value("loan"));
		// deposit and loan contain o while fund does not; the content still holds both rows
		// although pageSize is 1.
		call("listByGroup?pageSize=1", "{\"whereParams\":[{\"key\":\"name\",\"value\":\"o\"}]}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// All three saved rows have different names, so three distinct values come back.
		call("distinct", "{\"distinctParams\":[\"name\"]}").andExpect(jsonPath("$.data", hasSize(3)));
	}

	@Test
	void maintainSavesUpdatesAndDeletesLogically() throws Exception {
		String saved = call("insertSelective", "{\"code\":\"P1\",\"name\":\"deposit\"}").andExpect(jsonPath("$.data.id").isNotEmpty())
				.andReturn().getResponse().getContentAsString();
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		call("updateSelective", "{\"id\":\"" + id + "\",\"name\":\"demand deposit\"}").andExpect(jsonPath("$.success").value(true));
		// The second entry has no id, so updateMultiple receives a new row alongside the change to
		// the saved one, and the call still succeeds.
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"code\":\"P01\"},{\"code\":\"P2\",\"name\":\"loan\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// Concatenating code and name checks in one assertion that updateMultiple changed the code
		// while keeping the name set by updateSelective.
		assertEquals("P01 demand deposit", jdbc.queryForObject("SELECT CONCAT(code, ' ', name) FROM ese_bd_productdoc WHERE id = ?", String.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is logical: the row stays with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_productdoc WHERE id = ?", Integer.class, id));
		// An empty body still lists rows; with pageSize 1 the content holds a single row.
		call("list?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(1)));
	}

	@Test
	void templateHoldsCodeAndNameHeaders() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			// The template's sheet is named PRODUCTDOC, and its first row holds the column titles.
			Row header = wb.getSheet("PRODUCTDOC").getRow(0);
			// Joining the first two cells with a space lets one assertion check both titles.
			assertEquals("产品档案编码 产品档案名称", header.getCell(0).getStringCellValue() + " " + header.getCell(1).getStringCellValue());
		}
	}
}
