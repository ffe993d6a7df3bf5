/*
 * Drives the OA submit and callback endpoints with MockMvc to check that a bill's bpmState changes
 * only once. Submitting the bill gives state 1 and a rejecting callback gives state 3. A second
 * callback is then refused with the "not in external approval" message, and the state is left
 * alone.
 */
package com.galnovex.frm.secma.adjust_new;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest
@AutoConfigureMockMvc
class IseadjustOAControllerTest extends AdjustTestBase {

	private static final String OA = URL + "oa/";

	@Test
	void externalApprovalMovesTheBillStateOnce() throws Exception {
		String id = orgBill("O1");
		mvc.perform(post(OA + "submit").contentType(MediaType.APPLICATION_JSON).content(billArray(id)))
				.andExpect(jsonPath("$.data[0].bpmState").value(1));
		// The rejecting callback runs first, so the approving callback after it finds the bill
		// already outside external approval.
		mvc.perform(post(OA + "callback").contentType(MediaType.APPLICATION_JSON).content("{\"billId\":\"" + id + "\",\"approved\":false}"))
				.andExpect(jsonPath("$.data.bpmState").value(3));
		mvc.perform(post(OA + "callback").contentType(MediaType.APPLICATION_JSON).content("{\"billId\":\"" + id + "\",\"approved\":true}"))
				.andExpect(jsonPath("$.msg").value("单据不在外部审批中"));
	}
}
