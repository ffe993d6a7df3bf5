/*
 * Tests the mapping of business groups to split dimensions. Before each test four tables are
 * emptied, and two groups (bc1, bc2) and two dimensions (dd1, dd2) are seeded for the mappings to
 * reference by id. The controller is expected to turn those ids into names in list replies and
 * Excel exports, and to turn names back into ids on import. Other checks: a uniqueness rule on
 * group plus enabled flag, a usage count against ese_case_recordfile_b, marking deleted rows with
 * dr, and an import error workbook fetched through WebFileService by the id the reply returns.
 */
package com.galnovex.frm.secma.busidimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.jayway.jsonpath.JsonPath;
import com.yfbank.pubserver.webfile.service.WebFileService;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class BusidimensionControllerTest {

	private static final String URL = "/busidimension/busidimension/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Reads back the error workbook whose file id a failed import returns in data.
	 */
	@Autowired
	private WebFileService webFileService;

	@BeforeEach
	void masterData() {
		// Table names are concatenated into the SQL, so this array must hold only fixed names.
		for (String table : new String[] {"ese_bd_busiclass", "ISE_BD_DIVIDEDIM", "ese_bd_busidimension", "ese_case_recordfile_b"}) {
			jdbc.update("DELETE FROM " + table);
		}
		// These names are what list replies, exports and imported sheets show in place of bc1/bc2.
		jdbc.update("INSERT INTO ese_bd_busiclass (id, busiclass_code, name, dr) VALUES ('bc1', 'G1', '零售组', 0), ('bc2', 'G2', '对公组', 0)");
		// The dimension names are what the controller must map back to dd1/dd2 on import.
		jdbc.update("INSERT INTO ISE_BD_DIVIDEDIM (id, code, name, dr) VALUES ('dd1', 'D1', '产品维度', 0), ('dd2', 'D2', '客户维度', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchNamesGroupsAndDimensions() throws Exception {
		// One enabled and one disabled mapping, so filtering, the isenable label and distinct each
		// have two cases to tell apart.
		postJson("saveMultiple", "[{\"busiClass\":\"bc1\",\"divdimension\":\"dd1\",\"isenable\":\"Y\"},"
				+ "{\"busiClass\":\"bc2\",\"divdimension\":\"dd2\",\"isenable\":\"N\"}]").andExpect(jsonPath("$.success").value(true));
		// Filters on the id bc2 and expects the group and dimension resolved to their names, and N
		// shown as its label.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"busiClass\",\"value\":\"bc2\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].busiClassName").value("对公组"))
				.andExpect(jsonPath("$.data.content[0].divdimensionName").value("客户维度"))
				.andExpect(jsonPath("$.data.content[0].isenableEnumValue").value("否"));
		// pageSize=1 still reports both rows in totalElements.
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.totalElements").value(2));
		postJson("distinct", "{\"distinctParams\":[\"isenable\"]}").andExpect(jsonPath("$.data.length()").value(2));
	}

	@Test
	void maintainRefusesSecondEnabledMappingOfAGroupAndCountsUse() throws Exception {
		// busitype bt1 is stored here only so that getCount below can match it; the new id comes
		// from data.id in the reply.
		String saved = postJson("insertSelective", "{\"busiClass\":\"bc1\",\"busitype\":\"bt1\",\"divdimension\":\"dd1\",\"isenable\":\"Y\"}")
				.andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(saved, "$.data.id");
		// A second enabled mapping for bc1 is refused even with another dimension, because the
		// unique key is busiClass plus isenable, not the dimension.
		postJson("insertSelective", "{\"busiClass\":\"bc1\",\"divdimension\":\"dd2\",\"isenable\":\"Y\"}")
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("业务组+是否启用[bc1+Y]已存在"));
		// Re-saving the same row with bc1+Y passes, so the uniqueness check leaves out the row
		// being updated.
		postJson("updateMultiple", "[{\"id\":\"" + id + "\",\"busiClass\":\"bc1\",\"isenable\":\"Y\",\"startdate\":\"2026-01-01\"}]")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals("2026-01-01", jdbc.queryForObject("SELECT startdate FROM ese_bd_busidimension WHERE id = ?", String.class, id));
		// The record row links bt1 to dd1 through sharebasis, which the second pair sent to
		// getCount matches.
		jdbc.update("INSERT INTO ese_case_recordfile_b (id, busitype, sharebasis) VALUES ('r1', 'bt1', 'dd1')");
		// The count is 1: bt2/dd1 matches no record row, while bt1/dd1 matches r1.
		postJson("getCount", "[{\"busitype\":\"bt2\",\"divdimension\":\"dd1\"},{\"busitype\":\"bt1\",\"divdimension\":\"dd1\"}]")
				.andExpect(jsonPath("$.data").value(1));
		postJson("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_busidimension WHERE id = ?", Integer.class, id));
	}

	@Test
	void importTranslatesNamesAndRefusesUnknownGroup() throws Exception {
		// The sheet names 对公组 and 客户维度, and the stored row must hold their ids, bc2 and dd2.
		mvc.perform(multipart(URL + "excelImport").file(workbook("对公组"))).andExpect(jsonPath("$.success").value(true));
		assertEquals("dd2", jdbc.queryForObject("SELECT divdimension FROM ese_bd_busidimension WHERE busiclass = 'bc2'", String.class));
		// An unknown group rejects the file, and data holds the id of the error workbook.
		String answer = mvc.perform(multipart(URL + "excelImport").file(workbook("无此组")))
				.andExpect(jsonPath("$.msg").value("导入文件存在错误")).andReturn().getResponse().getContentAsString();
		MockHttpServletResponse feedback = new MockHttpServletResponse();
		webFileService.downloadFile(JsonPath.read(answer, "$.data"), feedback);
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(feedback.getContentAsByteArray()))) {
			// The error text goes in column 3, just after the three input columns, on the failing
			// row 1.
			assertEquals("无此组 不存在", wb.getSheet("业务组分成维度对照").getRow(1).getCell(3).getStringCellValue());
		}
		// Still a single row, so the failed import saved nothing.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_busidimension", Integer.class));
	}

	@Test
	void downloadsFillTemplateAndRows() throws Exception {
		postJson("insertSelective", "{\"busiClass\":\"bc1\",\"divdimension\":\"dd1\",\"isenable\":\"Y\"}");
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(template))) {
			// The template carries a lookup sheet of dimensions, with a name in column 1 of row 0.
			assertEquals("产品维度", wb.getSheet("_分成维度").getRow(0).getCell(1).getStringCellValue());
		}
		// Exports only enabled rows; row 0 is the header, and in row 1 column 1 holds the group
		// name and column 3 the enabled label.
		byte[] data = postJson("excelDataDownload", "{\"whereParams\":[{\"key\":\"isenable\",\"value\":\"Y\"}]}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(data))) {
			Row row = wb.getSheet("业务组分成维度对照").getRow(1);
			assertEquals("零售组", row.getCell(1).getStringCellValue());
			assertEquals("是", row.getCell(3).getStringCellValue());
		}
	}

	/**
	 * Builds a one-sheet upload with a header row and one data row; only the group name varies,
	 * while the dimension and enabled values stay fixed.
	 */
	private static MockMultipartFile workbook(String group) throws Exception {
		try (Workbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Row head = wb.createSheet("业务组分成维度对照").createRow(0);
			Row row = wb.getSheet("业务组分成维度对照").createRow(1);
			String[] header = {"*业务组名称", "*分成维度名称", "*是否启用"};
			String[] values = {group, "客户维度", "是"};
			for (int c = 0; c < header.length; c++) {
				head.createCell(c).setCellValue(header[c]);
				row.createCell(c).setCellValue(values[c]);
			}
			wb.write(out);
			// "file" is the multipart part name that the import reads.
			return new MockMultipartFile("file", "map.xlsx", null, out.toByteArray());
		}
	}
}
