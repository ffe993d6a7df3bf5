/*
 * Exercises saving, loading, deleting and adjusting a sharing rule together with its relationships
 * through the rule endpoints under CalcFixture.RULES. Payloads come from the fixture's rule() and
 * row() helpers, where each row names a party, a mark and a share ratio. In these tests mark 2 is
 * the giving party and mark 1 a receiving one. Refusal tests check the JSON message and then count
 * non-deleted headers to prove that nothing was kept. The adjustment test first runs a calculation
 * so the rule has results, then resubmits the rule and inspects the trace rows written to
 * ise_resultset.
 */
package com.galnovex.frm.secma.prosharingrules;

import static com.galnovex.frm.secma.divengine.CalcFixture.RULES;
import static com.galnovex.frm.secma.divengine.CalcFixture.row;
import static com.galnovex.frm.secma.divengine.CalcFixture.rule;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.galnovex.frm.secma.divengine.CalcFixture;

import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ProsharingrulesAssoControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	private CalcFixture fx;

	@BeforeEach
	void data() {
		fx = new CalcFixture(mvc, jdbc);
	}

	/**
	 * Counts headers that are not soft-deleted (dr = 0). The refusal tests use it to show that a
	 * failed save left no header behind.
	 */
	private int rules() {
		return jdbc.queryForObject("SELECT COUNT(*) FROM ese_prosharingrules_h WHERE dr = 0", Integer.class);
	}

	@Test
	void aRuleIsSavedLoadedAndDeletedWithItsRelationships() throws Exception {
		String id = fx.submittedRule();
		// getAssoVo returns the header as entity together with its relationship list.
		mvc.perform(get(RULES + "getAssoVo").param("search_id", id)).andExpect(jsonPath("$.entity.ruleno").value("R1"))
				.andExpect(jsonPath("$.partitionrelationshipList.length()").value(3));
		// deleAssoVo takes the header's current ts alongside its id, so ts is read from the table
		// first. This single-row query requires the rule to be the only header row.
		String ts = jdbc.queryForObject("SELECT ts FROM ese_prosharingrules_h", String.class);
		fx.post(RULES + "deleAssoVo", "[{\"id\":\"" + id + "\",\"ts\":\"" + ts + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(0, rules());
		// Deleting the header also soft-deletes its relationships, so none is left with dr = 0.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ese_prosharingrules_b WHERE dr = 0", Integer.class));
	}

	@Test
	void aLoadedRuleCarriesItsBusinessTypesNameAndCheckRate() throws Exception {
		// The check rate is set on business type bt1 before the rule is created. The loaded rule
		// reports the rate as a string with eight decimal places.
		jdbc.update("UPDATE ese_bd_busitype SET check_rate = 120 WHERE id = 'bt1'");
		String id = fx.submittedRule();
		mvc.perform(get(RULES + "getAssoVo").param("search_id", id)).andExpect(jsonPath("$.entity.businesstype").value("托管业务"))
				.andExpect(jsonPath("$.entity.checkRate").value("120.00000000"));
	}

	@Test
	void sharesAboveAHundredAreRefusedAndNothingIsKept() throws Exception {
		// cc1 gives with mark 2, and cc2 and cc3 receive 70 and 40. Since 70 + 40 = 110 exceeds
		// 100, the whole save is refused and no header remains.
		fx.post(RULES + "saveAssoVo", rule("R9", row("cc1", "2", 0) + "," + row("cc2", "1", 70) + "," + row("cc3", "1", 40)))
				.andExpect(jsonPath("$.msg").value("非双计的分成比例之和应该小于等于100，请检查!"));
		assertEquals(0, rules());
	}

	@Test
	void aSecondRuleWithTheSameKeyAndOverlappingPeriodsIsRefused() throws Exception {
		// The fixture's rule takes the key first. R2, built by the same rule() helper, collides
		// with it, and the count stays at one header.
		fx.submittedRule();
		fx.post(RULES + "saveAssoVo", rule("R2", row("cc1", "2", 0) + "," + row("cc3", "1", 100)))
				.andExpect(jsonPath("$.msg").value("比例规则库校验失败，违反唯一性：请检查【要素/要素类型+业务类型+分成维度（产品、项目、合约、资金账户、客户、人员、渠道、业务条线）】 且 子表转出方生效期间、失效期间 存在交叉！"));
		assertEquals(1, rules());
	}

	@Test
	void thePartyGivingCannotAlsoReceive() throws Exception {
		// cc1 appears both as giver (mark 2) and as receiver (mark 1), which the save rejects.
		fx.post(RULES + "saveAssoVo", rule("R3", row("cc1", "2", 0) + "," + row("cc1", "1", 50)))
				.andExpect(jsonPath("$.msg").value("转出方和转入方的相关方不能相同"));
	}

	@Test
	void aRuleIsSavedWithoutRelationships() throws Exception {
		// An empty sublist object is accepted, and only the header is stored.
		fx.post(RULES + "saveAssoVo", "{\"entity\":{\"pk_business_type\":\"bt1\",\"ruleno\":\"R4\"},\"sublist\":{}}")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(1, rules());
	}

	@Test
	void anAdjustedRuleTracesBackItsCalculatedPeriods() throws Exception {
		String id = fx.submittedRule();
		// Bills of 100 and 50 in 2024-06 are calculated in full (incremental N) for the percentage
		// rule type, so the rule has results in that period before it is adjusted.
		fx.bills("2024-06", 100, 50);
		fx.post("/notimeout/task/calc/calcIseByParam", "{\"period\":\"2024-06\",\"ruleTypes\":\"RULE_TYPE_PCT\",\"incremental\":\"N\"}")
				.andExpect(jsonPath("$.success").value(true));
		// Rebuilds each stored relationship as a row with its id and isOldData Y inserted after
		// the opening brace, so the adjustment resubmits the old rows as existing data.
		String old = jdbc.queryForList("SELECT id, pk_interestedparty, mark, shareratio FROM ese_prosharingrules_b").stream()
				.map(r -> row((String) r.get("pk_interestedparty"), (String) r.get("mark"), ((Number) r.get("shareratio")).intValue())
						.replace("{", "{\"id\":\"" + r.get("id") + "\",\"isOldData\":\"Y\","))
				.collect(Collectors.joining(","));
		// The adjusted rule keeps R1 and the header id, adds an adjustReason, and appends new rows
		// in which cc2 and cc3 each receive 50.
		String adjusted = rule("R1", old + "," + row("cc1", "2", 0) + "," + row("cc2", "1", 50) + "," + row("cc3", "1", 50))
				.replace("{\"entity\":{", "{\"entity\":{\"id\":\"" + id + "\",\"adjustReason\":\"调整\",");
		// With isTraceCalc=Y the save writes the trace results that the assertions below read.
		fx.post(RULES + "adjustSave?isTraceCalc=Y", adjusted).andExpect(jsonPath("$.success").value(true));
		// Sixteen trace rows are expected, summing to zero. cc2's positive amounts total 75, which
		// is 50 percent of 100 + 50. The three old relationships end up disabled and traced for
		// 2024-06.
		assertEquals(16, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE is_trace_calculate = 'Y'", Integer.class));
		assertEquals(0, jdbc.queryForObject("SELECT SUM(amount) FROM ise_resultset WHERE is_trace_calculate = 'Y'", Integer.class));
		assertEquals(75, jdbc.queryForObject("SELECT SUM(amount) FROM ise_resultset WHERE is_trace_calculate = 'Y' AND amount > 0 AND costcenter = 'cc2'", Integer.class));
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM ese_prosharingrules_b WHERE enabled_state = 'N' AND is_trace_calculate = 'Y' AND trance_date = '2024-06'", Integer.class));
	}
}
