/*
 * Tests the capital-change child endpoints of a contract: CRUD by pid, Excel import against a
 * parent given as JSON, and downloads of the failure workbook, the template and the data. The
 * import test sends the parent as a multipart param "pid" that holds an id and an amount. It
 * checks both the stored principal and the per-row messages, which it reads after fetching the
 * error workbook by the file id the failed import returned.
 */
package com.galnovex.frm.secma.contract;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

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

@SpringBootTest
@AutoConfigureMockMvc
class Constract_capitalControllerTest {

	private static final String URL = "/contract/constract_capital/";
	/**
	 * There are four data columns, so the import's feedback lands in cell 4.
	 */
	private static final String HEAD = "合同本金,合同调整金额,变更日期,备注";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		ConstractControllerTest.cleanContracts(jdbc);
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void capitalChangesAreSavedReadBackListedAndDeleted() throws Exception {
		// A new row starts with dr 0, and the regex pulls data.id out of the response body.
		String id = call("insertSelective", "{\"principal\":100,\"adjamount\":10,\"pid\":\"P1\"}").andExpect(jsonPath("$.data.dr").value(0))
				.andReturn().getResponse().getContentAsString().replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
		// Only memo is sent, yet pid stays P1, so fields left out of a selective update keep their
		// values.
		call("updateSelective", "{\"id\":\"" + id + "\",\"memo\":\"m\"}").andExpect(jsonPath("$.data.pid").value("P1"));
		call("list?pageSize=1", "{\"whereParams\":[{\"key\":\"pid\",\"value\":\"P1\"}]}").andExpect(jsonPath("$.data.content[0].memo").value("m"));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The row removed by deleteBatch no longer appears in the list.
		call("list?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(0)));
	}

	@Test
	void importTakesParentPrincipalAndErrorWorkbookCanBeDownloaded() throws Exception {
		String pid = ConstractControllerTest.contract(mvc, "HT1");
		// The parent travels as JSON holding both its id and its amount.
		String parent = "{\"id\":\"" + pid + "\",\"amount\":1000}";
		mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-本金变动", HEAD, "1,20.5,2024-05-01 09:00:00,a"))
				.param("pid", parent)).andExpect(jsonPath("$.success").value(true));
		// The sheet's principal of 1 is stored as 1000, the parent's amount.
		assertEquals(1000, jdbc.queryForObject("SELECT principal FROM ese_bd_constract_capital WHERE pid = ?", Integer.class, pid));
		// Both rows point at the missing parent "none" with amount 1500: the first carries a
		// three-decimal amount and a date without time, and the second an adjustment of 2000.
		String fileId = mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-本金变动", HEAD,
				",1.234,2024-05-01,b", ",2000,2024-05-01 09:00:00,c")).param("pid", "{\"id\":\"none\",\"amount\":1500}"))
				.andExpect(jsonPath("$.msg").value("导入文件错误"))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8).replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
		byte[] errors = call("downloadExcelImpFailFile", "{\"fileId\":\"" + fileId + "\"}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(errors))) {
			// The first row's messages are joined with "；" in column order, and the parent error
			// comes last.
			assertEquals("合同调整金额不符合日期数据规范，请重新填写。；变更日期不符合日期数据规范，请重新填写。(yyyy-MM-dd HH:mm:ss)；子表pid对应的主表id为空或者pid错误",
					wb.getSheet("合约-本金变动").getRow(1).getCell(4).getStringCellValue());
			// 2000 is compared with the parent amount 1500, not with the blank sheet principal.
			assertEquals("合同调整金额必须小于合同本金，请重新输入合同调整金额", wb.getSheet("合约-本金变动").getRow(2).getCell(4).getStringCellValue());
		}
		// This sheet is expected to be refused as a file error even with the valid parent.
		mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-本金变动", HEAD, ",1,2024-05-01 09:00:00,d"))
				.param("pid", parent)).andExpect(jsonPath("$.msg").value("导入文件错误"));
		// Without the pid param the import is refused with the choose-parent message.
		mvc.perform(multipart(URL + "excelImport").file(ConstractControllerTest.workbook("合约-本金变动", HEAD)))
				.andExpect(jsonPath("$.msg").value("请先选择主表id"));
		// An unknown file id gives the download-failure message, not a workbook.
		call("downloadExcelImpFailFile", "{\"fileId\":\"none\"}").andExpect(jsonPath("$.msg").value("Excel导入结果详情文件下载失败"));
	}

	@Test
	void downloadsTemplateAndData() throws Exception {
		call("insertSelective", "{\"principal\":100,\"adjamount\":10,\"changedate\":\"2024-05-01 09:00:00\"}");
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template))) {
			assertEquals("合同调整金额", wb.getSheet("合约-本金变动").getRow(0).getCell(1).getStringCellValue());
		}
		byte[] data = call("excelDataDownload", "{}").andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(data))) {
			// changedate is exported as text in yyyy-MM-dd HH:mm:ss, in column 2 of the first data
			// row.
			assertEquals("2024-05-01 09:00:00", wb.getSheet("合约-本金变动").getRow(1).getCell(2).getStringCellValue());
		}
	}
}
