/*
 * Drives the seat endpoints through MockMvc and checks the tables through JdbcTemplate. Before
 * each test, htr_seat is emptied along with the three tables whose rows can point at a seat
 * (ise_incomeaffirm.seatid, ese_case_recordsupple_c.seat and ese_bd_seatprodacc.seatacc), and then
 * seats s1/SE1 and s2/SE2 are inserted. The call helper posts JSON. The import tests download the
 * template and fill it through filled, so the upload always has the template's layout with data
 * from sheet row index 1.
 */
package com.galnovex.frm.secma.seat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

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
class SeatControllerTest {

	private static final String URL = "/seat/seat/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// The referencing tables are emptied too, so leftover rows cannot block the delete checks.
		jdbc.update("DELETE FROM htr_seat");
		jdbc.update("DELETE FROM ise_incomeaffirm");
		jdbc.update("DELETE FROM ese_case_recordsupple_c");
		jdbc.update("DELETE FROM ese_bd_seatprodacc");
		// The counts of 2 and 4 in the import test depend on exactly these two seats.
		jdbc.update("INSERT INTO htr_seat (id, code, name, dr) VALUES ('s1', 'SE1', 'Seat one', 0), ('s2', 'SE2', 'Seat two', 0)");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void searchFindsSeatsByCodeAndName() throws Exception {
		// The code filter "SE" matches both seats, so totalElements is 2 while the page holds one
		// row; the DESC sort puts SE2 first.
		call("list?page=0&pageSize=1", "{\"whereParams\":[{\"key\":\"code\",\"value\":\"SE\"}],\"sortMap\":[{\"code\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].code").value("SE2"));
		// Only "Seat one" contains "one", so s1 comes first.
		call("listByGroup?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"name\",\"value\":\"one\"}]}")
				.andExpect(jsonPath("$.data.content[0].id").value("s1"));
		// The two seats have different names, giving two distinct values.
		call("distinct", "{\"distinctParams\":[\"name\"]}").andExpect(jsonPath("$.data.length()").value(2));
	}

	@Test
	void maintainRefusesARepeatedCodeAndDeletingASeatInUse() throws Exception {
		call("insertSelective", "{\"code\":\"SE3\",\"name\":\"Seat three\"}").andExpect(jsonPath("$.data.id").isNotEmpty());
		// SE1 already belongs to s1, so the save is refused with a message naming the repeated
		// code.
		call("saveMultiple", "[{\"code\":\"SE1\",\"name\":\"again\"}]").andExpect(jsonPath("$.msg").value("席位编号[SE1]已存在"));
		// The reply isn't checked; the query below confirms that keeping a seat's own code SE2 is
		// not treated as a repeat.
		call("updateMultiple", "[{\"id\":\"s2\",\"code\":\"SE2\",\"name\":\"renamed\"}]");
		assertEquals("renamed", jdbc.queryForObject("SELECT name FROM htr_seat WHERE id = 's2'", String.class));
		// An income affirmation now points at s1.
		jdbc.update("INSERT INTO ise_incomeaffirm (id, seatid, dr) VALUES ('a1', 's1', 0)");
		// Because s1 is referenced, a batch that includes it is refused with a message naming the
		// income-affirmation table.
		call("deleteBatch", "[{\"id\":\"s1\"},{\"id\":\"s2\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(财务确认)，不能删除"));
		call("deleteBatch", "[{\"id\":\"s2\"}]").andExpect(jsonPath("$.success").value(true));
		// Deleting an unreferenced seat is logical: dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM htr_seat WHERE id = 's2'", Integer.class));
	}

	@Test
	void deletingASeatNamedByARuleSupplementOrAProductAccountIsRefused() throws Exception {
		jdbc.update("INSERT INTO ese_case_recordsupple_c (id, seat, dr) VALUES ('r1', 's1', 0)");
		jdbc.update("INSERT INTO ese_bd_seatprodacc (id, seatacc, dr) VALUES ('p1', 's2', 0)");
		// Each referencing table gives its own refusal message: the rule supplement blocks s1 and
		// the product account blocks s2.
		call("deleteBatch", "[{\"id\":\"s1\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(其他规则说明)，不能删除"));
		call("deleteBatch", "[{\"id\":\"s2\"}]").andExpect(jsonPath("$.msg").value("数据已被引用(席位产品银行账号对照表)，不能删除"));
		// Neither refused delete may mark a seat.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM htr_seat WHERE dr = 1", Integer.class));
	}

	@Test
	void importSavesTheCodesOrNoneWhenARowIsWrong() throws Exception {
		// The codes go to sheet row indexes 1 to 3, so the second SE7 sits at index 3 and is
		// reported as row 4.
		mvc.perform(multipart(URL + "excelImport").file(filled("SE7", "SE8", "SE7")))
				.andExpect(jsonPath("$.msg").value("第4行 '席位编号' 重复，请重新填写！"));
		// The empty code is at index 2 (row 3); filled puts a note beside it so the row exists
		// with an empty code cell.
		mvc.perform(multipart(URL + "excelImport").file(filled("SE7", "")))
				.andExpect(jsonPath("$.msg").value("第3行 席位编码不能为空，请重新填写！"));
		// Still 2 rows: neither rejected file saved anything, not even SE7 from the row before the
		// error.
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM htr_seat", Integer.class));
		mvc.perform(multipart(URL + "excelImport").file(filled("SE7", "SE8"))).andExpect(jsonPath("$.data").value("Excel导入成功！"));
		// The clean import adds SE7 and SE8 to the two seeded seats.
		assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM htr_seat", Integer.class));
	}

	@Test
	void templateHasTheSeatCodeColumn() throws Exception {
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template()))) {
			assertEquals("* 席位编号", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}
	}

	/**
	 * Each call downloads a fresh template, so every filled file starts from an unchanged sheet.
	 */
	private byte[] template() throws Exception {
		return mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
	}

	/** The downloaded template with a row for each code (an empty one: a row with only a note beside it). */
	private MockMultipartFile filled(String... codes) throws Exception {
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(template())); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = wb.getSheetAt(0);
			for (int i = 0; i < codes.length; i++) {
				// For an empty code, "note" is written into column 1 and column 0 is left empty.
				sheet.createRow(i + 1).createCell(codes[i].isEmpty() ? 1 : 0).setCellValue(codes[i].isEmpty() ? "note" : codes[i]);
			}
			wb.write(out);
			// The part name "file" is what the import endpoint reads the upload from.
			return new MockMultipartFile("file", "seat.xlsx", null, out.toByteArray());
		}
	}
}
