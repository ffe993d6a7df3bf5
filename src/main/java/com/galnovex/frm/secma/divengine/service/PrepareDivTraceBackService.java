/*
 * Supplies the trace-back hooks for the shared preparation flow. Data preparation, rule checks and
 * data checks do nothing here. initDivCalculateInstance creates and inserts the calculation
 * instance record that DivTraceBackService later updates through the parameter.
 */
package com.galnovex.frm.secma.divengine.service;

import cn.hutool.core.collection.CollectionUtil;

import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.service.abs.AbstractPrepareDivCalculateService;

import java.time.YearMonth;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.divengine.service.PrepareDivTraceBackService")
public class PrepareDivTraceBackService extends AbstractPrepareDivCalculateService {
    @Autowired
    private DivCalculateService divCalculateService;

    /**
     * Left empty because traceBack deletes its own history, reverses the results and checks the
     * rule id and periods itself.
     */
    @Override
    public void prepareData(CalculateParam param) {
    }

    @Override
    public void checkRule(CalculateParam param) {
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void initDivCalculateInstance(CalculateParam param) {
        // A trace-back instance is always recorded as non-incremental and as a recompute, whatever
        // the parameter holds.
        String isIncrement = DivcaluateEnum.ISINCREMENT_N.getCode();
        String isReCompute = DivcaluateEnum.ISRECOMPUTE_Y.getCode();
        Divcaluate divcaluate = new Divcaluate();
        // The period is the current month in YearMonth's yyyy-MM form, not any traced period.
        divcaluate.setPeriod(YearMonth.now().toString());

        // A business-type list of A and B is stored as "A,B"; a null or empty list leaves the
        // field unset.
        if (CollectionUtil.isNotEmpty(param.getBizTypeList())) {
            divcaluate.setBusiType(String.join(",", param.getBizTypeList()));
        }
        divcaluate.setDivAlgorithm(null);
        divcaluate.setRuleType(DivcaluateEnum.RULETYPE_RULE_TYPE_TRACEBACK.getCode());
        divcaluate.setDynDivScheme(param.getDynDivScheme());
        divcaluate.setComputeman(param.getUserId());
        divcaluate.setComputetime(param.getCalculationTime());
        divcaluate.setCalBeginTime(param.getCalculationTime());
        divcaluate.setIscompute(DivcaluateEnum.ISCOMPUTE_Y.getCode());
        // The status starts at CALSTATUS_0; traceBack later sets CALSTATUS_1 on success or
        // CALSTATUS_2 on failure.
        divcaluate.setCalStatus(DivcaluateEnum.CALSTATUS_0.getCode());
        divcaluate.setCalculateSchemeId(param.getDivCalculateSchemeId());
        divcaluate.setIsrecompute(isReCompute);
        divcaluate.setIsIncrement(isIncrement);
        divCalculateService.insert(divcaluate);
        // Storing the instance on the parameter lets traceBack read it back with
        // getDivCalculateInstance and update the same object.
        param.setDivCalculateInstance(divcaluate);
    }

    @Override
    public void checkData(CalculateParam param) {
    }
}
