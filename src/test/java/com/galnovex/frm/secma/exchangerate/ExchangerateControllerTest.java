/*
 * Drives the exchange-rate endpoints end to end through MockMvc against the real database. Each
 * test starts from an empty ese_bd_exchangerate table and posts JSON built by rate. It then checks
 * the JSON envelope (success, msg, data) and, where it matters, the stored row through
 * JdbcTemplate. The tests cover filtered and sorted search, refusal of a repeated
 * original-currency, local-currency and period key, logical delete, and the header of the Excel
 * template.
 */
package com.galnovex.frm.secma.exchangerate;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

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
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ExchangerateControllerTest {

	/**
	 * Each endpoint name is appended directly to this prefix, so the prefix keeps its trailing
	 * slash.
	 */
	private static final String URL = "/exchangerate/exchangerate/";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Runs before every test so counts such as totalElements 2 depend only on the rows that
		// test saved itself.
		jdbc.update("DELETE FROM ese_bd_exchangerate");
	}

	private ResultActions call(String path, String body) throws Exception {
		return mvc.perform(post(URL + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Builds one rate with localCurrency fixed at cny; the number is concatenated unquoted, so 7.1
	 * becomes "exchangeRate":7.1, a JSON number.
	 */
	private static String rate(String ori, String period, double rate) {
		return "{\"oriCurrency\":\"" + ori + "\",\"localCurrency\":\"cny\",\"period\":\"" + period + "\",\"exchangeRate\":" + rate + "}";
	}

	@Test
	void searchFiltersAndSortsRates() throws Exception {
		call("saveMultiple", "[" + rate("usd", "2024-01", 7.1) + "," + rate("eur", "2024-01", 7.8) + "," + rate("usd", "2024-02", 7.2) + "]")
				.andExpect(jsonPath("$.success").value(true));
		// Only the two 2024-01 rows pass the period filter; sorted by exchangeRate descending, eur
		// at 7.8 comes before usd at 7.1.
		call("list?page=0&pageSize=10", "{\"whereParams\":[{\"key\":\"period\",\"value\":\"2024-01\"}],\"sortMap\":[{\"exchangeRate\":\"DESC\"}]}")
				.andExpect(jsonPath("$.data.totalElements").value(2))
				.andExpect(jsonPath("$.data.content[0].oriCurrency").value("eur"));
		// Even with pageSize=1 all three saved rows come back in content.
		call("listByGroup?pageSize=1", "{}").andExpect(jsonPath("$.data.content", hasSize(3)));
		// The three rows hold two distinct periods, 2024-01 and 2024-02.
		call("distinct", "{\"distinctParams\":[\"period\"]}").andExpect(jsonPath("$.data", hasSize(2)));
	}

	@Test
	void maintainRefusesARepeatedCurrencyPairAndPeriod() throws Exception {
		String saved = call("insertSelective", rate("usd", "2024-01", 7.1)).andExpect(jsonPath("$.data.id").isNotEmpty())
				.andReturn().getResponse().getContentAsString();
		// The greedy leading .* makes the group capture the last "id" value in the body.
		String id = saved.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		call("insertSelective", rate("eur", "2024-01", 7.8)).andExpect(jsonPath("$.success").value(true));
		// This has the same usd, cny, 2024-01 key as the first insert, so it is refused even with
		// a different rate; eur in the same period was accepted because its currency differs.
		call("insertSelective", rate("usd", "2024-01", 7.3))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("原币+本币+管会期间[usd+cny+2024-01]已存在"));
		// A clash inside one batch is caught before saving, with its own message rather than the
		// already-exists one.
		call("saveMultiple", "[" + rate("usd", "2024-03", 7.1) + "," + rate("usd", "2024-03", 7.2) + "]")
				.andExpect(jsonPath("$.msg").value("原币+本币+管会期间[usd+cny+2024-03]重复"));
		call("updateSelective", "{\"id\":\"" + id + "\",\"exchangeRate\":7.15}").andExpect(jsonPath("$.success").value(true));
		// The full row repeats its own key, which must not count as a clash with itself; the
		// stored 7.16 shows this last write replaced the 7.15 from updateSelective.
		call("updateMultiple", "[{\"id\":\"" + id + "\",\"oriCurrency\":\"usd\",\"localCurrency\":\"cny\",\"period\":\"2024-01\",\"exchangeRate\":7.16}]")
				.andExpect(jsonPath("$.success").value(true));
		assertEquals(7.16, jdbc.queryForObject("SELECT exchange_rate FROM ese_bd_exchangerate WHERE id = ?", Double.class, id));
		call("deleteBatch", "[{\"id\":\"" + id + "\"}]").andExpect(jsonPath("$.success").value(true));
		// The delete is logical: the row stays and its dr becomes 1.
		assertEquals(1, jdbc.queryForObject("SELECT dr FROM ese_bd_exchangerate WHERE id = ?", Integer.class, id));
	}

	@Test
	void templateHoldsTheHeaderRow() throws Exception {
		byte[] body = mvc.perform(get(URL + "excelTemplateDownload")).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(body))) {
			Row header = wb.getSheet("EXCHANGERATE").getRow(0);
			// getLastCellNum is one past the last cell index, so 5 means the header row of the
			// EXCHANGERATE sheet spans five columns.
			assertEquals(5, header.getLastCellNum());
		}
	}
}
