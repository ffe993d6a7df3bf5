/*
 * Exercises the asynchronous calculation endpoint for each rule type. A test seeds rules or
 * settings through maintenance endpoints or plain SQL, posts the RUN body for a period, waits
 * through the fixture for the run to reach the expected state, then reads ise_resultset and
 * ese_calculatelog directly. RUN fixes the percentage rule type and business type bt1, and tests
 * swap the rule type by editing the formatted text.
 */
package com.galnovex.frm.secma.divengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class DivCalculateExecControllerTest {

	private static final String URL = "/divCalculate/divCalculateExec/doCalculateAsync";
	/**
	 * Formatted with the period; several tests rewrite the rule-type part by string replacement,
	 * so the text RULE_TYPE_PCT must stay in it.
	 */
	private static final String RUN = "{\"period\":\"%s\",\"ruleTypeList\":[\"RULE_TYPE_PCT\"],\"bizTypeList\":[\"bt1\"],\"isIncrement\":\"N\"}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private CalcFixture fx;

	@BeforeEach
	void data() {
		fx = new CalcFixture(mvc, jdbc);
	}

	@Test
	void asyncRunWritesTheSharesAndASecondRunReplacesThemWithTax() throws Exception {
		fx.submittedRule();
		fx.bills("2024-06", 100, 50);
		fx.post(URL, String.format(RUN, "2024-06")).andExpect(jsonPath("$.msg").value("计算发起成功，请稍后查看计算结果"));
		// The endpoint answers before computing, so results are read only after the fixture's
		// await.
		fx.await("2024-06", "1", 1);
		// Two bills at four result rows each give 8; cc2's own share of 90 from 100 + 50 is 60
		// percent, the same rate the next test sees on a single 100 bill.
		assertEquals(8, fx.results("2024-06"));
		assertEquals(0, new BigDecimal("90").compareTo(jdbc.queryForObject(
				"SELECT SUM(amount) FROM ise_resultset WHERE costcenter = 'cc2' AND transfer_in = 'cc2'", BigDecimal.class)));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ise_responsbill WHERE billstatus = '2'", Integer.class));
		fx.awaitLog("计算完成%", 1);
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_calculatelog WHERE memo = '生成分成结果数据：8条'", Integer.class));
		// Kept to prove the rerun removes the first run's rows rather than adding to them.
		String first = jdbc.queryForObject("SELECT MAX(calculateid) FROM ise_resultset", String.class);

		// A calculation parameter with a default rate of 10 makes the second run also emit
		// parameter rows.
		jdbc.update("INSERT INTO ise_calparameter (id, paramname, iscal, vatid, dr) VALUES ('tx1', '绩效奖励', 'Y', 'N', 0)");
		jdbc.update("INSERT INTO ise_calparameter_b (id, calparameterid, rate, isenable, isdefaultrate, dr) VALUES ('tb1', 'tx1', '10', '1', 'Y', 0)");
		fx.post(URL, String.format(RUN, "2024-06"));
		fx.await("2024-06", "1", 2);
		// 16 is the 8 re-made share rows plus the 8 parameter rows the memo below reports; none
		// carry the first calculateid.
		assertEquals(16, fx.results("2024-06"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE calculateid = ?", Integer.class, first));
		fx.awaitLog("计算完成%", 2);
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_calculatelog WHERE memo = '生成计算参数结果数据：8条'", Integer.class));
	}

	@Test
	void aRuleTypeWithoutAnEngineIsPassedOverAndTheOthersCompute() throws Exception {
		fx.submittedRule();
		fx.bills("2024-06", 100);
		// The replacement yields ["RULE_TYPE_PROCEDUER","RULE_TYPE_PCT"]; the first has no engine,
		// yet the PCT share of 60 from a 100 bill is still written.
		fx.post(URL, String.format(RUN, "2024-06").replace("\"RULE_TYPE_PCT\"", "\"RULE_TYPE_PROCEDUER\",\"RULE_TYPE_PCT\""));
		fx.await("2024-06", "1", 1);
		assertEquals(60, jdbc.queryForObject("SELECT amount FROM ise_resultset WHERE costcenter = 'cc2' AND transfer_in = 'cc2'", Integer.class));
	}

	@Test
	void aBatchTransferMovesItsRateOfTheBill() throws Exception {
		// A 30 percent transfer from cc1 to cc2 on bt1 with effect flag Y; the run below expects
		// 30 from a 100 bill.
		jdbc.update("INSERT INTO ise_config_trans (id, busitype, busitypein, effectflag, sourceorg, targetorg, factor, transrate, dividetype, dr)"
				+ " VALUES ('t1', 'bt1', 'bt1', 'Y', 'cc1', 'cc2', 'f1', 30, 'trans', 0)");
		fx.bills("2024-06", 100);
		// Replacing inside the quotes produces two list items,
		// ["RULE_TYPE_BATCH","RULE_TYPE_COLLECTION"].
		fx.post(URL, String.format(RUN, "2024-06").replace("RULE_TYPE_PCT", "RULE_TYPE_BATCH\",\"RULE_TYPE_COLLECTION"));
		fx.await("2024-06", "1", 1);
		assertEquals(30, jdbc.queryForObject("SELECT amount FROM ise_resultset WHERE costcenter = 'cc2' AND ruletype = 'RULE_TYPE_BATCH'", Integer.class));
	}

	@Test
	void aDynamicSplitSharesTheBillByTheDriverValuesOfTheTargets() throws Exception {
		jdbc.update("INSERT INTO ese_ifdynfactor (id, code, name, freedim, dr) VALUES ('dy1', 'DY1', '规模', 'freedim1', 0)");
		// Driver values sit in freedim1, the column the factor row names. For product pd1 the
		// targets cc2 and cc3 hold 3 and 1, so the 100 bill splits 75 and 25; cc1's 4 belongs to
		// the source and cc3's 9 is under product pdx, and the asserted amounts show neither
		// enters the split.
		jdbc.update("INSERT INTO ese_dynfactorimp (id, period, costcenter, product, freedim1) VALUES ('v1', '2024-06', 'cc2', 'pd1', 3),"
				+ " ('v2', '2024-06', 'cc3', 'pd1', 1), ('v3', '2024-06', 'cc1', 'pd1', 4), ('v4', '2024-06', 'cc3', 'pdx', 9)");
		fx.post("/dynsetscheme/dynsetscheme/insertSelective", "{\"dyndivscheme\":\"ds1\",\"startPeriod\":\"2024-01\",\"endPeriod\":\"2024-12\","
				+ "\"busitype\":\"bt1\",\"factor\":\"f1\",\"dyn\":\"dy1\"}").andExpect(jsonPath("$.success").value(true));
		// The path ties source cc1 to targets cc2 and cc3 under scheme ds1 with
		// consistentDimension DIM_PRODUCT.
		fx.post("/splitpath/splitpath/saveMultiple", "[{\"code\":\"P1\",\"name\":\"规模分成\",\"dyndivscheme\":\"ds1\",\"busitype\":\"bt1\","
				+ "\"factorasoa\":\"f1\",\"sourceorg\":\"cc1\",\"targetorg\":\"cc2,cc3\",\"consistentDimension\":\"DIM_PRODUCT\","
				+ "\"startPeriod\":\"2024-01\",\"endPeriod\":\"2024-12\"}]").andExpect(jsonPath("$.success").value(true));
		fx.bills("2024-06", 100);
		fx.post(URL, String.format(RUN, "2024-06").replace("PCT", "DYN"));
		fx.await("2024-06", "1", 1);
		// Source cc1 gives up the whole 100, and all three rows carry the driver id dy1 as
		// motivation.
		assertEquals("cc1:-100.00000000 cc2:75.00000000 cc3:25.00000000", amounts("RULE_TYPE_DYN"));
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE motivation = 'dy1'", Integer.class));
	}

	@Test
	void aDynamicSplitWhoseTargetsHaveNoDriverValueLeavesTheBillUnsplit() throws Exception {
		jdbc.update("INSERT INTO ese_ifdynfactor (id, code, name, freedim, dr) VALUES ('dy1', 'DY1', '规模', 'freedim1', 0)");
		// The only target's driver value is 0, so there is no weight to split by and the run
		// writes no rows at all.
		jdbc.update("INSERT INTO ese_dynfactorimp (id, period, costcenter, product, freedim1) VALUES ('v1', '2024-06', 'cc2', 'pd1', 0)");
		fx.post("/dynsetscheme/dynsetscheme/insertSelective", "{\"dyndivscheme\":\"ds1\",\"startPeriod\":\"2024-01\",\"endPeriod\":\"2024-12\","
				+ "\"busitype\":\"bt1\",\"factor\":\"f1\",\"dyn\":\"dy1\"}").andExpect(jsonPath("$.success").value(true));
		fx.post("/splitpath/splitpath/saveMultiple", "[{\"code\":\"P1\",\"name\":\"规模分成\",\"dyndivscheme\":\"ds1\",\"busitype\":\"bt1\","
				+ "\"factorasoa\":\"f1\",\"sourceorg\":\"cc1\",\"targetorg\":\"cc2\",\"startPeriod\":\"2024-01\",\"endPeriod\":\"2024-12\"}]")
				.andExpect(jsonPath("$.success").value(true));
		fx.bills("2024-06", 100);
		fx.post(URL, String.format(RUN, "2024-06").replace("PCT", "DYN"));
		fx.await("2024-06", "1", 1);
		assertEquals(0, fx.results("2024-06"));
	}

	@Test
	void anEscrowRuleMovesItsRateOfTheBillToTheTrustee() throws Exception {
		// With transRate 30 and holdRate 50, the asserted 30 from a 200 bill equals 200 × 50% ×
		// 30%.
		fx.post("/escrownew/escrownew/insertSelective", "{\"sourceOrg\":\"cc1\",\"busiType\":\"bt1\",\"factor\":\"f1\",\"product\":\"pd1\","
				+ "\"targetOrg\":\"cc2\",\"transRate\":30,\"holdRate\":50,\"calFlag\":\"N\"}").andExpect(jsonPath("$.success").value(true));
		fx.bills("2024-06", 200);
		fx.post(URL, String.format(RUN, "2024-06").replace("PCT", "ENTRUST"));
		fx.await("2024-06", "1", 1);
		assertEquals("cc1:-30.00000000 cc2:30.00000000", amounts("RULE_TYPE_ENTRUST"));
	}

	@Test
	void anIncomeProvisionBooksItsCoefficientOfTheBaseToTheReceiver() throws Exception {
		// The asserted 30 from a 2000 bill equals 2000 × 1.5 / 100, booked from transferOut cc1 to
		// cost centre cc2.
		fx.post("/incomeprovisionrule/incomeprovisionrule/insertSelective", "{\"costCenter\":\"cc2\",\"busiType\":\"bt1\",\"factor\":\"f1\",\"product\":\"\","
				+ "\"baseSource\":\"1\",\"computeBase\":\"f1\",\"coefficient\":1.5,\"transferOut\":\"cc1\"}").andExpect(jsonPath("$.success").value(true));
		fx.bills("2024-06", 2000);
		fx.post(URL, String.format(RUN, "2024-06").replace("PCT", "PROVISION"));
		fx.await("2024-06", "1", 1);
		assertEquals("cc1:-30.00000000 cc2:30.00000000", amounts("RULE_TYPE_PROVISION"));
	}

	/** The result rows of the rule type as "costcenter:amount", ordered by cost centre. */
	private String amounts(String ruleType) {
		// GROUP_CONCAT with ORDER BY and SEPARATOR is MySQL syntax, and with no rows of the rule
		// type the query gives null. Amounts appear as the column stores them, hence the eight
		// decimals in the expected strings.
		return jdbc.queryForObject("SELECT GROUP_CONCAT(CONCAT(costcenter, ':', amount) ORDER BY costcenter SEPARATOR ' ') FROM ise_resultset"
				+ " WHERE ruletype = ?", String.class, ruleType);
	}

	@Test
	void aSettledPeriodIsRefused() throws Exception {
		// A settle row with account_status '1' for 2024-05 makes the request refused before any
		// run starts.
		jdbc.update("INSERT INTO ese_settle_account (id, period, account_status) VALUES ('s5', '2024-05', '1')");
		fx.post(URL, String.format(RUN, "2024-05")).andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("计算发起失败。期间 2024-05 已结账, 不允许进行计算。"));
	}

	@Test
	void aRunWithoutBillsFailsAndLogsWhy() throws Exception {
		// 2024-09 has no bills, yet the request is accepted; the failure surfaces only in the
		// run's later state and log.
		fx.post(URL, String.format(RUN, "2024-09")).andExpect(jsonPath("$.success").value(true));
		// Awaited with state '2' where the successful runs above await '1'.
		fx.await("2024-09", "2", 1);
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_calculatelog WHERE calresult = 'ERROR' AND memo LIKE '%分成计算未匹配到单据数据%'", Integer.class));
	}
}
