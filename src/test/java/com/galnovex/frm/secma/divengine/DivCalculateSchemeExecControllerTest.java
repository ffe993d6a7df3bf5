/*
 * Runs calculation schemes: S1 is saved through the scheme maintenance endpoint with one task,
 * then run synchronously or asynchronously and recalled. Setup holds one submitted rule and a
 * 2024-07 bill of 200 and keeps S1's id in scheme, which body puts into every request; tests that
 * build S2 overwrite that field first. scheme(fx, jdbc) is static so the scheduler-step test can
 * build the same S1.
 */
package com.galnovex.frm.secma.divengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class DivCalculateSchemeExecControllerTest {

	private static final String URL = "/divCalculate/divCalculateSchemeExec/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private CalcFixture fx;
	/**
	 * Sent as divCalculateSchemeId by body; reassigned by tests that run another scheme.
	 */
	private String scheme;

	@BeforeEach
	void data() throws Exception {
		fx = new CalcFixture(mvc, jdbc);
		fx.submittedRule();
		fx.bills("2024-07", 200);
		scheme = scheme(fx, jdbc);
	}

	/** Scheme S1: one task, sharing rules of business type bt1; its id. */
	static String scheme(CalcFixture fx, JdbcTemplate jdbc) throws Exception {
		fx.post("/calculatescheme/calculatescheme/saveAssoVo", "{\"entity\":{\"divcaluateCode\":\"S1\",\"divcaluateName\":\"月度\"},"
				+ "\"sublist\":{\"calculateschemebList\":[{\"taskCode\":\"T1\",\"busiType\":\"bt1\",\"divAlgorithm\":\"RULE_TYPE_PCT\"}]}}")
				.andExpect(jsonPath("$.success").value(true));
		// queryForObject without WHERE needs exactly one scheme row, so S1 must be the only scheme
		// in the table at this point.
		return jdbc.queryForObject("SELECT id FROM ise_calculate_scheme", String.class);
	}

	/** Scheme S2 with the tasks; its id. */
	private String scheme2(String tasks) throws Exception {
		fx.post("/calculatescheme/calculatescheme/saveAssoVo", "{\"entity\":{\"divcaluateCode\":\"S2\",\"divcaluateName\":\"季度\"},"
				+ "\"sublist\":{\"calculateschemebList\":[" + tasks + "]}}").andExpect(jsonPath("$.success").value(true));
		// Selected by code, because S1 already exists when S2 is saved.
		return jdbc.queryForObject("SELECT id FROM ise_calculate_scheme WHERE divcaluate_code = 'S2'", String.class);
	}

	private String body(String period) {
		// A full, non-incremental run of the current scheme for the period.
		return "{\"period\":\"" + period + "\",\"isIncrement\":\"N\",\"divCalculateSchemeId\":\"" + scheme + "\"}";
	}

	@Test
	void aSchemeRunWritesItsResultsAndARecallRemovesThemAndVoidsTheRun() throws Exception {
		// doCalculate returns after computing: four rows tagged with the scheme id and a
		// last-success time are there at once.
		fx.post(URL + "doCalculate", body("2024-07")).andExpect(jsonPath("$.success").value(true));
		assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE calculate_scheme_id = ?", Integer.class, scheme));
		assertNotNull(jdbc.queryForObject("SELECT last_success_time FROM ise_calculate_scheme", String.class));
		// The recall is async; once state '3' is reached the results are gone, the bill is back to
		// status '1', the log reports one restored bill and one run record has calstatus '1'.
		fx.post(URL + "doRecallCalculateAsync", body("2024-07")).andExpect(jsonPath("$.msg").value("撤回计算发起成功，请稍后查看计算结果"));
		fx.await("2024-07", "3", 1);
		assertEquals(0, fx.results("2024-07"));
		assertEquals("1", jdbc.queryForObject("SELECT billstatus FROM ise_responsbill", String.class));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_calculatelog WHERE memo = '共还原单据状态数据：1条'", Integer.class));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_config_divcaluate WHERE calstatus = '1'", Integer.class));
	}

	@Test
	void anAsyncSchemeRunAnswersAtOnce() throws Exception {
		fx.post(URL + "doCalculateAsync", body("2024-07")).andExpect(jsonPath("$.msg").value("计算发起成功，请稍后查看计算结果"));
		fx.await("2024-07", "1", 1);
		assertEquals(4, fx.results("2024-07"));
	}

	@Test
	void aRecallStampsTheRecalledScheme() throws Exception {
		scheme2("{\"taskCode\":\"T1\",\"busiType\":\"bt1\",\"divAlgorithm\":\"RULE_TYPE_PCT\"}");
		// MAX(id) picks whichever of S1 and S2 has the greater id, and the assertion below needs
		// that scheme alone to carry a last-success time after the recall.
		scheme = jdbc.queryForObject("SELECT MAX(id) FROM ise_calculate_scheme", String.class);
		fx.post(URL + "doRecallCalculateAsync", body("2024-07")).andExpect(jsonPath("$.success").value(true));
		fx.await("2024-07", "3", 1);
		assertEquals(scheme, jdbc.queryForObject("SELECT id FROM ise_calculate_scheme WHERE last_success_time IS NOT NULL", String.class));
	}

	@Test
	void aTaskTakesOnlyTheBusinessTypesItLists() throws Exception {
		// The only task takes bt10, while the bill saved below is bt1 for 2024-08, so the run
		// succeeds with no results.
		scheme = scheme2("{\"taskCode\":\"T1\",\"busiType\":\"bt10\",\"divAlgorithm\":\"RULE_TYPE_COLLECTION\"}");
		fx.post("/iseresponsbill/iseresponsbill/saveMultiple", "[{\"costCenter\":\"cc1\",\"busiType\":\"bt1\",\"factor\":\"f1\","
				+ "\"amount\":100,\"period\":\"2024-08\",\"billStatus\":\"1\",\"isAtomic\":\"Y\"}]").andExpect(jsonPath("$.success").value(true));
		fx.post(URL + "doCalculate", body("2024-08")).andExpect(jsonPath("$.success").value(true));
		assertEquals(0, fx.results("2024-08"));
	}

	@Test
	void aTaskOfAnAlgorithmWithoutEngineIsLeftOut() throws Exception {
		// T2's PROCEDUER algorithm has no engine; the run still succeeds and T1 alone yields the
		// usual 4 rows.
		scheme = scheme2("{\"taskCode\":\"T1\",\"busiType\":\"bt1\",\"divAlgorithm\":\"RULE_TYPE_PCT\"},"
				+ "{\"taskCode\":\"T2\",\"busiType\":\"bt9\",\"divAlgorithm\":\"RULE_TYPE_PROCEDUER\"}");
		fx.post(URL + "doCalculate", body("2024-07")).andExpect(jsonPath("$.success").value(true));
		assertEquals(4, fx.results("2024-07"));
	}

	@Test
	void aSettledPeriodIsRefused() throws Exception {
		jdbc.update("INSERT INTO ese_settle_account (id, period, account_status) VALUES ('s5', '2024-05', '1')");
		// The async and sync refusals differ only in the closing mark, so each message is matched
		// exactly.
		fx.post(URL + "doCalculateAsync", body("2024-05")).andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.msg").value("计算发起失败。期间 2024-05 已结账, 不允许进行计算。"));
		fx.post(URL + "doCalculate", body("2024-05")).andExpect(jsonPath("$.msg").value("计算发起失败。期间 2024-05 已结账, 不允许进行计算!"));
	}
}
