/*
 * Covers the income bill header endpoints. Search is limited to the caller's cost centers, named
 * through the X-User-Id header. The tests also cover plain maintenance with logical delete,
 * submission without a workflow and its checks, and the manual push, repush and cancel of a bill
 * and its attachment. Outcomes are read back from the push_nc_* columns. Bills are seeded with
 * insertBill and read with column from IncomebillTestBase.
 */
package com.galnovex.frm.secma.icm.incomebill;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class IncomebillControllerTest extends IncomebillTestBase {

	private static final String URL = "/icmincomebill/incomebill/";

	@Test
	void searchShowsOnlyTheUsersCostCentersUnlessByIdOrDocAdmin() throws Exception {
		insertBill("s1", "SK1", "N");
		insertBill("s2", "SK2", "N");
		// s2 moves to a cost center u2 is not linked to, while s1 stays in icm-cc, which the
		// insert below links to u2.
		jdbc.update("UPDATE icm_income_bill SET belong_costcenter = 'other' WHERE id = 's2'");
		jdbc.update("UPDATE icm_income_bill SET nc_bill_status = '-1' WHERE id = 's1'");
		jdbc.update("INSERT INTO secma_user_costcenter (id, userid, costcenter, dr) VALUES ('uc', 'u2', 'icm-cc', 0)");
		// u2 sees only s1, with trade_sort 0, nc_bill_status -1 and income type icm-it rendered as
		// enum text and the code TH01.
		mvc.perform(post(URL + "list?pageSize=10").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.content", hasSize(1)))
				.andExpect(jsonPath("$.data.content[0].billNo").value("SK1"))
				.andExpect(jsonPath("$.data.content[0].tradeSortEnumValue").value("来账"))
				.andExpect(jsonPath("$.data.content[0].ncBillStatusEnumValue").value("保存"))
				.andExpect(jsonPath("$.data.content[0].incomeTypeCode").value("TH01"));
		// Filtering on id returns s2 even though its cost center is outside u2's.
		mvc.perform(post(URL + "list?pageSize=10").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[{\"key\":\"id\",\"value\":\"s2\"}]}"))
				.andExpect(jsonPath("$.data.content[0].billNo").value("SK2"));
		// u3 has no cost center rows, so nothing is visible to it.
		mvc.perform(post(URL + "list?pageSize=10").header("X-User-Id", "u3").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.totalElements").value(0));
		// Without the header both bills are counted, and a GET on list returns the same two.
		postJson(URL + "list?pageSize=1", "{}").andExpect(jsonPath("$.data.totalElements").value(2));
		mvc.perform(get(URL + "list?pageSize=10")).andExpect(jsonPath("$.data.content", hasSize(2)));
		postJson(URL + "listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// Both bills have trade_sort 0, so distinct on tradeSort yields a single value.
		postJson(URL + "distinct", "{\"distinctParams\":[\"tradeSort\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void groupedAndDistinctSearchesShowOnlyTheUsersCostCenters() throws Exception {
		insertBill("g1", "GK1", "N");
		insertBill("g2", "GK2", "N");
		// g2 gets another cost center and trade_sort 1, so for u2 both the grouped list and the
		// distinct tradeSort list contain only g1's data.
		jdbc.update("UPDATE icm_income_bill SET belong_costcenter = 'other', trade_sort = '1' WHERE id = 'g2'");
		jdbc.update("INSERT INTO secma_user_costcenter (id, userid, costcenter, dr) VALUES ('uc', 'u2', 'icm-cc', 0)");
		mvc.perform(post(URL + "listByGroup?pageSize=1").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.data.content", hasSize(1)));
		mvc.perform(post(URL + "distinct").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"distinctParams\":[\"tradeSort\"]}")).andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainHeaderSavesUpdatesAndDeletesLogically() throws Exception {
		// M1 is then changed by updateSelective, saveMultiple, which also inserts M2, and
		// updateMultiple; the last summary written, s3, is what stays.
		String body = postJson(URL + "insertSelective", "{\"billNo\":\"M1\",\"totalAmount\":50}")
				.andExpect(jsonPath("$.data.id").isNotEmpty()).andReturn().getResponse().getContentAsString();
		String id = body.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		postJson(URL + "updateSelective", "{\"id\":\"" + id + "\",\"summary\":\"s1\"}").andExpect(jsonPath("$.success").value(true));
		postJson(URL + "saveMultiple", "[{\"billNo\":\"M2\"},{\"id\":\"" + id + "\",\"summary\":\"s2\"}]")
				.andExpect(jsonPath("$.success").value(true));
		postJson(URL + "updateMultiple", "[{\"id\":\"" + id + "\",\"summary\":\"s3\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals("s3", column("summary", id));
		// Two rows remain in the table: M1 and M2.
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM icm_income_bill", Integer.class));
		postJson(URL + "deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is logical, so the row remains with dr "1".
		assertEquals("1", column("dr", id));
	}

	@Test
	void noBpmSubmitApprovesAndWritesBillAndAttachmentBackToNc() throws Exception {
		String id = newId();
		insertBill(id, "NB1", "Y");
		// With fileRequired Y and no stored attachment, the submit is refused.
		postJson(URL + "nobpm/submit", "{\"id\":\"" + id + "\",\"fileRequired\":\"Y\"}")
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("请上传附件"));
		uploadAttachment(id);
		// After the upload the submit approves the bill at once (bpmState 2) and pushes both the
		// bill and its file.
		postJson(URL + "nobpm/submit", "{\"id\":\"" + id + "\",\"fileRequired\":\"Y\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("2", column("bpmState", id));
		assertEquals("2", column("push_nc_status", id));
		// The single detail row that insertBill creates shows up as one row in the push detail.
		assertTrue(column("push_nc_detail", id).contains("单据NB1保存成功，明细1行"));
		assertEquals("2", column("push_nc_file_status", id));
		// The 5 bytes are the length of "hello" uploaded as a.txt.
		assertTrue(column("push_nc_file_detail", id).contains("附件a.txt上传成功，5字节"));
	}

	@Test
	void submitChecksTheDetailRows() throws Exception {
		insertBill("c1", "CK1", "N");
		// A detail without a project is refused first, then one with contract_finish N; in both
		// cases bpmState stays 0.
		jdbc.update("UPDATE icm_income_bill_detail SET project = NULL WHERE pid = 'c1'");
		postJson(URL + "nobpm/submit", "{\"id\":\"c1\"}").andExpect(jsonPath("$.msg").value("请填写项目"));
		jdbc.update("UPDATE icm_income_bill_detail SET project = 'icm-prj', contract_finish = 'N' WHERE pid = 'c1'");
		postJson(URL + "nobpm/submit", "{\"id\":\"c1\"}").andExpect(jsonPath("$.msg").value("请填写收款履约义务完成情况"));
		assertEquals("0", column("bpmState", "c1"));
	}

	@Test
	void pushRepushAndCancelFollowWhatNcHolds() throws Exception {
		String id = newId();
		insertBill(id, "P1", "N");
		// Before any upload, pushNcFile refuses because the bill has no attachment.
		mvc.perform(post(URL + "pushNcFile").param("billId", id)).andExpect(jsonPath("$.msg").value("所选单据无附件"));
		mvc.perform(post(URL + "pushNcBill").param("billId", id)).andExpect(jsonPath("$.success").value(true));
		// A second push of the same bill also succeeds, and the detail text reports an update
		// instead of a new save.
		mvc.perform(post(URL + "pushNcBill").param("billId", id)).andExpect(jsonPath("$.success").value(true));
		assertTrue(column("push_nc_detail", id).contains("单据P1更新成功"));
		uploadAttachment(id);
		mvc.perform(post(URL + "pushNcFile").param("billId", id)).andExpect(jsonPath("$.success").value(true));
		assertEquals("2", column("push_nc_file_status", id));
		mvc.perform(post(URL + "cancelPushNc").param("billId", id)).andExpect(jsonPath("$.success").value(true));
		// The first cancel sets push_nc_status to 3.
		assertEquals("3", column("push_nc_status", id));
		mvc.perform(post(URL + "cancelPushNc").param("billId", id))
				.andExpect(jsonPath("$.msg").value("取消推送失败,请查看推送详情"));
		// A second cancel fails and leaves status 1, after which the file push fails and its
		// detail asks for the bill to be pushed first.
		assertEquals("1", column("push_nc_status", id));
		mvc.perform(post(URL + "pushNcFile").param("billId", id)).andExpect(jsonPath("$.msg").value("推送失败,请查看推送详情"));
		assertTrue(column("push_nc_file_detail", id).contains("请先推送单据"));
	}

	@Test
	void pushWithoutNcDataSourceIsRecordedAsFailure() throws Exception {
		// Removing the NC_DATA_SOURCE_NAME parameter makes cancel fail and record the
		// missing-parameter message in push_nc_detail; the REPLACE in cleanAndSeed puts the
		// parameter back before the next test.
		jdbc.update("DELETE FROM mspub_paramset WHERE code = 'NC_DATA_SOURCE_NAME'");
		insertBill("d1", "DS1", "N");
		mvc.perform(post(URL + "cancelPushNc").param("billId", "d1")).andExpect(jsonPath("$.success").value(false));
		assertEquals("获取系统参数失败，请检查系统参数[NC_DATA_SOURCE_NAME]是否配置", column("push_nc_detail", "d1"));
		mvc.perform(post(URL + "pushNcBill").param("billId", "d1")).andExpect(jsonPath("$.msg", containsString("NC_DATA_SOURCE_NAME")));
	}
}
