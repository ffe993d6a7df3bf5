/*
 * Drives the income bill endpoints under URL through MockMvc and checks replies and rows read back
 * through the JdbcTemplate. Each test starts from cleared tables seeded with one currency cny
 * named "yuan" and one cost centre cc1 named "head office". Two bill configurations are added:
 * "daily" (category 1, busitype bt1, fvalue "6001+6002") and "monthly" (category 0, busitype bt2,
 * fvalue "6003"). The fetch test builds bills from the middle-table rows whose fvalue appears in
 * those configurations.
 */
package com.galnovex.frm.secma.income.incomebill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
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
class IncomebillControllerTest {

	private static final String URL = "/incomebill/incomebill/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// ss_task_flow is emptied so no task flow exists, which the refused-push test depends on.
		for (String table : new String[] {"ise_incomebill", "ise_incomebilllog", "ise_incomebill_conf", "ise_incomebill_midd",
				"ss_task_flow", "mspub_ccurrency", "ese_costcenter"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO mspub_ccurrency (id, code, name, dr) VALUES ('cny', 'CNY', 'yuan', 0)");
		jdbc.update("INSERT INTO ese_costcenter (id, cccode, ccname, dr) VALUES ('cc1', '1140601', 'head office', 0)");
		jdbc.update("INSERT INTO ise_incomebill_conf (id, busitype_cate, cate_name, busitype, fvalue, dr) VALUES"
				+ " ('c1', '1', 'daily', 'bt1', '6001+6002', 0), ('c2', '0', 'monthly', 'bt2', '6003', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchNamesCostCenterAndCurrency() throws Exception {
		// B2 has no cost centre or currency; filtering on billno keeps only B1.
		call("saveMultiple", "[{\"billno\":\"B1\",\"ccid\":\"cc1\",\"currency\":\"cny\",\"totalamount\":5},{\"billno\":\"B2\"}]");
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"billno\",\"value\":\"B1\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].ccName").value("head office"))
				.andExpect(jsonPath("$.data.content[0].currencyName").value("yuan"));
		// The enum comes back as one JSON text built from the configurations, ordered 0 "monthly"
		// then 1 "daily", and is compared as a string.
		call("getBusitypeCateEnum", "{}").andExpect(jsonPath("$.data")
				.value("[{\"key\": \"0\", \"value\": \"monthly\"},{\"key\": \"1\", \"value\": \"daily\"}]"));
	}

	@Test
	void maintainNeedsTotalAndLogsChanges() throws Exception {
		// A bill without totalamount is refused.
		call("insertSelective", "{\"billno\":\"B1\"}").andExpect(jsonPath("$.msg").value("请输入总金额"));
		// A new bill's useamount starts equal to its total of 500.
		call("insertSelective", "{\"billno\":\"B1\",\"totalamount\":500}").andExpect(jsonPath("$.data.useamount").value(500));
		String id = jdbc.queryForObject("SELECT id FROM ise_incomebill", String.class);
		// billstasus is spelled as the bill's field is. Changing the total from 500 to 450 should
		// leave one log row with both amounts.
		call("updateSelective", "{\"id\":\"" + id + "\",\"billno\":\"B1\",\"totalamount\":450,\"billstasus\":\"0\"}")
				.andExpect(jsonPath("$.success").value(true));
		Map<String, Object> log = jdbc.queryForMap("SELECT totalamount_bef, totalamount_aft, create_user FROM ise_incomebilllog WHERE pid = ?", id);
		// compareTo ignores scale, so 500.00 read back still matches 500, where equals would not.
		assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) log.get("totalamount_bef")));
		assertEquals(0, new BigDecimal("450").compareTo((BigDecimal) log.get("totalamount_aft")));
		assertEquals("admin", log.get("create_user"));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]");
		// Deletion is soft, setting dr to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_incomebill", Integer.class));
	}

	@Test
	void pushWithoutTaskFlowIsRefusedAndNothingChanges() throws Exception {
		call("insertSelective", "{\"billno\":\"B1\",\"totalamount\":500}");
		String id = jdbc.queryForObject("SELECT id FROM ise_incomebill", String.class);
		// billstasus "1" requests a push; with no task flow rows it is refused.
		call("updateSelective", "{\"id\":\"" + id + "\",\"totalamount\":1,\"billstasus\":\"1\"}")
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("未配置任务流！"));
		// No log row is left, so the total change to 1 was not kept either.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_incomebilllog", Integer.class));
	}

	@Test
	void fetchBuildsBillsFromTheMiddleTables() throws Exception {
		// Rows with fvalue 6001 and 6002 fall under the daily bt1 configuration, and 6003 under
		// the monthly bt2 one. m7 lies outside the fetched range.
		jdbc.update("INSERT INTO ise_incomebill_midd (id, etl_date, fvalue, amount) VALUES ('m1', '20260101', '6001', 100),"
				+ " ('m2', '20260101', '6002', 50.5), ('m3', '20260102', '6001', 0), ('m4', '20260103', '6001', 30),"
				+ " ('m5', '20260110', '6003', 7), ('m6', '20260111', '6003', 8), ('m7', '20260201', '6001', 9)");
		// "done" is a bt1 bill already in status "1"; "stale" is a bt1 bill in status "0" on the
		// first day.
		jdbc.update("INSERT INTO ise_incomebill (id, billdate, busytype, billstasus, totalamount, dr) VALUES"
				+ " ('done', '2026-01-03', 'bt1', '1', 30, 0), ('stale', '2026-01-01', 'bt1', '0', 1, 0)");
		call("fatchData", "{\"startDate\":\"2026-01-01\",\"endDate\":\"2026-01-31\"}").andExpect(jsonPath("$.success").value(true));
		List<Map<String, Object>> bills = jdbc.queryForList("SELECT id, billdate, busytype, totalamount, ccid, currency, billstasus"
				+ " FROM ise_incomebill ORDER BY busytype, billdate");
		// The test expects three bills: two bt1 daily bills and one bt2 monthly bill. No bill
		// appears for the day whose only row is 0.
		assertEquals(3, bills.size());
		assertEquals("2026-01-01", bills.get(0).get("billdate"));
		// The first-day bt1 bill totals 100 + 50.5 = 150.5, and no second bill is left beside it
		// from "stale".
		assertEquals(0, new BigDecimal("150.5").compareTo((BigDecimal) bills.get(0).get("totalamount")));
		// cc1 and cny are the only cost centre and currency seeded.
		assertEquals("cc1", bills.get(0).get("ccid"));
		assertEquals("cny", bills.get(0).get("currency"));
		// The bill in status "1" keeps its id "done", so it is not rebuilt.
		assertEquals("done", bills.get(1).get("id"));
		assertEquals("2026-01-31", bills.get(2).get("billdate"));
		// The monthly bt2 bill falls on the range's last day and totals 7 + 8 = 15.
		assertEquals(0, new BigDecimal("15").compareTo((BigDecimal) bills.get(2).get("totalamount")));
	}

	@Test
	void templateHoldsTheBillColumns() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(body))) {
			// 22 means header cells 0 to 21 on the sheet named INCOMEBILL.
			assertEquals(22, wb.getSheet("INCOMEBILL").getRow(0).getLastCellNum());
		}
	}
}
