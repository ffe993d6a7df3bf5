package com.galnovex.frm.secma.adjust_new;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import com.alibaba.fastjson.JSON;

/**
 * Archives of the adjustment tests: cost centres adjcc1 (Adj Sales), adjcc2 (Adj Retail) and the virtual
 * one ADJVIRT (system parameter SECMA01), business types adjbt1/adjbt2 of class adjbc with factors
 * adjf1/adjf2, template adjtpl (business class adjbc), responsibility bill adjrb1 (1000, pending) and the
 * adjustment engine's source system.
 */
abstract class AdjustTestBase {

	protected static final String URL = "/adjust_new/iseadjust/";

	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected JdbcTemplate jdbc;

	@BeforeEach
	void cleanAndSeed() {
		for (String table : new String[] {"ise_adjust_new", "ise_adjust_b_new", "ese_adjust_new", "ese_adjust_b_new",
				"ise_responsbill", "ise_resultset", "act_hi_procinst", "act_ru_task", "mspub_pushbilllog", "ese_settle_account",
				"mspub_adjustcustomize_fixed", "mspub_adjustcustomize_extend", "ise_calparameter", "ise_calparameter_b"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("DELETE FROM mspub_paramset WHERE code = 'SECMA01'");
		jdbc.update("INSERT INTO mspub_paramset (id, code, sysvalue, dr) VALUES ('adj-p1', 'SECMA01', 'ADJVIRT', 0)");
		jdbc.update("REPLACE INTO ESE_COSTCENTER (id, cccode, ccname, innercode, dr) VALUES ('adjcc1', 'ADJCC1', 'Adj Sales', '9001', 0),"
				+ " ('adjcc2', 'ADJCC2', 'Adj Retail', '9002', 0), ('adjccv', 'ADJVIRT', 'Adj Virtual', '9003', 0)");
		jdbc.update("REPLACE INTO ESE_BD_BUSITYPE (id, busitypecode, name, isuse, is_leaf, inner_code, busiclass, dr) VALUES"
				+ " ('adjbt1', 'ADJBT1', 'Adj Deposits', 'Y', 'Y', '9001', 'adjbc', 0), ('adjbt2', 'ADJBT2', 'Adj Loans', 'Y', 'Y', '9002', 'adjbc', 0)");
		jdbc.update("REPLACE INTO ESE_FACTORASOA (id, code, name, innercode, dr) VALUES ('adjf1', 'ADJF1', 'Adj Interest', '9001', 0),"
				+ " ('adjf2', 'ADJF2', 'Adj Fees', '9002', 0)");
		jdbc.update("REPLACE INTO ese_bd_busifactor (id, busitype, factor, is_enable, dr) VALUES ('adjbf1', 'adjbt1', 'adjf1', 'Y', 0),"
				+ " ('adjbf2', 'adjbt2', 'adjf2', 'Y', 0)");
		jdbc.update("REPLACE INTO mspub_adjustcustomize (id, code, name, busiclass, dr) VALUES ('adjtpl', 'ADJT', 'Template', 'adjbc', 0)");
		jdbc.update("REPLACE INTO mspub_srcsystem (id, code, name, dr) VALUES ('adjsrc', 'ISE_ADJUST', 'Adjustments', 0)");
		jdbc.update("INSERT INTO ise_responsbill (id, billno, amount, costcenter, factor, busitype, period, billstatus, dr)"
				+ " VALUES ('adjrb1', 'ADJRB1', 1000, 'adjcc1', 'adjf1', 'adjbt1', '2024-01', '1', 0)");
	}

	/** A line from adjcc1 to adjcc2 on adjbt1/adjf1. */
	protected static String line(String out, String in) {
		return "{\"transferOut\":\"adjcc1\",\"transferIn\":\"adjcc2\",\"factorOut\":\"adjf1\",\"factorIn\":\"adjf1\","
				+ "\"busitypeOut\":\"adjbt1\",\"busitypeIn\":\"adjbt1\",\"outAmount\":\"" + out + "\",\"inAmount\":\"" + in + "\"}";
	}

	/** Saves a bill with its lines (saveAssoVo); the answer. */
	protected String saveBill(String entity, String... lines) throws Exception {
		return mvc.perform(post(URL + "saveAssoVo").contentType(MediaType.APPLICATION_JSON)
				.content("{\"entity\":" + entity + ",\"sublist\":{\"iseadjustbList\":[" + String.join(",", lines) + "]}}"))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	/** An organisation adjustment of period 2024-01 with one line (in 150, out 200); its id. */
	protected String orgBill(String billNo) throws Exception {
		saveBill("{\"billNo\":\"" + billNo + "\",\"adjustType\":\"1\",\"templateId\":\"adjtpl\",\"originateUser\":\"admin\","
				+ "\"assessmentPeriod\":\"2024-01\",\"isAdjustagain\":\"Y\"}", line("200", "150"));
		return jdbc.queryForObject("SELECT id FROM ise_adjust_new WHERE bill_no = ?", String.class, billNo);
	}

	/** The saved bill as the client holds it, in a JSON array. */
	protected String billArray(String id) throws Exception {
		String answer = mvc.perform(get(URL + "getAssoVo").param("id", id)).andReturn().getResponse().getContentAsString();
		return "[" + JSON.parseObject(answer).getJSONObject("entity").toJSONString() + "]";
	}
}
