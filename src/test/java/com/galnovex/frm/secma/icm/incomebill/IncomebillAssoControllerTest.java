/*
 * Saves an income bill and its detail rows in one saveAssoVo call, checks the header totals in the
 * response and the table, reads the bill back with getAssoVo, and deletes the header and its
 * details together with deleAssoVo.
 */
package com.galnovex.frm.secma.icm.incomebill;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class IncomebillAssoControllerTest extends IncomebillTestBase {

	private static final String URL = "/icmincomebill/incomebill/";

	@Test
	void saveSumsLiveDetailsLoadAndCascadeDelete() throws Exception {
		// Of the three details, the first has principal 100.50, the second an empty principal and
		// securityAmount 7, and the third carries dr 1; the header's own principal of 999 is
		// replaced by the sum over the live details, 100.50.
		String body = postJson(URL + "saveAssoVo", "{\"entity\":{\"billNo\":\"A1\",\"principal\":999},\"sublist\":{\"incomebilldetailList\":["
				+ "{\"principal\":\"100.50\",\"interest\":\"1\",\"incomeType\":\"icm-it\"},{\"principal\":\"\",\"securityAmount\":7},"
				+ "{\"id\":\"gone\",\"principal\":\"50\",\"dr\":1}]}}")
				.andExpect(jsonPath("$.data.principal").value(100.50)).andReturn().getResponse().getContentAsString();
		// The lazy .*? captures the first id in the body, which here belongs to the header entity.
		String id = body.replaceAll(".*?\"id\":\"([^\"]+)\".*", "$1");
		// compareTo ignores scale, so the stored 100.50 equals 100.5.
		assertEquals(0, new BigDecimal("100.5").compareTo(jdbc.queryForObject("SELECT principal FROM icm_income_bill WHERE id = ?", BigDecimal.class, id)));
		assertEquals(0, new BigDecimal("7").compareTo(jdbc.queryForObject("SELECT security_amount FROM icm_income_bill WHERE id = ?", BigDecimal.class, id)));
		mvc.perform(get(URL + "getAssoVo").param("id", id))
				.andExpect(jsonPath("$.entity.billNo").value("A1"))
				.andExpect(jsonPath("$.incomebilldetailList", hasSize(2)));
		postJson(URL + "deleAssoVo", "[{\"id\":\"" + id + "\",\"ts\":\"t\"}]")
				.andExpect(jsonPath("$.data").value("3 rows(both entity and its sub-entities) has been deleted!"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM icm_income_bill_detail WHERE pid = ? AND dr = 0", Integer.class, id));
		// A second delete of the already deleted bill reports success false.
		postJson(URL + "deleAssoVo", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(false));
	}
}
