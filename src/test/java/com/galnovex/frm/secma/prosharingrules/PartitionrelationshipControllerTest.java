/*
 * Drives the relationship child-table endpoints of a sharing rule through MockMvc against the real
 * application context and database. Each test starts from a rule that CalcFixture provides. The
 * rule's header id scopes every list and download through the whereParams body that where()
 * builds. Results are checked on the JSON responses, on the tables through JdbcTemplate, or on the
 * downloaded workbook.
 */
package com.galnovex.frm.secma.prosharingrules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.galnovex.frm.secma.divengine.CalcFixture;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class PartitionrelationshipControllerTest {

	private static final String URL = "/prosharingrules/partitionrelationship/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private CalcFixture fx;
	private String rule;

	@BeforeEach
	void data() throws Exception {
		fx = new CalcFixture(mvc, jdbc);
		rule = fx.submittedRule();
	}

	/**
	 * Filters on the header key pk_prosharingrules_h, so only this rule's relationships are listed
	 * or exported.
	 */
	private String where() {
		return "{\"whereParams\":[{\"key\":\"pk_prosharingrules_h\",\"value\":\"" + rule + "\"}]}";
	}

	@Test
	void relationshipsAreListedAndEdited() throws Exception {
		// The rule starts with three relationships. The same count is expected again at the end,
		// after one row has been added and removed.
		fx.post(URL + "list?page=0&pageSize=10", where()).andExpect(jsonPath("$.data.totalElements").value(3));
		// Adds a mark 1 row for cc0 with share ratio 5 and reads its generated id from the
		// response for the update and delete that follow.
		String id = com.jayway.jsonpath.JsonPath.read(fx.post(URL + "insertSelective", "{\"pk_prosharingrules_h\":\"" + rule
				+ "\",\"pk_interestedparty\":\"cc0\",\"mark\":\"1\",\"shareratio\":5}").andReturn().getResponse().getContentAsString(), "$.data.id");
		fx.post(URL + "updateSelective", "{\"id\":\"" + id + "\",\"shareratio\":6}").andExpect(jsonPath("$.data.shareratio").value(6));
		fx.post(URL + "deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		fx.post(URL + "list?page=0&pageSize=10", where()).andExpect(jsonPath("$.data.totalElements").value(3));
		// Resolves product key pd1 to its display name, given the table type, the key field and
		// the name field.
		fx.post(URL + "dimensionValues", "{\"tableType\":\"product\",\"field\":\"id\",\"fieldName\":\"name\",\"pks\":\"pd1\"}")
				.andExpect(jsonPath("$.data.names").value("理财一号"));
	}

	@Test
	void expiringARuleDatesEveryRelationshipAndEndsTheRule() throws Exception {
		// Expiring the rule at month 2024-10 stamps that month as expiration_date on all three
		// relationships and moves the header's rulestatus to 5.
		fx.post(URL + "invalidDate", "{\"id\":\"" + rule + "\",\"invalidDate\":\"2024-10\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM ese_prosharingrules_b WHERE expiration_date = '2024-10'", Integer.class));
		assertEquals("5", jdbc.queryForObject("SELECT rulestatus FROM ese_prosharingrules_h", String.class));
	}

	@Test
	void theRelationshipsAreDownloaded() throws Exception {
		byte[] xls = fx.post(URL + "excelDataDownload", where()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xls))) {
			// Four physical rows, one more than the three relationships listed in the other test.
			assertEquals(4, wb.getSheetAt(0).getPhysicalNumberOfRows());
		}
		// With no header chosen, the download answers with a JSON message instead of a workbook.
		fx.post(URL + "excelDataDownload", "{\"whereParams\":[]}").andExpect(jsonPath("$.msg").value("请先选择主表数据！"));
	}
}
