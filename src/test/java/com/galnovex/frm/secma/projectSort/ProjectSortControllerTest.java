/*
 * Tests the project-category endpoints: bulk save, partial code search, grouping and distinct
 * listing, and maintenance that rejects a repeated name and refuses to delete a category still
 * used by a live project. Both mspub_project_sort and mspub_project are emptied before each test,
 * since the delete check looks at project rows.
 */
package com.galnovex.frm.secma.projectSort;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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
class ProjectSortControllerTest {

	private static final String URL = "/projectsort/projectsort/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		jdbc.update("DELETE FROM mspub_project_sort");
		jdbc.update("DELETE FROM mspub_project");
	}

	private ResultActions postJson(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFindsByCodePart() throws Exception {
		postJson("saveMultiple", "[{\"code\":\"S1\",\"name\":\"投行\"},{\"code\":\"S2\",\"name\":\"资管\"},{\"code\":\"X1\",\"name\":\"其他\"}]")
				.andExpect(jsonPath("$.success").value(true));
		// S1 and S2 contain S while X1 does not; code descending puts S2 first.
		postJson("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"S\"}],\"sortMap\":[{\"code\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].name").value("资管"));
		// An empty body lists all three categories even with pageSize 1.
		postJson("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(3)));
		// distinct applies whereParams: only X1 contains X, leaving one name.
		postJson("distinct", "{\"distinctParams\":[\"name\"],\"whereParams\":[{\"key\":\"code\",\"value\":\"X\"}]}")
				.andExpect(jsonPath("$.data", hasSize(1)));
	}

	@Test
	void maintainRefusesRepeatedNameAndDeleteOfUsedCategory() throws Exception {
		// The caller supplies the id, so later calls and the project row can refer to s1 directly.
		postJson("insertSelective", "{\"id\":\"s1\",\"code\":\"S1\",\"name\":\"投行\"}").andExpect(jsonPath("$.success").value(true));
		postJson("updateMultiple", "[{\"id\":\"s1\",\"remark\":\"备注\"}]").andExpect(jsonPath("$.success").value(true));
		// Names must be unique: a new code with an existing name is refused with a message naming
		// it.
		postJson("insertSelective", "{\"code\":\"S2\",\"name\":\"投行\"}").andExpect(jsonPath("$.msg").value("项目分类名称[投行]已存在"));
		// A live project pointing at s1 through project_sort blocks the delete.
		jdbc.update("INSERT INTO mspub_project (id, code, project_sort, dr) VALUES ('p1', 'P1', 's1', 0)");
		postJson("deleteBatch", "[{\"id\":\"s1\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(项目分类)，不能删除"));
		// With every project marked dr = 1, deleted projects no longer count as references, so the
		// next delete succeeds.
		jdbc.update("UPDATE mspub_project SET dr = 1");
		postJson("deleteBatch", "[{\"id\":\"s1\"}]").andExpect(jsonPath("$.success").value(true));
		// The deleted category drops out of the list, leaving zero rows.
		postJson("list?page=0&pageSize=10", "{}").andExpect(jsonPath("$.data.totalElements").value(0));
	}
}
