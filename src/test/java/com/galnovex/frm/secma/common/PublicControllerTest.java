/*
 * Covers the shared common endpoints and two services behind them: user lookup, report token
 * retrieval, pending-task counts, a cost-center probe, code-to-id conversions and raw-filter field
 * paging. Each test starts with two users, u1 (zhang) and u2 (li), and empty jump and runtime-task
 * tables. The tests then insert the exact rows each lookup reads. The service tests call the
 * injected beans directly instead of going through HTTP.
 */
package com.galnovex.frm.secma.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.common.service.PublicService;
import com.galnovex.frm.secma.seat.entity.Seat;
import com.galnovex.iuap.mvc.type.SearchParams;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class PublicControllerTest {

	private static final String URL = "/common/common/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private ConvertCodeToIdService convert;
	@Autowired
	private PublicService publicService;

	@BeforeEach
	void seed() {
		jdbc.update("DELETE FROM APP_USER");
		jdbc.update("DELETE FROM ese_bd_jump");
		jdbc.update("DELETE FROM act_ru_task");
		jdbc.update("INSERT INTO APP_USER (ID, LOGIN_NAME, NAME) VALUES ('u1', 'zhang', 'Zhang'), ('u2', 'li', 'Li')");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void userDetailsAndStoredToken() throws Exception {
		// Only u1 gets a jump row, so only u1 can obtain a token; TK is the token returned.
		jdbc.update("INSERT INTO ese_bd_jump (id, userid, usercode, reportcode, reporttoken) VALUES ('j1', 'u1', 'zhang', 'zhang', 'TK')");
		// The widget code W1 maps to node key n1 in this table.
		jdbc.update("REPLACE INTO app_res_allocate (id, func_code, func_name) VALUES ('n1', 'W1', 'Report')");
		// The user record comes back with upper-case column names as keys.
		call("getLoginUserInfo", "{\"userId\":\"u1\"}").andExpect(jsonPath("$.data.LOGIN_NAME").value("zhang"));
		// The acting user is taken from the X-User-Id header; u2's name is Li.
		mvc.perform(get(URL + "getUserName").header("X-User-Id", "u2")).andExpect(jsonPath("$.data").value("Li"));
		mvc.perform(post(URL + "getToken").header("X-User-Id", "u1").contentType(MediaType.APPLICATION_JSON).content("{\"userId\":\"u1\",\"widget\":\"W1\"}"))
				.andExpect(jsonPath("$.data.REPORTTOKEN").value("TK"))
				.andExpect(jsonPath("$.data.NODEKEY").value("n1"));
		// u2 has no jump row, so the token lookup fails with a message.
		mvc.perform(post(URL + "getToken").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON).content("{\"userId\":\"u2\"}"))
				.andExpect(jsonPath("$.msg").value("获取用户token失败!"));
	}

	@Test
	void undoSumLeavesOutChildTasks() throws Exception {
		// u1 owns t1, t2 and t3, but t3 is a child of t2; u2 owns t4.
		jdbc.update("INSERT INTO act_ru_task (ID_, ASSIGNEE_, PARENT_TASK_ID_) VALUES ('t1', 'u1', NULL), ('t2', 'u1', NULL),"
				+ " ('t3', 'u1', 't2'), ('t4', 'u2', NULL)");
		// zhang maps to u1, whose count is 2 because child task t3 is left out; this endpoint
		// returns the count at the top level.
		call("getUndoSums", "{\"userCode\":\"zhang\"}").andExpect(jsonPath("$.undoSums").value(2));
		// The singular endpoint wraps the same count in data; li has one task.
		call("getUndoSum", "{\"userCode\":\"li\"}").andExpect(jsonPath("$.data.undoSums").value(1));
		// An unknown user code yields an error naming that code.
		call("getUndoSums", "{\"userCode\":\"nobody\"}").andExpect(jsonPath("$.error").value("nobody,没有找到用户信息!"));
	}

	@Test
	void costCenterProbeAnswers() throws Exception {
		mvc.perform(get(URL + "testModify")).andExpect(jsonPath("$.success").value(true));
	}

	@Test
	void importConversionsFindLiveArchiveRows() {
		jdbc.update("DELETE FROM htr_seat");
		// s2 has dr = 1, so only s1 should reach the seat map.
		jdbc.update("INSERT INTO htr_seat (id, code, name, dr) VALUES ('s1', 'S1', 'Seat', 0), ('s2', 'S2', 'Gone', 1)");
		jdbc.update("REPLACE INTO ese_costcenter (id, cccode, ccname, dr) VALUES ('cvc1', 'CVC1', 'Center', 0)");
		assertEquals("s1", convert.getSeatCodeToId().get("S1"));
		// The map holds one entry, so the dr = 1 row is excluded, not mapped.
		assertEquals(1, convert.getSeatCodeToId().size());
		assertEquals("cvc1", convert.getCostCenterIdByCode("CVC1"));
		// Rows come back as maps keyed by the requested column names.
		assertEquals("S1", convert.getTableAllData("htr_seat", "code", "name").get(0).get("code"));
	}

	@Test
	void fieldPagesKeepToTheCallersFilter() {
		jdbc.update("DELETE FROM htr_seat");
		jdbc.update("INSERT INTO htr_seat (id, code, name, dr) VALUES ('s1', 'S1', 'Seat', 0), ('s2', 'S2', 'Other', 0)");
		// The last argument is a raw SQL condition; it restricts the page to S2 even though both
		// seats are live.
		List<Map> rows = publicService.selectFieldsByPage(new PageRequest(0, 10), new SearchParams(), Seat.class, null, " 1 = 1  and (code in ('S2'))").getContent();
		assertEquals(1, rows.size());
		assertEquals("s2", rows.get(0).get("id"));
	}
}
