// Stand-in for the shared module's cost-centre service: the generic reads of the cost centres (责任中心) of the
// tree ESE_COSTCENTER, the live ones with their types, its root (the row without parent) and the check that imported
// rows name leaf cost centres only.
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

    public List<CostCenter> findAll() {
        return jdbcTemplate.query("SELECT id, cccode, ccname, innercode, pid, costcenter_type FROM ESE_COSTCENTER"
                + " WHERE frmNvl(dr, 0) = 0 ORDER BY innercode, cccode", new BeanPropertyRowMapper<>(CostCenter.class));
    }

    /** The root of the tree: the cost centre without a parent (the first by code), or null. */
    public CostCenter selectRootCostenter() {
        for (CostCenter cc : findAll()) {
            if (cc.getPid() == null || cc.getPid().isEmpty()) {
                return cc;
            }
        }
        return null;
    }

    /** A value of fields[i] that is no leaf cost centre: "第n行：cnNames[i]不是末级责任中心" (rows from 2). */
    public ImportErrorInfo checkImportNonLeaf(List<?> importData, List<String> fields, List<String> cnNames, ImportErrorInfo errorInfo) {
        return FactorasoaService.checkLeaf(jdbcTemplate, "ESE_COSTCENTER", importData, fields, cnNames, errorInfo, "不是末级责任中心");
    }
}
