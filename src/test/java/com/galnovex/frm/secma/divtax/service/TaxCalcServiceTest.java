/*
 * Drives the tax step of the division calculation against a database that is emptied and reseeded
 * before each test. The seed has cost centers 01 above 0101 plus 02, one business type paired with
 * one factor, and three 2024-01 results: R1 on CC11 and R2 on CC1 at 1000 each, and R3 on CC2 at
 * -250. Each test adds settings through setting and rate rows through rate, then calls calcTaxs.
 * It reads the written tax rows back through taxRows, and in some tests the calculation log.
 */
package com.galnovex.frm.secma.divtax.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yfbank.frm.ese.complog.entity.Calculatelog;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The tax step of the division calculation, on rows made here: TaxCalcService.calcTaxs with TaxBaseService. */
@SpringBootTest
@AutoConfigureMockMvc
class TaxCalcServiceTest {

	@Autowired
	private TaxCalcService service;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// The seeded tables, the settings tables and the two tables the assertions read are all
		// emptied, so rows left by an earlier test cannot change any count or list below.
		for (String t : new String[] {"ise_calparameter", "ise_calparameter_b", "ISE_RST_TMP", "ise_resultset",
				"ESE_COSTCENTER", "ESE_BD_BUSITYPE", "ESE_FACTORASOA", "ESE_BD_BUSIFACTOR", "ese_calculatelog"}) {
			jdbc.update("DELETE FROM " + t);
		}
		// cost centers 01 > 0101 and 02, one business type and one factor paired in ESE_BD_BUSIFACTOR
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, innercode) VALUES ('CC1', '01'), ('CC11', '0101'), ('CC2', '02')");
		jdbc.update("INSERT INTO ESE_BD_BUSITYPE (id, inner_code, isuse) VALUES ('B1', 'B01', 'Y')");
		jdbc.update("INSERT INTO ESE_FACTORASOA (id, innercode) VALUES ('F1', 'F01')");
		jdbc.update("INSERT INTO ESE_BD_BUSIFACTOR (id, busitype, factor, is_enable) VALUES ('BF1', 'B1', 'F1', 'Y')");
		// R1 sits on the child CC11 and R2 on its parent CC1, so a test can tell which of two
		// nested special rates a result receives; R3 is negative and outside CC1's subtree.
		result("R1", "CC11", "1000");
		result("R2", "CC1", "1000");
		result("R3", "CC2", "-250");
	}

	private void result(String id, String transferOut, String amount) {
		jdbc.update("INSERT INTO ISE_RST_TMP (id, period, transfer_out, busitype, busitypein, factor, amount) "
				+ "VALUES (?, '2024-01', ?, 'B1', 'B1', 'F1', ?)", id, transferOut, amount);
	}

	/**
	 * The tests expect busitype, when given, to be stamped on every tax row (BT in the first
	 * test); when null, the rows keep the result's B1. vatid is M for the plain case, and N and T
	 * for the pair where one rate reduces the other.
	 */
	private void setting(String id, String vatid, String busitype) {
		jdbc.update("INSERT INTO ise_calparameter (id, paramname, busitype, iscal, vatid) VALUES (?, ?, ?, 'Y', ?)",
				id, "param " + id, busitype, vatid);
	}

	/**
	 * A special rate (isDefault null) gets the dimensions B1 and F1, while a default rate leaves
	 * business type and factor null. Every rate is enabled with '1' and starts 2024-01-01, before
	 * the calculated period.
	 */
	private void rate(String id, String setting, String cc, String rate, String isDefault, String isDeduct) {
		String dim = isDefault == null ? "B1" : null;
		jdbc.update("INSERT INTO ise_calparameter_b (id, calparameterid, transferout, busitype, factorasoa, rate, isenable, "
				+ "start_date, isdefaultrate, isdeduct) VALUES (?, ?, ?, ?, ?, ?, '1', '2024-01-01', ?, ?)",
				id, setting, cc, dim, dim == null ? null : "F1", rate, isDefault, isDeduct);
	}

	/**
	 * Renders each tax row of a setting as srcbillid=amount@busitype/ruleitem_id/groupID, with the
	 * amount at two places and sorted by source bill. For example, R1 taxed by D1 at 6 in group G1
	 * reads R1=60.00@BT/D1/G1.
	 */
	private List<String> taxRows(String setting) {
		return jdbc.queryForList("SELECT concat(srcbillid, '=', round(amount, 2), '@', busitype, '/', ruleitem_id, '/', groupID) "
				+ "FROM ise_resultset WHERE rule_id = ? ORDER BY srcbillid", String.class, setting);
	}

	@Test
	void defaultRateTaxesEveryResultUnderTheSettingsBusinessType() {
		// With only a default rate, all three results are taxed, R3 outside CC1 included: 1000 * 6
		// / 100 = 60 and -250 * 6 / 100 = -15, with the sign kept.
		setting("T1", "M", "BT");
		rate("D1", "T1", "CC1", "6", "Y", null);
		service.calcTaxs("2024-02", new Calculatelog(), "G1");
		assertEquals(List.of("R1=60.00@BT/D1/G1", "R2=60.00@BT/D1/G1", "R3=-15.00@BT/D1/G1"), taxRows("T1"));
		// One log row is expected per computed setting, naming it by its paramname.
		assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM ese_calculatelog WHERE memo = '税金计算-成本参数：param T1 计算完成'", Integer.class));
	}

	@Test
	void specialRatesGoDownTheCostCenterTreeTheDeeperWinsAndDefaultRowsGo() {
		// R1 on CC11 takes the deeper special rate 5 (1000 gives 50), and R2 on CC1 takes 3 (1000
		// gives 30); D1 yields no row.
		setting("T1", "M", null);
		rate("D1", "T1", "CC1", "6", "Y", null);
		rate("S1", "T1", "CC1", "3", null, null);
		rate("S2", "T1", "CC11", "5", null, null);
		service.calcTaxs("2024-02", new Calculatelog(), "G1");
		// R3's cost center has no special rate; its default row is deleted with the others
		assertEquals(List.of("R1=50.00@B1/S2/G1", "R2=30.00@B1/S1/G1"), taxRows("T1"));
	}

	@Test
	void performanceRewardRateIsReducedByTheFundRate() {
		setting("TN", "N", null);
		setting("TT", "T", null);
		rate("DN", "TN", "CC1", "10", "Y", "Y");
		rate("DT", "TT", "CC1", "20", "Y", null);
		service.calcTaxs("2024-02", new Calculatelog(), "G1");
		// 10% * (100 - 20) / 100 = 8% over every cost center under CC1, all business types and factors
		assertEquals(List.of("R1=80.00@B1/DN/G1", "R2=80.00@B1/DN/G1"), taxRows("TN"));
		// The T setting is not reduced, and its default reaches R3 on CC2 as well: 1000 * 20 / 100
		// = 200 and -250 * 20 / 100 = -50.
		assertEquals(List.of("R1=200.00@B1/DT/G1", "R2=200.00@B1/DT/G1", "R3=-50.00@B1/DT/G1"), taxRows("TT"));
	}

	@Test
	void aSettingNeedsExactlyOneDefaultRate() {
		setting("T1", "M", null);
		rate("D1", "T1", "CC1", "6", "Y", null);
		rate("D2", "T1", "CC1", "7", "Y", null);
		// Two default rates on one setting make calcTaxs throw; the message carries the count 2
		// and the setting id T1.
		RuntimeException e = assertThrows(RuntimeException.class, () -> service.calcTaxs("2024-02", new Calculatelog(), "G1"));
		assertEquals("1个税率配置应该有且只有1条默认税率。当前条数2, 税率主表ID T1", e.getMessage());
	}

	@Test
	void withoutSettingsOnlyTheLogIsWritten() {
		// This is the two-argument overload, without a group id; with no settings, nothing reaches
		// ise_resultset and the log holds exactly one memo.
		service.calcTaxs("2024-02", new Calculatelog());
		assertTrue(jdbc.queryForList("SELECT id FROM ise_resultset").isEmpty());
		assertEquals(List.of("税金计算：无税率设置，不需要计算"), jdbc.queryForList("SELECT memo FROM ese_calculatelog", String.class));
	}
}
