/*
 * Tests the responsibility-bill endpoints: search with permissions and configured extra fields,
 * maintenance rules, Excel import, and template and data export. Setup wipes the tables involved
 * and inserts a small master-data set that the bills reference by id. It holds cost centres cc0
 * and its child cc1, business type bt1 with factor f1, division dimension dd1, currency cny,
 * source systems s1 and s2, and product pd1. Requests go through postJson() unless a test needs a
 * specific X-User-Id header or a multipart upload.
 */
package com.galnovex.frm.secma.responsbill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class IseResponsBillControllerTest {

	private static final String URL = "/iseresponsbill/iseresponsbill/";
	/**
	 * An open JSON object prefix: each use appends its own fields and the closing brace.
	 */
	private static final String BILL = "{\"costCenter\":\"cc1\",\"busiType\":\"bt1\",\"factor\":\"f1\",\"amount\":100.5,\"product\":\"pd1\"";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void masterData() {
		// Clears every table the tests read or write, so master data and counts are exact.
		for (String table : new String[] {"ise_responsbill", "ESE_COSTCENTER", "ese_bd_busitype", "ESE_FACTORASOA", "ese_bd_busifactor",
				"ISE_BD_DIVIDEDIM", "ese_bd_busidimension", "mspub_ccurrency", "mspub_srcsystem", "mspub_product", "ise_resultset",
				"ese_settle_account", "mspub_responsbillcset", "mspub_responsbillcset_c"}) {
			jdbc.update("DELETE FROM " + table);
		}
		// cc1 is a child of cc0 and has no profit centre, while cc0 has pc0. cc0 is the non-leaf
		// centre used by the import test.
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, innercode, pid, profitcenter, dr) VALUES"
				+ " ('cc0', 'ZC0', '总行', '01', '0', 'pc0', 0), ('cc1', 'ZC1', '北京分行', '0101', 'cc0', null, 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, is_leaf, dr) VALUES ('bt1', 'ZB1', '托管业务', 'Y', 0)");
		jdbc.update("INSERT INTO ESE_FACTORASOA (id, code, name, innercode, dr) VALUES ('f1', 'ZF1', '手续费收入', '01', 0)");
		// bt1 maps only to factor f1, so a bill with another factor fails the mapping check.
		jdbc.update("INSERT INTO ese_bd_busifactor (id, busitype, factor, is_enable, dr) VALUES ('bf1', 'bt1', 'f1', 'Y', 0)");
		jdbc.update("INSERT INTO ISE_BD_DIVIDEDIM (id, code, name, isproduct, dr) VALUES ('dd1', 'D1', '产品', 'Y', 0)");
		jdbc.update("INSERT INTO ese_bd_busidimension (id, busitype, divdimension, dr) VALUES ('bd1', 'bt1', 'dd1', 0)");
		jdbc.update("INSERT INTO mspub_ccurrency (id, code, name, dr) VALUES ('cny', 'CNY', '人民币', 0)");
		// Two source systems: insertSelective yields s1 and the Excel import s2.
		jdbc.update("INSERT INTO mspub_srcsystem (id, code, name, dr) VALUES ('s1', 'MA', '管理会计', 0), ('s2', 'HAND', '手工新增', 0)");
		jdbc.update("INSERT INTO mspub_product (id, code, name, dr) VALUES ('pd1', 'PD1', '理财一号', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchAppliesPermissionsExternalFieldsAndTheOrganisationOfThePicker() throws Exception {
		// Saves one bill with dimfree1 = 1 before the display configuration exists, so the option
		// names are resolved at search time.
		postJson("saveMultiple", "[" + BILL + ",\"period\":\"2024-06\",\"billStatus\":\"1\",\"dimfree1\":\"1\"}]").andExpect(jsonPath("$.success").value(true));
		jdbc.update("INSERT INTO mspub_responsbillcset (id, busitype, amountname, dr) VALUES ('r1', 'bt1', '收入金额', 0)");
		// dimfree1 is configured as field type 2, with options written as code,name pairs
		// separated by semicolons. Code 1 picks the first name.
		jdbc.update("INSERT INTO mspub_responsbillcset_c (id, pid, fieldcode, fieldtype, displayname, enumcontent, dr)"
				+ " VALUES ('c1', 'r1', 'dimfree1', '2', '渠道类型', '1,线上;2,线下', 0)");
		// The default user sees the bill with names filled in, including dimfree1Name taken from
		// that option list.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[],\"sortMap\":[]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].costCenterName").value("北京分行"))
				.andExpect(jsonPath("$.data.content[0].billStatusEnumValue").value("待调整"))
				.andExpect(jsonPath("$.data.content[0].dimfree1Name").value("线上"))
				.andExpect(jsonPath("$.data.content[0].factorLongName").value("手续费收入"));
		// Visibility depends on the user: u2 sees nothing in list, u3 sees the bill through
		// listForRef, and the default user sees nothing in listForRef.
		mvc.perform(post(URL + "list?page=0&pageSize=10").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[],\"sortMap\":[]}")).andExpect(jsonPath("$.data.totalElements").value(0));
		mvc.perform(post(URL + "listForRef?page=0&pageSize=10").header("X-User-Id", "u3").contentType(MediaType.APPLICATION_JSON)
				.content("{}")).andExpect(jsonPath("$.data.totalElements").value(1));
		postJson("listForRef?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(0));
		String billno = jdbc.queryForObject("SELECT billno FROM ise_responsbill", String.class);
		// selectBillno maps the generated bill number back to the bill id.
		postJson("selectBillno", "{\"recordno\":\"" + billno + "\"}")
				.andExpect(jsonPath("$.data.iseResponsId").value(jdbc.queryForObject("SELECT id FROM ise_responsbill", String.class)));
	}

	@Test
	void searchWithoutSortMapAndASingleOptionEnum() throws Exception {
		// Same search without a sortMap, using an option list with a single pair and no semicolon.
		postJson("saveMultiple", "[" + BILL + ",\"period\":\"2024-06\",\"dimfree1\":\"1\"}]").andExpect(jsonPath("$.success").value(true));
		jdbc.update("INSERT INTO mspub_responsbillcset (id, busitype, dr) VALUES ('r1', 'bt1', 0)");
		jdbc.update("INSERT INTO mspub_responsbillcset_c (id, pid, fieldcode, fieldtype, displayname, enumcontent, dr)"
				+ " VALUES ('c1', 'r1', 'dimfree1', '2', '渠道类型', '1,线上', 0)");
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].dimfree1Name").value("线上"));
	}

	@Test
	void maintainTakesThePeriodFromTheDateAndRefusesClosedOrDividedBills() throws Exception {
		// The period comes from billDate, so 2024-03-15 gives 2024-03. profit is pc0, although cc1
		// itself has none and only its parent cc0 has pc0. srcsystem is s1.
		String id = com.jayway.jsonpath.JsonPath.read(postJson("insertSelective", BILL + ",\"billDate\":\"2024-03-15\"}")
				.andExpect(jsonPath("$.data.period").value("2024-03"))
				.andExpect(jsonPath("$.data.profit").value("pc0"))
				.andExpect(jsonPath("$.data.srcsystem").value("s1")).andReturn().getResponse().getContentAsString(), "$.data.id");
		// Changing billDate to 2024-04-01 recomputes the period as 2024-04.
		postJson("updateSelective", "{\"id\":\"" + id + "\",\"billDate\":\"2024-04-01\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("2024-04", jdbc.queryForObject("SELECT period FROM ise_responsbill WHERE id = ?", String.class, id));
		// Once a result row references the bill as srcbillid, further edits are refused.
		jdbc.update("INSERT INTO ise_resultset (id, srcbillid, dr) VALUES ('r1', ?, 0)", id);
		postJson("updateSelective", "{\"id\":\"" + id + "\",\"billDate\":\"2024-04-02\"}").andExpect(jsonPath("$.msg").value("单据已参加分成计算，不可修改"));
		// A settle_account row for 2024-05 with status 1 closes that period. An insert dated in it
		// and a saveMultiple for it are both refused, each with its own message.
		jdbc.update("INSERT INTO ese_settle_account (id, period, account_status) VALUES ('s5', '2024-05', '1')");
		postJson("insertSelective", BILL + ",\"billDate\":\"2024-05-02\"}").andExpect(jsonPath("$.msg").value("期间 2024-05 已结账,不能再新增该期间内的责任单数据"));
		postJson("saveMultiple", "[" + BILL + ",\"period\":\"2024-05\"}]").andExpect(jsonPath("$.msg").value("期间2024-05已结账，无法再新增或修改该期间内的单据"));
		// Factor f9 has no mapping to bt1. The message names the busiTypeName and factorName sent
		// with the row.
		postJson("saveMultiple", "[" + BILL.replace("f1", "f9") + ",\"period\":\"2024-06\",\"busiTypeName\":\"托管业务\",\"factorName\":\"利息\"}]")
				.andExpect(jsonPath("$.msg").value("业务类型托管业务与要素利息没有对照关系,请修改后保存"));
		// User u2 has no rights on cc1, so saving row 1 fails.
		mvc.perform(post(URL + "saveMultiple").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON).content("[" + BILL + "}]"))
				.andExpect(jsonPath("$.msg").value("保存失败：无第1行数据的责任中心权限"));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// Soft delete: dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_responsbill WHERE id = ?", Integer.class, id));
	}

	@Test
	void importTranslatesNamesAndReportsNonLeafCostCentres() throws Exception {
		// The import translates names into ids: the cost centre to cc1, the product to pd1, and
		// the date 2024-08-03 to period 2024-08. Currency comes back as cny although the sheet has
		// no such column. Source system becomes s2 and the last column gives isDoubleCount Y.
		// Nothing is stored.
		mvc.perform(multipart(URL + "excelImport").file(workbook("北京分行")).param("busiType", "bt1").param("externalFields", "[]"))
				.andExpect(jsonPath("$.data[0].costCenter").value("cc1"))
				.andExpect(jsonPath("$.data[0].product").value("pd1"))
				.andExpect(jsonPath("$.data[0].currency").value("cny"))
				.andExpect(jsonPath("$.data[0].period").value("2024-08"))
				.andExpect(jsonPath("$.data[0].srcsystem").value("s2"))
				.andExpect(jsonPath("$.data[0].isDoubleCount").value("Y"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_responsbill", Integer.class));
		// Naming cc0, which has a child, fails with an error message and a non-empty data payload.
		mvc.perform(multipart(URL + "excelImport").file(workbook("总行")).param("busiType", "bt1").param("externalFields", "[]"))
				.andExpect(jsonPath("$.msg").value("导入文件错误"))
				.andExpect(jsonPath("$.data").isNotEmpty());
	}

	@Test
	void templateAndExportFollowTheDimensionsOfTheBusinessType() throws Exception {
		// Template download needs a busiType; without one, a JSON message is returned.
		postJson("excelTemplateDownload", "{}").andExpect(jsonPath("$.msg").value("请先选择业务类型"));
		byte[] body = postJson("excelTemplateDownload?busiType=bt1", "{\"externalFields\":[]}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			// The bt1 template puts the product-name heading at column 10 of the bill sheet. It
			// also has a product sheet listing pd1's name and a business type to factor mapping
			// sheet listing f1's name.
			assertEquals("产品名称", wb.getSheet("分成责任单").getRow(0).getCell(10).getStringCellValue());
			assertEquals("理财一号", wb.getSheet("产品").getRow(1).getCell(1).getStringCellValue());
			assertEquals("手续费收入", wb.getSheet("业务类型-要素映射").getRow(1).getCell(3).getStringCellValue());
		}
		postJson("saveMultiple", "[" + BILL + ",\"period\":\"2024-06\"}]");
		// Data export also needs a busiType filter. With bt1, the first record shows cc1's name in
		// column 3 and pd1's in column 17.
		postJson("excelDataDownload", "{\"whereParams\":[]}").andExpect(jsonPath("$.msg").value("请先选择业务类型"));
		body = postJson("excelDataDownload", "{\"whereParams\":[{\"key\":\"busiType\",\"value\":\"bt1\"}]}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			Row row = wb.getSheetAt(0).getRow(1);
			assertEquals("北京分行", row.getCell(3).getStringCellValue());
			assertEquals("理财一号", row.getCell(17).getStringCellValue());
		}
	}

	/**
	 * Builds an xlsx with the heading row and one bill whose cost-centre cell holds the given
	 * name, sent as the multipart part named file.
	 */
	private static MockMultipartFile workbook(String costCentre) throws Exception {
		String[][] rows = {{"*业务类型名称", "*要素名称", "*责任中心名称", "*金额", "*单据日期", "产品名称", "是否双计(填写是/否)"},
				{"托管业务", "手续费收入", costCentre, "100.5", "2024-08-03", "理财一号", "是"}};
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("分成责任单");
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			wb.write(out);
			return new MockMultipartFile("file", "b.xlsx", null, out.toByteArray());
		}
	}
}
