/*
 * Tests the term-change child endpoints of a contract, whose sequence number must be a positive
 * whole number that is not repeated. The CRUD test checks that a repeated number is refused and
 * that an update keeping its own number passes. The import tests cover blank, zero and fractional
 * numbers, end dates before start dates, and repeats both inside the sheet and against stored
 * rows. Per-row messages are read through the shared feedback helper.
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
class Constract_termControllerTest {

	private static final String URL = "/contract/constract_term/";
	/**
	 * There are four data columns, so the feedback lands in cell 4.
	 */
	private static final String HEAD = "展期序号,展期开始日期,展期结束日期,备注";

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
	void termChangesRefuseRepeatedSequenceNumber() throws Exception {
		String id = call("insertSelective", "{\"order_num\":1,\"pid\":\"P1\"}").andExpect(jsonPath("$.data.dr").value(0))
				.andReturn().getResponse().getContentAsString().replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
		// Order number 1 is refused here even though this insert carries no pid.
		call("insertSelective", "{\"order_num\":1}").andExpect(jsonPath("$.msg").value("展期序号已存在"));
		// The update keeps the row's own number 1 and passes.
		call("updateSelective", "{\"id\":\"" + id + "\",\"order_num\":1,\"memo\":\"m\"}").andExpect(jsonPath("$.data.pid").value("P1"));
		call("list?pageSize=1", "{}").andExpect(jsonPath("$.data.content[0].memo").value("m"));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		call("list?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(0)));
	}

	@Test
	void importKeepsDateAndSequenceRules() throws Exception {
		String pid = ConstractControllerTest.contract(mvc, "HT1");
		mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-展期变动", HEAD,
				"1,2025-01-01 00:00:00,2025-06-30 00:00:00,a")).param("id", pid)).andExpect(jsonPath("$.success").value(true));
		// The import stamps every row with the contract passed as the id param.
		assertEquals(pid, jdbc.queryForObject("SELECT pid FROM ese_bd_constract_term WHERE order_num = 1", String.class));
		// The same number 1 is accepted under a second contract, HT2, so the import checks repeats
		// per parent.
		mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-展期变动", HEAD, "1,2025-01-01 00:00:00,"
				+ "2025-06-30 00:00:00,b")).param("id", ConstractControllerTest.contract(mvc, "HT2"))).andExpect(jsonPath("$.success").value(true));
		// Zero gets the whole-number message, and the end date before the start date adds the
		// second message.
		assertEquals("展期序号只能是整数，请重新填写；展期结束日期应该在展期开始日期之后，请重新填写",
				ConstractControllerTest.feedback(cache, mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-展期变动",
						HEAD, "0,2025-07-01 00:00:00,2025-03-31 00:00:00,")).param("id", pid)), "合约-展期变动", 0));
		// A blank sequence cell gives the same whole-number message.
		assertEquals("展期序号只能是整数，请重新填写", ConstractControllerTest.feedback(cache, mvc.perform(multipart(URL + "excelImport")
				.file(ConstractControllerTest.workbook("合约-展期变动", HEAD, ",2025-07-01 00:00:00,2025-12-31 00:00:00,")).param("id", pid)), "合约-展期变动", 0));
		// Data row 0 repeats number 1, already stored for pid, and data rows 1 and 2 both hold 3.
		ResultActions repeated = mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-展期变动",
				HEAD, "1,2025-07-01 00:00:00,2025-12-31 00:00:00,", "3,2025-07-01 00:00:00,2025-12-31 00:00:00,",
				"3,2025-07-01 00:00:00,2025-12-31 00:00:00,")).param("id", pid));
		// The third data row, index 2, is flagged as a repeat inside the sheet, while the first 3
		// at index 1 is not checked here.
		assertEquals("Excel内数据重复:展期序号不能重复", ConstractControllerTest.feedback(cache, repeated, "合约-展期变动", 2));
		assertEquals("Excel数据与数据库数据重复:展期序号不能重复", ConstractControllerTest.feedback(cache, repeated, "合约-展期变动", 0));
	}

	@Test
	void aFractionalSequenceIsRefused() throws Exception {
		String pid = ConstractControllerTest.contract(mvc, "HT1");
		// 2.5 stops the whole import with a message naming the value, and the count below shows
		// that no row was saved.
		mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-展期变动", HEAD,
				"2.5,2025-01-01 00:00:00,2025-06-30 00:00:00,a")).param("id", pid)).andExpect(jsonPath("$.msg").value("[2.5]格式不正确"));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ese_bd_constract_term", Integer.class));
	}

	@Test
	void downloadsTemplateAndData() throws Exception {
		call("insertSelective", "{\"order_num\":7,\"memo\":\"m\"}");
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			assertEquals("展期序号", wb.getSheet("合约-展期变动").getRow(0).getCell(0).getStringCellValue());
		}
		byte[] data = call("excelDataDownload", "{}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			// order_num is exported as a numeric cell, so it is read with getNumericCellValue.
			assertEquals(7, (int) wb.getSheet("合约-展期变动").getRow(1).getCell(0).getNumericCellValue());
		}
	}
}
