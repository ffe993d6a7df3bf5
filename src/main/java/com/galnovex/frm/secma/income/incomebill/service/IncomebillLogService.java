/*
 * Service for income bill log records that plugs the injected mapper into GenericIntegrateService
 * and hands every write straight to the superclass. The four write overrides add only @LogConfig
 * business-log metadata. They reuse the busiCode and templateId values that IncomebillService
 * uses, so log-entity writes are recorded under the same operation names as bill writes. getFeats
 * chooses the generic features that the inherited operations run with.
 */
package com.galnovex.frm.secma.income.incomebill.service;

import com.galnovex.frm.secma.income.incomebill.dao.IncomebillLogMapper;
import com.galnovex.frm.secma.income.incomebill.entity.IncomebillLog;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "com.galnovex.frm.secma.income.incomebill.service.IncomebillLogService")
public class IncomebillLogService extends GenericIntegrateService<IncomebillLog> {

    private IncomebillLogMapper incomebillLogMapper;

    @Autowired
    public void setIncomebillLogMapper(IncomebillLogMapper incomebillLogMapper){
        this.incomebillLogMapper=incomebillLogMapper;
        // The inherited CRUD methods run against the generic mapper, and this setter is the only
        // place in the class that sets it. Without this call they would have no mapper to use.
        super.setGenericMapper(incomebillLogMapper);
    }

    @LogConfig(busiCode = "incomebill_insertSelective",
        busiName = "收入单据",
        operation = "收入单据保存", templateId ="incomebill_insertSelective")
    @Override
    public IncomebillLog insertSelective(IncomebillLog entity){
        return super.insertSelective(entity);
    }

    @LogConfig(busiCode = "incomebill_updateSelective",
        busiName = "收入单据",
        operation = "收入单据修改", templateId ="incomebill_updateSelective")
    @Override
    public IncomebillLog updateSelective(IncomebillLog entity){
        return super.updateSelective(entity);
    }

    @LogConfig(busiCode = "incomebill_saveMultiple",
        busiName = "收入单据",
        operation = "收入单据批量保存", templateId ="incomebill_saveMultiple")
    @Override
    public void saveBatch(List<IncomebillLog> listData){
        super.saveBatch(listData);
    }

    @LogConfig(busiCode = "incomebill_deleteBatch",
        busiName = "收入单据",
        operation = "收入单据删除", templateId ="incomebill_deleteBatch")
    @Override
    public int deleteBatch(List<IncomebillLog> list){
        return super.deleteBatch(list);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        // A new array is built on each call. The list matches the one in IncomebillService, so
        // bills and their log records use the same generic features, including logical delete.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE,ServiceFeature.LOGICAL_DEL};
    }

}
