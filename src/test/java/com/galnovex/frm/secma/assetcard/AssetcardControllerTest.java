/*
 * Tests the asset card endpoints under /assetcard/assetcard/: search and labelling, single and
 * batch maintenance, Excel import with per-row feedback, and template and data export. Before each
 * test, cards and lines are wiped and two cost centres and a pooling entry are upserted for the
 * name lookups. Import files are built by importRows from pipe-delimited rows, using HEADER as row
 * 0 and COLUMNS as the title-to-field map. Error imports store a feedback workbook under
 * webFileDir, which the tests open from disk.
 */
package com.galnovex.frm.secma.assetcard;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

import com.jayway.jsonpath.JsonPath;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class AssetcardControllerTest {

	private static final String URL = "/assetcard/assetcard/";
	/**
	 * Header row in importRows' pipe format. Its titles match the COLUMNS titles in the same
	 * order.
	 */
	private static final String HEADER = "*资产卡片编码|*资产名称|资产类别|所属成本中心|使用日期|分摊类型（表头）|使用成本中心|使用比例|分摊类型（表体）";
	/**
	 * Maps each Excel title to the field it fills. It is sent as the columns parameter on import
	 * and inside the template request body.
	 */
	private static final String COLUMNS = "[{\"title\":\"*资产卡片编码\",\"dataIndex\":\"code\"},{\"title\":\"*资产名称\",\"dataIndex\":\"name\"},"
			+ "{\"title\":\"资产类别\",\"dataIndex\":\"assetTypeEnumValue\"},{\"title\":\"所属成本中心\",\"dataIndex\":\"manageCCName\"},"
			+ "{\"title\":\"使用日期\",\"dataIndex\":\"usedate\"},{\"title\":\"分摊类型（表头）\",\"dataIndex\":\"eseTypeMainName\"},"
			+ "{\"title\":\"使用成本中心\",\"dataIndex\":\"checkCCName\"},{\"title\":\"使用比例\",\"dataIndex\":\"eseRatio\"},"
			+ "{\"title\":\"分摊类型（表体）\",\"dataIndex\":\"eseTypeName\"}]";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Directory where kept files land, defaulting to secma-webfile under the JVM temp dir.
	 */
	@Value("${secma.webfile.dir:${java.io.tmpdir}/secma-webfile}")
	private String webFileDir;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_asset_card");
		jdbc.update("DELETE FROM ise_asset_cardb");
		// REPLACE INTO keeps reruns from failing on the fixed ids.
		jdbc.update("REPLACE INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('ACC1', 'AC01', '资产中心甲', 0), ('ACC2', 'AC02', '资产中心乙', 0)");
		jdbc.update("REPLACE INTO MSPUB_NOTIONALPOOLING (id, code, name, dr) VALUES ('ANP1', 'AN01', '资产按面积', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Builds a "资产卡片" sheet from rows and posts it to ExcelImport. split with limit -1 keeps
	 * trailing empty fields, so "…|70|" yields nine fields. Empty fields make no cell, and a row
	 * with no text at all is never created.
	 */
	private ResultActions importRows(String... rows) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.createSheet("资产卡片");
			for (int r = 0; r < rows.length; r++) {
				String[] cells = rows[r].split("\\|", -1);
				for (int c = 0; c < cells.length; c++) {
					if (!cells[c].isEmpty()) {
						(sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r)).createCell(c).setCellValue(cells[c]);
					}
				}
			}
			wb.write(out);
			return mvc.perform(multipart(URL + "ExcelImport").file(new MockMultipartFile("file", "a.xlsx", null, out.toByteArray()))
					.param("columns", COLUMNS));
		}
	}

	@Test
	void searchFiltersByUseDateAndLabelsAssetType() throws Exception {
		postJson("saveMultiple", "[{\"code\":\"S1\",\"name\":\"楼\",\"assetType\":\"1\",\"manageCC\":\"ACC1\",\"usedate\":\"2024-03-05\"},"
				+ "{\"code\":\"S2\",\"name\":\"车\",\"assetType\":\"4\",\"usedate\":\"2024-05-01\"}]").andExpect(jsonPath("$.success").value(true));
		// Only S1's March usedate lies inside the window, so one card comes back, labelled with
		// its type and with ACC1's name.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"recorddateStart\",\"value\":\"2024-03-01 08:00:00\"},"
				+ "{\"key\":\"recorddateEnd\",\"value\":\"2024-03-31 08:00:00\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].assetTypeEnumValue").value("房屋及建筑物"))
				.andExpect(jsonPath("$.data.content[0].manageCCName").value("资产中心甲"));
		// The GET form of list takes search_-prefixed parameters.
		mvc.perform(get(URL + "list").param("pageSize", "10").param("search_code", "S2"))
				.andExpect(jsonPath("$.data.content[0].assetTypeEnumValue").value("运输设备"));
		// Both cards come back despite pageSize 1.
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(2)));
		// One entry per distinct assetType, two here.
		postJson("distinct", "{\"distinctParams\":[\"assetType\"]}").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void maintainSavesUpdatesAndDeletesLogically() throws Exception {
		String saved = postJson("insertSelective", "{\"code\":\"M1\",\"name\":\"m\"}").andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(saved, "$.data.id");
		postJson("updateSelective", "{\"id\":\"" + id + "\",\"area\":\"北区\"}").andExpect(jsonPath("$.data.area").value("北区"));
		postJson("updateMultiple", "[{\"id\":\"" + id + "\",\"name\":\"m2\"},{\"code\":\"M2\",\"name\":\"n\"}]").andExpect(jsonPath("$.success").value(true));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// List equality checks order and values. M1 was renamed by updateMultiple and logically
		// deleted (dr 1), while M2 had no id and was inserted by the same call.
		assertEquals(List.of(Map.of("code", "M1", "name", "m2", "dr", 1), Map.of("code", "M2", "name", "n", "dr", 0)),
				jdbc.queryForList("SELECT code, name, dr FROM ise_asset_card ORDER BY code"));
	}

	@Test
	void importSavesCardsWithTheirLinesAndReplacesLinesOfKnownCards() throws Exception {
		// Two rows with code I1 form one card with lines of 70 and 30. The card's type, centre and
		// header pooling type resolve to ids 1, ACC1 and ANP1.
		importRows(HEADER, "I1|仓库|房屋及建筑物|资产中心甲|2024-01-02|资产按面积|资产中心甲|70|", "I1|仓库|房屋及建筑物|资产中心甲|2024-01-02||资产中心乙|30|")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(Map.of("asset_type", "1", "manage_cc", "ACC1", "ese_type", "ANP1"),
				jdbc.queryForMap("SELECT asset_type, manage_cc, ese_type FROM ise_asset_card WHERE code = 'I1'"));
		// Re-importing a known code replaces its lines, leaving one live line of 100 with body
		// type ANP1.
		importRows(HEADER, "I1|仓库二|电子设备|||||100|资产按面积").andExpect(jsonPath("$.success").value(true));
		assertEquals(List.of(Map.of("ese_ratio", "100", "ese_type", "ANP1")), jdbc.queryForList("SELECT b.ese_ratio, b.ese_type FROM "
				+ "ise_asset_cardb b JOIN ise_asset_card c ON c.id = b.pid WHERE c.code = 'I1' AND b.dr = 0"));
	}

	@Test
	void importReportsRowErrorsWithTheCodesMessages() throws Exception {
		// An unknown asset type fails the row. data is a folder name under webFileDir whose first
		// listed file is the feedback workbook.
		String answer = importRows(HEADER, "I2|x|未知类别||||||").andExpect(jsonPath("$.msg").value("导入文件错误"))
				.andReturn().getResponse().getContentAsString();
		File folder = new File(webFileDir, JsonPath.read(answer, "$.data"));
		try (Workbook feedback = WorkbookFactory.create(folder.listFiles()[0])) {
			// The message sits in column 9, just past the nine header columns.
			assertEquals("资产类别维护错误，详情请参考 '模板使用须知' 页",
					new DataFormatter().formatCellValue(feedback.getSheet("资产卡片").getRow(1).getCell(9)));
		}
		// A lone 50 ratio breaks the sum rule. The message names the code and ends with a newline.
		importRows(HEADER, "I3|y|电子设备|||||50|").andExpect(jsonPath("$.msg").value("编码为I3资产卡片，使用比例之和不为100%\n"));
		// A header with no data rows counts as empty.
		importRows(HEADER).andExpect(jsonPath("$.msg").value("excel数据为空！"));
		// None of the three imports saved a card.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ise_asset_card", Integer.class));
	}

	@Test
	void templateAndExportAreRealWorkbooks() throws Exception {
		byte[] template = postJson("excelTemplateDownload", "{\"columns\":" + COLUMNS + "}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			assertEquals("*资产卡片编码", wb.getSheet("资产卡片").getRow(0).getCell(0).getStringCellValue());
			assertEquals("名称", wb.getSheet("责任中心").getRow(0).getCell(1).getStringCellValue());
			assertEquals(true, sheetHas(wb.getSheet("分摊类型"), "资产按面积"));
		}
		// A request without columns is refused.
		postJson("excelTemplateDownload", "{}").andExpect(jsonPath("$.msg").value("未获取到列信息"));
		postJson("saveMultiple", "[{\"code\":\"E1\",\"name\":\"楼\",\"assetType\":\"2\",\"manageCC\":\"ACC2\"}]");
		byte[] export = postJson("excelDataDownload", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"E\"}]}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(export))) {
			Row row = wb.getSheetAt(0).getRow(1);
			// Column 2 is the label of asset type 2 and column 3 ACC2's name, joined here through
			// Cell.toString.
			assertEquals("E1 机器设备 资产中心乙", row.getCell(0) + " " + row.getCell(2) + " " + row.getCell(3));
		}
	}

	/**
	 * True when some row's column-1 text equals text. Rows without that cell are skipped, and a
	 * non-string cell there would throw IllegalStateException.
	 */
	private static boolean sheetHas(Sheet sheet, String text) {
		for (Row row : sheet) {
			if (row.getCell(1) != null && text.equals(row.getCell(1).getStringCellValue())) {
				return true;
			}
		}
		return false;
	}
}
