/*
 * Computes tax for every tax definition into a separate work table and then copies the rows into
 * the result set, recording progress in both the calculation log and the logger. calcTaxs loads
 * the definitions, looks up the parameter ids for "N" and "T" once, and then runs calcTax for each
 * definition. calcTax fills its tables in a fixed order. It ensures the work table exists and
 * empties it, then builds the rate base through TaxBaseService. Next it inserts special rates,
 * adds the default rate unless that rate is zero, removes default rows that a special rate
 * overrides, applies the rate, and copies the rows out.
 */
package com.galnovex.frm.secma.divtax.service;

import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.yfbank.frm.ese.complog.service.CalculatelogService;
import com.galnovex.frm.secma.divtax.service.dao.TaxCalMapper;
import com.galnovex.frm.secma.divtax.service.entity.Calparameter;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 税金计算 业务实现
 * 
 */
@Service("com.galnovex.frm.secma.divtax.service.TaxCalcService")
public class TaxCalcService extends GenericIntegrateService<Calparameter> {

    Logger logger = LoggerFactory.getLogger(TaxBaseService.class);

    final static String ISE_RESULTSET_TAX_TEMP = "ISE_RST_TAX_TMP";

    TaxCalMapper mapper;

    @Autowired
    TaxBaseService tbService;

    @Autowired
    CalculatelogService calculatelogService;
    
    @Qualifier("com.galnovex.frm.secma.divtax.service.dao.TaxCalMapper")
    @Autowired
    public void setDivcaluateMapper(TaxCalMapper mapper) {
        this.mapper = mapper;
        super.setGenericMapper(mapper);
    }

    /**
     * 当事务传播行为为REQUIRED时，如果当前存在事务，则加入该事务，如果不存在事务，则创建一个新的事务。
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public void calcTaxs(String period, Calculatelog calculatelog, String groupId) {
        // An empty list ends the run after a single log entry, so no work tables are created or
        // emptied.
        List<Map<String, String>> taxList = mapper.queryTaxDefIds();

        if (taxList.isEmpty()) {
            calculatelog.setMemo("税金计算：无税率设置，不需要计算");
            calculatelogService.docalOper(calculatelog);
            logger.info("税金计算：无税率设置，不需要计算");
            return;
        }

        // Both ids are looked up once and passed unchanged to every definition's base build.
        String jxTaxId = tbService.getCalparameterId("N");
        String tbTaxId = tbService.getCalparameterId("T");
        
        for (Map<String, String> tax : taxList) {
            String taxId = tax.get("id");
            String busitype = tax.get("busitype");
            String factorasoa = tax.get("factorasoa");
            String paramName = tax.get("paramName");
            
            calculatelog.setMemo("税金计算-成本参数：" + paramName +" 计算开始");
            calculatelogService.docalOper(calculatelog);
            logger.info("税金计算-成本参数：" + paramName +" 计算开始");
            calcTax(period, taxId, busitype, factorasoa, paramName, calculatelog, jxTaxId, tbTaxId, groupId);
            calculatelog.setMemo("税金计算-成本参数：" + paramName +" 计算完成");
            calculatelogService.docalOper(calculatelog);
            logger.info("税金计算-成本参数：" + paramName +" 计算完成");
        }
    }
    
    /**
     * 当事务传播行为为REQUIRED时，如果当前存在事务，则加入该事务，如果不存在事务，则创建一个新的事务。
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public void calcTaxs(String period, Calculatelog calculatelog) {
        // Delegates with a null groupId, which is passed through to the final insert of each
        // definition.
        calcTaxs(period, calculatelog, null);
    }

    
    private void calcTax(String period, String taxId, String busitype, String factorasoa, String paramName, Calculatelog calculatelog, String jxTaxId, String tbTaxId, String groupId) {
        // The work table and the base table share this suffix, so each definition gets its own
        // pair of tables; for example, taxId "A" has hashCode 65 and gives ISE_RST_TAX_TMP_65 and
        // ISE_TAX_BAS_TMP_65.
        String suffix = String.valueOf(Math.abs(taxId.hashCode()));
        String calcTb =ISE_RESULTSET_TAX_TEMP + "_" + suffix;
        createTableIfNotExist(calcTb);
        logger.info("税金计算-成本参数：" + paramName +" 的中间结果临时表 = " + calcTb);
        // Emptying the table first keeps rows from an earlier run out of this calculation.
        mapper.truncateTaxBase(calcTb);

        String baseTb = "ISE_TAX_BAS_TMP_" + suffix;
        
        calculatelog.setMemo("税金计算-参数：" + paramName +" 的税率明细表 = " + baseTb);
        calculatelogService.docalOper(calculatelog);
        logger.info("税金计算-成本参数：" + paramName +" 的中间结果临时表 = " + calcTb);

        // The base table must be filled before createSpecialTax, which reads from it.
        tbService.initTaxBase(period, taxId, baseTb, paramName, calculatelog, jxTaxId, tbTaxId);

        mapper.createSpecialTax(calcTb, baseTb, taxId);

        Map<String, Object> defaultTax = queryDefaultTax(taxId);
        String rate = String.valueOf(defaultTax.get("rate"));
        
        // compareTo treats "0", "0.0" and "0.00" as equal, unlike BigDecimal.equals. A zero
        // default rate therefore adds no default rows, and the clean-up of default rows is skipped
        // with it.
        boolean zeroRate = new BigDecimal(rate).compareTo(new BigDecimal("0")) == 0;
        
        if (!zeroRate) {
            mapper.createDefaultTax(calcTb, taxId, rate, (String)defaultTax.get("id"));
        }

        if (!zeroRate) {
            mapper.deleteRedundantTaxes(calcTb);
        }
        
        // The rate is applied only after the final set of rows is settled, so every remaining row
        // is taxed once.
        mapper.calcTax(calcTb);
        
        mapper.insertTempResultIntoResult(calcTb, busitype, factorasoa, groupId);
    }
    
    /**
     * Requires exactly one default-rate row for the definition and a rate that is neither null nor
     * empty; otherwise it throws, and the caller's transaction rolls back.
     */
    private Map<String, Object> queryDefaultTax(@Param("id") String id) {
        List<Map<String, Object>> list = mapper.queryDefaultTax(id);
        
        if (list.size() != 1) {
            throw new RuntimeException("1个税率配置应该有且只有1条默认税率。当前条数" + list.size() + ", 税率主表ID "+ id);
        }
        
        Map<String, Object> defaultTax = list.get(0);   
        
        if (defaultTax == null || defaultTax.get("rate") == null || StringUtils.isEmpty(String.valueOf(defaultTax.get("rate")))) {
            throw new IllegalStateException("默认税率不可为空！税率主表ID: " + id);
        }
        return defaultTax;
    }
    
    /**
     * Any exception from the probe query, not only a missing table, leads to a create attempt that
     * copies the structure of ISE_RST_TAX_TMP.
     */
    public void createTableIfNotExist(String tbName) {
        try {
            mapper.tableExist(tbName);
        } catch (Exception e) {
            mapper.createTable(tbName, ISE_RESULTSET_TAX_TEMP);
        }
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[0];
    }

}
