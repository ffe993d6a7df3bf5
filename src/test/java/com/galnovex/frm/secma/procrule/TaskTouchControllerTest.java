/*
 * Calls the touch task endpoint twice with GET and checks its replies: the result and message list
 * when only arg1 is given, and a failed reply whose msg is the arg3 value when arg3 is given.
 */
package com.galnovex.frm.secma.procrule;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class TaskTouchControllerTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void echoStepWritesItsMessagesAndFailsOnArg3() throws Exception {
		// With arg1=x the result is 1_error, the second message names arg1 and the fourth message
		// has type failure.
		mvc.perform(get("/daily/task/touch?arg1=x"))
				.andExpect(jsonPath("$.result.result").value("1_error"))
				.andExpect(jsonPath("$.messages[1].msg").value("KYES:arg1"))
				.andExpect(jsonPath("$.messages[3].type").value("failure"));
		mvc.perform(get("/daily/task/touch?arg3=stop"))
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("stop"));
	}
}
