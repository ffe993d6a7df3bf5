package com.galnovex.frm.secma.divengine;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** Master data, a sharing rule and responsibility bills made through the program's jobs, for the calculation tests. */
public final class CalcFixture {

	public static final String RULES = "/prosharingrules/prosharingrules/";

	private final MockMvc mvc;
	private final JdbcTemplate jdbc;

	public CalcFixture(MockMvc mvc, JdbcTemplate jdbc) {
		this.mvc = mvc;
		this.jdbc = jdbc;
		for (String t : new String[] {"ise_responsbill", "ise_resultset", "ese_prosharingrules_h", "ese_prosharingrules_b", "ESE_COSTCENTER",
				"ese_bd_busitype", "ESE_FACTORASOA", "ese_bd_busifactor", "ISE_BD_DIVIDEDIM", "ese_bd_busidimension", "mspub_srcsystem",
				"mspub_product", "mspub_paramset", "ese_settle_account", "ese_config_divcaluate", "ese_calculatelog", "ise_calculate_scheme",
				"ise_calculate_scheme_b", "ise_calparameter", "ise_calparameter_b", "act_ru_task", "act_hi_procinst"}) {
			jdbc.update("DELETE FROM " + t);
		}
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, innercode, pid, costcenter_type, dr) VALUES ('cc0', 'ZC0', '总行', '01', '0', null, 0),"
				+ " ('cc1', 'ZC1', '北京分行', '0101', 'cc0', 'ct1', 0), ('cc2', 'ZC2', '上海分行', '0102', 'cc0', 'ct1', 0),"
				+ " ('cc3', 'ZC3', '广州分行', '0103', 'cc0', 'ct1', 0), ('ccv', 'ZCV', '虚拟中心', '0199', 'cc0', null, 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, is_leaf, dr) VALUES ('bt1', 'ZB1', '托管业务', 'Y', 0)");
		jdbc.update("INSERT INTO ESE_FACTORASOA (id, code, name, innercode, dr) VALUES ('f1', 'ZF1', '手续费收入', '01', 0)");
		jdbc.update("INSERT INTO ese_bd_busifactor (id, busitype, factor, is_enable, dr) VALUES ('bf1', 'bt1', 'f1', 'Y', 0)");
		jdbc.update("INSERT INTO ISE_BD_DIVIDEDIM (id, code, name, isproduct, dr) VALUES ('dd1', 'D1', '产品', 'Y', 0)");
		jdbc.update("INSERT INTO ese_bd_busidimension (id, busitype, divdimension, dr) VALUES ('bd1', 'bt1', 'dd1', 0)");
		jdbc.update("INSERT INTO mspub_srcsystem (id, code, name, dr) VALUES ('s1', 'MA', '管理会计', 0), ('s3', 'SECMA11', '分成系统', 0)");
		jdbc.update("INSERT INTO mspub_product (id, code, name, dr) VALUES ('pd1', 'PD1', '理财一号', 0)");
		jdbc.update("INSERT INTO mspub_paramset (id, code, name, sysvalue, dr) VALUES ('p1', 'SECMA01', '虚拟责任中心', 'ZCV', 0)");
	}

	public ResultActions post(String url, String body) throws Exception {
		return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(url)
				.contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/** One relationship row: the interested party, 1 in / 2 out, the ratio, valid 2024-01..2024-12. */
	public static String row(String party, String mark, int ratio) {
		return "{\"pk_interestedparty\":\"" + party + "\",\"mark\":\"" + mark + "\",\"shareratio\":" + ratio
				+ ",\"effectiveDate\":\"2024-01\",\"expirationDate\":\"2024-12\",\"enabledState\":\"Y\",\"isdoublecount\":\"N\"}";
	}

	public static String rule(String ruleno, String rows) {
		return "{\"entity\":{\"pk_business_type\":\"bt1\",\"pk_factor\":\"f1\",\"pk_product\":\"pd1\",\"enabledstate\":\"Y\",\"rulestatus\":\"1\",\"ruleno\":\""
				+ ruleno + "\"},\"sublist\":{\"partitionrelationshipList\":[" + rows + "]}}";
	}

	/** Rule R1 (cc1 gives 60% to cc2, 40% to cc3), submitted without workflow; its id. */
	public String submittedRule() throws Exception {
		post(RULES + "saveAssoVo", rule("R1", row("cc1", "2", 0) + "," + row("cc2", "1", 60) + "," + row("cc3", "1", 40)))
				.andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("SELECT id FROM ese_prosharingrules_h WHERE ruleno = 'R1'", String.class);
		post(RULES + "submitWithoutBpm", "{\"id\":\"" + id + "\"}").andExpect(jsonPath("$.success").value(true));
		return id;
	}

	/** Open bills of cc1 in the period, one per amount. */
	public void bills(String period, int... amounts) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int a : amounts) {
			b.append(b.length() == 0 ? "" : ",").append("{\"costCenter\":\"cc1\",\"busiType\":\"bt1\",\"factor\":\"f1\",\"product\":\"pd1\",\"amount\":")
					.append(a).append(",\"period\":\"").append(period).append("\",\"billStatus\":\"1\"}");
		}
		post("/iseresponsbill/iseresponsbill/saveMultiple", "[" + b + "]").andExpect(jsonPath("$.success").value(true));
	}

	/** Waits (at most 20 s) until count runs of the period have ended with the status. */
	public void await(String period, String status, int count) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (jdbc.queryForObject("SELECT COUNT(*) FROM ese_config_divcaluate WHERE period = ? AND calstatus = ?", Integer.class, period, status) >= count) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no run of " + period + " ended with status " + status);
	}

	/** Waits (at most 20 s) until the run log holds count lines like the pattern. */
	public void awaitLog(String like, int count) throws InterruptedException {
		for (int i = 0; i < 200 && jdbc.queryForObject("SELECT COUNT(*) FROM ese_calculatelog WHERE memo LIKE ?", Integer.class, like) < count; i++) {
			Thread.sleep(100);
		}
	}

	public int results(String period) {
		return jdbc.queryForObject("SELECT COUNT(*) FROM ise_resultset WHERE period = ?", Integer.class, period);
	}
}
