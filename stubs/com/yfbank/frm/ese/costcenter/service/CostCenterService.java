// Stand-in for the shared module's cost-centre service: the generic reads of ESE_COSTCENTER and the check that
// imported rows name leaf cost centres (责任中心) of the tree only; the live cost centres with their types.
package com.yfbank.frm.ese.costcenter.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.yfbank.frm.ese.costcenter.dao.CostCenterMapper;
import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.utils.excel.ImportErrorInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class CostCenterService extends GenericIntegrateService<CostCenter> {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    public void setCostCenterMapper(CostCenterMapper costCenterMapper) {
        super.setGenericMapper(costCenterMapper);
    }

    /** A value of fields[i] that is no leaf cost centre: "第n行：cnNames[i]不是末级责任中心" (rows from 2). */
    public ImportErrorInfo checkImportNonLeaf(List<?> importData, List<String> fields, List<String> cnNames, ImportErrorInfo errorInfo) {
        return FactorasoaService.checkLeaf(jdbcTemplate, "ESE_COSTCENTER", importData, fields, cnNames, errorInfo, "不是末级责任中心");
    }

    public List<CostCenter> findAll() {
        return jdbcTemplate.query("SELECT id, costcenter_type FROM ESE_COSTCENTER WHERE frmNvl(dr, 0) = 0",
                new BeanPropertyRowMapper<>(CostCenter.class));
    }
}
