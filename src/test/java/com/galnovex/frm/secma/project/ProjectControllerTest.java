/*
 * Tests the top-level project endpoints: listing with names resolved for type, cost centre and
 * enable flag, sorting by resolved names, lookup by key, maintenance rules and Excel download.
 * Before each test the tables are reset to two top-level projects p1 and p2 of type t1 and cost
 * centre cc1 plus a line p1a under p1, and ise_responsbill is emptied. Requests without an
 * X-User-Id header see both projects, while user u2 sees none.
 */
package com.galnovex.frm.secma.project;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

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
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ProjectControllerTest {

	private static final String URL = "/project/project/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void data() {
		for (String table : new String[] {"mspub_project", "ese_bd_projecttype", "ESE_COSTCENTER", "ise_responsbill"}) {
			jdbc.update("DELETE FROM " + table);
		}
		jdbc.update("INSERT INTO ese_bd_projecttype (id, code, name, dr) VALUES ('t1', 'T1', '债券类', 0)");
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('cc1', 'ZC1', '北京分行', 0)");
		// p1 is enabled with Y and p2 with N, so list results can check the enable label.
		jdbc.update("INSERT INTO mspub_project (id, code, name, project_type, cost_center, isenable, dr) VALUES"
				+ " ('p1', 'P1', '债券承销', 't1', 'cc1', 'Y', 0), ('p2', 'P2', '并购', 't1', 'cc1', 'N', 0)");
		// p1a has a parentid, which keeps it out of the top-level list, so totals stay at two.
		jdbc.update("INSERT INTO mspub_project (id, code, name, parentid, dr) VALUES ('p1a', 'P1A', '一期', 'p1', 0)");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchListsTopProjectsForAdminsOnlyAndFindsByKey() throws Exception {
		// Only p1 and p2 count since p1a is a line; code descending puts P2 first and P1, with its
		// resolved type, cost-centre and enable names, second.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[],\"sortMap\":[{\"code\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].code").value("P2"))
				.andExpect(jsonPath("$.data.content[1].projectTypeName").value("债券类"))
				.andExpect(jsonPath("$.data.content[1].costCenterName").value("北京分行"))
				.andExpect(jsonPath("$.data.content[1].isenableEnumValue").value("是"));
		// With X-User-Id u2 the same list is empty, although without the header it returned both
		// projects.
		mvc.perform(post(URL + "list?page=0&pageSize=10").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[],\"sortMap\":[]}")).andExpect(jsonPath("$.data.totalElements").value(0));
		// listStdAuth likewise returns nothing for u2.
		mvc.perform(post(URL + "listStdAuth?page=0&pageSize=10").header("X-User-Id", "u2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"whereParams\":[],\"sortMap\":[]}")).andExpect(jsonPath("$.data.totalElements").value(0));
		// The key matches a project name as well as a code: 并购 is P2's name.
		mvc.perform(get(URL + "getProjectByKey").param("key", "并购")).andExpect(jsonPath("$.data.code").value("P2"));
		// An unknown key returns the not-found message instead of data.
		mvc.perform(get(URL + "getProjectByKey").param("key", "P9")).andExpect(jsonPath("$.msg").value("无此项目"));
	}

	@Test
	void searchSortsByACostCentreName() throws Exception {
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('cc0', 'ZC0', '黄河', 0)");
		jdbc.update("INSERT INTO mspub_project (id, code, name, cost_center, dr) VALUES ('p3', 'P3', 'n3', 'cc0', 0)");
		// Cost-centre name descending puts P3, on cc0, first; P1 and P2 share cc1 and are then
		// ordered by code ascending.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[],\"sortMap\":[{\"costCenterName\":\"DESC\"},{\"code\":\"ASC\"}]}")
				.andExpect(jsonPath("$.data.content[*].code", contains("P3", "P1", "P2")));
	}

	@Test
	void searchWithoutASortListListsTheProjects() throws Exception {
		// A body without sortMap still lists the two top-level projects.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[]}").andExpect(jsonPath("$.data.totalElements").value(2));
	}

	@Test
	void rowsLackingTheFirstSortNameAreSortedByTheNext() throws Exception {
		jdbc.update("INSERT INTO ESE_COSTCENTER (id, cccode, ccname, dr) VALUES ('cc0', 'ZC0', '黄河', 0)");
		// P3 and P4 have no project type, unlike P1 and P2.
		jdbc.update("INSERT INTO mspub_project (id, code, name, cost_center, dr) VALUES ('p3', 'P3', 'n3', 'cc0', 0), ('p4', 'P4', 'n4', 'cc1', 0)");
		// The rows without a type name come first and are ordered by cost-centre name, P4 on cc1
		// before P3 on cc0; P1 and P2 share both names and come last.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[],\"sortMap\":[{\"projectTypeName\":\"ASC\"},{\"costCenterName\":\"ASC\"}]}")
				.andExpect(jsonPath("$.data.content[*].code", contains("P4", "P3", "P1", "P2")));
	}

	@Test
	void maintainRefusesRepeatedCodeAndDeleteOfBilledProject() throws Exception {
		postJson("insertSelective", "{\"code\":\"P3\",\"name\":\"新项目\",\"projectType\":\"t1\"}").andExpect(jsonPath("$.success").value(true));
		// saveMultiple applies the same code check as insertSelective and refuses the existing P1.
		postJson("saveMultiple", "[{\"code\":\"P1\",\"name\":\"重复\"}]").andExpect(jsonPath("$.msg").value("项目编码[P1]已存在"));
		// updateSelective sends only remark, which the direct query then reads back.
		postJson("updateSelective", "{\"id\":\"p2\",\"remark\":\"已改\"}").andExpect(jsonPath("$.success").value(true));
		assertEquals("已改", jdbc.queryForObject("SELECT remark FROM mspub_project WHERE id = 'p2'", String.class));
		// A bill row pointing at p2 makes it referenced, so its delete is refused, while p1 has no
		// bill and is deleted.
		jdbc.update("INSERT INTO ise_responsbill (id, project, dr) VALUES ('b1', 'p2', 0)");
		postJson("deleteBatch", "[{\"id\":\"p2\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(项目档案)，不能删除"));
		postJson("deleteBatch", "[{\"id\":\"p1\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is logical: p1 stays with dr set to 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM mspub_project WHERE id = 'p1'", Integer.class));
	}

	@Test
	void downloadWritesTheProjects() throws Exception {
		// Filtering on code P2 leaves one data row under the header, so the zero-based
		// getLastRowNum is 1, and column 2 carries the resolved type name.
		byte[] body = postJson("excelDataDownload", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"P2\"}]}")
				.andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			Sheet sheet = wb.getSheet("项目档案");
			assertEquals("编码", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals(1, sheet.getLastRowNum());
			assertEquals("P2", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals("债券类", sheet.getRow(1).getCell(2).getStringCellValue());
		}
	}
}
