/*
 * Drives the resultset REST endpoints through MockMvc against a real database and checks the
 * results both in the JSON replies and directly in the tables through JdbcTemplate. Before each
 * test, ese_resultset is emptied, cost centers RSCC1 and RSCC2 are upserted and the permission
 * property is set to both ids; after each test the property is cleared, so a test that clears it
 * early reaches the refusal path. The post helper joins a path to URL and sends a JSON body. Later
 * calls in a test read rows that earlier calls wrote, so the order of calls inside a test matters.
 */
package com.galnovex.frm.secma.resultset;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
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
class ResultsetControllerTest {

	/**
	 * Paths are appended without a separator, so arguments such as "list?page=0" must not start
	 * with a slash.
	 */
	private static final String URL = "/resultset/resultset/";
	/**
	 * Holds a comma-separated list of cost-center ids, for example "RSCC1,RSCC2".
	 */
	private static final String PERMS = "secma.dataperm.costcenter";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Emptying the table makes counts such as totalElements depend only on the rows this test
		// saves.
		jdbc.update("DELETE FROM ese_resultset");
		// REPLACE keeps repeated runs from failing on duplicate ids; the names are what the list
		// reply is expected to show as orgnamex.
		jdbc.update("REPLACE INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('RSCC1', 'RS01', '结果集中心一', 0), ('RSCC2', 'RS02', '结果集中心二', 0)");
		// the permission-service stand-in grants what the setting secma.dataperm.costcenter lists
		System.setProperty(PERMS, "RSCC1,RSCC2");
	}

	@AfterEach
	void dropPerms() {
		// Clearing the property keeps grants from leaking into other tests run in the same JVM.
		System.clearProperty(PERMS);
	}

	/**
	 * The request builder is written out in full because an unqualified post(...) with two strings
	 * would resolve to this helper and call itself.
	 */
	private ResultActions post(String path, String body) throws Exception {
		return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(URL + path)
				.contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchTurnsListsIntoInAndKeepsToPermittedCostCenters() throws Exception {
		// RSCC3 is not in the granted list, so list must leave out its P1 row even though the
		// product filter matches it.
		post("saveMultiple", "[{\"orgcode\":\"RSCC1\",\"product\":\"P1\",\"amount\":100.5,\"caltype\":\"1\"},"
				+ "{\"orgcode\":\"RSCC2\",\"product\":\"P2\",\"amount\":20},{\"orgcode\":\"RSCC3\",\"product\":\"P1\",\"amount\":5}]")
				.andExpect(jsonPath("$.success").value(true));
		// "P1,P2" is expected to match both products, giving 2 permitted rows; sorting amount DESC
		// puts 100.5 (RSCC1, caltype "1") before 20 (RSCC2). The orgcode comes back as the
		// cost-center code RS02 rather than the saved id RSCC2.
		post("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"product\",\"value\":\"P1,P2\"}],\"sortMap\":[{\"amount\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].amount").value(100.5))
				.andExpect(jsonPath("$.data.content[0].caltypeEnumValue").value("直接计算"))
				.andExpect(jsonPath("$.data.content[0].orgnamex").value("结果集中心一"))
				.andExpect(jsonPath("$.data.content[1].orgcode").value("RS02"));
		// Three rows are expected, RSCC3 included, so neither pageSize=1 nor the cost-center grant
		// limits this endpoint.
		post("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(3)));
		post("distinct", "{\"distinctParams\":[\"product\"]}")
				.andExpect(jsonPath("$.data[*].product", containsInAnyOrder("P1", "P2")));
	}

	@Test
	void searchWithoutConditions() throws Exception {
		post("saveMultiple", "[{\"orgcode\":\"RSCC1\",\"amount\":3}]").andExpect(jsonPath("$.success").value(true));
		// An empty criteria object still passes the permission check and finds the single saved
		// row.
		post("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(1));
	}

	@Test
	void searchWithoutCostCenterPermissionIsRefused() throws Exception {
		// With the property gone, no cost center is granted, so the search must fail with the
		// data-permission message.
		System.clearProperty(PERMS);
		post("list?page=0&pageSize=10", "{\"whereParams\":[]}")
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("该功能需要数据权限，如有需要，请联系管理员"));
	}

	@Test
	void maintainSavesInChunksUpdatesAndDeletesLogically() throws Exception {
		// The 25 rows all use RSCC1; the count below expects every one of them to be stored.
		StringBuilder rows = new StringBuilder("[");
		for (int i = 0; i < 25; i++) {
			// A comma goes before every element except the first, giving "[{...},{...}]".
			rows.append(i == 0 ? "" : ",").append("{\"orgcode\":\"RSCC1\",\"amount\":").append(i).append("}");
		}
		post("saveMultiple", rows.append("]").toString()).andExpect(jsonPath("$.success").value(true));
		// Every saved row is expected to be stamped with createUser 'admin'.
		assertEquals(25, jdbc.queryForObject("SELECT COUNT(*) FROM ese_resultset WHERE createUser = 'admin'", Integer.class));
		// The value sent as orgname is expected to land in the orgcode_nb column.
		String saved = post("insertSelective", "{\"orgname\":\"RSCC2\",\"amount\":7,\"istransfer\":\"Y\"}")
				.andExpect(jsonPath("$.data.id").isNotEmpty()).andReturn().getResponse().getContentAsString();
		// The generated id is read from the reply and used by the update and delete calls that
		// follow.
		String id = JsonPath.read(saved, "$.data.id");
		assertEquals("RSCC2", jdbc.queryForObject("SELECT orgcode_nb FROM ese_resultset WHERE id = ?", String.class, id));
		// The query after the next call needs memo = 'checked' and amount 8 together, so
		// updateMultiple must leave the memo written here in place.
		post("updateSelective", "{\"id\":\"" + id + "\",\"memo\":\"checked\"}").andExpect(jsonPath("$.success").value(true));
		post("updateMultiple", "[{\"id\":\"" + id + "\",\"amount\":8}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(8, jdbc.queryForObject("SELECT amount_nb FROM ese_resultset WHERE id = ? AND memo = 'checked'", Integer.class, id));
		post("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Deletion is logical: the row stays and dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_resultset WHERE id = ?", Integer.class, id));
	}

	@Test
	void templateHoldsTheImportHeaders() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			Row header = wb.getSheet("RESULTSET").getRow(0);
			// getLastCellNum is the last index plus one, so 62 means the header runs through
			// column index 61.
			assertEquals(62, header.getLastCellNum());
		}
	}
}
