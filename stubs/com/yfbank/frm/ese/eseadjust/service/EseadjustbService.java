// Stand-in for the shared module's service of cost-allocation adjustment lines: saves lines and checks
// their factors (enabled cost factors while FACTOR_BUSITYPE_ISFILTERATE is Y; a factor of the line's
// business type).
package com.yfbank.frm.ese.eseadjust.service;

import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.yfbank.frm.ese.eseadjust.dao.EseadjustbMapper;
import com.yfbank.frm.ese.eseadjust.entity.Eseadjust;
import com.yfbank.frm.ese.eseadjust.entity.Eseadjustb;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.yfbank.utils.business.service.BusinessService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Service
public class EseadjustbService extends GenericIntegrateService<Eseadjustb> {

    @Autowired
    private ParamSetService paramSetService;

    @Autowired
    private BusinessService businessService;

    @Autowired
    public void setMapper(EseadjustbMapper mapper) {
        setGenericMapper(mapper);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.LOGICAL_DEL};
    }

    public void checkFactorCostBehavior(List<Eseadjustb> lines) {
        if (lines.isEmpty() || !"Y".equals(paramSetService.getSysValueByCode("FACTOR_BUSITYPE_ISFILTERATE"))) {
            return;
        }
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> factor : businessService.getAllRefData("eseFactorAsoaRefWithEnable")) {
            ids.add(String.valueOf(factor.get("refpk")));
        }
        for (int i = 0; i < lines.size(); i++) {
            if (!ids.contains(lines.get(i).getFactor())) {
                throw new UserEndException("第" + (i + 1) + "行要素非收入/支出类的要素");
            }
        }
    }

    public void checkBusiFactor(Eseadjust adjust, List<Eseadjustb> lines) {
        Map<String, Set<String>> busiFactorMap = businessService.getBusiFactorMap();
        for (int i = 0; i < lines.size(); i++) {
            Set<String> factors = busiFactorMap.get(lines.get(i).getBusitype());
            if (factors == null || !factors.contains(lines.get(i).getFactor())) {
                throw new UserEndException("第" + (i + 1) + "行要素与业务类型不匹配");
            }
        }
    }
}
