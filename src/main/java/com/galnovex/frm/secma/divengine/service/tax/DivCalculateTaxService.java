/*
 * Computes tax detail rows for allocation results using the process-wide DivCalculateLocalCache.
 * Results from responsibility bills and results without a cost center are skipped. Every other
 * result is crossed with each active parameter in taxModelCache. The chosen TaxBaseModel is stored
 * in taxBaseCache under the parameter ID plus the four dimension values, and misses are stored as
 * an invalid marker, so a combination seen again skips rule matching. Those caches and the id
 * lists used by hitTaxBase must already be filled before calcTax runs.
 */
package com.galnovex.frm.secma.divengine.service.tax;

import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.DivCalculateTaxMapper;
import com.galnovex.frm.secma.divengine.entity.ResultTypeEnum;
import com.galnovex.frm.secma.divengine.entity.tax.CalparameterEnum;
import com.galnovex.frm.secma.divengine.entity.tax.Subcalparameter;
import com.galnovex.frm.secma.divengine.model.cache.TaxBaseModel;
import com.galnovex.frm.secma.divengine.model.tax.TaxCalModel;
import com.galnovex.frm.secma.divengine.service.abs.AbsDivCalculateTaxService;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.divengine.service.tax.DivCalculateTaxService")
public class DivCalculateTaxService extends AbsDivCalculateTaxService {

    @Autowired
    private DivCalculateTaxMapper divCalculateTaxMapper;

    /**
     * 使用本地缓存计算税额
     * @param resultList 分摊结果列表
     */
    @Override
    public List<Splitset> calcTax(String period, List<Splitset> resultList) {
        List<Splitset> taxResList = new ArrayList<>();

        //将每条结果与计算参数匹配
        String transferOut;//结果的成本中心
        String bizType;//结果的市场类型
        String factor;//结果的利润中心
        String product;//结果的产品
        for (Splitset s : resultList) {
            //获取分摊结果中的属性
            transferOut = s.getTransferOut();
            bizType = s.getBusitype();
            factor = s.getFactor();
            product = s.getProduct();
            // Results created from responsibility bills get no tax rows.
            if (ResultTypeEnum.RULE_TYPE_RESPONSBILL.getCode().equals(s.getCalculationType())) {//责任账单生成的分摊结果
                continue;
            }
            // A blank cost center skips the result completely, including the default rule, not
            // only the special rules.
            if (StringUtils.isBlank(transferOut)) {
                continue;
            }
            for (String calId : DivCalculateLocalCache.taxModelCache.keySet()) {
                //2.1筛选计算参数中使用对应税的参数
                TaxCalModel taxCal = DivCalculateLocalCache.taxModelCache.get(calId);
                if (CalparameterEnum.ISCAL_N.getCode().equals(taxCal.getCalTax().getIscal())//无需计算
                        || CalparameterEnum.VATID_Y.getCode().equals(taxCal.getCalTax().getVatId())) {//是否代缴
                    continue;
                }
                //2.2判断了是否经销代销、是否缴纳对应税才进行计算
                String key = calId + transferOut + bizType + factor + product;
                TaxBaseModel taxBase;
                // A cache hit skips hitTaxBase entirely, so a rule chosen once for a key is reused
                // for every later result with the same dimension values.
                taxBase = DivCalculateLocalCache.taxBaseCache.get(key);
                if (taxBase == null) {
                    Subcalparameter base = hitTaxBase( calId, transferOut, bizType, factor, product);
                    if(base!=null){
                        taxBase  = new TaxBaseModel(taxCal.getCalTax(), base);
                    }
                }
                if(taxBase== null){
                    // Storing an invalid marker, rather than leaving the entry empty, lets later
                    // results with the same key skip matching that is already known to find
                    // nothing.
                    taxBase = TaxBaseModel.getInvalidModel();//贴上无效标签
                }
                // Runs on hits as well, where it writes back the same model it just read.
                DivCalculateLocalCache.taxBaseCache.put(key, taxBase);
                if (taxBase.isInvalid()) {
                    continue;
                }
                // 2.3计算税额、生成明细
                taxResList.addAll(generateTaxResList(s, taxBase));
            }
        }
        // 注意，这里没有使用saveBatch方法
        DivCalculateLocalCache.resultTaxNumAdd(taxResList.size());
        // The rows are only returned here; the count has already been added to the cache's running
        // total.
        return taxResList;
    }

    /**
     * 在所有特殊扣税参数中，匹配特定的扣税参数；没有则返回默认参数
     */
    private Subcalparameter hitTaxBase(String calId,String transferOut,String bizType,String factor,String product) {
        TaxCalModel taxCalModel = DivCalculateLocalCache.taxModelCache.get(calId);
        // Unknown codes map to an empty list. For cost center this means no special rule can
        // match, so the default is used.
        List<String> ccPIdList = DivCalculateLocalCache.ccSelfAndPIdMap.getOrDefault(transferOut, Collections.emptyList());
        List<String> btPIdList = DivCalculateLocalCache.btSelfAndPIdMap.getOrDefault(bizType, Collections.emptyList());
        List<String> factorPIdList = DivCalculateLocalCache.factorSelfAndPIdMap.getOrDefault(factor, Collections.emptyList());
        Subcalparameter defaultTax = taxCalModel.getDefaultTax();//该计算参数的默认扣税规则
        List<Subcalparameter> baseTaxList = taxCalModel.getSpecialTaxList();//该计算参数的特殊扣税规则
        for (Subcalparameter baseTax : baseTaxList) {
            // There is no null wildcard for cost center. A rule matches when its cost-center ID is
            // in the list kept for the result's cost center: with a list [T1, P1], a rule on P1
            // matches.
            boolean ccMatch = ccPIdList.contains(baseTax.getTransferOut());
            boolean bizMatch = baseTax.getBusitype() == null || btPIdList.contains(baseTax.getBusitype());
            boolean factorMatch = baseTax.getFactorasoa() == null || factorPIdList.contains(baseTax.getFactorasoa());
            // Product needs an exact match, while the other three dimensions match through their
            // id lists.
            boolean prodMatch = baseTax.getProduct() == null || baseTax.getProduct().equals(product);
            if (ccMatch && bizMatch && factorMatch && prodMatch) {
                //获取特殊税扣税规则
                return baseTax;
            }
        }
        return defaultTax;
    }


}
