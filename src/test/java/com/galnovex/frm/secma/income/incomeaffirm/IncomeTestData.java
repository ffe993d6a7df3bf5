package com.galnovex.frm.secma.income.incomeaffirm;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Data of the income tests: currency cny (人民币), cost centre cc1, income type it1 (Fees) booked to account
 * acc6001; bank transactions and their recognitions.
 */
public final class IncomeTestData {

	private IncomeTestData() {
	}

	public static void reset(JdbcTemplate jdbc) {
		for (String table : new String[] {"ise_incomeaffirm", "ise_transaction_detail", "ise_incomebill", "ise_responsbill",
				"ise_resultset_ext", "ese_case_recordadd", "ese_case_recordadd_b", "ese_case_recordsupple",
				"ese_case_recordsupple_b", "ese_case_recordfile_c", "ese_case_recordfile_b", "ise_autorulebase",
				"ise_file_rule", "ise_file_rule_b", "ise_incomeclaimconf", "ise_checklogic_conf", "mspub_ccurrency",
				"ESE_COSTCENTER", "ise_incometype", "ise_typeaccchart"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO mspub_ccurrency (id, code, name, isenable, dr) VALUES ('cny', 'CNY', '人民币', 'Y', 0)");
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('cc1', 'CC1', 'Sales', 0)");
		jdbc.update("INSERT INTO ise_incometype (id, code, name, dr) VALUES ('it1', 'IT1', 'Fees', 0)");
		jdbc.update("INSERT INTO ise_typeaccchart (id, incometype, accchartid, isenable, dr) VALUES ('ta1', 'it1', 'acc6001', 'Y', 0)");
	}

	public static void transaction(JdbcTemplate jdbc, String id, String no, int amount, String pairCompany, String summary,
			String date) {
		jdbc.update("INSERT INTO ise_transaction_detail (id, transaction_no, amount, currency, bank_acct, pair_company, summary,"
				+ " receipt_date, dr) VALUES (?, ?, ?, 'cny', '6222', ?, ?, ?, 0)", id, no, amount, pairCompany, summary, date);
	}

	/** A recognition of the income type it1 for cost centre cc1, not pushed. */
	public static void claim(JdbcTemplate jdbc, String id, String flowId, String billstatus, String financestatus, int amount) {
		jdbc.update("INSERT INTO ise_incomeaffirm (id, flowdetail_id, billstatus, financestatus, discerntype, ispushsecma,"
				+ " incometype, financecc, ccid, incomeamount, disabled, dr) VALUES (?, ?, ?, ?, '2', 'N', 'it1', 'cc1', 'cc1', ?, '0', 0)",
				id, flowId, billstatus, financestatus, amount);
	}

	/** The JSON of a recognition approved by finance as the lists give it. */
	public static String approved(String id, String no, int amount) {
		return "{\"id\":\"" + id + "\",\"financestatus\":\"1\",\"ispushsecma\":\"N\",\"disabled\":\"0\",\"transactionNo\":\"" + no
				+ "\",\"currency\":\"人民币\",\"incometype\":\"it1\",\"financecc\":\"cc1\",\"ccid\":\"cc1\",\"incomeamount\":" + amount
				+ ",\"amount\":" + amount + "}";
	}
}
