/*
 * Exercises the single-table endpoints of adjustment bills: list by POST and GET, distinct,
 * listByGroup, selectBillno, insertSelective, updateSelective, saveMultiple and deleteBatch.
 * Requests without X-User-Id see every bill. Requests with X-User-Id u9 see only bills that user
 * originated, in both list and listByGroup. Listing also fills the enum label and the adjusted
 * responsibility bills. Delete is logical: dr becomes 1 and the row stays.
 */
package com.galnovex.frm.secma.adjust_new;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest
@AutoConfigureMockMvc
class IseadjustControllerTest extends AdjustTestBase {

	@Test
	void searchShowsOthersOnlyTheirOwnBillsAndFillsTheAdjustedBills() throws Exception {
		// S1 is saved without a user header. It is a bill adjustment against adjrb1, which the
		// list should return filled in.
		saveBill("{\"billNo\":\"S1\",\"adjustType\":\"2\",\"responseBill\":\"adjrb1\",\"templateId\":\"adjtpl\",\"checkRule\":\"1\",\"assessmentPeriod\":\"2024-01\"}", line("600", "600"));
		// The header makes u9 the current user, who inserts S2 with originateUser u9.
		mvc.perform(post(URL + "insertSelective").header("X-User-Id", "u9").contentType(MediaType.APPLICATION_JSON)
				.content("{\"billNo\":\"S2\",\"adjustType\":\"1\",\"originateUser\":\"u9\"}"));
		// Filtered to S1. adjustType 2 is shown as "单据调整", and responsBills holds adjrb1's number.
		mvc.perform(post(URL + "list?page=0&pageSize=10").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"billNo\",\"value\":\"S1\"}],\"btnFlag\":\"1\"}"))
				.andExpect(jsonPath("$.data.content[0].adjustTypeEnumValue").value("单据调整"))
				.andExpect(jsonPath("$.data.content[0].responsBills[0].billno").value("ADJRB1"));
		// The contains matcher requires the page to hold exactly S2. S1 exists too but was not
		// originated by u9.
		mvc.perform(post(URL + "list?page=0&pageSize=1").header("X-User-Id", "u9").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.content[*].billNo", contains("S2")));
		// The GET form takes filters as search_ query parameters. totalElements counts matches
		// across pages, not rows on the page.
		mvc.perform(get(URL + "list").param("pageSize", "1").param("search_billNo", "S2")).andExpect(jsonPath("$.data.totalElements").value(1));
		// Two distinct adjustType values exist, 1 from S2 and 2 from S1.
		mvc.perform(post(URL + "distinct").contentType(MediaType.APPLICATION_JSON).content("{\"distinctParams\":[\"adjustType\"]}"))
				.andExpect(jsonPath("$.data.length()").value(2));
		// Without a user header both bills are counted, even though pageSize is 1.
		mvc.perform(post(URL + "listByGroup?pageSize=1").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.totalElements").value(2));
		// Looking up bill number S1 answers with "iseadjust" in the first element of data.
		mvc.perform(post(URL + "selectBillno").contentType(MediaType.APPLICATION_JSON).content("{\"billno\":\"S1\"}"))
				.andExpect(jsonPath("$.data[0]").value("iseadjust"));
	}

	@Test
	void groupedListShowsOthersOnlyTheirOwnBills() throws Exception {
		orgBill("G1");
		mvc.perform(post(URL + "insertSelective").header("X-User-Id", "u9").contentType(MediaType.APPLICATION_JSON)
				.content("{\"billNo\":\"G2\",\"adjustType\":\"1\",\"originateUser\":\"u9\"}"));
		// As u9, only G2 is counted. G1 was saved without the header through orgBill.
		mvc.perform(post(URL + "listByGroup?pageSize=1").header("X-User-Id", "u9").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.totalElements").value(1));
	}

	@Test
	void headerIsSavedUpdatedAndDeletedLogically() throws Exception {
		String id = orgBill("H1");
		// updateSelective writes only the fields sent, so bill_no H1 stays unchanged.
		mvc.perform(post(URL + "updateSelective").contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + id + "\",\"adjustDefDescribe\":\"moved\"}")).andExpect(jsonPath("$.success").value(true));
		assertEquals("moved", jdbc.queryForObject("SELECT adjust_def_describe FROM ise_adjust_new WHERE id = ?", String.class, id));
		assertEquals("H1", jdbc.queryForObject("SELECT bill_no FROM ise_adjust_new WHERE id = ?", String.class, id));
		mvc.perform(post(URL + "saveMultiple").contentType(MediaType.APPLICATION_JSON).content("[{\"billNo\":\"H2\",\"adjustType\":\"1\"}]"))
				.andExpect(jsonPath("$.success").value(true));
		mvc.perform(post(URL + "deleteBatch").contentType(MediaType.APPLICATION_JSON).content("[{\"id\":\"" + id + "\"}]"))
				.andExpect(jsonPath("$.success").value(true));
		// The row still exists after deleteBatch, with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_adjust_new WHERE id = ?", Integer.class, id));
	}
}
