/*
 * Runs bills through the no-approval path normal/submit and normal/ordinaryReject. Submit sets
 * bpmState 2 and actual_period to the current month. It writes result-set rows that send the gap
 * between out and in amounts to the virtual centre named by SECMA01, and pushes responsibility
 * bills at status 1 tagged with source system adjsrc. ordinaryReject resets bpmState to 0 and
 * removes those rows. It fails once the month is settled, and submit fails without SECMA01.
 */
package com.galnovex.frm.secma.adjust_new;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.time.YearMonth;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest
@AutoConfigureMockMvc
class IseadjustNormalControllerTest extends AdjustTestBase {

	@Test
	void submitPushesBillsAndResultsAndWithdrawTakesThemBack() throws Exception {
		String id = orgBill("N1");
		mvc.perform(post(URL + "normal/submit").contentType(MediaType.APPLICATION_JSON).content(billArray(id)))
				.andExpect(jsonPath("$.data[0].bpmState").value(2));
		String now = YearMonth.now().toString();
		assertEquals(now, jdbc.queryForObject("SELECT actual_period FROM ise_adjust_new WHERE id = ?", String.class, id));
		// orgBill's line moves 200 out of adjcc1 and 150 into adjcc2. The 50 gap becomes adjcc1
		// −50 against ADJVIRT's centre adjccv +50, so the four rows sum to zero: −150 − 50 + 150 +
		// 50.
		assertEquals(List.of("adjcc1:-150.00000000", "adjcc1:-50.00000000", "adjcc2:150.00000000", "adjccv:50.00000000"),
				jdbc.queryForList("SELECT CONCAT(costcenter, ':', amount) FROM ise_resultset WHERE srcbillid = ? AND period = ? ORDER BY 1",
						String.class, id, now));
		// The pushed bills carry the full out amount (−200 on adjcc1) and the in amount (+150 on
		// adjcc2), both from source system adjsrc.
		assertEquals(List.of("adjcc1:-200.00000000:adjsrc", "adjcc2:150.00000000:adjsrc"), jdbc.queryForList("SELECT CONCAT(costcenter, ':',"
				+ " amount, ':', srcsystem) FROM ise_responsbill WHERE srcbillid = ? AND billstatus = '1' ORDER BY 1", String.class, id));
		mvc.perform(post(URL + "normal/ordinaryReject").contentType(MediaType.APPLICATION_JSON).content(billArray(id)))
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(0, jdbc.queryForObject("SELECT bpmState FROM ise_adjust_new WHERE id = ?", Integer.class, id));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE srcbillid = ? AND dr = 0", Integer.class, id)
				+ jdbc.queryForObject("SELECT COUNT(*) FROM ise_responsbill WHERE srcbillid = ? AND dr = 0", Integer.class, id));
	}

	@Test
	void aSettledPeriodCannotBeWithdrawnAndAMissingVirtualCentreStopsTheSubmit() throws Exception {
		String id = orgBill("N2");
		mvc.perform(post(URL + "normal/submit").contentType(MediaType.APPLICATION_JSON).content(billArray(id)));
		String now = YearMonth.now().toString();
		// A settlement row for the current month, the actual_period submit gave the bill, blocks
		// the withdraw with the period-closed message.
		jdbc.update("INSERT INTO ese_settle_account (id, period, account_status) VALUES ('adj-s1', ?, '1')", now);
		mvc.perform(post(URL + "normal/ordinaryReject").contentType(MediaType.APPLICATION_JSON).content(billArray(id)))
				.andExpect(jsonPath("$.msg").value("期间 " + now + " 已结账,不能再收回该期间内的调整单数据"));
		// Without SECMA01 the virtual centre cannot be found, so the next submit is refused before
		// anything is written.
		jdbc.update("DELETE FROM mspub_paramset WHERE code = 'SECMA01'");
		String other = orgBill("N3");
		mvc.perform(post(URL + "normal/submit").contentType(MediaType.APPLICATION_JSON).content(billArray(other)))
				.andExpect(jsonPath("$.msg").value("无审批提交出错！未设置系统参数SECMA01双计虚拟组织，请检查"));
	}

	@Test
	void linesWithoutASenderAreTaxedAtTheDefaultRateBesideASpecialOne() throws Exception {
		jdbc.update("INSERT INTO ise_calparameter (id, paramname, iscal, vatid, dr) VALUES ('adjtx', '绩效奖励', 'Y', 'N', 0)");
		// The calculation parameter has two rates: a default of 10 with no transferout, and a
		// special 20 for adjcc2.
		jdbc.update("INSERT INTO ise_calparameter_b (id, calparameterid, transferout, rate, isenable, isdefaultrate, dr)"
				+ " VALUES ('adjtb1', 'adjtx', null, '10', '1', 'Y', 0), ('adjtb2', 'adjtx', 'adjcc2', '20', '1', 'N', 0)");
		String id = orgBill("N4");
		// Clearing transfer_out after the save leaves each line without a sender, so only the
		// default rate can apply.
		jdbc.update("UPDATE ise_adjust_b_new SET transfer_out = NULL WHERE pid = ?", id);
		mvc.perform(post(URL + "normal/submit").contentType(MediaType.APPLICATION_JSON).content(billArray(id)))
				.andExpect(jsonPath("$.data[0].bpmState").value(2));
		// 10% of 150 is 15 and 10% of 50 is 5. A 20% rate would give 30 and 10, so four rows at 5
		// or 15 show the default rate was used.
		assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE srcbillid = ? AND ABS(amount) IN (5, 15)", Integer.class, id));
	}
}
