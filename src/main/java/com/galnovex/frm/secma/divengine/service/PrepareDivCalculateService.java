/*
 * Prepares and checks a standard divide calculation, filtered by period and business-type list.
 * For a non-incremental run, prepareData updates the status of the matching bills, deletes their
 * earlier results and marks the instance as a recompute when any bill was updated. checkData stops
 * the run when no bill with the first status matches the same filters, then empties the temporary
 * id table. checkRule does nothing.
 */
package com.galnovex.frm.secma.divengine.service;

import com.yfbank.frm.ese.costcenter.dao.CostCenterMapper;
import com.yfbank.pubserver.paramset.dao.ParamSetMapper;
import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.dao.BillMapper;
import com.galnovex.frm.secma.divengine.dao.DivCalculateExecMapper;
import com.galnovex.frm.secma.divengine.service.abs.AbstractPrepareDivCalculateService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 准备计算阶段
 */
@Service("com.galnovex.frm.secma.divengine.service.PrepareDivCalculateService")
public class PrepareDivCalculateService extends AbstractPrepareDivCalculateService {
    private final Logger logger = LoggerFactory.getLogger(PrepareDivCalculateService.class);

    @Autowired
    private ParamSetMapper paramSetMapper;

    @Autowired
    private DivCalculateService divCalculateService;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private CostCenterMapper costCenterMapper;

    @Autowired
    private DivCalculateExecMapper divCalculateExecMapper;

    @Override
    public void prepareData(CalculateParam param) {
        String period = param.getPeriod();
        // The same period and business-type list drive the status update, the result delete and
        // the later count.
        List<String> bizTypeList = param.getBizTypeList();
        // 非增量计算时重置单据状态
        if (DivcaluateEnum.ISINCREMENT_N.getCode().equals(param.getIsIncrement())) {
            // 回写单据状态
            int count = billMapper.updateBillStatusByParam(IseResponsBillEnum.BILLSTATUS_2.getCode(), IseResponsBillEnum.BILLSTATUS_1.getCode(), period, bizTypeList);
            // 删除本次计算的计算结果
            divCalculateExecMapper.deleteResult(IseResponsBillEnum.BILLSTATUS_1.getCode(), period, bizTypeList);

            // A nonzero update count marks the instance as a recompute, while zero leaves the flag
            // as it was. Incremental runs skip the reset entirely.
            if (count > 0) {
                param.getDivCalculateInstance().setIsrecompute(DivcaluateEnum.ISRECOMPUTE_Y.getCode());
            }
        }
    }


    @Override
    public void checkRule(CalculateParam param) {
    }

    @Override
    public void checkData(CalculateParam param) {
        String period = param.getPeriod();
        List<String> bizTypeList = param.getBizTypeList();
        // 检查期间下是否存在待计算的单据数据
        Integer count = billMapper.queryBillCount(period, bizTypeList, IseResponsBillEnum.BILLSTATUS_1.getCode());
        // A zero count throws a RuntimeException, so the temporary table is emptied only after at
        // least one matching bill is found.
        if (count == 0) {
            throw new RuntimeException("分成计算未匹配到单据数据！");
        }

        divCalculateExecMapper.truncateTable("ISE_ID_TMP");
    }
}
