/*
 * Tests the income recognition batch, which for one date matches that day's transactions against
 * automatic rules (ise_autorulebase) and file rules, creates confirmations and writes the matched
 * rule codes onto the transactions. seed adds t1 and t3 on the first day and t2 on the next, plus
 * two automatic rules. The batch can be started by a GET with a date or by a POST with a JSON date
 * and task log id.
 */
package com.galnovex.frm.secma.income.incomeaffirm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
class IncomeRuleControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		IncomeTestData.reset(jdbc);
		IncomeTestData.transaction(jdbc, "t1", "T1", 100, "ACME Bank", "fees", "2026-03-01");
		IncomeTestData.transaction(jdbc, "t2", "T2", 50, "ACME Bank", "fees", "2026-03-02");
		IncomeTestData.transaction(jdbc, "t3", "T3", 70, "Other", "fees", "2026-03-01");
		// ar1 (priority 2) needs the exact counterparty and an amount of at least 80; ar2
		// (priority 1) needs only a partial counterparty match.
		jdbc.update("INSERT INTO ise_autorulebase (id, rule_code, priority, pairorgpattern, pairorg, amountpattern, amount, busytype,"
				+ " fincc, incometype, dr) VALUES ('ar1', 'AR1', 2, 'EQ', 'ACME Bank', 'GE', 80, 'bt1', 'cc1', 'it1', 0),"
				+ " ('ar2', 'AR2', 1, 'LIKE', 'ACME', NULL, NULL, 'bt2', 'cc1', 'it1', 0)");
	}

	@Test
	void theBatchRecognisesTheTransactionsOfTheDay() throws Exception {
		// t1 (100) matches both rules and takes busytype bt2 from ar2, the lower priority number;
		// t3 has another counterparty, so the count stays at one confirmation.
		mvc.perform(get("/incomerule/incomerule/execute?date=2026-03-01")).andExpect(content().string("跑批成功"));
		assertEquals("bt2/0", jdbc.queryForObject("SELECT CONCAT(busytype, '/', discerntype) FROM ise_incomeaffirm WHERE flowdetail_id = 't1'", String.class));
		assertEquals("AR1,AR2", jdbc.queryForObject("SELECT autorulecode FROM ise_transaction_detail WHERE id = 't1'", String.class));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ise_incomeaffirm", Integer.class));
		// t2 is 50, below ar1's 80, but still matches ar2, so it gets bt2; the reply echoes the
		// requested date.
		mvc.perform(post("/incomerule/incomerule").contentType(MediaType.APPLICATION_JSON).content("{\"date\":\"2026-03-02\",\"taskLogId\":\"L1\"}"))
				.andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.result.date").value("2026-03-02"));
		assertEquals("bt2", jdbc.queryForObject("SELECT busytype FROM ise_incomeaffirm WHERE flowdetail_id = 't2'", String.class));
	}

	@Test
	void anArchiveRuleComparesWithTheFirstOfItsValues() throws Exception {
		// t4 is 90 with a counterparty no automatic rule matches, so only the file rule can apply
		// to it.
		IncomeTestData.transaction(jdbc, "t4", "T4", 90, "Other", "custody Fees", "2026-03-01");
		jdbc.update("INSERT INTO ise_file_rule (id, rule_code, priority, to_firm_field, from_tran_field, match_rule, dr)"
				+ " VALUES ('fr1', 'FR1', 1, 'incometype', 'summary', 'namematch', 0)");
		jdbc.update("INSERT INTO ise_file_rule_b (id, file_rule_id, match_field, match_rule, match_content, dr)"
				+ " VALUES ('fb1', 'fr1', 'amount', 'GT', '80/60', 0)");
		mvc.perform(get("/incomerule/incomerule/execute?date=2026-03-01")).andExpect(content().string("跑批成功"));
		// t3 (70) exceeds 60 but not 80, and the aggregate holds a single FR1, which fits
		// comparing with the first value, 80, only.
		assertEquals("FR1", jdbc.queryForObject("SELECT GROUP_CONCAT(filerulecode) FROM ise_transaction_detail", String.class));
	}
}
