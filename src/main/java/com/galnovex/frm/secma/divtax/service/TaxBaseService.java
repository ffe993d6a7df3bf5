/*
 * Fills a working table with per-combination tax-rate rows for one "YYYY-MM" period. The table is
 * created if needed and then truncated. The tax parameter definitions valid in the month are
 * loaded, and each definition is expanded by generated SQL into cost-center × business-type ×
 * factor rows carrying its rate and list index as priority. The expansion covers the definition's
 * own tree nodes and their descendants. When there is more than one definition, the mapper then
 * removes overlapping rows by priority. Each expansion is first sized with count queries and
 * rejected above 500,000 rows.
 */
package com.galnovex.frm.secma.divtax.service;

import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.yfbank.frm.ese.complog.service.CalculatelogService;
import com.galnovex.frm.secma.divtax.service.dao.TaxBaseMapper;
import com.galnovex.frm.secma.divtax.service.entity.Subcalparameter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 构建成本计算临时表中间辅助类
 */
@Service("com.galnovex.frm.secma.divtax.service.TaxBaseService")
public class TaxBaseService {
    Logger logger = LoggerFactory.getLogger(TaxBaseService.class);
    final static String ISE_TAX_BASE_TEMP = "ISE_TAX_BAS_TMP";

    @Autowired
    TaxBaseMapper mapper;

    @Autowired
    CalculatelogService calculatelogService;


    /**
     * Runs without a surrounding transaction, so the DDL, the truncate and each insert take effect
     * on their own; the count and a message also go to the calculation log before any rows are
     * generated.
     */
    @Transactional(propagation =  Propagation.NOT_SUPPORTED)
    public void initTaxBase(String period, String taxId,String taxBaseTempTable,String paramName,Calculatelog calculatelog,String jxTaxId,String tbTaxId) {

        createTableIfNotExist(taxBaseTempTable);

        mapper.truncateTaxBase(taxBaseTempTable);

        // The period is expected as "YYYY-MM"; appending "-01" gives the first day, and
        // lastDayOfMonth gives the matching 28–31 day month end.
        String startDate = period + "-01";

        LocalDate periodLastDayDate = LocalDate.parse(startDate).with(TemporalAdjusters.lastDayOfMonth());

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        String endDate = periodLastDayDate.format(dateTimeFormatter);

        List<Subcalparameter> taxDefs = new ArrayList<>();

        // When the tax is the jx tax and tbTaxId is given, the jx-specific definitions come first
        // and the general ones are appended after them, so the jx definitions get the lower
        // priority numbers.
        if(null != jxTaxId && jxTaxId.equals(taxId) && null != tbTaxId){
            taxDefs = queryDefinedJxTaxes(startDate, endDate, taxId,tbTaxId);
            taxDefs.addAll(queryDefinedTaxes(startDate, endDate, taxId));
        }else {
            taxDefs = queryDefinedTaxes(startDate, endDate, taxId);
        }

        calculatelog.setMemo("税金计算-成本参数："+paramName+" 查询到 " + taxDefs.size() + " 条参数设置(不含默认)");
        calculatelogService.docalOper(calculatelog);
        logger.info("税金计算-成本参数："+paramName+" 查询到 " + taxDefs.size() + " 条参数设置(不含默认)");

        // With no definitions the freshly truncated table is left empty.
        if (0 == taxDefs.size() || 1 > taxDefs.size()) {

            return;
        }
        for (int i = 0; i < taxDefs.size(); i++) {
            Subcalparameter taxDef = taxDefs.get(i);
            // Priority is the definition's list index as text (0, 1, 2, ...); it is written as an
            // unquoted numeric literal into the generated SQL.
            String priority = ""+i;
            initTax(taxDef, priority,taxBaseTempTable);
        }

        if(taxDefs.size()>1){
            mapper.deleteRedundantTaxBaseByPriority(taxBaseTempTable);
        }



    }


    private List<Subcalparameter> queryDefinedTaxes(String startDate, String endDate, String taxId) {

        return mapper.querySubcalparameter(  startDate,  endDate,  taxId);

    }

    private List<Subcalparameter> queryDefinedJxTaxes(String startDate, String endDate, String taxId, String tbTaxId) {

        return mapper.querySubcalparameterJx(  startDate,  endDate,  taxId,tbTaxId);

    }

    private void initTax(Subcalparameter taxDef, String priority,String taxBaseTempTable) {
        // An empty busitype or factorasoa means "all", so the full type count is used, matching
        // the all-rows subqueries chosen in cartesianProdCascade. For example, 100 cost centers ×
        // 50 types × 200 factors = 1,000,000 rows exceeds the 500,000 limit and throws.
        long num_cc = mapper.countSelfAndDescendentCostCenter(taxDef.getTransferOut());
        long num_bz = 0;
        if (StringUtils.isEmpty(taxDef.getBusitype())) {
            num_bz = mapper.countAllBzTypes();
        } else {
            num_bz = mapper.countSelfAndDescendentBzTypes(taxDef.getBusitype());
        }
        long num_ft = 0;
        if (StringUtils.isEmpty(taxDef.getFactorasoa())) {
            num_ft = mapper.countAllFcTypes();
        } else {
            num_ft = mapper.countSelfAndDescendentFcTypes(taxDef.getFactorasoa());
        }

        long estimatedProdNum = num_cc * num_bz * num_ft;
        if (estimatedProdNum > 500_000) {
            throw new RuntimeException(String.format("模糊税率设置会导致过大的数据:%s条，请修改税率配置", estimatedProdNum));
        }

        String sql = cartesianProdCascade(taxDef, priority);
        logger.info("税金计算-成本参数明细生成sql = {} ", sql);

        mapper.createTaxesByProd(sql,taxBaseTempTable);


    }


    /**
     * Only the business-type/factor pairs enabled in ESE_BD_BUSIFACTOR survive. The cost-center
     * set has no join condition, so each of its rows is combined with every surviving pair.
     */
    private String cartesianProdCascade(Subcalparameter taxDef, String priority) {
        String t_cc_alias = "t_cc";
        String t_bz_alias = "t_bz";
        String t_ft_alias = "t_ft";
        String cc_surr_id_alias = "ccid";
        String bz_surr_id_alias = "bzid";
        String ft_surr_id_alias = "ftid";

        //成本中心id转换为联查
        String t_cc = buildTreeSelectSql("ESE_COSTCENTER", "innercode", taxDef.getTransferOut(), t_cc_alias, cc_surr_id_alias);
        //业务类型id转换为联查
        String t_bz = buildTreeSelectSql("ESE_BD_BUSITYPE", "inner_code", taxDef.getBusitype(), t_bz_alias, bz_surr_id_alias);
        //要素id转换为联查
        String t_ft = buildTreeSelectSql("ESE_FACTORASOA", "innercode", taxDef.getFactorasoa(), t_ft_alias, ft_surr_id_alias);

        if (StringUtils.isEmpty(taxDef.getBusitype())) {
            t_bz = selectAllBusyTypes(t_bz_alias, bz_surr_id_alias);
        }
        if (StringUtils.isEmpty(taxDef.getFactorasoa())) {
            t_ft = selectAllFactTypes(t_ft_alias, ft_surr_id_alias);
        }


        // The id is embedded with doubled quotes, and the rate is embedded as a plain decimal or
        // SQL null; the three %s placeholders receive the derived tables built above.
        String t_sql_cartesianProd = " select '" + quoteLiteral(taxDef.getId()) + "' as id, " +
                " ccid, bzid, ftid, " + numericLiteral(taxDef.getRate()) + " as rate, " + priority + " as PRIORITY " +
                " from %s, %s, %s, ESE_BD_BUSIFACTOR biz_fact " +
                "where biz_fact.IS_ENABLE='Y' and t_bz.bzid = biz_fact.BUSITYPE and t_ft.ftid = biz_fact.FACTOR";
        String sql_cartesianProd = String.format(t_sql_cartesianProd, t_cc, t_bz, t_ft);

        return sql_cartesianProd;
    }

    /**
     * 查询全部启用的业务类型id
     * 当业务类型表没有可用记录时，返回一行null
     *
     * @param tbAlias
     * @param idAlias
     * @return " ( ... union all select null as ... ... ) t_bz"
     */
    private String selectAllBusyTypes(String tbAlias, String idAlias) {
        String selectAllIdsOrNull = " ( select ID as " + idAlias + " from ESE_BD_BUSITYPE where dr=0 and ISUSE='Y' " +
                " union all " +
                "select null as " + idAlias + " from (select count(1) as counter from ESE_BD_BUSITYPE where dr=0 and ISUSE='Y') cnt where counter = 0 " +
                " ) " + tbAlias;

        return selectAllIdsOrNull;
    }

    /**
     * 注意！！！此做法当假定要素来源表中所有记录都是启用状态
     * 当要素来源表没有记录时，返回一行null
     *
     * @param tbAlias
     * @param idAlias
     */
    private String selectAllFactTypes(String tbAlias, String idAlias) {
        String selectAllIdsOrNull = " ( select ID as " + idAlias + " from ESE_FACTORASOA where dr=0 " +
                " union all " +
                "select null as " + idAlias + " from (select count(1) as counter from ESE_FACTORASOA where dr=0 ) cnt where counter = 0 " +
                " ) " + tbAlias;

        return selectAllIdsOrNull;
    }


    private String buildTreeSelectSql(String table, String innerCode, String id, String tbAlias, String idAlias) {

        String part1 = " (select id as %s from %s where %s like concat((select %s from %s where id = '%s'), ";

        String part2 = ") and dr = 0) %s ";

        String str1 = String.format(part1, idAlias, table, innerCode, innerCode, table, quoteLiteral(id));

        String str2 = String.format(part2, tbAlias);

        // The '%' wildcard is appended after String.format, because inside the format string it
        // would be read as a format specifier.
        return str1 + "'" + "%'" + str2;
    }

    private static String quoteLiteral(String value) {
        // Doubling single quotes keeps the value inside its SQL string literal; a null value
        // becomes the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    private static String numericLiteral(String value) {
        if (value == null) {
            return "null";
        }
        // A null rate becomes SQL null; otherwise the trimmed text is parsed, so " 1E-2 " becomes
        // "0.01", and non-numeric text throws NumberFormatException.
        return new BigDecimal(value.trim()).toPlainString();
    }


    /**
     * 临时表不存在时，调用mybatis mapper 方法创建
     *
     * @param tbName
     */
    public void createTableIfNotExist(String tbName) {
        // Any exception from tableExist is treated as "table missing"; creation then passes the
        // ISE_TAX_BAS_TMP name as the second argument.
        try {
            mapper.tableExist(tbName);
        } catch (Exception e) {
            mapper.createTable(tbName, ISE_TAX_BASE_TEMP);
        }
    }

    public String getCalparameterId(String vatid){
        return mapper.getCalparameterId(vatid);

    }





    /**
     * Builds one sample definition with empty business type and factor and prints the SQL that
     * cartesianProdCascade generates for it.
     */
    public static void main(String[] args) throws Exception {
        Subcalparameter subcalparameter = new Subcalparameter();
        subcalparameter.setId("1234");
        subcalparameter.setTransferOut("02060eec226742d9be9400364ddf959d");
        subcalparameter.setBusitype("");
        subcalparameter.setFactorasoa("");
        subcalparameter.setRate("0");

        String sql = new TaxBaseService().cartesianProdCascade(subcalparameter, "1");

        String  id = "4f11a3746079498692e34fd19fcfcef6";
        String numstr =  String.valueOf( Math.abs(id.hashCode()));

        System.out.println(sql);

    }
}
