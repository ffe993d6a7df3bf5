// Stand-in for the shared module's Excel helper (Apache POI): open a workbook from the classpath or
// an upload, read a sheet as rows of cell text, send a workbook as the HTTP answer.
package com.yfbank.utils.excel;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.web.multipart.MultipartFile;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FrmExcelUtil {

    private FrmExcelUtil() {
    }

    /** A workbook from the classpath, e.g. template/busitype/busitype.xlsx. */
    public static Workbook getWorkbook(String classpath) {
        try (InputStream in = FrmExcelUtil.class.getClassLoader().getResourceAsStream(classpath)) {
            if (in == null) {
                throw new UserEndException("模板文件不存在：" + classpath);
            }
            return WorkbookFactory.create(in);
        } catch (IOException e) {
            throw new UserEndException("模板文件读取失败：" + classpath, e);
        }
    }

    public static Workbook getWorkbook(MultipartFile file) {
        try (InputStream in = file.getInputStream()) {
            return WorkbookFactory.create(in);
        } catch (Exception e) {
            throw new UserEndException("导入的不是Excel文件，请重新选择！", e);
        }
    }

    /**
     * The sheet's rows (row 0 the header) as lists of cell text, up to the last row holding any text;
     * trim trims the text, emptyAsNull gives blank cells as null instead of "".
     */
    public static List<List<String>> readSheet(Sheet sheet, boolean trim, boolean emptyAsNull) {
        if (sheet == null) {
            throw new UserEndException("导入文件缺少数据页");
        }
        List<List<String>> rows = new ArrayList<>();
        int last = -1;
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            List<String> cells = new ArrayList<>();
            for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                String text = ExcelUtilsToDelete.cellText(row.getCell(c));
                text = text == null ? "" : trim ? text.trim() : text;
                cells.add(text.isEmpty() && emptyAsNull ? null : text);
                if (!text.isEmpty()) {
                    last = r;
                }
            }
            rows.add(cells);
        }
        return new ArrayList<>(rows.subList(0, last + 1));
    }

    public static void write2Http(String fileName, Workbook wb, HttpServletResponse response) {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
            OutputStream out = response.getOutputStream();
            wb.write(out);
            out.flush();
        } catch (IOException e) {
            throw new UserEndException("Excel文件输出失败", e);
        }
    }
}
