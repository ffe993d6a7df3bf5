/*
 * Tests the contract endpoints through MockMvc against the real database: paged search with enum,
 * dictionary and customer labels, single and batch maintenance, Excel import with per-row
 * feedback, and template and data download. Each test starts from emptied contract tables plus a
 * seeded customer and contract-type enum. The helpers contract, workbook and feedback are static
 * and shared with the child-table test classes. A test creates contracts through the endpoint and
 * then checks the response JSON, the raw tables or the returned workbook.
 */
package com.galnovex.frm.secma.contract;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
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

import com.galnovex.iuap.cache.CacheManager;

@SpringBootTest
@AutoConfigureMockMvc
public class ConstractControllerTest {

	private static final String URL = "/contract/constract/";
	/**
	 * These are the import sheet's eleven column titles in order, and data rows must follow this
	 * order: the download test reads columns 2, 4, 9 and 10 as code, type, customer and enabled
	 * state.
	 */
	static final String HEAD = "营业部编号,营业部名称,合约编号,合约名称,合约类型,合约开始日期,合约结束日期,期限,金额,关联客户,启用状态";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private CacheManager cache;

	@BeforeEach
	void clean() {
		// After the wipe, the three REPLACE statements seed the customer CUST1 and the enum value
		// with code '1' that the lookups and import translations resolve against, and they stay
		// repeatable because REPLACE overwrites rows with the same key.
		cleanContracts(jdbc);
		jdbc.update("REPLACE INTO mspub_custbase (id, code, name, dr) VALUES ('CUST1', 'C001', '甲客户', 0)");
		jdbc.update("REPLACE INTO UAPMDM_ENUMTYPE (pk_enumtype, code, name, dr) VALUES ('ETCT', 'secma_contract_type', '合约类型', 0)");
		jdbc.update("REPLACE INTO UAPMDM_ENUMVALUE (pk_enumvalue, pk_enumtype, code, name, dr) VALUES ('EVCT1', 'ETCT', '1', '贷款合约', 0)");
	}

	/**
	 * Every contract test class calls this first: it deletes all rows of the head, its three child
	 * tables and ise_responsbill, the last so that a referencing bill cannot outlive its test.
	 */
	static void cleanContracts(JdbcTemplate jdbc) {
		for (String table : new String[] {"ese_bd_contract", "ese_bd_constract_capital", "ese_bd_constract_rate", "ese_bd_constract_term", "ise_responsbill"}) {
			jdbc.update("DELETE FROM " + table);
		}
	}

	/** A saved contract's id. */
	static String contract(MockMvc mvc, String code) throws Exception {
		// contractType 1 and customer CUST1 match the rows seeded in clean, and the regex keeps
		// only the captured data.id value, so if the body holds no such id the whole body comes
		// back unchanged.
		return mvc.perform(post(URL + "insertSelective").contentType(MediaType.APPLICATION_JSON)
				.content("{\"businesscode\":\"B1\",\"businessname\":\"一部\",\"code\":\"" + code + "\",\"name\":\"合约" + code
						+ "\",\"contractType\":1,\"startDate\":\"2024-01-01\",\"endDate\":\"2024-12-31\",\"amount\":1000,"
						+ "\"customer\":\"CUST1\",\"isEnabled\":\"Y\"}"))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8).replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
	}

	/** A workbook with one sheet; rows of comma-separated cells, the first the header. */
	public static MockMultipartFile workbook(String sheetName, String... rows) throws Exception {
		// The file is sent as the multipart part named "file", which excelImport reads, and sheet
		// row r holds rows[r], so the header sits at row 0.
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet(sheetName);
			for (int r = 0; r < rows.length; r++) {
				// The limit -1 keeps trailing empty cells, so "a,,b," gives four cells, and empty
				// ones are skipped below so the workbook has no cell there at all.
				String[] cells = rows[r].split(",", -1);
				Row row = sheet.createRow(r);
				for (int c = 0; c < cells.length; c++) {
					if (!cells[c].isEmpty()) {
						row.createCell(c).setCellValue(cells[c]);
					}
				}
			}
			wb.write(out);
			return new MockMultipartFile("file", "t.xlsx", null, out.toByteArray());
		}
	}

	/** The feedback cell of a data row in the error workbook an import answered with (its id the answer's data). */
	@SuppressWarnings("unchecked")
	public static String feedback(CacheManager cache, ResultActions answer, String sheet, int dataRow) throws Exception {
		// The import must have failed with the file-error message, and its data string is the
		// cache key of a List whose first byte array is the error workbook.
		String fileId = answer.andExpect(jsonPath("$.msg").value("导入文件错误")).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8).replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(((List<byte[]>) cache.get(fileId)).get(0)))) {
			// Data row 0 is sheet row 1, because row 0 is the header.
			Row row = wb.getSheet(sheet).getRow(dataRow + 1);
			// getLastCellNum is one past the last cell index, so subtracting 1 gives the feedback
			// column appended after the data.
			return row.getCell(row.getLastCellNum() - 1).getStringCellValue();
		}
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchLabelsEnumsDictionaryAndCustomer() throws Exception {
		contract(mvc, "HT1");
		contract(mvc, "XX2");
		// The filter value HT matches HT1 but not XX2, hence one total, and the labels come from
		// the seeded enum, the seeded customer and the Y flag.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"HT\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].isEnabledEnumValue").value("是"))
				.andExpect(jsonPath("$.data.content[0].contractTypeEnumValue").value("贷款合约"))
				.andExpect(jsonPath("$.data.content[0].customerName").value("甲客户"));
		mvc.perform(get(URL + "list?page=0&pageSize=10&search_code=XX2")).andExpect(jsonPath("$.data.content", hasSize(1)));
		// Both contracts are expected even though pageSize is 1.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// Both contracts share businesscode B1, so one distinct value comes back.
		call("distinct", "{\"distinctParams\":[\"businesscode\"]}").andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainRefusesRepeatedCodeAndReferencedDelete() throws Exception {
		String id = contract(mvc, "HT1");
		// A second insert with an existing code is refused, while the update below keeps the row's
		// own code and passes, so the check does not count the row itself.
		call("insertSelective", "{\"code\":\"HT1\",\"name\":\"again\"}").andExpect(jsonPath("$.msg").value("合约编号[HT1]已存在"));
		call("updateSelective", "{\"id\":\"" + id + "\",\"code\":\"HT1\",\"name\":\"renamed\"}").andExpect(jsonPath("$.success").value(true));
		call("saveMultiple", "[{\"code\":\"HT2\",\"name\":\"two\"}]").andExpect(jsonPath("$.success").value(true));
		// Only amount is sent here, and the assertions show that name keeps the value from the
		// earlier update.
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"amount\":5}]").andExpect(jsonPath("$.success").value(true));
		Map<String, Object> row = jdbc.queryForMap("SELECT name, amount FROM ese_bd_contract WHERE id = ?", id);
		assertEquals("renamed", row.get("name"));
		assertEquals(5, ((Number) row.get("amount")).intValue());
		// A live bill pointing at the contract blocks deleteBatch, and once the bill is gone the
		// delete succeeds by setting dr to 1.
		jdbc.update("INSERT INTO ise_responsbill (id, contract, dr) VALUES ('RB1', ?, 0)", id);
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(合约)，不能删除"));
		jdbc.update("DELETE FROM ise_responsbill");
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_contract WHERE id = ?", Integer.class, id));
	}

	@Test
	void importTranslatesNamesAndReportsRowErrors() throws Exception {
		// Names in the sheet are stored as keys: the contract-type name becomes enum code 1, the
		// customer name becomes CUST1, and the disabled label becomes N.
		mvc.perform(multipart(URL + "excelImport").file(workbook("合约", HEAD, "B3,三部,HT10,导入,贷款合约,2024-03-01,2025-02-28,12,50,甲客户,否")))
				.andExpect(jsonPath("$.success").value(true));
		Map<String, Object> row = jdbc.queryForMap("SELECT contracttype, customer, is_enabled FROM ese_bd_contract WHERE code = 'HT10'");
		assertEquals("1 CUST1 N", row.get("contracttype") + " " + row.get("customer") + " " + row.get("is_enabled"));
		// The end date here comes before the start date.
		assertEquals("合约结束日期应该在合约开始日期之后，请重新填写", feedback(cache, mvc.perform(multipart(URL + "excelImport")
				.file(workbook("合约", HEAD, "B3,三部,HT11,x,,2024-05-01,2024-03-01,,,,是"))), "合约", 0));
		// Month 13 fails the yyyy-MM-dd check.
		assertEquals("合约日期不符合日期数据规范，请重新填写(yyyy-MM-dd)", feedback(cache, mvc.perform(multipart(URL + "excelImport")
				.file(workbook("合约", HEAD, "B3,三部,HT13,x,,2024-13-01,2025-03-01,,,,是"))), "合约", 0));
		// HT10 is already in the table from the first import.
		assertEquals("Excel数据与数据库数据重复:合约编号不能重复", feedback(cache, mvc.perform(multipart(URL + "excelImport")
				.file(workbook("合约", HEAD, "B3,三部,HT10,x,,2024-05-01,2024-06-01,,,,是"))), "合约", 0));
		// The name cell is empty, so split yields an empty string and workbook creates no cell.
		assertEquals("合约名称不能为空", feedback(cache, mvc.perform(multipart(URL + "excelImport")
				.file(workbook("合约", HEAD, "B3,三部,HT12,,,2024-05-01,2024-06-01,,,,是"))), "合约", 0));
		// Only HT10 is stored, so none of the four rejected imports wrote a row.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_contract", Integer.class));
	}

	@Test
	void downloadsTemplateWithReferencesAndData() throws Exception {
		contract(mvc, "HT1");
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			// The template has one reference sheet per looked-up column, with the display name in
			// cell 1 of each row.
			assertEquals("甲客户", wb.getSheet("关联客户").getRow(0).getCell(1).getStringCellValue());
			assertEquals("贷款合约", wb.getSheet("合约类型").getRow(0).getCell(1).getStringCellValue());
		}
		byte[] data = call("excelDataDownload", "{}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			assertEquals(1, wb.getNumberOfSheets());
			// Row 1 is the first data row, and the type, customer and enabled columns hold labels
			// rather than the stored keys.
			assertEquals("HT1 贷款合约 甲客户 是", String.join(" ", List.of(2, 4, 9, 10).stream()
					.map(c -> wb.getSheet("合约").getRow(1).getCell(c).getStringCellValue()).toArray(String[]::new)));
		}
	}
}
