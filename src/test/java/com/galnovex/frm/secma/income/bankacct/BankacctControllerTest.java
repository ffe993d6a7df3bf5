/*
 * Integration tests for the bank account endpoints: each test posts JSON through MockMvc against
 * the full Spring context, then checks both the JSON reply and the stored rows through
 * JdbcTemplate. clean runs before every test, empties the account table and reseeds a two-level
 * cost center tree (root with child cc1), which the search and root lookups resolve names against.
 * The tests share one database, so they depend on this reset, not on the order they run in.
 */
package com.galnovex.frm.secma.income.bankacct;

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
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class BankacctControllerTest {

	/**
	 * Endpoint names are appended directly to this base path, so it must end with a slash.
	 */
	private static final String URL = "/bankacct/bankacct/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Accounts are cleared before the cost centers they refer to; root has a null pid, which is
	 * what makes it the row getSuperCostCenter returns.
	 */
	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_bankacct");
		jdbc.update("DELETE FROM ese_costcenter");
		jdbc.update("INSERT INTO ese_costcenter (id, cccode, ccname, innercode, pid, dr) VALUES"
				+ " ('root', '1', 'head office', '0001', NULL, 0), ('cc1', '11', 'branch', '00010001', 'root', 0)");
	}

	/**
	 * Every endpoint here except the template download is a JSON POST; an empty body is sent where
	 * the endpoint takes no input.
	 */
	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchNamesCostCentersAndGivesTheRoot() throws Exception {
		// Only the first account refers to cost centers; the second has just a number, which the
		// search below must leave out.
		call("saveMultiple", "[{\"ccId\":\"cc1\",\"bankAcct\":\"6222001\",\"checkccId\":\"root\",\"enabled\":\"Y\"},{\"bankAcct\":\"7000\"}]");
		// The partial value 6222 matches 6222001 but not 7000, so the total is 1, and the ids cc1
		// and root come back as the names seeded in clean.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"bankAcct\",\"value\":\"6222\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].ccName").value("branch"))
				.andExpect(jsonPath("$.data.content[0].checkccName").value("head office"))
				.andExpect(jsonPath("$.data.content[0].enabledEnumValue").value("启用"));
		// Returns the seeded root, whose cccode is 1.
		call("getSuperCostCenter", "").andExpect(jsonPath("$.data.cccode").value("1"));
	}

	@Test
	void maintainRefusesARepeatedAccount() throws Exception {
		call("insertSelective", "{\"ccId\":\"cc1\",\"bankAcct\":\"6222001\"}").andExpect(jsonPath("$.data.id").isNotEmpty());
		// The same account number is refused the second time, with a message that names the
		// number.
		call("insertSelective", "{\"ccId\":\"cc1\",\"bankAcct\":\"6222001\"}").andExpect(jsonPath("$.msg").value("账号[6222001]已存在"));
		// queryForObject needs exactly one row, which also shows the refused insert stored
		// nothing.
		String id = jdbc.queryForObject("SELECT id FROM ise_bankacct", String.class);
		call("updateSelective", "{\"id\":\"" + id + "\",\"acctName\":\"income\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("income", jdbc.queryForObject("SELECT acct_name FROM ise_bankacct", String.class));
		// The delete is soft: the row remains and its dr flag turns from 0 to 1.
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]");
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_bankacct", Integer.class));
	}

	@Test
	void enableFlagIsSetAndNeedsIdAndValue() throws Exception {
		call("insertSelective", "{\"bankAcct\":\"6222001\",\"enabled\":\"Y\"}");
		String id = jdbc.queryForObject("SELECT id FROM ise_bankacct", String.class);
		call("updateObjEnabled", "{\"id\":\"" + id + "\",\"newEnabled\":\"N\"}").andExpect(jsonPath("$.data.enabled").value("N"));
		assertEquals("N", jdbc.queryForObject("SELECT enabled FROM ise_bankacct", String.class));
		// A request without newEnabled gets an error message instead of a changed flag.
		call("updateObjEnabled", "{\"id\":\"" + id + "\"}").andExpect(jsonPath("$.msg").value("id不能为空"));
	}

	@Test
	void enablingAnUnknownAccountFails() throws Exception {
		call("updateObjEnabled", "{\"id\":\"none\",\"newEnabled\":\"N\"}").andExpect(jsonPath("$.msg").value("账户不存在"));
	}

	@Test
	void templateHoldsTheAccountColumns() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(body))) {
			// getLastCellNum is one past the last cell index, so 10 means the header row holds
			// columns 0 to 9.
			assertEquals(10, wb.getSheet("BANKACCT").getRow(0).getLastCellNum());
		}
	}
}
