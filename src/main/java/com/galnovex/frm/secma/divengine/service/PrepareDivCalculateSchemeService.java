/*
 * Prepares and checks a scheme-based divide calculation. For a non-incremental run, prepareData
 * updates the bill status for the period and scheme and deletes that scheme's earlier results. It
 * also marks the instance as a recompute when any bill was updated. checkData then requires at
 * least one bill in the first status for the period, and only after that empties the temporary id
 * table; checkRule does nothing.
 */
package com.galnovex.frm.secma.divengine.service;

import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.dao.BillMapper;
import com.galnovex.frm.secma.divengine.dao.DivCalculateExecMapper;
import com.galnovex.frm.secma.divengine.dao.DivCalculateSchemeExecMapper;
import com.galnovex.frm.secma.divengine.service.abs.AbstractPrepareDivCalculateService;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.iuap.persistence.jdbc.framework.DataSourceCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.divengine.service.PrepareDivCalculateSchemeService")
public class PrepareDivCalculateSchemeService extends AbstractPrepareDivCalculateService {
    DataSourceCenter asf;

    private final Logger logger = LoggerFactory.getLogger(PrepareDivCalculateSchemeService.class);

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private DivCalculateSchemeExecMapper divCalculateSchemeExecMapper;

    @Autowired
    private DivCalculateExecMapper divCalculateExecMapper;

    @Override
    public void prepareData(CalculateParam param) {
        String period = param.getPeriod();
        String scheme = param.getDivCalculateSchemeId();
        // 非增量计算时重置单据状态
        if (DivcaluateEnum.ISINCREMENT_N.getCode().equals(param.getIsIncrement())) {
            // 归档数据 回写分发状态
            int count = billMapper.updateBillStatusByScheme(IseResponsBillEnum.BILLSTATUS_2.getCode(), IseResponsBillEnum.BILLSTATUS_1.getCode(), period, scheme);
            // 删除本次计算的计算结果
            divCalculateSchemeExecMapper.deleteResult(period, scheme);

            // A nonzero update count marks the instance as a recompute, while zero leaves the flag
            // as it was. Incremental runs skip the whole reset.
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
        // 检查期间下是否存在待计算的单据数据
        Integer count = billMapper.queryBillCount(period, null, IseResponsBillEnum.BILLSTATUS_1.getCode());
        // Unlike the reset above, no scheme is passed here and the business-type filter is null. A
        // zero count stops the run with a RuntimeException before the temporary table is touched.
        if (count == 0) {
            throw new RuntimeException("分成计算未匹配到单据数据！");
        }

        divCalculateExecMapper.truncateTable("ISE_ID_TMP");
    }

}
