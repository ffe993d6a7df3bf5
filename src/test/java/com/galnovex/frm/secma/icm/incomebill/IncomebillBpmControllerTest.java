/*
 * Drives an income bill through the approval workflow. submit moves bpmState to 1; approve at the
 * end of the process moves it to 2 and pushes the bill, leaving push_nc_status at 2. reject sets
 * bpmState to 3, and unsubmit returns it to 0. The act_ru_task and act_hi_procinst tables are
 * queried to prove that no running task is left once the process is over.
 */
package com.galnovex.frm.secma.icm.incomebill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class IncomebillBpmControllerTest extends IncomebillTestBase {

	private static final String URL = "/icmincomebill/incomebill/";

	private void submit(String id) throws Exception {
		// Starts the icmIncomeBill process; column reads bpmState as a string, so the submitted
		// state must equal "1".
		postJson(URL + "submit?processDefineCode=icmIncomeBill", "[{\"id\":\"" + id + "\",\"billNo\":\"W-" + id + "\"}]")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("1", column("bpmState", id));
	}

	@Test
	void approvalAtProcessEndApprovesAndWritesBackToNc() throws Exception {
		String id = newId();
		insertBill(id, "W-" + id, "N");
		submit(id);
		// A second submit of a bill already in the process is refused, and the message names the
		// billNo from this request, W1.
		postJson(URL + "submit?processDefineCode=icmIncomeBill", "[{\"id\":\"" + id + "\",\"billNo\":\"W1\"}]")
				.andExpect(jsonPath("$.msg").value("单据W1已在审批流程中"));
		mvc.perform(post(URL + "approve").param("billId", id)).andExpect(jsonPath("$.data.bpmState").value(2));
		assertEquals("2", column("bpmState", id));
		assertEquals("2", column("push_nc_status", id));
		assertTrue(column("push_nc_detail", id).contains("保存成功"));
		// Counts running tasks of any process instance whose business key is the bill id; 0 means
		// the process has ended.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM act_ru_task t JOIN act_hi_procinst p ON p.ID_ = t.PROC_INST_ID_"
				+ " WHERE p.BUSINESS_KEY_ = ?", Integer.class, id));
	}

	@Test
	void rejectAndRecallEndTheProcess() throws Exception {
		String id = newId();
		insertBill(id, "W-" + id, "N");
		submit(id);
		mvc.perform(post(URL + "reject").param("billId", id)).andExpect(jsonPath("$.data.bpmState").value(3));
		// Once rejected, the bill has no running process left to reject.
		mvc.perform(post(URL + "reject").param("billId", id)).andExpect(jsonPath("$.msg").value("单据没有进行中的审批流程"));
		// Resubmitting after a rejection is allowed; unsubmit then resets bpmState to 0, and since
		// nothing was pushed push_nc_status stays null.
		submit(id);
		postJson(URL + "unsubmit", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("0", column("bpmState", id));
		assertEquals(null, column("push_nc_status", id));
	}
}
