/*
 * Tests the endpoints that pick an approval process for a combination of scenario, business group,
 * record type and distribution type. clean seeds a business group g1 and two processes, p1 and p2,
 * whose resPk values are the process keys returned by the lookups. save posts one application
 * through saveMultiple and asserts success, so each test builds its rows through the API. The
 * import test fills the downloaded template with workbook, imports it, takes the fileId from the
 * reply and downloads the failure file to read the per-row errors.
 */
package com.galnovex.frm.secma.income.bpmapply;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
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

@SpringBootTest
@AutoConfigureMockMvc
public class BpmapplyControllerTest {

	private static final String URL = "/bpmapply/bpmapply/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * appbpmapply and ese_bd_busiclass are reseeded here, so the names retail, proc_add and
	 * proc_fast that the imports use always resolve to g1, p1 and p2.
	 */
	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM ise_bpm_apply");
		jdbc.update("DELETE FROM appbpmapply");
		jdbc.update("DELETE FROM ese_bd_busiclass");
		jdbc.update("INSERT INTO ese_bd_busiclass (id, busiclass_code, name, dr) VALUES ('g1', 'G1', 'retail', 0)");
		jdbc.update("INSERT INTO appbpmapply (id, resPk, funcName, dr) VALUES ('p1', 'proc_add', 'add approval', 0),"
				+ " ('p2', 'proc_fast', 'fast approval', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * The JSON is built by concatenation without escaping, so arguments must not hold quotes;
	 * recordType is always r1 and priority is written as a JSON number.
	 */
	private void save(String scenario, String busiclass, String process, String distribution, int priority) throws Exception {
		call("saveMultiple", "[{\"scenario\":\"" + scenario + "\",\"busiclass\":\"" + busiclass + "\",\"appResAllocate\":\"" + process
				+ "\",\"recordType\":\"r1\",\"distributionType\":\"" + distribution + "\",\"priority\":" + priority + "}]")
				.andExpect(jsonPath("$.success").value(true));
	}

	@Test
	void searchNamesGroupProcessAndScenario() throws Exception {
		save("recordadd", "g1", "p1", "1", 1);
		// The list replaces the ids g1 and p1 with the group name and the process name, and turns
		// the scenario and enabled codes into labels; enabled was never sent, so its label comes
		// from the stored default.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"scenario\",\"value\":\"recordadd\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(1))
				.andExpect(jsonPath("$.data.content[0].busiclassName").value("retail"))
				.andExpect(jsonPath("$.data.content[0].funcCode").value("add approval"))
				.andExpect(jsonPath("$.data.content[0].scenarioEnumValue").value("备案新增"))
				.andExpect(jsonPath("$.data.content[0].enabledEnumValue").value("是"));
	}

	@Test
	void processIsResolvedFromTheSavedApplications() throws Exception {
		save("recordadd", "g1", "p1", "1", 1);
		// This lookup needs only group and scenario; an unknown group (g2) and an unknown scenario
		// (other) fail with two different messages.
		mvc.perform(get(URL + "getBpmApplyBybusiclassAndScenario?busiclass=g1&scenario=recordadd"))
				.andExpect(jsonPath("$.procKey").value("proc_add"));
		mvc.perform(get(URL + "getBpmApplyBybusiclassAndScenario?busiclass=g2&scenario=recordadd"))
				.andExpect(jsonPath("$.msg").value("获取不到匹配的审批流"));
		mvc.perform(get(URL + "getBpmApplyBybusiclassAndScenario?busiclass=g1&scenario=other"))
				.andExpect(jsonPath("$.msg").value("请输入正确的备案编码"));
		// Scenario, record type and distribution type stay fixed; only the group appended at the
		// end varies.
		String exact = URL + "selectBpmByPriority?scenario=recordadd&recordType=r1&distributionType=1&busiclass=";
		mvc.perform(get(exact + "g1")).andExpect(jsonPath("$.procKey").value("proc_add"));
		// g9 has no application of its own, yet the query still resolves proc_add from the one
		// saved row.
		mvc.perform(get(exact + "g9")).andExpect(jsonPath("$.procKey").value("proc_add"));
		// A second row for g1 with another process, distribution type and priority makes the same
		// g9 query return an error that counts two matches.
		save("recordadd", "g1", "p2", "2", 2);
		mvc.perform(get(exact + "g9")).andExpect(jsonPath("$.error").value("当前单据匹配到多(2)条审批流，请到流程应用节点检查"));
		// No application has scenario recordend, so the query returns the no-match error under the
		// error key.
		mvc.perform(get(URL + "selectBpmByPriority?scenario=recordend&recordType=r1&distributionType=1&busiclass=g1"))
				.andExpect(jsonPath("$.error").value("当前单据无匹配审批流，请到流程应用节点检查"));
	}

	@Test
	void maintainDefaultsEnabledAndRefusesARepeatedGroup() throws Exception {
		save("recordadd", "g1", "p1", "1", 1);
		// save sent no enabled value, so Y is the default stored on insert.
		assertEquals("Y", jdbc.queryForObject("SELECT enabled FROM ise_bpm_apply", String.class));
		// Same scenario, group, record type and distribution type as the saved row, so the insert
		// is refused and the message lists the four values joined by plus signs.
		call("insertSelective", "{\"scenario\":\"recordadd\",\"busiclass\":\"g1\",\"recordType\":\"r1\",\"distributionType\":\"1\"}")
				.andExpect(jsonPath("$.msg").value("业务场景+业务组+备案类型+分配方式[recordadd+g1+r1+1]已存在"));
		String id = jdbc.queryForObject("SELECT id FROM ise_bpm_apply", String.class);
		call("updateSelective", "{\"id\":\"" + id + "\",\"priority\":7}").andExpect(jsonPath("$.success").value(true));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]");
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ise_bpm_apply", Integer.class));
	}

	@Test
	void importSavesRowsAndReportsTheirErrors() throws Exception {
		byte[] template = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		// Row columns are scenario, group, process, enabled, distribution type and priority; the
		// group is given by name and the process by key.
		mvc.perform(multipart(URL + "excelImport").file(workbook(template, "recordend|retail|proc_add|Y|1|1")))
				.andExpect(jsonPath("$.success").value(true));
		// The import stored p1, so the process key proc_add was resolved to its appbpmapply id.
		assertEquals("p1", jdbc.queryForObject("SELECT app_res_allocate FROM ise_bpm_apply WHERE busiclass = 'g1'", String.class));
		// Four rows: enabled X, a blank scenario, scenario bogus, and one valid row; totalNum
		// counts all four.
		String failed = mvc.perform(multipart(URL + "excelImport")
				.file(workbook(template, "recordend|G1|proc_add|X|2|1", "|G1|proc_fast|Y|4|1", "bogus|G1|proc_fast|Y|2|1", "recordend|G1|proc_add|Y|3|1")))
				.andExpect(jsonPath("$.totalNum").value(4))
				.andReturn().getResponse().getContentAsString();
		// Takes the fileId value out of the raw reply text; (?s) lets .* cross line breaks.
		String fileId = failed.replaceAll("(?s).*\"fileId\":\"([^\"]+)\".*", "$1");
		byte[] result = mvc.perform(post(URL + "downloadExcelImpFailFile").contentType(MediaType.APPLICATION_JSON)
				.content("{\"fileId\":\"" + fileId + "\"}")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(result))) {
			Sheet sheet = wb.getSheetAt(0);
			// Row 2 is the first data row (enabled X) and row 4 the third (scenario bogus); the
			// error text is in column 6, just after the six data columns.
			assertEquals("启用只能填写Y或N", sheet.getRow(2).getCell(6).getStringCellValue());
			assertEquals("业务场景只能填写recordadd或recordsupple或recordend或recordadjust", sheet.getRow(4).getCell(6).getStringCellValue());
		}
	}

	/**
	 * Copies the template and writes each pipe-separated row from row index 2 on, leaving rows 0
	 * and 1 as the template has them.
	 */
	public static MockMultipartFile workbook(byte[] template, String... rows) throws Exception {
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.getSheetAt(0);
			for (int i = 0; i < rows.length; i++) {
				Row row = sheet.createRow(2 + i);
				// The -1 limit keeps trailing empty fields; an empty field makes no cell, so in
				// "|G1|proc_fast|Y|4|1" cell 0 is missing while cells 1 to 5 are set.
				String[] values = rows[i].split("\\|", -1);
				for (int c = 0; c < values.length; c++) {
					if (!values[c].isEmpty()) {
						row.createCell(c).setCellValue(values[c]);
					}
				}
			}
			wb.write(out);
			// The part is named file to match the upload parameter; the bytes are in whatever
			// format the template was read in, whatever the file name says.
			return new MockMultipartFile("file", "import.xls", null, out.toByteArray());
		}
	}
}
