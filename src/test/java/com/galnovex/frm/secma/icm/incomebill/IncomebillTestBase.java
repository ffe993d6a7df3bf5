/*
 * Shared base for the income bill tests. A static initializer picks one free port, which is handed
 * to Spring as server.port. Before each test it empties the bill, detail, file and user
 * cost-center tables and upserts the parameter and archive rows the bills refer to. Subclasses
 * create data with insertBill, newId and uploadAttachment, send JSON with postJson, and read
 * single header columns with column.
 */
package com.galnovex.frm.secma.icm.incomebill;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The income claim bill tests run the program on a free port of its own: the bills are pushed over HTTP
 * to the NC bus and the file server, stand-ins the program serves itself (nc.puball.address and
 * nginx.http.entry point at server.port). Archives with codes ICM-O1/ICM-D1/CNY/TH01/C01/P01/PD01 are in place.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@AutoConfigureMockMvc
abstract class IncomebillTestBase {

	/**
	 * Fixed once when the class loads, so every subclass runs against the same port number.
	 */
	private static final int PORT;

	static {
		// Binding port 0 asks the operating system for a free port; try-with-resources closes the
		// socket right away so the application can bind the same number.
		try (ServerSocket socket = new ServerSocket(0)) {
			PORT = socket.getLocalPort();
		} catch (IOException e) {
			// A static initializer cannot throw a checked exception, so the IOException is
			// wrapped.
			throw new UncheckedIOException(e);
		}
	}

	@DynamicPropertySource
	static void serverPort(DynamicPropertyRegistry registry) {
		// The supplier is registered before the context starts, so the server listens on PORT.
		registry.add("server.port", () -> PORT);
	}

	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected JdbcTemplate jdbc;

	@BeforeEach
	void cleanAndSeed() {
		// These deletes leave each test with no bills, details, files or user links from earlier
		// tests.
		jdbc.update("DELETE FROM icm_income_bill");
		jdbc.update("DELETE FROM icm_income_bill_detail");
		jdbc.update("DELETE FROM pub_filesystem");
		jdbc.update("DELETE FROM secma_user_costcenter");
		// REPLACE INTO inserts the row or overwrites it by key, so the parameter and archive rows
		// are back in a fixed state even after a test deleted or changed them.
		jdbc.update("REPLACE INTO mspub_paramset (id, code, sysvalue, dr) VALUES ('icm-ds', 'NC_DATA_SOURCE_NAME', 'nc65', 0)");
		jdbc.update("REPLACE INTO fdip_etl.t_etl_nc65_org (id, code, name) VALUES ('icm-org', 'ICM-O1', 'Org')");
		jdbc.update("REPLACE INTO fdip_etl.t_etl_nc65_org_dept (id, code, name, pk_org) VALUES ('icm-dept', 'ICM-D1', 'Dept', 'icm-org')");
		// Maps org ICM-O1 with department ICM-D1 to cost center icm-cc, the same id insertBill
		// stores as belong_costcenter.
		jdbc.update("REPLACE INTO ese_mapfcdcc (id, fco_code, fcd_code, cc_id, dr) VALUES ('icm-map', 'ICM-O1', 'ICM-D1', 'icm-cc', 0)");
		jdbc.update("REPLACE INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('icm-cc', 'CC1', 'Sales', 0)");
		jdbc.update("REPLACE INTO mspub_ccurrency (id, code, name, dr) VALUES ('icm-cur', 'CNY', 'Yuan', 0)");
		jdbc.update("REPLACE INTO ise_incometype (id, code, name, dr) VALUES ('icm-it', 'TH01', 'Fees', 0)");
		jdbc.update("REPLACE INTO mspub_custbase (id, code, name, dr) VALUES ('icm-cust', 'C01', 'Customer', 0)");
		jdbc.update("REPLACE INTO mspub_project (id, code, name, dr) VALUES ('icm-prj', 'P01', 'Project', 0)");
		jdbc.update("REPLACE INTO mspub_product (id, code, name, dr) VALUES ('icm-prd', 'PD01', 'Product', 0)");
	}

	/** A new id, so the bills the NC stand-in keeps from other tests do not count. */
	protected static String newId() {
		// A random UUID without its hyphens, 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A bill with one detail row of income type TH01 and project P01. */
	protected void insertBill(String id, String billNo, String fileRequired) {
		// The header starts unsubmitted (bpmState 0) and not deleted (dr 0). It refers to the
		// seeded org, department, currency, income type and cost center, with trade_sort 0.
		jdbc.update("INSERT INTO icm_income_bill (id, bill_no, income_type, accountancy_org, costcenter, currency, file_required,"
				+ " belong_costcenter, trade_sort, bpmState, dr, ts) VALUES (?, ?, 'icm-it', 'icm-org', 'icm-dept', 'icm-cur', ?,"
				+ " 'icm-cc', '0', 0, 0, '2026-01-01 00:00:00')", id, billNo, fileRequired);
		// The detail id is the bill id plus "d", and its project and contract_finish Y let the
		// submit checks pass.
		jdbc.update("INSERT INTO icm_income_bill_detail (id, pid, income_type, project, contract_finish, principal, dr)"
				+ " VALUES (?, ?, 'icm-it', 'icm-prj', 'Y', 100, 0)", id + "d", id);
	}

	protected void uploadAttachment(String billId) throws Exception {
		// The attachment is tied to the bill only through the filepath "incomebill" plus the bill
		// id; the upload response is not checked.
		mvc.perform(multipart("/wbalone/file/upload").file(new MockMultipartFile("file", "a.txt", null, "hello".getBytes()))
				.param("filepath", "incomebill" + billId));
	}

	protected ResultActions postJson(String url, String body) throws Exception {
		return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	protected String column(String column, String id) {
		// The column name is concatenated into the SQL while the id is bound. Values are read as
		// String, so a numeric bpmState of 2 compares as "2" and a NULL column gives null.
		return jdbc.queryForObject("SELECT " + column + " FROM icm_income_bill WHERE id = ?", String.class, id);
	}
}
