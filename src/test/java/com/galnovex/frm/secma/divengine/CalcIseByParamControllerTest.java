/*
 * Drives the rule-type calculation step over MockMvc the way the scheduler posts it: a task log id
 * in the query string and the run's settings in a JSON body. Each test starts from one submitted
 * sharing rule and a bill, then checks the messages the step returns and the result rows it
 * leaves.
 */
package com.galnovex.frm.secma.divengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** The task-flow step, called as the scheduler calls it. */
@SpringBootTest
@AutoConfigureMockMvc
class CalcIseByParamControllerTest {

	private static final String URL = "/notimeout/task/calc/calcIseByParam?taskLogId=t1";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private CalcFixture fx;

	@BeforeEach
	void data() throws Exception {
		fx = new CalcFixture(mvc, jdbc);
		// The bill of 300 is in 2024-08, the period the first test runs; the failing test asks for
		// 2024-07, which gets no bill here.
		fx.submittedRule();
		fx.bills("2024-08", 300);
	}

	@Test
	void theStepCalculatesThePeriodSynchronously() throws Exception {
		// ruleTypes and bizTypes are single strings here, not the JSON arrays the async endpoint
		// takes, and results are read straight after the post with no waiting.
		fx.post(URL, "{\"period\":\"2024-08\",\"ruleTypes\":\"RULE_TYPE_PCT\",\"bizTypes\":\"bt1\",\"incremental\":\"N\"}")
				.andExpect(jsonPath("$.result").value("分成计算成功结束"))
				.andExpect(jsonPath("$.messages[1].msg").value("分成计算期间:2024-08"));
		assertEquals(4, fx.results("2024-08"));
	}

	@Test
	void aStepWithoutRuleTypesFails() throws Exception {
		// Without ruleTypes the call fails, and the failure text is expected as the fifth message,
		// after the step's earlier lines.
		fx.post(URL, "{\"period\":\"2024-07\",\"delta\":\"1\"}").andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.messages[4].msg").value("计算失败，错误信息:计算发起失败 ruleTypes 未设定，无计算类型, 不允许进行计算!"));
	}
}
