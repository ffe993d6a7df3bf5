/*
 * Takes a sharing rule through submit, approve, reject and recall via the rule endpoints. Setup
 * saves R1 and submits it, so each test starts with one workflow task. state() then reads
 * rulestatus and bpmState from the header to check each transition. The recall tests insert an
 * ise_resultset row naming a rule and expect the recall to be refused, with the workflow task left
 * in place.
 */
package com.galnovex.frm.secma.prosharingrules;

import static com.galnovex.frm.secma.divengine.CalcFixture.RULES;
import static com.galnovex.frm.secma.divengine.CalcFixture.row;
import static com.galnovex.frm.secma.divengine.CalcFixture.rule;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.galnovex.frm.secma.divengine.CalcFixture;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/** Submit, approve and recall through the workflow server's stand-in. */
@SpringBootTest
@AutoConfigureMockMvc
class ProsharingrulesBpmControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private CalcFixture fx;
	private String id;

	@BeforeEach
	void data() throws Exception {
		fx = new CalcFixture(mvc, jdbc);
		// Saves R1 with cc1 giving and cc2 receiving 100, then reads its id. The single-row query
		// needs R1 to be the only header row.
		fx.post(RULES + "saveAssoVo", rule("R1", row("cc1", "2", 0) + "," + row("cc2", "1", 100)));
		id = jdbc.queryForObject("SELECT id FROM ese_prosharingrules_h", String.class);
		// Submits the rule under process definition prosharingrules, which leaves one runtime
		// task, as the used-rule recall test confirms.
		fx.post(RULES + "submit?processDefineCode=prosharingrules", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
	}

	/**
	 * Reads both columns from the only header row. The tests cast bpmState through Number before
	 * comparing it.
	 */
	private Map<String, Object> state() {
		return jdbc.queryForMap("SELECT rulestatus, bpmState FROM ese_prosharingrules_h");
	}

	@Test
	void anApprovedRuleIsSubmitted() throws Exception {
		// After submit bpmState is 1. Approval moves both rulestatus and bpmState to 2.
		assertEquals(1, ((Number) state().get("bpmState")).intValue());
		mvc.perform(post(RULES + "approve").param("billId", id)).andExpect(jsonPath("$.data.bpmState").value(2));
		assertEquals("2", state().get("rulestatus"));
		assertEquals(2, ((Number) state().get("bpmState")).intValue());
	}

	@Test
	void aRejectedRuleGoesBackToItsMaker() throws Exception {
		// Rejection sets rulestatus 6 and resets bpmState to 0.
		mvc.perform(post(RULES + "reject").param("billId", id)).andExpect(jsonPath("$.success").value(true));
		assertEquals("6", state().get("rulestatus"));
		assertEquals(0, ((Number) state().get("bpmState")).intValue());
	}

	@Test
	void aRecalledRuleIsStoredAgain() throws Exception {
		// Recall returns the rule to rulestatus 1 and bpmState 0 and leaves no row in the workflow
		// engine's runtime task table act_ru_task.
		fx.post(RULES + "recall", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("1", state().get("rulestatus"));
		assertEquals(0, ((Number) state().get("bpmState")).intValue());
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM act_ru_task", Integer.class));
	}

	@Test
	void aRuleUsedInACalculationIsNotRecalled() throws Exception {
		// A result row that references the rule makes the recall fail. The message appears both at
		// msg and at data.message, and the task stays.
		jdbc.update("INSERT INTO ise_resultset (id, rule_id, period) VALUES ('r1', ?, '2024-06')", id);
		fx.post(RULES + "recall", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.msg").value("该规则已经参加计算，不能收回"))
				.andExpect(jsonPath("$.data.message").value("该规则已经参加计算，不能收回"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM act_ru_task", Integer.class));
	}

	@Test
	void aBatchHoldingARuleUsedInACalculationIsNotRecalled() throws Exception {
		// Replaces every 2024 in the payload with 2025, so R2's periods do not cross R1's and R2
		// can be saved beside it.
		fx.post(RULES + "saveAssoVo", rule("R2", row("cc1", "2", 0) + "," + row("cc2", "1", 100)).replace("2024", "2025"));
		String id2 = jdbc.queryForObject("SELECT id FROM ese_prosharingrules_h WHERE ruleno = 'R2'", String.class);
		fx.post(RULES + "submit?processDefineCode=prosharingrules", "[{\"id\":\"" + id2 + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Only R2 has a result row, yet both tasks remain: one such rule is enough to refuse the
		// whole batch recall.
		jdbc.update("INSERT INTO ise_resultset (id, rule_id, period) VALUES ('r1', ?, '2025-06')", id2);
		fx.post(RULES + "recall", "[{\"id\":\"" + id + "\"},{\"id\":\"" + id2 + "\"}]").andExpect(jsonPath("$.msg").value("该规则已经参加计算，不能收回"));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM act_ru_task", Integer.class));
	}
}
