/*
 * Computes tax detail rows for allocation results, matching each one against the period's tax
 * parameters without using the shared tax-base cache. calcTax first runs completeInnerCode four
 * times to copy inner codes for cost center, business type, profit center and product onto each
 * result, looked up by the result's ID fields. It then fills a fresh parameter map for the period
 * and crosses every result with every parameter. Parameters that are not calculated, or are
 * flagged VATID_Y, are skipped; hitTaxBase picks a rule for the rest, and the inherited
 * generateTaxResList builds the rows. The inner-code step must run first, because hitTaxBase reads
 * only the inner-code fields it writes.
 */
package com.galnovex.frm.secma.divengine.service.tax;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ReflectUtil;

import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.DivCalculateTaxMapper;
import com.galnovex.frm.secma.divengine.entity.tax.CalparameterEnum;
import com.galnovex.frm.secma.divengine.entity.tax.Subcalparameter;
import com.galnovex.frm.secma.divengine.model.cache.TaxBaseModel;
import com.galnovex.frm.secma.divengine.model.tax.TaxCalModel;
import com.galnovex.frm.secma.divengine.service.abs.AbsDivCalculateTaxService;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.divengine.service.tax.DivCalculateTaxNoCacheService")
public class DivCalculateTaxNoCacheService extends AbsDivCalculateTaxService {

    @Autowired
    private DivCalculateTaxMapper divCalculateTaxMapper;

    @Override
    public List<Splitset> calcTax(String period, List<Splitset> resultList) {
        // Gathers rows from every result and parameter pair. Any ID with no inner code in the
        // steps below throws before any tax is computed, so a failed lookup yields no partial
        // output.
        List<Splitset> taxResList = new ArrayList<>();
        //1.补全id对应的innercode
        completeInnerCode(resultList, "transferOut", "ccInnerCode", "ESE_COSTCENTER", "INNERCODE");//辅助核算项：成本中心
        completeInnerCode(resultList, "busitype", "bizInnerCode", "ESE_BD_BUSITYPE", "INNER_CODE");//辅助核算项：市场类型
        completeInnerCode(resultList, "factor", "factorInnerCode", "ESE_FACTORASOA", "INNERCODE");//辅助核算项：利润中心
        completeInnerCode(resultList, "product", "prodInnerCode", "mspub_product", "INNER_CODE");//辅助核算项：产品

        //2.将每条结果与计算参数匹配
        Map<String, TaxCalModel> taxModelMap = new HashMap<>();
        // The map is created on each call and filled for the given period, so each call works from
        // its own parameter set rather than the process-wide taxModelCache.
        DivCalculateLocalCache.initTaxModelMap(period,taxModelMap);

        for (Splitset s : resultList) {
            // Every result is tested against every parameter, so one result can yield rows for
            // several taxes: 3 results and 2 active parameters give up to 6 generateTaxResList
            // calls.
            for (String calId : taxModelMap.keySet()) {
                //2.1筛选计算参数中使用对应税的参数->2.2判断了是否经销代销、是否缴纳对应税才进行计算
                TaxCalModel taxCal = taxModelMap.get(calId);
                // These two filters are checked before rule matching, so a parameter that is not
                // calculated or is flagged VATID_Y produces no rows for any result.
                if (CalparameterEnum.ISCAL_N.getCode().equals(taxCal.getCalTax().getIscal())//无需计算
                        || CalparameterEnum.VATID_Y.getCode().equals(taxCal.getCalTax().getVatId())) {//是否代缴
                    continue;
                }
                // A null rule is possible only when no special rule matches and the parameter has
                // no default rule; that pair is then skipped.
                Subcalparameter base = hitTaxBase(taxCal, s);
                if(base==null){
                    continue;
                }
                TaxBaseModel taxBase;
                // Combines the parameter-level tax settings with the chosen deduction rule, which
                // is the input generateTaxResList needs.
                taxBase  = new TaxBaseModel(taxCal.getCalTax(), base);
                // 2.3计算税额、生成明细
                taxResList.addAll(generateTaxResList(s, taxBase));
            }
        }
        return taxResList;
    }

    /**
     * The first special rule that matches all four dimensions wins, so list order is priority.
     * Matching is a prefix test on inner codes: a rule code "01" matches an inner code
     * "0102". A null rule dimension matches anything. A result without a cost-center code matches
     * no special rule, so it takes the default.
     */
    private Subcalparameter hitTaxBase(TaxCalModel taxCalModel,Splitset s) {
        String ccInnerCode = s.getCcInnerCode();// transferOut();
        String bizInnerCode = s.getBizInnerCode();//busitype();
        String factorInnerCode = s.getFactorInnerCode();//factor();
        String prodInnerCode = s.getProdInnerCode();//product();
        Subcalparameter defaultTax = taxCalModel.getDefaultTax();//该计算参数的默认扣税规则
        List<Subcalparameter> baseTaxList = taxCalModel.getSpecialTaxList();//该计算参数的特殊扣税规则
        for (Subcalparameter baseTax : baseTaxList) {
            // Unlike the other three dimensions, cost center has no null wildcard: the result must
            // have a code, and it must start with the rule's code.
            boolean ccMatch = ccInnerCode != null && ccInnerCode.startsWith(baseTax.getCcInnerCode());
            // When the result lacks a business-type inner code, only rules with a null business
            // type match. A rule "03" matches "0312" but not "04".
            boolean bizMatch = baseTax.getBizInnerCode() == null || (bizInnerCode != null && bizInnerCode.startsWith(baseTax.getBizInnerCode()));
            boolean factorMatch = baseTax.getFactorInnerCode() == null || (factorInnerCode != null && factorInnerCode.startsWith(baseTax.getFactorInnerCode()));
            boolean prodMatch = baseTax.getProdInnerCode() == null || (prodInnerCode != null && prodInnerCode.startsWith(baseTax.getProdInnerCode()));
            if (ccMatch && bizMatch && factorMatch && prodMatch) {
                //获取特殊税扣税规则
                return baseTax;
            }
        }
        // Falls back to the parameter's default rule, which may itself be null.
        return defaultTax;
    }

    /**
     * 补全分摊结果中的内部编码字段
     * @param resultList 分摊结果列表
     * @param fieldName 补充InnerCode的字段
     * @param innerCodeFieldName 内部编码字段
     * @param tableName 被关联的表名
     * @param innerCodeColumn 被关联表的内部编码列名
     */
    private void completeInnerCode(List<Splitset> resultList, String fieldName, String innerCodeFieldName, String tableName, String innerCodeColumn) {
        Map<String, String> rMap = new HashMap<>();
        // The set removes duplicate IDs, so each distinct ID is sent once in the single batch
        // query.
        Set<String> idSet = new HashSet<>();
        List<String> idList = new ArrayList<>();
        for (Splitset splitset : resultList) {
            // The field is read by name via reflection and cast to String, so the named field must
            // hold a String or the cast fails.
            Object value = ReflectUtil.getFieldValue(splitset, fieldName);
            if (value != null) {
                idSet.add((String) value);
            }
        }
        // With no IDs there is no query, and the inner-code field of every result stays as it was.
        if (CollectionUtil.isEmpty(idSet)) {
            return;
        }
        idList.addAll(idSet);
        // Each returned row must carry the key "ID" and a key equal to innerCodeColumn exactly as
        // passed, because the map below is built from those two keys.
        List<Map<String, String>> mapList = divCalculateTaxMapper.queryInnerCodeReflect(tableName, innerCodeColumn,idList);

        for (Map<String, String> map : mapList) {
            // If two rows share an ID, the later row's inner code replaces the earlier one.
            rMap.put(map.get("ID"), map.get(innerCodeColumn));
        }
        for (Splitset splitset : resultList) {
            Object value = ReflectUtil.getFieldValue(splitset, fieldName);
            if (value != null) {
                String innerCode = rMap.get(value);
                // An ID missing from the table and an ID whose inner code is null both end here,
                // aborting the whole calcTax call.
                if (innerCode == null) {
                    throw new RuntimeException(tableName + "表ID为："+value+"其"+innerCodeFieldName+"字段为空！");
                }
                ReflectUtil.setFieldValue(splitset, innerCodeFieldName, innerCode);
            }
        }
    }

}
