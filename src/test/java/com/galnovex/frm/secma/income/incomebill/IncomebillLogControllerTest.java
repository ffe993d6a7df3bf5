/*
 * Checks the income bill log list: filtering by the bill id pid returns only that bill's change
 * row, carrying its amount after the change and the author's name looked up from sys_user.
 */
package com.galnovex.frm.secma.income.incomebill;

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
class IncomebillLogControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Both tables are emptied, so the user lookup and the count below see only the rows this
		// test inserts.
		jdbc.update("DELETE FROM ise_incomebilllog");
		jdbc.update("DELETE FROM sys_user");
	}

	@Test
	void searchGivesABillsChangesWithTheirAuthor() throws Exception {
		jdbc.update("INSERT INTO sys_user (id, code, name) VALUES ('u1', 'u1', 'Clerk')");
		// The two rows belong to different bills, b1 and b2, so the pid filter must keep one.
		jdbc.update("INSERT INTO ise_incomebilllog (id, pid, billno, totalamount_bef, totalamount_aft, create_user, dr) VALUES"
				+ " ('l1', 'b1', 'B1', 500, 450, 'u1', 0), ('l2', 'b2', 'B2', 1, 2, 'u1', 0)");
		mvc.perform(post("/incomebilllog/incomebilllog/list?page=0&pageSize=10").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"pid\",\"value\":\"b1\"}]}"))
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].totalamount_aft").value(450))
				.andExpect(jsonPath("$.data.content[0].createUserName").value("Clerk"));
	}
}
