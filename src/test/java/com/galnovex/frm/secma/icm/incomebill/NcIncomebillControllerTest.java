/*
 * Covers the inbound endpoints under /nc that receive bills by code. saveBatch translates codes
 * into local ids. updateBatch and deleteBatch refuse bills already submitted, and rejectBill works
 * only on approved bills. Each response gives a requestStatus, a description, and per bill number
 * a failedBillNo entry and a failedMessage.
 */
package com.galnovex.frm.secma.icm.incomebill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class NcIncomebillControllerTest extends IncomebillTestBase {

	private static final String URL = "/nc/icmincomebill/incomebill/";

	/**
	 * N1 uses only seeded codes and has one detail row; N2 has income type code XX, which is not
	 * seeded. memo is the field the tests change to show that an update landed.
	 */
	private static String bills(String memo) {
		return "{\"ncIncomeBillList\":[{\"pk_recbill\":\"N1\",\"bill_no\":\"NC1\",\"def2\":\"TH01\",\"pk_org\":\"ICM-O1\",\"pk_dept\":\"ICM-D1\","
				+ "\"primal_money\":1000,\"memo\":\"" + memo + "\",\"bill_status\":\"1\"},"
				+ "{\"pk_recbill\":\"N2\",\"bill_no\":\"NC2\",\"def2\":\"XX\",\"pk_org\":\"ICM-O1\",\"pk_dept\":\"ICM-D1\"}],"
				+ "\"ncIncomeBillDetailList\":[{\"pk_recbill\":\"N1\",\"pk_recbill_detail\":\"N1D1\",\"def2\":\"TH01\",\"pk_org\":\"ICM-O1\","
				+ "\"pk_dept\":\"ICM-D1\",\"pk_customer\":\"C01\",\"pk_jobid\":\"P01\",\"pk_product\":\"PD01\",\"pk_account\":\"6222\"}]}";
	}

	@Test
	void saveBatchTranslatesCodesAndReportsFailedBills() throws Exception {
		// The request as a whole reports Y while N2 alone is listed as failed.
		postJson(URL + "saveBatch", bills("m"))
				.andExpect(jsonPath("$.requestStatus").value("Y"))
				.andExpect(jsonPath("$.failedBillNo[0]").value("NC2"))
				.andExpect(jsonPath("$.failedMessage.NC2").value("管会系统中不存在编码为XX的收入类型"));
		// Each code resolves to its seeded id: TH01 to icm-it, C01 to icm-cust, P01 to icm-prj,
		// ICM-O1 to icm-org, ICM-D1 to icm-dept, and the org and department pair to cost center
		// icm-cc; the account 6222 is stored as sent.
		assertEquals("icm-it,icm-cur,icm-cust,icm-dept,icm-prj,icm-org,icm-cc,6222", jdbc.queryForObject("SELECT concat_ws(',', income_type,"
				+ " currency, cust, costcenter, project, accountancy_org, belong_costcenter, bank_account) FROM icm_income_bill WHERE id = 'N1'", String.class));
		assertEquals("icm-prd", jdbc.queryForObject("SELECT product FROM icm_income_bill_detail WHERE pid = 'N1'", String.class));
		// Only N1 was stored.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM icm_income_bill", Integer.class));
		// An empty bill list fails as a whole with requestStatus N.
		postJson(URL + "saveBatch", "{\"ncIncomeBillList\":[]}")
				.andExpect(jsonPath("$.requestStatus").value("N"))
				.andExpect(jsonPath("$.description", org.hamcrest.Matchers.startsWith("系统异常，所有单据同步失败。")));
	}

	@Test
	void updateRejectAndDeleteRefuseBillsInTheWrongState() throws Exception {
		postJson(URL + "saveBatch", bills("m"));
		// With bpmState 1 the bill counts as submitted, which blocks update and delete, and reject
		// needs an approved bill.
		jdbc.update("UPDATE icm_income_bill SET bpmState = 1 WHERE id = 'N1'");
		postJson(URL + "updateBatch", bills("changed")).andExpect(jsonPath("$.failedMessage.NC1").value("单据NC1已提交，无法进行修改"));
		postJson(URL + "deleteBatch", "[\"N1\"]").andExpect(jsonPath("$.failedMessage.NC1").value("单据NC1已提交，无法进行删除"));
		postJson(URL + "rejectBill", "{\"N1\":\"no\"}").andExpect(jsonPath("$.failedMessage.NC1").value("单据NC1未审批通过，无法驳回"));
		jdbc.update("UPDATE icm_income_bill SET bpmState = 2 WHERE id = 'N1'");
		// With bpmState 2 the reject succeeds.
		postJson(URL + "rejectBill", "{\"N1\":\"金额有误\"}").andExpect(jsonPath("$.description").value("所有单据同步成功"));
		// The reject resets bpmState to 0, sets nc_status to 3 and stores the opinion text.
		assertEquals("0,3,金额有误", jdbc.queryForObject("SELECT concat_ws(',', bpmState, nc_status, nc_bpm_opinion) FROM icm_income_bill WHERE id = 'N1'", String.class));
		postJson(URL + "updateBatch", bills("changed")).andExpect(jsonPath("$.requestStatus").value("Y"));
		// The memo sent in the update lands in summary.
		assertEquals("changed", jdbc.queryForObject("SELECT summary FROM icm_income_bill WHERE id = 'N1'", String.class));
		postJson(URL + "deleteBatch", "[\"N1\"]").andExpect(jsonPath("$.description").value("所有单据同步成功"));
		// deleteBatch takes bill ids as a plain array; the count ignores dr, so the detail rows
		// are gone from the table.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM icm_income_bill_detail WHERE pid = 'N1'", Integer.class));
	}

	@Test
	void updateKeepsABillWhoseCodesDoNotTranslate() throws Exception {
		postJson(URL + "saveBatch", bills("m"));
		// replaceFirst changes the first TH01, N1's header income type, to XX.
		postJson(URL + "updateBatch", bills("changed").replaceFirst("TH01", "XX"))
				.andExpect(jsonPath("$.failedMessage.NC1").value("管会系统中不存在编码为XX的收入类型"));
		// The refused update leaves the stored bill as it was: income_type icm-it and summary m.
		assertEquals("icm-it,m", jdbc.queryForObject("SELECT concat_ws(',', income_type, summary) FROM icm_income_bill WHERE id = 'N1'", String.class));
	}
}
