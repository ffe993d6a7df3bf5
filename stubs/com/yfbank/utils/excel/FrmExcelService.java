// Stand-in for the shared module's reference export: the live rows of a reference's table
// (refmodel.properties: table, code and name columns) as code/name pairs from startRow on.
package com.yfbank.utils.excel;

import com.galnovex.fdip.pap.newref.api.refmodel.vo.RefParamConfig;
import com.galnovex.iuap.pap.base.ref.utils.RefCommonUtil;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.Map;

public final class FrmExcelService {

    private FrmExcelService() {
    }

    public static void exportRefCodeName2Sheet(Sheet sheet, String refCode, int startRow) {
        RefParamConfig config = RefCommonUtil.getRefParamConfig(refCode);
        if (sheet == null || config == null) {
            return;
        }
        List<Map<String, Object>> rows = SpringUtil.getBean(JdbcTemplate.class).queryForList("SELECT "
                + config.getRefcode() + " AS code, " + config.getRefname() + " AS name FROM " + config.getTableName()
                + " WHERE dr = 0 OR dr IS NULL ORDER BY " + config.getRefcode());
        int r = startRow;
        for (Map<String, Object> data : rows) {
            Row row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
            row.createCell(0).setCellValue(data.get("code") == null ? "" : data.get("code").toString());
            row.createCell(1).setCellValue(data.get("name") == null ? "" : data.get("name").toString());
            r++;
        }
    }
}
