/*
 * Tests the endpoint that runs a stored procedure configured in ISE_PROCRULE, whose
 * ISE_PROCRULE_ARGUMENT rows give argument positions, codes and in/out flags. Setup registers rule
 * callproc for secma_t_call, with argument 1 as input period and argument 2 as output ret. It also
 * recreates that procedure, which logs its input and returns text starting with 0 or 1. The tests
 * show the input filled from the request by arg_code, and a returned text not starting with 0
 * producing a failed response.
 */
package com.galnovex.frm.secma.procrule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class CallProcControllerTest {

	private static final String URL = "/daily/procrule/call";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void setUp() {
		jdbc.update("DELETE FROM ISE_PROCRULE WHERE id = 'callproc'");
		jdbc.update("DELETE FROM ISE_PROCRULE_ARGUMENT WHERE pid = 'callproc'");
		jdbc.update("INSERT INTO ISE_PROCRULE (id, proc_name, dr) VALUES ('callproc', 'secma_t_call', 0)");
		// Argument 2 is inserted before argument 1. The first test still sees period reach
		// p_period, so the call order follows arg_index, not row order.
		jdbc.update("INSERT INTO ISE_PROCRULE_ARGUMENT (id, pid, arg_index, arg_name, arg_code, PARAML_IN, PARAML_OUT, dr) VALUES "
				+ "('callproc2', 'callproc', '2', 'Result', 'ret', 'N', 'Y', 0), ('callproc1', 'callproc', '1', 'Period', 'period', 'Y', 'N', 0)");
		jdbc.execute("CREATE TABLE IF NOT EXISTS secma_t_call_log (period VARCHAR(20))");
		jdbc.update("DELETE FROM secma_t_call_log");
		jdbc.execute("DROP PROCEDURE IF EXISTS secma_t_call");
		// Recreated on each run so the body is exactly this one: an empty period returns 1_no
		// period, and any other value returns 0_done followed by the period.
		jdbc.execute("CREATE PROCEDURE secma_t_call(IN p_period VARCHAR(20), OUT p_ret VARCHAR(200)) BEGIN "
				+ "INSERT INTO secma_t_call_log VALUES (p_period); "
				+ "IF p_period = '' THEN SET p_ret = '1_no period'; ELSE SET p_ret = CONCAT('0_done ', p_period); END IF; END");
	}

	@Test
	void configuredProcedureIsCalledWithTheContextValues() throws Exception {
		// period 202601 from the body fills the input. The output text comes back under
		// result.result, and because it starts with 0, success is true.
		mvc.perform(post(URL + "?taskLogId=t1").contentType(MediaType.APPLICATION_JSON).content("{\"procName\":\"secma_t_call\",\"period\":\"202601\"}"))
				.andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.result.result").value("0_done 202601"));
		// The log table shows the procedure really ran with that value.
		assertEquals("202601", jdbc.queryForObject("SELECT period FROM secma_t_call_log", String.class));
	}

	@Test
	void aResultNotStartingWith0FailsTheStep() throws Exception {
		// With no period supplied, the procedure receives an empty string and returns 1_no period,
		// and the step fails with that value in msg.
		mvc.perform(get(URL + "?procName=secma_t_call"))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("调用成功，执行失败。返回值:1_no period"));
	}

	@Test
	void aNameThatIsNoIdentifierIsRefused() throws Exception {
		// A name containing a semicolon is refused. The refusal appears in the same failed-result
		// message form, with a 1_ prefix and the rejected name.
		mvc.perform(get(URL + "?procName=secma_t_call;drop"))
				.andExpect(jsonPath("$.msg").value("调用成功，执行失败。返回值:1_存储过程名称不合法:secma_t_call;drop"));
	}
}
