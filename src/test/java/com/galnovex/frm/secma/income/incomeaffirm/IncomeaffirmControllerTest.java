/*
 * Drives the recognition endpoints under URL through MockMvc and checks the outcome in two ways:
 * through the JSON reply with jsonPath, or by reading the tables back through the JdbcTemplate.
 * Before each test the tables are wiped and reseeded. The seed holds two transactions, t1 for 100
 * and t2 for 50, and two recognitions of t1: c1 for 60, approved by finance, and c2 for 40, not
 * approved. Because each test starts from this same state, the tests do not depend on their order.
 */
package com.galnovex.frm.secma.income.incomeaffirm;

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
class IncomeaffirmControllerTest {

	/**
	 * The endpoint path is appended straight to this prefix, so it must keep its trailing slash.
	 */
	private static final String URL = "/incomeaffirm/incomeaffirm/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		// Must run first: reset deletes every recognition and transaction and reseeds the
		// currency, cost centre and income type whose names the list looks up.
		IncomeTestData.reset(jdbc);
		IncomeTestData.transaction(jdbc, "t1", "T1", 100, "ACME", "advisory fee", "2026-03-01");
		IncomeTestData.transaction(jdbc, "t2", "T2", 50, "Foo", "custody", "2026-03-02");
		// c1 and c2 split t1's 100 as 60 + 40, and they differ only in financestatus, "1" against
		// "0". The push tests rely on that difference.
		IncomeTestData.claim(jdbc, "c1", "t1", "1", "1", 60);
		IncomeTestData.claim(jdbc, "c2", "t1", "1", "0", 40);
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchGivesEachRecognitionWithItsTransactionAndUnclaimedTransactionsWithoutId() throws Exception {
		// The test expects three rows: c1, c2 and the unclaimed t2. Sorting incomeamount DESC with
		// page size 1 puts c1 (60) ahead of c2 (40).
		call("list?page=0&pageSize=1", "{\"sortMap\":[{\"incomeamount\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(3))
				.andExpect(jsonPath("$.data.content[0].id").value("c1"))
				.andExpect(jsonPath("$.data.content[0].summary").value("advisory fee"))
				.andExpect(jsonPath("$.data.content[0].currencyName").value("人民币"))
				.andExpect(jsonPath("$.data.content[0].incometypeName").value("Fees"));
		// LIKE "Fo" matches Foo but not ACME, so only t2 comes back. It has no recognition, so its
		// row carries flowdetailId and the starting-state labels but no id.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"pairCompany\",\"value\":\"Fo\",\"condition\":\"LIKE\"}]}")
				.andExpect(jsonPath("$.data.content[0].flowdetailId").value("t2"))
				.andExpect(jsonPath("$.data.content[0].id").doesNotExist())
				.andExpect(jsonPath("$.data.content[0].billstatusEnumValue").value("待认定"))
				.andExpect(jsonPath("$.data.content[0].discerntypeEnumValue").value("未识别"));
		// Of the seeded recognitions only c1 has financestatus "1".
		call("listByGroup?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"financestatus\",\"value\":\"1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1));
		call("distinct", "{\"distinctParams\":[\"financestatus\"]}").andExpect(jsonPath("$.data.length()").value(2));
	}

	@Test
	void maintainSavesUpdatesAndDeletesRecognitions() throws Exception {
		// An insert replies with the row it stored, including the generated id.
		call("insertSelective", "{\"flowdetailId\":\"t2\",\"incomeamount\":50}").andExpect(jsonPath("$.data.id").isNotEmpty());
		call("updateSelective", "{\"id\":\"c2\",\"memo\":\"split\"}");
		call("saveMultiple", "[{\"id\":\"c1\",\"incomeamount\":70}]");
		// One query checks both earlier updates at once. ROUND(..., 2) fixes the text to "70.00"
		// whatever scale the column keeps.
		assertEquals("split/70.00", jdbc.queryForObject("SELECT CONCAT((SELECT memo FROM ise_incomeaffirm WHERE id = 'c2'), '/',"
				+ " (SELECT ROUND(incomeamount, 2) FROM ise_incomeaffirm WHERE id = 'c1'))", String.class));
		call("deleteBatch", "[{\"id\":\"c2\"}]");
		// Deletion is soft: the row stays, with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_incomeaffirm WHERE id = 'c2'", Integer.class));
	}

	@Test
	void onlyApprovedRecognitionsArePushed() throws Exception {
		// c2 is not approved, so the push is refused with a message that quotes its transaction
		// number T1.
		call("pushBill", "[{\"id\":\"c2\",\"financestatus\":\"0\",\"transactionNo\":\"T1\"}]")
				.andExpect(jsonPath("$.msg").value("交易流水号【T1】财务核算状态不是【已通过】，请检查"));
		call("pushBill", "[" + IncomeTestData.approved("c1", "T1", 60) + "]").andExpect(jsonPath("$.success").value(true));
		// A push writes an income bill keyed by srcid and a responsibility bill keyed by
		// srcbillid, both for c1's 60, then marks c1 as pushed.
		assertEquals(60, jdbc.queryForObject("SELECT totalamount FROM ise_incomebill WHERE srcid = 'c1'", Integer.class));
		assertEquals(60, jdbc.queryForObject("SELECT amount FROM ise_responsbill WHERE srcbillid = 'c1'", Integer.class));
		assertEquals("Y", jdbc.queryForObject("SELECT ispushsecma FROM ise_incomeaffirm WHERE id = 'c1'", String.class));
	}

	@Test
	void thePushedResultSetExtensionCarriesTheTransactionsCurrency() throws Exception {
		// The replace sends the currency id "cny" plus a separate currencyName. The test expects
		// the id, not the name, to be stored.
		call("pushBill", "[" + IncomeTestData.approved("c1", "T1", 60).replace("\"人民币\"", "\"cny\",\"currencyName\":\"人民币\"") + "]");
		assertEquals("cny", jdbc.queryForObject("SELECT currency FROM ise_resultset_ext WHERE srcbillid = 'c1'", String.class));
	}

	@Test
	void sortMapSortsOnATransactionField() throws Exception {
		// receiptDate lives on the transaction, not on the recognition; t2 has the later receipt
		// date, so DESC puts it first.
		call("list?page=0&pageSize=10", "{\"sortMap\":[{\"receiptDate\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.content[0].flowdetailId").value("t2"));
	}

	@Test
	void recallDisablesTheIncomeBillAndReversesTheResponsibilityBill() throws Exception {
		// The push creates the bills that the recall must undo.
		call("pushBill", "[" + IncomeTestData.approved("c1", "T1", 60) + "]");
		call("recall", "[{\"id\":\"c1\",\"disabled\":\"0\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_incomebill WHERE srcid = 'c1'", Integer.class));
		// The reversal is a second responsibility row, marked is_reverse 'Y', for -60, the negated
		// pushed amount.
		assertEquals(-60, jdbc.queryForObject("SELECT amount FROM ise_responsbill WHERE is_reverse = 'Y'", Integer.class));
		assertEquals("1", jdbc.queryForObject("SELECT disabled FROM ise_incomeaffirm WHERE id = 'c1'", String.class));
		// An empty selection is refused with its own message.
		call("recall", "[]").andExpect(jsonPath("$.msg").value("请选择需要收回的数据"));
	}

	@Test
	void templateNamesTheRecognitionFields() throws Exception {
		byte[] file = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(file))) {
			// getLastCellNum is one past the last cell index, so 34 means header cells 0 to 33 on
			// the first sheet.
			assertEquals(34, wb.getSheetAt(0).getRow(0).getLastCellNum());
		}
	}
}
