/*
 * Integration tests that drive the settle-account endpoints through MockMvc and use JdbcTemplate
 * to set up system parameters and result rows and to check stored columns. Every test starts from
 * what clean() leaves: six tables emptied and one period 2020-01 with id s1 and status '3'. The
 * tests cover listing a year's periods, saving, updating and deleting periods, and closing a
 * period, where each missing parameter or result problem has its own message. They also cover
 * reopening, forced closing, the calculation's refusal of a closed period and the compute task
 * check.
 */
package com.galnovex.frm.secma.settleaccounts;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.galnovex.frm.secma.divengine.CalcFixture;

@SpringBootTest
@AutoConfigureMockMvc
class SettleaccountsControllerTest {

	/**
	 * Base path of every call; postJson appends the endpoint, so "list?page=0&pageSize=1" posts to
	 * /settleaccounts/settleaccounts/list?page=0&pageSize=1.
	 */
	private static final String URL = "/settleaccounts/settleaccounts/";
	/**
	 * Matches the seeded row s1 with status "3", the status closing accepts; a successful close
	 * leaves status "1", which closing then refuses.
	 */
	private static final String OPEN_JAN = "[{\"id\":\"s1\",\"period\":\"2020-01\",\"accountStatus\":\"3\"}]";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// The tests share one database, so rows from earlier tests, including results written by
		// the calculation in another test, are removed before each test.
		for (String table : new String[] {"ese_settle_account", "mspub_paramset", "ise_resultset", "ese_rstdetail", "ese_compute", "ese_compute_b"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO ese_settle_account (id, period, account_status) VALUES ('s1', '2020-01', '3')");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Id and code both take the parameter code and dr is 0; clean() empties mspub_paramset, so
	 * each test starts with no parameters set.
	 */
	private void param(String code, String value) {
		jdbc.update("INSERT INTO mspub_paramset (id, code, sysvalue, dr) VALUES (?, ?, ?, 0)", code, code, value);
	}

	@Test
	void searchOfAYearCreatesItsTwelvePeriods() throws Exception {
		// No 2021 period exists after clean(), yet the search expects twelve rows from 2021-01 to
		// 2021-12, and all twelve are returned although pageSize is 1.
		String year = "{\"whereParams\":[{\"key\":\"period\",\"value\":\"2021\",\"condition\":\"RLIKE\"}]}";
		postJson("list?page=0&pageSize=1", year)
				.andExpect(jsonPath("$.data.content", hasSize(12)))
				.andExpect(jsonPath("$.data.content[0].period").value("2021-01"))
				.andExpect(jsonPath("$.data.content[11].accountStatusEnumValue").value("未结账"));
		// A second search of the same year still counts twelve, so the periods are not created a
		// second time.
		postJson("list?page=0&pageSize=1", year).andExpect(jsonPath("$.data.totalElements").value(12));
		// The seeded s1 and the twelve new periods share one status, so the distinct list of
		// accountStatus has one entry.
		postJson("distinct", "{\"distinctParams\":[\"accountStatus\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainSavesAndDeletesPeriods() throws Exception {
		// A row without an id is inserted as a new period.
		postJson("saveMultiple", "[{\"period\":\"2020-02\",\"accountStatus\":\"3\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("3", jdbc.queryForObject("SELECT account_status FROM ese_settle_account WHERE period = '2020-02'", String.class));
		postJson("updateSelective", "{\"id\":\"s1\",\"accountLog\":\"备注\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("备注", jdbc.queryForObject("SELECT account_log FROM ese_settle_account WHERE id = 's1'", String.class));
		// The count of 1 is the 2020-02 row, so deleteBatch removes s1 outright instead of marking
		// it deleted.
		postJson("deleteBatch", "[{\"id\":\"s1\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_settle_account", Integer.class));
	}

	@Test
	void closingChecksParametersAndResultsAndReopenRestores() throws Exception {
		// The checks run in a fixed order: deadline parameter, then SECMA02, then the allocation
		// details, then confirmation of the split results.
		postJson("onsettlement", OPEN_JAN).andExpect(jsonPath("$.msg").value("未设置系统参数SECMA10_DEADLINE_M，请检查!"));
		param("SECMA10_DEADLINE_M", "5");
		postJson("onsettlement", OPEN_JAN).andExpect(jsonPath("$.msg").value("未设置系统参数SECMA02(结账范围)，请检查!"));
		param("SECMA02", "3");
		param("SECMA04_DATA_HIST", "N");
		param("SECMA05_DATA_HIST_LIST", "ISE_RESULTSET");
		// ese_rstdetail holds no row for the period yet, so the check on the allocation result set
		// fails.
		postJson("onsettlement", OPEN_JAN).andExpect(jsonPath("$.msg").value("结账失败，分摊结果集无数据."));
		jdbc.update("INSERT INTO ese_rstdetail (id, period, dr) VALUES ('e1', '2020-01', 0)");
		jdbc.update("INSERT INTO ise_resultset (id, period, is_confirmed, dr) VALUES ('r1', '2020-01', 'N', 0)");
		// The allocation row now exists, but the one split result is unconfirmed ('N').
		postJson("onsettlement", OPEN_JAN).andExpect(jsonPath("$.msg").value("结账失败，分成结果集存在未确认数据."));
		jdbc.update("UPDATE ise_resultset SET is_confirmed = 'Y'");
		postJson("onsettlement", OPEN_JAN).andExpect(jsonPath("$.success").value(true));
		// After closing, status is 1, account_type is 3 (the value given to SECMA02 here) and
		// operate_user is admin.
		assertEquals("1|3|admin", jdbc.queryForObject("SELECT concat(account_status, '|', account_type, '|', operate_user)"
				+ " FROM ese_settle_account WHERE id = 's1'", String.class));
		String closed = "[{\"id\":\"s1\",\"period\":\"2020-01\",\"accountStatus\":\"1\"}]";
		postJson("onsettlement", closed).andExpect(jsonPath("$.msg").value("期间已结账(2020-01)不允许再结账!"));
		// Reopening needs the closed status "1"; reopening the open "3" is refused on the next
		// line.
		postJson("offsettlement", closed).andExpect(jsonPath("$.success").value(true));
		postJson("offsettlement", OPEN_JAN).andExpect(jsonPath("$.msg").value("期间2020-01状态不允许反结账"));
		// Force closing succeeds; the later test shows it does so without the deadline, SECMA02 or
		// result checks.
		postJson("force/onsettlement", OPEN_JAN).andExpect(jsonPath("$.success").value(true));
		assertEquals("1", jdbc.queryForObject("SELECT account_status FROM ese_settle_account WHERE id = 's1'", String.class));
	}

	@Test
	void aCalculatedPeriodClosesOnceItsResultsAreConfirmed() throws Exception {
		// The calculation runs through the fixture against the same database before closing is
		// tried, so ise_resultset holds unconfirmed results for 2024-06.
		CalcFixture fx = new CalcFixture(mvc, jdbc);
		fx.submittedRule();
		fx.bills("2024-06", 100, 50);
		fx.post("/divCalculate/divCalculateExec/doCalculateAsync", "{\"period\":\"2024-06\",\"ruleTypeList\":[\"RULE_TYPE_PCT\"],"
				+ "\"bizTypeList\":[\"bt1\"],\"isIncrement\":\"N\"}");
		fx.await("2024-06", "1", 1);
		param("SECMA10_DEADLINE_M", "5");
		param("SECMA02", "1");
		param("SECMA04_DATA_HIST", "N");
		param("SECMA05_DATA_HIST_LIST", "ISE_RESULTSET");
		// The row carries only the period and status, no id.
		String june = "[{\"period\":\"2024-06\",\"accountStatus\":\"3\"}]";
		postJson("onsettlement", june).andExpect(jsonPath("$.msg").value("结账失败，分成结果集存在未确认数据."));
		jdbc.update("UPDATE ise_resultset SET is_confirmed = 'Y'");
		postJson("onsettlement", june).andExpect(jsonPath("$.success").value(true));
	}

	@Test
	void closedPeriodIsRefusedByTheCalculation() throws Exception {
		param("SECMA04_DATA_HIST", "N");
		param("SECMA05_DATA_HIST_LIST", "ISE_RESULTSET");
		// Only the two history parameters are set and no results exist, yet the forced close
		// succeeds.
		postJson("force/onsettlement", OPEN_JAN).andExpect(jsonPath("$.success").value(true));
		mvc.perform(post("/divCalculate/divCalculateExec/doCalculateAsync").contentType(MediaType.APPLICATION_JSON)
				.content("{\"period\":\"2020-01\"}"))
				.andExpect(jsonPath("$.msg").value("计算发起失败。期间 2020-01 已结账, 不允许进行计算。"));
	}

	@Test
	void computeTaskCheckFlagsFailedAllocation() throws Exception {
		param("SECMA02", "2");
		// c1 is the compute for 2020-01 (status 1) and c2 the one for 2020-02 (status 2).
		jdbc.update("INSERT INTO ese_compute (id, year, month, status) VALUES ('c1', '2020', '01', '1'), ('c2', '2020', '02', '2')");
		jdbc.update("INSERT INTO ese_compute_b (id, pid, tips) VALUES ('cb2', 'c2', '计算失败')");
		// A failure tip on February's compute leaves the January check false; only a failure tip
		// on c1 turns the flag true, so only the requested period's compute is looked at.
		postJson("checkComputeTask", OPEN_JAN).andExpect(jsonPath("$.data.flag").value(false));
		jdbc.update("INSERT INTO ese_compute_b (id, pid, tips) VALUES ('cb1', 'c1', '计算失败')");
		postJson("checkComputeTask", OPEN_JAN).andExpect(jsonPath("$.data.flag").value(true));
	}
}
