/*
 * Drives the associated-bill endpoints saveAssoVo, getAssoVo and deleAssoVo through MockMvc
 * against the archives AdjustTestBase seeds before each test, then checks tables directly with
 * JdbcTemplate. A bill adjustment (type 2) against responsibility bill adjrb1 moves adjrb1 from
 * status 1 to 4 on save and back to 1 on delete. Saving is refused when the out total exceeds the
 * bill's 1000, when the bill is no longer pending, or when a fixed factor does not belong to the
 * chosen business type. Blank business types are derived from the factors.
 */
package com.galnovex.frm.secma.adjust_new;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest
@AutoConfigureMockMvc
class IseadjustAssoControllerTest extends AdjustTestBase {

	/**
	 * Type "2" with checkRule "1" against adjrb1 (amount 1000, status 1). The refusal test shows
	 * that this rule caps the out total at the responsibility bill total.
	 */
	private static final String BILL_ADJUST = "{\"billNo\":\"B1\",\"adjustType\":\"2\",\"responseBill\":\"adjrb1\",\"templateId\":\"adjtpl\","
			+ "\"assessmentPeriod\":\"2024-01\",\"checkRule\":\"1\"}";

	@Test
	void billAdjustmentSavesLinesSumsAndMarksTheBillAdjustedUntilDeleted() throws Exception {
		// The two lines have out amounts 600 and 100, a total of 700, which stays within adjrb1's
		// 1000, so the save succeeds.
		assertTrue(saveBill(BILL_ADJUST, line("600", "600"), line("100", "50")).contains("\"success\":true"));
		String id = jdbc.queryForObject("SELECT id FROM ise_adjust_new WHERE bill_no = 'B1'", String.class);
		// 1350 is the sum of every amount on both lines, 600 + 600 + 100 + 50. compareTo ignores
		// the stored decimal scale, for example 1350.00000000.
		assertEquals(0, new BigDecimal("1350").compareTo(jdbc.queryForObject("SELECT amount_sum FROM ise_adjust_new WHERE id = ?", BigDecimal.class, id)));
		// Status 4 is what a saved bill adjustment leaves on its responsibility bill. The seed
		// sets status 1.
		assertEquals("4", jdbc.queryForObject("SELECT billstatus FROM ise_responsbill WHERE id = 'adjrb1'", String.class));
		// getAssoVo fills the responsibility bill's number as responseBillName and gives each line
		// an inPeriod, here the header's assessment period.
		mvc.perform(get(URL + "getAssoVo").param("id", id))
				.andExpect(jsonPath("$.entity.responseBillName").value("ADJRB1"))
				.andExpect(jsonPath("$.iseadjustbList.length()").value(2))
				.andExpect(jsonPath("$.iseadjustbList[0].inPeriod").value("2024-01"));
		// The delete request carries the stored ts along with the id and responseBill, the same
		// fields a client would send.
		String ts = jdbc.queryForObject("SELECT ts FROM ise_adjust_new WHERE id = ?", String.class, id);
		mvc.perform(post(URL + "deleAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"id\":\"" + id + "\",\"ts\":\"" + ts + "\",\"responseBill\":\"adjrb1\"}]")).andExpect(jsonPath("$.success").value(true));
		// After the delete, adjrb1 is back at status 1 and no line of the bill has dr = 0.
		assertEquals("1", jdbc.queryForObject("SELECT billstatus FROM ise_responsbill WHERE id = 'adjrb1'", String.class));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_adjust_b_new WHERE pid = ? AND dr = 0", Integer.class, id));
	}

	@Test
	void outAmountsAboveTheBillsAreRefusedAndNothingIsKept() throws Exception {
		// An out amount of 1600 exceeds 1000, so the save is refused. Afterwards no header row
		// exists and adjrb1 stays at status 1.
		assertTrue(saveBill(BILL_ADJUST, line("1600", "600")).contains("不符合调整金额规则：调整单转出金额合计≤责任单金额合计"));
		assertEquals("1", jdbc.queryForObject("SELECT billstatus FROM ise_responsbill WHERE id = 'adjrb1'", String.class));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_adjust_new", Integer.class));
	}

	@Test
	void aBillNoLongerPendingOrAFactorOutsideItsTypeIsRefused() throws Exception {
		// With adjrb1 already at 4, it is no longer pending and any save against it is refused.
		jdbc.update("UPDATE ise_responsbill SET billstatus = '4' WHERE id = 'adjrb1'");
		assertTrue(saveBill(BILL_ADJUST, line("600", "600")).contains("分成责任单状态不为待调整！billNo：ADJRB1"));
		// Enabling busitypeIn and factorIn as fixed fields of template adjtpl makes the pairing
		// check apply. ese_bd_busifactor links adjf2 only to adjbt2, so adjbt1 with adjf2 fails on
		// row 1.
		jdbc.update("REPLACE INTO mspub_adjustcustomize_fixed (id, pid, field_code, is_enable, dr) VALUES ('adjfx1', 'adjtpl', 'busitypeIn', 'Y', 0),"
				+ " ('adjfx2', 'adjtpl', 'factorIn', 'Y', 0)");
		String wrongFactor = line("10", "10").replace("\"factorIn\":\"adjf1\"", "\"factorIn\":\"adjf2\"");
		assertTrue(saveBill("{\"billNo\":\"B2\",\"adjustType\":\"1\",\"templateId\":\"adjtpl\",\"assessmentPeriod\":\"2024-01\"}", wrongFactor)
				.contains("第1行所填转入业务类型与转入要素无对应关系"));
	}

	@Test
	void emptyBusinessTypesAreTakenFromTheFactors() throws Exception {
		jdbc.update("REPLACE INTO mspub_adjustcustomize_fixed (id, pid, field_code, is_enable, dr) VALUES ('adjfx1', 'adjtpl', 'busitypeIn', 'Y', 0),"
				+ " ('adjfx2', 'adjtpl', 'factorIn', 'Y', 0), ('adjfx3', 'adjtpl', 'busitypeOut', 'Y', 0), ('adjfx4', 'adjtpl', 'factorOut', 'Y', 0)");
		// All four type and factor fields are fixed, and both business types are sent blank. adjf1
		// is linked only to adjbt1, so each type is stored as adjbt1.
		String noTypes = line("10", "10").replace("\"busitypeIn\":\"adjbt1\"", "\"busitypeIn\":\"\"").replace("\"busitypeOut\":\"adjbt1\"", "\"busitypeOut\":\"\"");
		assertTrue(saveBill("{\"billNo\":\"B3\",\"adjustType\":\"1\",\"templateId\":\"adjtpl\",\"assessmentPeriod\":\"2024-01\"}", noTypes)
				.contains("\"success\":true"));
		assertEquals("adjbt1,adjbt1", jdbc.queryForObject("SELECT CONCAT(busitype_in, ',', busitype_out) FROM ise_adjust_b_new WHERE dr = 0", String.class));
	}
}
