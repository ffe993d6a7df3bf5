/*
 * Drives the claim endpoints under URL through MockMvc against the seeded tables, checking JSON
 * replies and rows read back by SQL. The seed holds two transactions: t1 for 100 from ACME with
 * summary "advisory fee", and t2 for 50 from Bar Corp with summary "custody Fees". It also holds
 * one pending claim c1 of t1 for 60, with billstatus "0" and no finance status. Several tests add
 * rule or role rows of their own before calling. The last tests move a claim on through the
 * recognition endpoints' push and recall, so the two controllers share these tables.
 */
package com.galnovex.frm.secma.income.incomeaffirm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import com.alibaba.fastjson.JSON;
import com.jayway.jsonpath.JsonPath;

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
class IncomeclaimControllerTest {

	private static final String URL = "/incomeaffirm/incomeclaim/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		IncomeTestData.reset(jdbc);
		// reset does not clear role membership. Only the search test inserts a membership, and
		// this delete keeps it from leaking into the other tests.
		jdbc.update("DELETE FROM ieop_role_user");
		IncomeTestData.transaction(jdbc, "t1", "T1", 100, "ACME", "advisory fee", "2026-03-01");
		IncomeTestData.transaction(jdbc, "t2", "T2", 50, "Bar Corp", "custody Fees", "2026-03-02");
		// billstatus "0" is the pending state that submission starts from; financestatus stays
		// null.
		IncomeTestData.claim(jdbc, "c1", "t1", "0", null, 60);
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * JdbcTemplate.queryForObject throws unless the query yields exactly one row, so each lookup
	 * here must match a single row.
	 */
	private String value(String sql) {
		return jdbc.queryForObject(sql, String.class);
	}

	@Test
	void searchShowsTheFieldsTheRoleMayClaim() throws Exception {
		// Puts user admin in role r1, then gives r1 a claim setting for it1 with isccid "true" and
		// isproject "false". c1's income type is it1.
		jdbc.update("INSERT INTO ieop_role_user (id, role_id, tenant_id, sys_id, user_id) VALUES ('u1', 'r1', 'tenant', 'secma', 'admin')");
		jdbc.update("INSERT INTO ise_incomeclaimconf (id, incometype, role_id, isccid, isproject, dr) VALUES ('k1', 'it1', 'r1', 'true', 'false', 0)");
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"transactionNo\",\"value\":\"T1\"}]}")
				.andExpect(jsonPath("$.data.content[0].isccid").value("Y"))
				.andExpect(jsonPath("$.data.content[0].isproject").value("N"));
		// The test expects "Y" for t2, which has no claim, against "N" for t1.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"transactionNo\",\"value\":\"T2\"}]}")
				.andExpect(jsonPath("$.data.content[0].isproject").value("Y"));
		call("listByGroup?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"billstatus\",\"value\":\"0\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1));
		call("distinct", "{\"distinctParams\":[\"billstatus\"]}").andExpect(jsonPath("$.data[0].billstatusEnumValue").value("待认定"));
	}

	@Test
	void aClaimWithoutIdIsInsertedWithTheStartingStates() throws Exception {
		// With no id, the update inserts a new claim with the starting states: billstatus 0,
		// discerntype 4, and not pushed to either side.
		call("updateSelective", "{\"flowdetailId\":\"t2\",\"incomeamount\":50}");
		assertEquals("0/4/N/N", value("SELECT CONCAT(billstatus, '/', discerntype, '/', ispushsecma, '/', ispushfinance)"
				+ " FROM ise_incomeaffirm WHERE flowdetail_id = 't2'"));
		// c1's discerntype is set to "0" first, so the change the update makes to it can be seen.
		jdbc.update("UPDATE ise_incomeaffirm SET discerntype = '0' WHERE id = 'c1'");
		call("updateMultiple", "[{\"id\":\"c1\",\"flowdetailId\":\"t1\",\"incomeamount\":100},{\"flowdetailId\":\"t2\",\"incomeamount\":1}]");
		// Within one batch, the test expects the existing c1 to end as "3" and the new line
		// without id as "2".
		assertEquals("3", value("SELECT discerntype FROM ise_incomeaffirm WHERE id = 'c1'"));
		assertEquals("2", value("SELECT discerntype FROM ise_incomeaffirm WHERE flowdetail_id = 't2' AND incomeamount = 1"));
		call("deleteBatch", "[{\"id\":\"c1\"}]");
		assertEquals("1", value("SELECT dr FROM ise_incomeaffirm WHERE id = 'c1'"));
	}

	@Test
	void submittingMakesTheClaimsRecognisedAndToConfirmByFinance() throws Exception {
		// Clearing incomeamount shows where submission takes it from: the test expects 100, the
		// posted amount, in place of the former 60.
		jdbc.update("UPDATE ise_incomeaffirm SET incomeamount = NULL WHERE id = 'c1'");
		call("submitincomeaffirm", "[{\"id\":\"c1\",\"billstatus\":\"0\",\"amount\":100}]").andExpect(jsonPath("$.success").value(true));
		// The expected "1/0/100" is billstatus 1 (recognised), financestatus 0, and the amount
		// 100.
		assertEquals("1/0/100", value("SELECT CONCAT(billstatus, '/', financestatus, '/', ROUND(incomeamount)) FROM ise_incomeaffirm WHERE id = 'c1'"));
		call("submitincomeaffirm", "[{\"id\":\"c1\",\"billstatus\":\"1\"}]").andExpect(jsonPath("$.msg").value("请选择待认定状态数据"));
		call("submitincomeaffirm", "[]").andExpect(jsonPath("$.msg").value("请选择数据"));
	}

	@Test
	void anAffirmedClaimIsNotSubmittedAgainFromAStaleRow() throws Exception {
		jdbc.update("UPDATE ise_incomeaffirm SET billstatus = '1', financestatus = '1' WHERE id = 'c1'");
		// The stored row is already affirmed while the posted one still says "0". The refusal, and
		// financestatus staying "1", show the check reads the database, not the request.
		call("submitincomeaffirm", "[{\"id\":\"c1\",\"billstatus\":\"0\"}]").andExpect(jsonPath("$.msg").value("请选择待认定状态数据"));
		assertEquals("1", value("SELECT financestatus FROM ise_incomeaffirm WHERE id = 'c1'"));
	}

	@Test
	void aBatchWithAVanishedClaimChangesNothing() throws Exception {
		// The second element names no stored claim, so the whole batch is refused.
		call("updateMultiple", "[{\"id\":\"c1\",\"flowdetailId\":\"t1\",\"incomeamount\":100},{\"id\":\"gone\"}]")
				.andExpect(jsonPath("$.msg").value("数据不存在，请刷新后重试"));
		// c1 still holds 60, so the first element's change to 100 was not kept either.
		assertEquals("60", value("SELECT ROUND(incomeamount) FROM ise_incomeaffirm WHERE id = 'c1'"));
	}

	@Test
	void publishingClearsTheClassification() throws Exception {
		jdbc.update("UPDATE ise_incomeaffirm SET busytype = 'bt1', factor = 'f1' WHERE id = 'c1'");
		// The reply lists the published claims, and afterwards busytype, incometype and factor are
		// all cleared.
		call("goPublish", "[{\"id\":\"c1\",\"billstatus\":\"0\"}]").andExpect(jsonPath("$.data[0].id").value("c1"));
		assertEquals("//", value("SELECT CONCAT(busytype, '/', incometype, '/', factor) FROM ise_incomeaffirm WHERE id = 'c1'"));
	}

	@Test
	void transactionsToClaimArePaged() throws Exception {
		// The GET variant takes its filters as query parameters prefixed with search_.
		mvc.perform(get(URL + "getTransactionDetailListGet?page=0&pageSize=10&search_transactionNo=T2"))
				.andExpect(jsonPath("$.data.content[0].id").value("t2"));
		// Page size 1 still reports both transactions in totalElements; ascending amount puts t2
		// (50) first.
		call("getTransactionDetailList?page=0&pageSize=1", "{\"sortMap\":[{\"amount\":\"ASC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].currencyName").value("人民币"));
	}

	@Test
	void claimLinesAreSavedOnlyWhenTheyMakeUpTheAmount() throws Exception {
		// 60 + 30 = 90 does not equal t1's 100, so the lines are refused.
		call("saveAssoVo", "{\"entity\":{\"id\":\"t1\",\"amount\":100},\"sublist\":{\"incomeaffirmList\":[{\"id\":\"c1\",\"incomeamount\":60},"
				+ "{\"incomeamount\":30}]}}").andExpect(jsonPath("$.msg").value("【认定金额】之和应等于【流水清单】的【金额】"));
		// 60 + 40 = 100 is accepted, and the reply gives back the transaction.
		call("saveAssoVo", "{\"entity\":{\"id\":\"t1\",\"amount\":100},\"sublist\":{\"incomeaffirmList\":[{\"id\":\"c1\",\"incomeamount\":60},"
				+ "{\"incomeamount\":40,\"ccid\":\"cc1\"}]}}").andExpect(jsonPath("$.data.id").value("t1"));
		// Counting only rows with dr = 0 shows the saved lines of t1 sum to 100.
		assertEquals("100", value("SELECT ROUND(SUM(incomeamount)) FROM ise_incomeaffirm WHERE flowdetail_id = 't1' AND dr = 0"));
	}

	@Test
	void autoSplitSharesTheAmountOverTheClaims() throws Exception {
		// Gives t1 a second claim, so it has two claims of 60 and 1.
		IncomeTestData.claim(jdbc, "c2", "t1", "0", null, 1);
		call("autoSplit", "{\"id\":\"t1\"}").andExpect(jsonPath("$.data.transactionNo").value("T1"));
		// 100 shared over two claims gives 50.00 each.
		assertEquals("50.00,50.00", value("SELECT GROUP_CONCAT(ROUND(incomeamount, 2)) FROM ise_incomeaffirm WHERE flowdetail_id = 't1'"));
		call("autoSplit", "{\"id\":\"t2\"}");
		// t2 has no claim, so splitting it creates one line for the full 50 in the starting states
		// 0 and 4.
		assertEquals("50.00/0/4", value("SELECT CONCAT(ROUND(incomeamount, 2), '/', billstatus, '/', discerntype) FROM ise_incomeaffirm WHERE flowdetail_id = 't2'"));
		// A missing transaction id and an unknown one are refused with different messages.
		call("autoSplit", "{}").andExpect(jsonPath("$.msg").value("流水清单主键不能为空"));
		call("autoSplit", "{\"id\":\"none\"}").andExpect(jsonPath("$.msg").value("流水清单实体未找到，请检查"));
	}

	@Test
	void autoRecognitionAppliesTheRulesAndTheArchiveRules() throws Exception {
		// Auto rule ar1 matches pair companies LIKE "Bar", which selects t2's Bar Corp, and sets
		// busytype bt1, cost centre cc1 and factor f1.
		jdbc.update("INSERT INTO ise_autorulebase (id, rule_code, priority, pairorgpattern, pairorg, busytype, fincc, factor, dr)"
				+ " VALUES ('ar1', 'AR1', 1, 'LIKE', 'Bar', 'bt1', 'cc1', 'f1', 0)");
		// File rule fr1 fills incometype from the summary, with one line that matches summaries
		// LIKE "custody". t2's summary also contains "Fees", the name of it1.
		jdbc.update("INSERT INTO ise_file_rule (id, rule_code, priority, to_firm_field, from_tran_field, match_rule, dr)"
				+ " VALUES ('fr1', 'FR1', 1, 'incometype', 'summary', 'namematch', 0)");
		jdbc.update("INSERT INTO ise_file_rule_b (id, file_rule_id, match_field, match_rule, match_content, dr)"
				+ " VALUES ('fb1', 'fr1', 'summary', 'LIKE', 'custody', 0)");
		// The test expects 2 in data for the two transactions sent.
		call("autoRuleToIncome", "[{\"flowdetailId\":\"t1\"},{\"flowdetailId\":\"t2\"}]").andExpect(jsonPath("$.data").value(2));
		assertEquals("bt1/cc1/f1/it1/0", value("SELECT CONCAT(busytype, '/', financecc, '/', factor, '/', incometype, '/', discerntype)"
				+ " FROM ise_incomeaffirm WHERE flowdetail_id = 't2'"));
		// The rule flag and both rule codes are written back on the transaction row.
		assertEquals("2/AR1/FR1", value("SELECT CONCAT(isruleflag, '/', autorulecode, '/', filerulecode) FROM ise_transaction_detail WHERE id = 't2'"));
		// c1 keeps the discerntype "2" it was seeded with, since t1 matches neither rule.
		assertEquals("2", value("SELECT discerntype FROM ise_incomeaffirm WHERE id = 'c1'"));
	}

	@Test
	void aRuleSkipsBlankFieldsAndEmptyLines() throws Exception {
		// our_acct holds a single space, and pairorg holds two values on separate CRLF lines.
		jdbc.update("INSERT INTO ise_autorulebase (id, rule_code, priority, our_acct, pairorgpattern, pairorg, busytype, dr)"
				+ " VALUES ('ar1', 'AR1', 1, ' ', 'LIKE', 'Bar\r\nFoo', 'bt1', 0)");
		// Only t2 counts as matched: the blank account adds no condition, and the "Bar" line
		// matches Bar Corp.
		call("autoRuleToIncome", "[{\"flowdetailId\":\"t1\"},{\"flowdetailId\":\"t2\"}]").andExpect(jsonPath("$.data").value(1));
		assertEquals("bt1", value("SELECT busytype FROM ise_incomeaffirm WHERE flowdetail_id = 't2'"));
	}

	@Test
	void aReRecognisedClaimCanStillBeRecalled() throws Exception {
		// Matches ACME, so the rule re-recognises c1 through t1.
		jdbc.update("INSERT INTO ise_autorulebase (id, rule_code, priority, pairorgpattern, pairorg, busytype, fincc, factor, dr)"
				+ " VALUES ('ar1', 'AR1', 1, 'LIKE', 'ACME', 'bt1', 'cc1', 'f1', 0)");
		call("autoRuleToIncome", "[{\"flowdetailId\":\"t1\"}]").andExpect(jsonPath("$.data").value(1));
		// Marks c1 recognised and approved so the push below accepts it.
		jdbc.update("UPDATE ise_incomeaffirm SET billstatus = '1', financestatus = '1' WHERE id = 'c1'");
		// The body is the claim as the recognition list returns it after re-recognition, not a
		// hand-built JSON.
		mvc.perform(post("/incomeaffirm/incomeaffirm/pushBill").contentType(MediaType.APPLICATION_JSON).content(listed("T1")))
				.andExpect(jsonPath("$.success").value(true));
		mvc.perform(post("/incomeaffirm/incomeaffirm/recall").contentType(MediaType.APPLICATION_JSON).content(listed("T1")));
		// The recall went through, since the income bill is soft-deleted.
		assertEquals("1", value("SELECT dr FROM ise_incomebill WHERE srcid = 'c1'"));
	}

	/** The recognitions of the transaction as the recognition list gives them. */
	private String listed(String transactionNo) throws Exception {
		String page = mvc.perform(post("/incomeaffirm/incomeaffirm/list?page=0&pageSize=10").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"transactionNo\",\"value\":\"" + transactionNo + "\"}]}"))
				.andReturn().getResponse().getContentAsString();
		// JsonPath pulls the content array out of the page, and fastjson writes it back as text so
		// it can be posted as a request body.
		return JSON.toJSONString(JsonPath.read(page, "$.data.content"));
	}

	@Test
	void templateNamesTheClaimFields() throws Exception {
		byte[] file = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(file))) {
			// getLastCellNum counts up to one past the last header cell, so 34 means cells 0 to
			// 33.
			assertEquals(34, wb.getSheetAt(0).getRow(0).getLastCellNum());
		}
	}
}
