/*
 * Saves an income bill together with its detail rows through the generic master-detail parent
 * service, after recomputing four header totals from the submitted detail rows. Spring calls the
 * two setters, which register the mapper and the detail service with the parent. saveAssoVo sums
 * principal, interest, financing and securities amounts over the rows in "incomebilldetailList"
 * that are not marked deleted. It writes those sums onto the header entity and then hands the
 * whole vo to the parent's save.
 */
package com.galnovex.frm.secma.icm.incomebill.service;

import cn.hutool.core.util.StrUtil;

import com.galnovex.frm.secma.icm.incomebill.dao.IncomebillMapper;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.icm.incomebill.service.IncomebillAssoService")
public class IncomebillAssoService extends GenericAssoService<Incomebill> {

    private IncomebillMapper mapper;

    @Autowired
    public void setService(IncomebillMapper mapper) {
        this.mapper = mapper;
        // The mapper is passed to the parent as well as kept here, because the inherited save
        // works through the parent's copy.
        super.setGenericMapper(mapper);
    }

    @Autowired
    public void setIncomebilldetailService(IncomebilldetailService subService) {
        // Registers the detail service with the parent, keyed by the Incomebilldetail class.
        super.setSubService(Incomebilldetail.class, subService);
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE,ServiceFeature.BPM, ServiceFeature.LOGICAL_DEL};
    }


    //重写方法，增加对主子表保存/修改的业务处理
    @Override
    public Object saveAssoVo(GenericAssoVo<Incomebill> vo, Associative annotation) {
        BigDecimal financingAmount, securityAmount;
        BigDecimal interestSum = BigDecimal.ZERO;
        BigDecimal principalSum = BigDecimal.ZERO;
        BigDecimal financingAmountSum = BigDecimal.ZERO;
        BigDecimal securityAmountSum = BigDecimal.ZERO;
        //主表实体
        Incomebill entity =  vo.getEntity();
        //子表列表
        Map<String, List> allSublist = vo.getSublist();

        //子表字段列表
        List<Map<String,Object>> incomebilldetailList = allSublist.get("incomebilldetailList");
        //汇总未删除明细的本金、利息、融资金额、融券金额
        for(Map<String, Object> item : incomebilldetailList){
            // Rows whose dr is "1" are skipped, so deleted details do not count toward the totals.
            // Because toString is compared, both the string "1" and the number 1 match.
            Object drObj = item.get("dr");
            if (drObj!=null && "1".equals(drObj.toString())){
                continue;
            }
            // Each amount is read through toString and parsed as a BigDecimal. A missing or empty
            // value adds nothing. A non-numeric string makes the BigDecimal constructor throw
            // NumberFormatException, which ends the method before the parent save runs. For
            // example, principals "100.50" and "200" plus a deleted row with "999" sum to 300.50.
            Object principalObj = item.get("principal");
            if (principalObj!=null && StrUtil.isNotEmpty(principalObj.toString())) {
                BigDecimal principal = new BigDecimal(principalObj.toString());
                principalSum = principalSum.add(principal);
            }
            Object interestObj = item.get("interest");
            if (interestObj!=null && StrUtil.isNotEmpty(interestObj.toString())) {
                BigDecimal interest = new BigDecimal(interestObj.toString());
                interestSum = interestSum.add(interest);
            }
            Object financingAmountObj = item.get("financingAmount");
            if (financingAmountObj!=null && StrUtil.isNotEmpty(financingAmountObj.toString())) {
                financingAmount = new BigDecimal(financingAmountObj.toString());
                financingAmountSum = financingAmountSum.add(financingAmount);
            }
            Object securityAmountObj = item.get("securityAmount");
            if (securityAmountObj!=null && StrUtil.isNotEmpty(securityAmountObj.toString())) {
                securityAmount = new BigDecimal(securityAmountObj.toString());
                securityAmountSum = securityAmountSum.add(securityAmount);
            }
        }

        // The sums overwrite whatever the header carried. A bill with no live detail rows
        // therefore gets zero, not null, in all four fields.
        entity.setPrincipal(principalSum);
        entity.setInterest(interestSum);
        entity.setFinancingAmount(financingAmountSum);
        entity.setSecurityAmount(securityAmountSum);
        // Saving happens only in the parent call, after the totals are set, so header and details
        // are stored together with the new sums.
        return super.saveAssoVo(vo,annotation);
    }


}
