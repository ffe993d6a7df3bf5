/*
 * Maintains detail rows through the incomebilldetail endpoints and checks the reference names and
 * enum text added to each returned row.
 */
package com.galnovex.frm.secma.icm.incomebill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class IncomebilldetailControllerTest extends IncomebillTestBase {

	private static final String URL = "/icmincomebill/incomebilldetail/";

	@Test
	void listInsertUpdateAndDeleteDetails() throws Exception {
		// pid h1 has no header row, yet the insert succeeds; icm-it comes back with code TH01 and
		// receiptType 02 with its enum text.
		String body = postJson(URL + "insertSelective", "{\"pid\":\"h1\",\"incomeType\":\"icm-it\",\"receiptType\":\"02\",\"principal\":5}")
				.andExpect(jsonPath("$.data.incomeTypeCode").value("TH01"))
				.andExpect(jsonPath("$.data.receiptTypeEnumValue").value("核销"))
				.andReturn().getResponse().getContentAsString();
		String id = body.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		// Sending only memo keeps the earlier principal of 5, and the response holds the merged
		// row.
		postJson(URL + "updateSelective", "{\"id\":\"" + id + "\",\"memo\":\"m1\"}")
				.andExpect(jsonPath("$.data.memo").value("m1")).andExpect(jsonPath("$.data.principal").value(5));
		postJson(URL + "list?pageSize=10", "{\"whereParams\":[{\"key\":\"pid\",\"value\":\"h1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].incomeTypeName").value("Fees"));
		postJson(URL + "deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is logical: the row stays with dr 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM icm_income_bill_detail WHERE id = ?", Integer.class, id));
	}

	@Test
	void aDetailNamesItsStaff() throws Exception {
		// The staff row is upserted here rather than in cleanAndSeed, and the detail's psn id
		// comes back as that staff member's name.
		jdbc.update("REPLACE INTO bd_staff (id, code, name, dr) VALUES ('icm-psn', 'S01', 'Zhang San', 0)");
		postJson(URL + "insertSelective", "{\"pid\":\"h1\",\"psn\":\"icm-psn\"}").andExpect(jsonPath("$.data.psnName").value("Zhang San"));
	}
}
