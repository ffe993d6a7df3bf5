/*
 * Calls the scheme-driven calculation step with its whole context as GET query parameters, as the
 * scheduler does. Setup reuses the static scheme builder of the scheme-exec tests to save scheme
 * S1 over a submitted rule and a 2024-07 bill of 200. Each test then names the scheme only by its
 * code.
 */
package com.galnovex.frm.secma.divengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** The task-flow step, called as the scheduler calls it (context as query parameters). */
@SpringBootTest
@AutoConfigureMockMvc
class CalcIseBySchemeControllerTest {

	private static final String URL = "/notimeout/task/calc/calcIseByScheme";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private CalcFixture fx;

	@BeforeEach
	void data() throws Exception {
		fx = new CalcFixture(mvc, jdbc);
		fx.submittedRule();
		fx.bills("2024-07", 200);
		DivCalculateSchemeExecControllerTest.scheme(fx, jdbc);
	}

	@Test
	void theStepRunsTheSchemeFoundByCode() throws Exception {
		// The run by code finishes within the request: the four result rows and the bill's new
		// status '2' are checked at once, with no waiting.
		mvc.perform(get(URL).param("taskLogId", "t2").param("period", "2024-07").param("schemeCode", "S1"))
				.andExpect(jsonPath("$.result").value("分成计算成功结束"));
		assertEquals(4, fx.results("2024-07"));
		// queryForObject with no WHERE needs exactly one bill row, which the setup's single bill
		// provides.
		assertEquals("2", jdbc.queryForObject("SELECT billstatus FROM ise_responsbill", String.class));
	}

	@Test
	void anUnknownSchemeCodeFails() throws Exception {
		// No taskLogId is sent, and code NONE matches no scheme, so the call fails and nothing is
		// written for the period.
		mvc.perform(get(URL).param("period", "2024-07").param("schemeCode", "NONE")).andExpect(jsonPath("$.success").value(false));
		assertEquals(0, fx.results("2024-07"));
	}
}
