/*
 * Tests the rate-change child endpoints of a contract: CRUD, Excel import tied to a parent
 * contract, and template and data download. Unlike the capital import, this one takes the parent's
 * id as the plain param "id". Failed imports are read back through the shared feedback helper,
 * which finds the error workbook in CacheManager.
 */
package com.galnovex.frm.secma.contract;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.galnovex.iuap.cache.CacheManager;

@SpringBootTest
@AutoConfigureMockMvc
class Constract_rateControllerTest {

	private static final String URL = "/contract/constract_rate/";
	/**
	 * There are five data columns, so the feedback lands in cell 5.
	 */
	private static final String HEAD = "利率,生效日期,失效日期,更新日期,备注";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private CacheManager cache;

	@BeforeEach
	void clean() {
		ConstractControllerTest.cleanContracts(jdbc);
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void rateChangesAreSavedReadBackListedAndDeleted() throws Exception {
		String id = call("insertSelective", "{\"rate\":3.5,\"pid\":\"P1\"}").andExpect(jsonPath("$.data.dr").value(0))
				.andReturn().getResponse().getContentAsString().replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
		// The update sends only rate, and pid stays P1 in the answer.
		call("updateSelective", "{\"id\":\"" + id + "\",\"rate\":3.75}").andExpect(jsonPath("$.data.pid").value("P1"));
		call("list?pageSize=1", "{}").andExpect(jsonPath("$.data.content[0].rate").value(3.75));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		call("list?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(0)));
	}

	@Test
	void importStampsParentAndKeepsRateAndDateRules() throws Exception {
		String pid = ConstractControllerTest.contract(mvc, "HT1");
		// The sheet leaves the update date blank.
		mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-利率变动", HEAD,
				"4.35,2024-01-01 00:00:00,2024-06-30 00:00:00,,a")).param("id", pid)).andExpect(jsonPath("$.success").value(true));
		// The imported row is tied to the parent and has updatedate filled although the sheet left
		// it blank.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_constract_rate WHERE pid = ? AND updatedate IS NOT NULL", Integer.class, pid));
		// 4.355 has three decimals and the expiry date is before the start date, and both messages
		// are joined in column order.
		assertEquals("利率不符合数据规范，至多保留两位小数，请重新填写；失效日期应该在生效日期之后，请重新填写",
				ConstractControllerTest.feedback(cache, mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-利率变动",
						HEAD, "4.355,2024-07-01 00:00:00,2024-06-30 00:00:00,,")).param("id", pid)), "合约-利率变动", 0));
		// A date without a time fails the check, and the unknown parent id "none" appends the
		// parent message last.
		assertEquals("生效日期不符合日期数据规范，请重新填写；子表pid对应的主表id为空或者pid错误",
				ConstractControllerTest.feedback(cache, mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-利率变动",
						HEAD, "4.3,2024-01-01,2024-06-30 00:00:00,,")).param("id", "none")), "合约-利率变动", 0));
	}

	@Test
	void downloadsTemplateAndData() throws Exception {
		call("insertSelective", "{\"rate\":2.5,\"startdate\":\"2024-01-01 00:00:00\"}");
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			assertEquals("失效日期", wb.getSheet("合约-利率变动").getRow(0).getCell(2).getStringCellValue());
		}
		byte[] data = call("excelDataDownload", "{}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			// startdate is exported as text with its time part.
			assertEquals("2024-01-01 00:00:00", wb.getSheet("合约-利率变动").getRow(1).getCell(1).getStringCellValue());
		}
	}
}
