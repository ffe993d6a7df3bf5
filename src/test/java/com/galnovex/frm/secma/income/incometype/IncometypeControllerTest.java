/*
 * Drives the income type endpoints through MockMvc against a running Spring context and database,
 * and uses JdbcTemplate to empty the table and to read stored columns back. Each test posts JSON
 * to an endpoint under URL and checks the JSON envelope (success, msg, data) or a stored value.
 * The template test parses the downloaded bytes with Apache POI. All tests share ise_incometype,
 * so the delete before each test keeps totalElements and the duplicate-code check independent of
 * test order.
 */
package com.galnovex.frm.secma.income.incometype;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class IncometypeControllerTest {

	/**
	 * Endpoint names are appended directly, so the base path must keep its trailing slash.
	 */
	private static final String URL = "/incometype/incometype/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Runs before every test so that rows from an earlier test cannot change counts or trip
		// the duplicate-code refusal.
		jdbc.update("DELETE FROM ise_incometype");
	}

	/**
	 * Asserts only the success flag of the response envelope; tests that check msg or data call
	 * mvc directly.
	 */
	private void call(String path, String body, boolean success) throws Exception {
		mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body))
				.andExpect(jsonPath("$.success").value(success));
	}

	@Test
	void searchFindsTypesByCode() throws Exception {
		// Three types are saved, and two of their codes start with T, which the search below
		// relies on.
		call("saveMultiple", "[{\"code\":\"T1\",\"name\":\"fees\"},{\"code\":\"T2\",\"name\":\"interest\"},{\"code\":\"X1\",\"name\":\"x\"}]", true);
		// The value T matches T1 and T2 but not X1, giving totalElements 2, so the code filter
		// matches part of a code. Sorting code DESC puts T2, named interest, first.
		mvc.perform(post(URL + "list?page=0&pageSize=10").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"code\",\"value\":\"T\"}],\"sortMap\":[{\"code\":\"DESC\"}]}"))
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].name").value("interest"));
		// All three rows are expected in content even though pageSize is 1, so this grouped list
		// without groupParams is not cut to the page size.
		mvc.perform(post(URL + "listByGroup?pageSize=1").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.content", hasSize(3)));
		// The three names fees, interest and x are distinct, so three entries come back.
		mvc.perform(post(URL + "distinct").contentType(MediaType.APPLICATION_JSON).content("{\"distinctParams\":[\"name\"]}"))
				.andExpect(jsonPath("$.data", hasSize(3)));
	}

	@Test
	void maintainRefusesRepeatedCodeAndDeletesLogically() throws Exception {
		call("insertSelective", "{\"code\":\"T1\",\"name\":\"fees\"}", true);
		// The generated id is read from the table because call does not return the response.
		String id = jdbc.queryForObject("SELECT id FROM ise_incometype WHERE code = 'T1'", String.class);
		// Only id and name are sent, and the check below shows that name changed.
		call("updateSelective", "{\"id\":\"" + id + "\",\"name\":\"renamed\"}", true);
		assertEquals("renamed", jdbc.queryForObject("SELECT name FROM ise_incometype WHERE id = ?", String.class, id));
		// A row with no id but with the stored code T1 must be refused with the already-exists
		// message naming T1.
		mvc.perform(post(URL + "updateMultiple").contentType(MediaType.APPLICATION_JSON).content("[{\"code\":\"T1\",\"name\":\"again\"}]"))
				.andExpect(jsonPath("$.msg").value("编码[T1]已存在"));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]", true);
		// Deletion is logical: the row remains, with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_incometype WHERE id = ?", Integer.class, id));
		// Inserting T1 again succeeds, so the code check is expected to skip rows whose dr is 1.
		call("insertSelective", "{\"code\":\"T1\",\"name\":\"new\"}", true);
	}

	@Test
	void templateHoldsCodeAndName() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(body))) {
			// getLastCellNum is one past the last cell index, so 2 means the header row of sheet
			// INCOMETYPE has exactly two cells.
			assertEquals(2, wb.getSheet("INCOMETYPE").getRow(0).getLastCellNum());
		}
	}
}
