/*
 * Tests the division rule endpoints under /escrownew/escrownew/ for rules stored in
 * ise_config_trans with divideType escrow, against reseeded cost centers, factors, one business
 * type and one product. Rules are posted as JSON through call, or imported as workbooks. The
 * workbook helper builds these from comma-separated rows under HEAD, using
 * ConstractControllerTest.workbook. Row errors of a failed import are read back through
 * ConstractControllerTest.feedback with the CacheManager, by sheet name and data row index.
 */
package com.galnovex.frm.secma.escrownew;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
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

import com.galnovex.frm.secma.contract.ConstractControllerTest;
import com.galnovex.iuap.cache.CacheManager;

@SpringBootTest
@AutoConfigureMockMvc
class EscrownewControllerTest {

	private static final String URL = "/escrownew/escrownew/";
	/**
	 * Eleven headers; each comma-separated row given to workbook fills them in this order, empty
	 * fields included.
	 */
	private static final String HEAD = "转出方,业务类型,要素,转移比例%,转入方,产品,资金账号,证券代码,计算标识,持有比例%,是否协同";
	/**
	 * cc1 transfers 30 percent of bt1/f1 on p1 to cc2, with calFlag and cooperatewith both Y.
	 */
	private static final String RULE = "{\"sourceOrg\":\"cc1\",\"busiType\":\"bt1\",\"factor\":\"f1\",\"product\":\"p1\",\"targetOrg\":\"cc2\","
			+ "\"transRate\":30,\"calFlag\":\"Y\",\"cooperatewith\":\"Y\"}";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private CacheManager cache;

	@BeforeEach
	void masterData() {
		for (String table : new String[] {"ESE_COSTCENTER", "ESE_FACTORASOA", "ese_bd_busitype", "ese_bd_busifactor", "mspub_product", "ise_config_trans"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('cc1', 'C1', '北京分行', 0), ('cc2', 'C2', '上海分行', 0)");
		jdbc.update("INSERT INTO ESE_FACTORASOA (id, code, name, dr) VALUES ('f1', 'F1', '手续费收入', 0), ('f2', 'F2', '利息收入', 0)");
		jdbc.update("INSERT INTO ese_bd_busitype (id, busitypecode, name, dr) VALUES ('bt1', 'B1', '托管业务', 0)");
		jdbc.update("INSERT INTO mspub_product (id, code, name, dr) VALUES ('p1', 'P1', '理财产品', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Builds an array one longer than rows, with HEAD first and the data rows copied in behind it,
	 * for sheet 代管分成规则.
	 */
	private MockMultipartFile workbook(String... rows) throws Exception {
		String[] all = new String[rows.length + 1];
		all[0] = HEAD;
		System.arraycopy(rows, 0, all, 1, rows.length);
		return ConstractControllerTest.workbook("代管分成规则", all);
	}

	@Test
	void searchShowsOnlyCustodyRulesWithNames() throws Exception {
		// Inserting through this controller stores divideType escrow.
		call("insertSelective", RULE).andExpect(jsonPath("$.data.divideType").value("escrow"));
		// A trans row added straight to the table makes the total of 1 show that the search
		// returns only escrow rows.
		jdbc.update("INSERT INTO ise_config_trans (id, sourceorg, busitype, factor, dividetype, dr) VALUES ('t1', 'cc1', 'bt1', 'f1', 'trans', 0)");
		call("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].sourceOrgName").value("北京分行"))
				.andExpect(jsonPath("$.data.content[0].calFlagEnumValue").value("责任单前计算"));
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(1)));
		// distinct on divideType yields one value, since only escrow rows are searched.
		call("distinct", "{\"distinctParams\":[\"divideType\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainRefusesRepeatedPartyTypeFactorProduct() throws Exception {
		// The id is cut out of the JSON with a regex that assumes id is the first field of data.
		String id = call("insertSelective", RULE).andReturn().getResponse().getContentAsString()
				.replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
		// A second rule with the same source, business type, factor and product is refused.
		call("insertSelective", RULE).andExpect(jsonPath("$.msg").value("唯一性校验失败：转出方+业务类型+要素+产品 唯一"));
		call("saveMultiple", "[" + RULE.replace("f1", "f2") + "]").andExpect(jsonPath("$.success").value(true));
		// Moving the first rule to f2 would repeat the rule just saved, so the update fails, while
		// updateMultiple then changes only transRate.
		call("updateSelective", "{\"id\":\"" + id + "\",\"factor\":\"f2\"}").andExpect(jsonPath("$.success").value(false));
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"transRate\":40}]").andExpect(jsonPath("$.success").value(true));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		Map<String, Object> row = jdbc.queryForMap("SELECT factor, transrate, dr FROM ise_config_trans WHERE id = ?", id);
		// The final row keeps factor f1 from the refused update and transrate 40, and has dr 1
		// from the delete.
		assertEquals("f1 40 1", row.get("factor") + " " + ((Number) row.get("transrate")).intValue() + " " + row.get("dr"));
	}

	@Test
	void importTranslatesNamesAndReportsRowErrors() throws Exception {
		mvc.perform(multipart(URL + "excelDataImport").file(workbook("上海分行,托管业务,利息收入,50,北京分行,理财产品,A1,,责任单后计算,20,否")))
				.andExpect(jsonPath("$.success").value(true));
		Map<String, Object> row = jdbc.queryForMap("SELECT sourceorg, factor, cal_flag, cooperatewith, dividetype, creator FROM ise_config_trans");
		// queryForMap keeps the SELECT's column order, so the names come back as ids (cc2, f2),
		// both flags as N, divideType escrow and creator admin.
		assertEquals("cc2 f2 N N escrow admin", String.join(" ", row.values().stream().map(String::valueOf).toArray(String[]::new)));
		// The first row fails on a rate of 150, and the second lacks both product and calculation
		// flag.
		ResultActions bad = mvc.perform(multipart(URL + "excelDataImport").file(workbook(
				"上海分行,托管业务,手续费收入,150,北京分行,理财产品,,,责任单后计算,,否", "上海分行,托管业务,手续费收入,50,北京分行,,,,,,是")));
		assertEquals("转移比例不能大于 100", ConstractControllerTest.feedback(cache, bad, "代管分成规则", 0));
		// Several errors of one row are joined into one text.
		assertEquals("产品不能为空；计算标识不能为空", ConstractControllerTest.feedback(cache, bad, "代管分成规则", 1));
		// Importing an existing key fails the whole import with the uniqueness message, leaving
		// one row.
		mvc.perform(multipart(URL + "excelDataImport").file(workbook("上海分行,托管业务,利息收入,50,北京分行,理财产品,,,责任单后计算,,否")))
				.andExpect(jsonPath("$.msg").value("唯一性校验失败：转出方+业务类型+要素+产品 唯一"));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ise_config_trans", Integer.class));
	}

	@Test
	void anUnknownNameIsReportedAfterTheRowsData() throws Exception {
		ResultActions bad = mvc.perform(multipart(URL + "excelDataImport").file(workbook("上海分行,Nowhere,利息收入,50,北京分行,理财产品,,,责任单后计算,,否")));
		// The feedback quotes the text that matched no name.
		assertEquals("Nowhere 不存在", ConstractControllerTest.feedback(cache, bad, "代管分成规则", 0));
	}

	@Test
	void downloadsTemplateWithReferencesAndRows() throws Exception {
		call("insertSelective", RULE);
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			// The template carries reference sheets: row 1 of _责任中心 holds the second cost center's
			// name and row 0 of _产品 the product's.
			assertEquals("上海分行", wb.getSheet("_责任中心").getRow(1).getCell(1).getStringCellValue());
			assertEquals("理财产品", wb.getSheet("_产品").getRow(0).getCell(1).getStringCellValue());
		}
		byte[] data = call("excelDataDownload", "{}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			Row row = wb.getSheet("代管分成规则").getRow(1);
			// The data download shows names, and cooperatewith Y as 是 in column 10.
			assertEquals("北京分行 托管业务 是", row.getCell(0).getStringCellValue() + " " + row.getCell(1).getStringCellValue()
					+ " " + row.getCell(10).getStringCellValue());
		}
	}
}
