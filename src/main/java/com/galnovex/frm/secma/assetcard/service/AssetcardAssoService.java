/*
 * Saves an asset card together with its sub-rows through the generic associative save, then
 * re-checks the stored result inside the same transaction. It rejects the save when the card code
 * is not stored exactly once. It also rejects it when a live sub-row was submitted but the card's
 * stored usage ratios do not sum to 100. Either exception rolls the whole save back, because the
 * method rolls back on any Exception.
 */
package com.galnovex.frm.secma.assetcard.service;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.galnovex.frm.secma.assetcard.dao.AssetcardMapper;
import com.galnovex.frm.secma.assetcard.entity.Assetcard;
import com.galnovex.frm.secma.assetcard.entity.Assetcardb;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.assetcard.service.AssetcardAssoService")
public class AssetcardAssoService extends GenericAssoService<Assetcard> {
    private AssetcardMapper mapper;

    @Autowired
    @SuppressWarnings("all")
    public void setService(AssetcardMapper mapper) {
        // Kept on this class and also handed to the base class, which runs the generic persistence
        // against it.
        this.mapper = mapper;
        super.setGenericMapper(mapper);
    }

    @Autowired
    public void setAssetcardbService(AssetcardbService subService) {
        // Registers the sub-row service under the Assetcardb type so the base class can delegate
        // those records to it.
        super.setSubService(Assetcardb.class, subService);
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE};
    }

    @Autowired
    private AssetcardService assetcardService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object saveAssoVo(GenericAssoVo<Assetcard> vo, Associative annotation) {
        // The checks run after the save so that the code count and ratio sum read what this call
        // just wrote; exactly one stored row with the code passes.
        Assetcard res = (Assetcard) super.saveAssoVo(vo, annotation);
        boolean ok = assetcardService.uniqueCheck(res.getCode());
        if(ok == false){
            throw new UserEndException("资产编码已存在，请重新填写");
        }
        List<Map<String, Object>> subMap = (List) vo.getSublist().get("assetcardbList");
        List<Map<String, Object>> checkedList = subMap.stream().filter(item -> {
            // A row with no dr entry counts as dr "0". Only such rows trigger the ratio check, so
            // a submission whose sub-rows all carry another dr value skips it.
            boolean checked = "0".equals(item.getOrDefault("dr", "0").toString()) ;
            return checked;
        }).collect(Collectors.toList());
        if(checkedList != null && checkedList.size()>0){
            // The sum comes from the stored rows for the saved id, not from the submitted maps;
            // for example, stored ratios 30 and 70 give 100 and pass.
            BigDecimal ratio = assetcardService.countEseRatio(res.getId());
            if(assetcardService.isHundred(ratio) == false){
                throw new UserEndException("同一个资产卡片使用比例之和必须等于100%");
            }
        }
        return res;
    }
}
