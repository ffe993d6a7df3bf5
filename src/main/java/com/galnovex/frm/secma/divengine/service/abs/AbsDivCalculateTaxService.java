/*
 * Derives a tax split result from an existing split record and a tax base entry. It deep-copies
 * the source record and optionally replaces its business type and factor. It then gives the copy a
 * fresh id and scales its amount by the ratio as a percentage. When the tax base's VAT id equals
 * the VATID_N code and the source carries a salary reward amount, that amount replaces the scaled
 * one, keeping the sign. The result is returned as a one-element list.
 */
package com.galnovex.frm.secma.divengine.service.abs;

import cn.hutool.core.util.ObjectUtil;

import com.galnovex.frm.secma.divengine.entity.tax.CalparameterEnum;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateTax;
import com.galnovex.frm.secma.divengine.model.cache.TaxBaseModel;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 税费分成结果生成的抽象类
 */
public abstract class AbsDivCalculateTaxService implements IDivCalculateTax {


    @Override
    public List<Splitset> generateTaxResList(Splitset s, TaxBaseModel taxBase) {
        List<Splitset> taxResList = new ArrayList<>();
        String bizType = taxBase.getToBizType();
        String factor = taxBase.getToFactor();
        BigDecimal ratio = taxBase.getRatio();

        // Works on a clone so the caller's record keeps its own id and amount.
        Splitset taxRes = (Splitset) ObjectUtil.clone(s);
        // 业务实体不为空赋值
        if (StringUtils.isNotBlank(bizType)) {
            taxRes.setBusitype(bizType);
            taxRes.setBusitypein(bizType);
        }
        // 要素不为空赋值
        if (StringUtils.isNotBlank(factor)) {
            taxRes.setFactor(factor);
            taxRes.setFactorIn(factor);
        }

        // 设置基础信息
        taxRes.setId(UUID.randomUUID().toString().replaceAll("-",""));
        // The ratio is a percentage, rounded half-up to 2 decimals: amount 200.00 with ratio 6
        // gives 1200.00 / 100 = 12.00.
        taxRes.setAmount(taxRes.getAmount().multiply(ratio).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_HALF_UP));
        // 如果分成金额赋值为应奖励金额
        if(CalparameterEnum.VATID_N.getCode().equals(taxBase.getVatId()) && null != s.getSalaryRewardAmount()){
            BigDecimal srAmount = s.getSalaryRewardAmount().abs();
            // The sign comes from the scaled amount, or from the source amount when scaling rounds
            // to zero. For example, 0.10 at ratio 3 gives 0.003, which rounds to 0.00, so the
            // positive source amount makes the result the positive reward amount.
            int i = taxRes.getAmount().compareTo(BigDecimal.ZERO);
            if(i == 0){
                i = s.getAmount().compareTo(BigDecimal.ZERO);
            }

            if(i == 0){
                taxRes.setAmount(BigDecimal.ZERO);
            }
            if(i < 0){
                taxRes.setAmount(srAmount.negate());
            }
            if(i > 0){
                taxRes.setAmount(srAmount);
            }
        }

        taxResList.add(taxRes);
        return taxResList;
    }

}
