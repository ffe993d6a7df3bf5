/*
 * Income bill detail service: it hands its mapper to the generic integrate base. The callback
 * service reads these rows by pid to build the NC body.
 */
package com.galnovex.frm.secma.icm.incomebill.service;

import com.galnovex.frm.secma.icm.incomebill.dao.IncomebilldetailMapper;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.icm.incomebill.service.IncomebilldetailService")
public class IncomebilldetailService extends GenericIntegrateService<Incomebilldetail> {
    private IncomebilldetailMapper incomebilldetailMapper;

    @Autowired
    public void setIncomebilldetailMapper(IncomebilldetailMapper incomebilldetailMapper) {
        // Stores the mapper and registers it with the base class, which performs the inherited
        // CRUD.
        this.incomebilldetailMapper = incomebilldetailMapper;
        super.setGenericMapper(incomebilldetailMapper);
    }

    @LogConfig( busiCode="incomebilldetail_deleteBatch",busiName="收入认领明细",operation="收入认领明细删除",templateId="incomebilldetail_deleteBatch")
    public int deleteBatch(List<Incomebilldetail> list) {
        // These overrides only delegate to the base class, adding their @LogConfig business codes.
        return super.deleteBatch(list);
    }

    @LogConfig( busiCode="incomebilldetail_insertSelective",busiName="收入认领明细",operation="收入认领明细添加",templateId="incomebilldetail_insertSelective")
    public Incomebilldetail insertSelective(Incomebilldetail entity) {
        return super.insertSelective(entity);
    }

    @LogConfig( busiCode="incomebilldetail_updateSelective",busiName="收入认领明细",operation="收入认领明细修改",templateId="incomebilldetail_updateSelective")
    public Incomebilldetail updateSelective(Incomebilldetail entity) {
        return super.updateSelective(entity);
    }

    @Override
    protected ServiceFeature[] getFeats() {
        // Same features as the bill service except ServiceFeature.BPM.
        return new ServiceFeature[] {ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }
}
