/*
 * Tests the finance confirmation endpoints over income confirmations (ise_incomeaffirm) that
 * belong to bank transactions (ise_transaction_detail). seed resets the shared tables through
 * IncomeTestData and creates two transactions, each with a confirmation for its full amount in
 * finance status 0. Confirmations in status 0 are approved to 1 or returned to 2; approved ones
 * are pushed into income, responsibility and result set rows; recall and reverse then act on a
 * pushed bill after approvedRecord adds the record rows that refer to it.
 */
package com.galnovex.frm.secma.income.financeconfirm;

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

import com.galnovex.frm.secma.income.incomeaffirm.IncomeTestData;

@SpringBootTest
@AutoConfigureMockMvc
class FinanceconfirmControllerTest {

	private static final String URL = "/financeconfirm/financeconfirm/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		// reset comes first so the ids t1, t2, c1 and c2 can be inserted again for every test.
		IncomeTestData.reset(jdbc);
		IncomeTestData.transaction(jdbc, "t1", "T1", 300, "ACME", "advisory fee", "2026-03-01");
		IncomeTestData.transaction(jdbc, "t2", "T2", 50, "Foo", "custody", "2026-03-02");
		IncomeTestData.claim(jdbc, "c1", "t1", "1", "0", 300);
		IncomeTestData.claim(jdbc, "c2", "t2", "1", "0", 50);
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchMatchesTheTransactionsFirst() throws Exception {
		// The summary and amount filters apply to the transaction: advisory matches only T1, and
		// 300 falls in 100 to 500 while 50 does not.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"summary\",\"value\":\"advisory\"},"
				+ "{\"key\":\"amount_start\",\"value\":\"100\"},{\"key\":\"amount_end\",\"value\":\"500\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].transactionNo").value("T1"))
				.andExpect(jsonPath("$.data.content[0].currency").value("人民币"))
				.andExpect(jsonPath("$.data.content[0].financestatusEnumValue").value("待确认"))
				.andExpect(jsonPath("$.data.content[0].isccid").value("Y"));
		// A start amount above the end amount is refused with a message rather than returning an
		// empty page.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"amount_start\",\"value\":\"500\"},{\"key\":\"amount_end\",\"value\":\"1\"}]}")
				.andExpect(jsonPath("$.msg").value("金额(止)应大于金额(起)"));
		// pairCompany is a transaction field; Foo belongs to t2, so its confirmation c2 is
		// returned.
		call("list_?page=0&pageSize=1", "{\"whereParams\":[{\"key\":\"pairCompany\",\"value\":\"Foo\"}]}")
				.andExpect(jsonPath("$.data.content[0].id").value("c2"));
		// Both confirmations have status 0, so distinct returns one entry with value 0.
		call("distinct", "{\"distinctParams\":[\"financestatus\"]}").andExpect(jsonPath("$.data[0].financestatus").value("0"));
		// The flags are stored as the strings true and false.
		jdbc.update("INSERT INTO ise_checklogic_conf (id, ccid, incometype, factor, dr) VALUES ('k1', 'true', 'false', 'true', 0)");
		// Only the columns set to true are returned, in order: ccid and factor, with incometype
		// skipped.
		call("getCheckLogic", "").andExpect(jsonPath("$.data[0]").value("ccid")).andExpect(jsonPath("$.data[1]").value("factor"));
	}

	@Test
	void deletingAConfirmationDeletesItsTransaction() throws Exception {
		call("insertSelective", "{\"flowdetailId\":\"t2\",\"incomeamount\":10}").andExpect(jsonPath("$.data.id").isNotEmpty());
		call("updateMultiple", "[{\"id\":\"c2\",\"memo\":\"checked\"}]");
		assertEquals("checked", jdbc.queryForObject("SELECT memo FROM ise_incomeaffirm WHERE id = 'c2'", String.class));
		// flowdetailId must be sent so that the transaction t2 is soft-deleted along with c2.
		call("deleteBatch", "[{\"id\":\"c2\",\"flowdetailId\":\"t2\"}]");
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_incomeaffirm WHERE id = 'c2'", Integer.class));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_transaction_detail WHERE id = 't2'", Integer.class));
	}

	@Test
	void onlyConfirmationsToConfirmAreApprovedOrReturned() throws Exception {
		call("submitWithoutBpm", "[{\"id\":\"c1\",\"financestatus\":\"0\"}]").andExpect(jsonPath("$.success").value(true));
		call("backWithoutBpm", "[{\"id\":\"c2\",\"financestatus\":\"0\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("1", jdbc.queryForObject("SELECT financestatus FROM ise_incomeaffirm WHERE id = 'c1'", String.class));
		// A returned confirmation gets finance status 2 and bill status 0.
		assertEquals("2/0", jdbc.queryForObject("SELECT CONCAT(financestatus, '/', billstatus) FROM ise_incomeaffirm WHERE id = 'c2'", String.class));
		// Both requests are refused because the status sent in the body is no longer 0.
		call("submitWithoutBpm", "[{\"id\":\"c1\",\"financestatus\":\"1\"}]").andExpect(jsonPath("$.msg").value("只能审核待确认状态的数据"));
		call("backWithoutBpm", "[{\"id\":\"c2\",\"financestatus\":\"2\"}]").andExpect(jsonPath("$.msg").value("只能退回待确认状态的数据"));
	}

	@Test
	void aBatchWithARecordNotToConfirmApprovesNone() throws Exception {
		// c2 is still 0 in the database but is sent as 1, and the batch is refused, so the check
		// reads the status in the request.
		call("submitWithoutBpm", "[{\"id\":\"c1\",\"financestatus\":\"0\"},{\"id\":\"c2\",\"financestatus\":\"1\"}]")
				.andExpect(jsonPath("$.msg").value("只能审核待确认状态的数据"));
		// One bad record stops the whole batch: c1 stays unapproved.
		assertEquals("0", jdbc.queryForObject("SELECT financestatus FROM ise_incomeaffirm WHERE id = 'c1'", String.class));
	}

	@Test
	void aRecordWithoutFinanceStatusIsNotPushed() throws Exception {
		// The approved record from IncomeTestData with its financestatus field removed is refused,
		// with a message naming T1, and no income bill is made.
		call("pushBill", "[" + IncomeTestData.approved("c1", "T1", 300).replace("\"financestatus\":\"1\",", "") + "]")
				.andExpect(jsonPath("$.msg").value("交易流水号【T1】财务核算状态不是【已通过】，请检查"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_incomebill", Integer.class));
	}

	@Test
	void pushMakesIncomeAndResponsibilityBillsAndResultSetRows() throws Exception {
		// One push makes an income bill, a responsibility bill and a result set row, all for 300,
		// then marks c1 as pushed.
		call("pushBill", "[" + IncomeTestData.approved("c1", "T1", 300) + "]").andExpect(jsonPath("$.success").value(true));
		assertEquals("cny/acc6001/300.00", jdbc.queryForObject("SELECT CONCAT(currency, '/', accchartid, '/', ROUND(totalamount, 2))"
				+ " FROM ise_incomebill WHERE srcid = 'c1'", String.class));
		assertEquals("cc1/1/300.00", jdbc.queryForObject("SELECT CONCAT(profit, '/', billstatus, '/', ROUND(amount, 2))"
				+ " FROM ise_responsbill WHERE srcbillid = 'c1'", String.class));
		assertEquals("cny", jdbc.queryForObject("SELECT currency FROM ise_resultset_ext WHERE srcbillid = 'c1'", String.class));
		assertEquals("Y", jdbc.queryForObject("SELECT ispushsecma FROM ise_incomeaffirm WHERE id = 'c1'", String.class));
		// A record sent with ispushsecma Y is refused as already pushed.
		call("pushBill", "[{\"id\":\"c1\",\"financestatus\":\"1\",\"ispushsecma\":\"Y\",\"transactionNo\":\"T1\"}]")
				.andExpect(jsonPath("$.msg").value("交易流水号【T1】状态为【已推送】，请检查"));
		// An empty array fails with status FAIL_FIELD.
		call("pushBill", "[]").andExpect(jsonPath("$.status").value("FAIL_FIELD"));
	}

	@Test
	void recallReversesThePushedBillsAndTakesTheRecordsRulesOutOfForce() throws Exception {
		call("pushBill", "[" + IncomeTestData.approved("c1", "T1", 300) + "]");
		String bill = jdbc.queryForObject("SELECT id FROM ise_incomebill WHERE srcid = 'c1'", String.class);
		// Adds record r1, which refers to the pushed income bill, plus the responsibility bill rr1
		// of 300.
		approvedRecord(bill);
		call("recall", "[{\"id\":\"c1\",\"disabled\":\"0\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_incomebill WHERE id = ?", Integer.class, bill));
		// -600 equals the pushed 300 bill and rr1's 300, both negated.
		assertEquals(-600, jdbc.queryForObject("SELECT SUM(amount) FROM ise_responsbill WHERE is_reverse = 'Y'", Integer.class));
		// The reversing result set row has the original id followed by -a, with -300.
		assertEquals(-300, jdbc.queryForObject("SELECT amount FROM ise_resultset_ext WHERE id LIKE '%-a'", Integer.class));
		assertEquals("Y", jdbc.queryForObject("SELECT failurestate FROM ese_case_recordadd_b", String.class));
		assertEquals("Y", jdbc.queryForObject("SELECT failurestate FROM ese_case_recordfile_c", String.class));
		// After a recall, c1 is disabled and no longer marked as pushed.
		assertEquals("1/N", jdbc.queryForObject("SELECT CONCAT(disabled, '/', ispushsecma) FROM ise_incomeaffirm WHERE id = 'c1'", String.class));
		call("recall", "[]").andExpect(jsonPath("$.msg").value("请选择需要收回的数据"));
	}

	@Test
	void reverseCopiesTheApprovedRecordsAsNewBillsOfOppositeAmounts() throws Exception {
		// Before any push there is no approved record on an income bill, so nothing can be
		// reversed.
		call("reverse", "[{\"id\":\"c1\"}]").andExpect(jsonPath("$.msg").value("没有可红冲的数据"));
		call("pushBill", "[" + IncomeTestData.approved("c1", "T1", 300) + "]");
		approvedRecord(jdbc.queryForObject("SELECT id FROM ise_incomebill WHERE srcid = 'c1'", String.class));
		call("reverse", "[{\"id\":\"c1\"}]").andExpect(jsonPath("$.success").value(true));
		// The original record is put out of force, and its copy r1-a has bpmstate 0, failurestate
		// N and the original event content followed by a note that names E1.
		assertEquals("Y", jdbc.queryForObject("SELECT failurestate FROM ese_case_recordadd WHERE id = 'r1'", String.class));
		assertEquals("0/N/fees--系统自动生成红冲数据，原备案事项编号为E1", jdbc.queryForObject("SELECT CONCAT(bpmstate, '/', failurestate, '/',"
				+ " event_content) FROM ese_case_recordadd WHERE id = 'r1-a'", String.class));
		// Every copy takes its original's id followed by -a and points at the copied parent, and
		// its amount is negated (300 becomes -300).
		assertEquals(-300, jdbc.queryForObject("SELECT amount FROM ese_case_recordadd_b WHERE pid = 'r1-a'", Integer.class));
		assertEquals("r1-a", jdbc.queryForObject("SELECT record_id FROM ese_case_recordfile_c WHERE id = 'f1-a'", String.class));
		assertEquals("f1-a", jdbc.queryForObject("SELECT pid FROM ese_case_recordfile_b WHERE id = 'fb1-a'", String.class));
	}

	@Test
	void templateNamesTheConfirmationFields() throws Exception {
		byte[] file = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(file))) {
			// getLastCellNum is one past the last index, so 34 means header columns 0 to 33.
			assertEquals(34, wb.getSheetAt(0).getRow(0).getLastCellNum());
		}
	}

	/** An approved record-add bill r1 on the income bill with an allocation rule, a filed rule and a pushed responsibility bill. */
	private void approvedRecord(String incomeBill) {
		// bpmstate 2 sets the original apart from the reversed copy with 0, and failurestate N on
		// every row lets recall and reverse turn them to Y; the ids are the ones the -a suffixes
		// in the asserts extend.
		jdbc.update("INSERT INTO ese_case_recordadd (id, eventno, incomebill_id, bpmstate, bill_creator, event_content, failurestate, dr)"
				+ " VALUES ('r1', 'E1', ?, 2, 'maker', 'fees', 'N', 0)", incomeBill);
		jdbc.update("INSERT INTO ese_case_recordadd_b (id, pid, amount, failurestate, dr) VALUES ('rb1', 'r1', 300, 'N', 0)");
		jdbc.update("INSERT INTO ese_case_recordfile_c (id, record_id, busitype, failurestate, dr) VALUES ('f1', 'r1', 'bt', 'N', 0)");
		jdbc.update("INSERT INTO ese_case_recordfile_b (id, pid, busitype, failurestate, dr) VALUES ('fb1', 'f1', 'bt', 'N', 0)");
		jdbc.update("INSERT INTO ise_responsbill (id, pk_record, billno, amount, dr) VALUES ('rr1', 'r1', 'RR1', 300, 0)");
	}
}
