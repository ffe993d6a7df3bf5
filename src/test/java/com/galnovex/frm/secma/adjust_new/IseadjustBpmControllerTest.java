/*
 * Runs an organisation bill from orgBill (out 200, in 150) through the bpm/ endpoints and checks
 * bpmState and tables after each step. Submit sets state 1. Approve sets state 2, writes one
 * success row to the push log and creates two live responsibility bills whose srcbillid is the
 * bill id. Withdrawing after completion returns the bill to state 1 and removes those bills,
 * unless the bill's actual period is settled. Rejection sets state 3 and stores "reject" as the
 * process history's delete reason.
 */
package com.galnovex.frm.secma.adjust_new;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest
@AutoConfigureMockMvc
class IseadjustBpmControllerTest extends AdjustTestBase {

	private static final String BPM = URL + "bpm/";

	@Test
	void approvalAtTheEndPushesTheBillAndWithdrawTakesItBack() throws Exception {
		// billArray wraps the entity read back from getAssoVo in a JSON array, which is the submit
		// body the client would send.
		String id = orgBill("P1");
		mvc.perform(post(BPM + "submit?processDefineCode=iseadjust").contentType(MediaType.APPLICATION_JSON).content(billArray(id)))
				.andExpect(jsonPath("$.data[0].bpmState").value(1));
		mvc.perform(post(BPM + "approve").param("billId", id)).andExpect(jsonPath("$.data.bpmState").value(2));
		// Exactly one push log row is expected, since queryForObject fails on more than one. It
		// holds the bill number and success flag Y.
		assertEquals("P1:Y", jdbc.queryForObject("SELECT CONCAT(billno, ':', success) FROM mspub_pushbilllog", String.class));
		// The pushed responsibility bills are found through srcbillid. Two are created from the
		// single line.
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ise_responsbill WHERE srcbillid = ? AND dr = 0", Integer.class, id));
		mvc.perform(post(BPM + "doCompletedWithdraw").contentType(MediaType.APPLICATION_JSON)
				.content("{\"historicProcessInstanceNode\":{\"businessKey\":\"" + id + "\"}}")).andExpect(jsonPath("$.data.bpmState").value(1));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_responsbill WHERE srcbillid = ? AND dr = 0", Integer.class, id));
	}

	@Test
	void withdrawInASettledPeriodFailsAndTheBillStaysApproved() throws Exception {
		String id = orgBill("P3");
		mvc.perform(post(BPM + "submit?processDefineCode=iseadjust").contentType(MediaType.APPLICATION_JSON).content(billArray(id)));
		mvc.perform(post(BPM + "approve").param("billId", id));
		// Inserts a settlement row for the bill's own actual_period with account_status '1'. The
		// withdraw then fails, the bill keeps bpmState 2, and both pushed bills stay live.
		jdbc.update("INSERT INTO ese_settle_account (id, period, account_status) SELECT 'adjs1', actual_period, '1' FROM ise_adjust_new WHERE id = ?", id);
		mvc.perform(post(BPM + "doCompletedWithdraw").contentType(MediaType.APPLICATION_JSON)
				.content("{\"historicProcessInstanceNode\":{\"businessKey\":\"" + id + "\"}}")).andExpect(jsonPath("$.success").value(false));
		assertEquals(2, jdbc.queryForObject("SELECT bpmState FROM ise_adjust_new WHERE id = ?", Integer.class, id));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ise_responsbill WHERE srcbillid = ? AND dr = 0", Integer.class, id));
	}

	@Test
	void rejectionSendsTheBillBack() throws Exception {
		String id = orgBill("P2");
		mvc.perform(post(BPM + "submit?processDefineCode=iseadjust").contentType(MediaType.APPLICATION_JSON).content(billArray(id)));
		mvc.perform(post(BPM + "reject").param("billId", id)).andExpect(jsonPath("$.data.bpmState").value(3));
		// DELETE_REASON_ and BUSINESS_KEY_ are process-history columns. The business key is the
		// bill id, and a rejection ends the instance with reason "reject".
		assertEquals("reject", jdbc.queryForObject("SELECT DELETE_REASON_ FROM act_hi_procinst WHERE BUSINESS_KEY_ = ?", String.class, id));
		// An empty process-end event is still answered with success.
		mvc.perform(post(BPM + "doProcessEndAction").contentType(MediaType.APPLICATION_JSON).content("{}")).andExpect(jsonPath("$.success").value(true));
	}
}
