/*
 * Business layer for Notionalpooling built on GenericIntegrateService. The mapper setter passes
 * the injected mapper to the base class, which the overrides rely on because they only call super.
 * Each override adds a @LogConfig business-log annotation to an inherited operation and otherwise
 * changes nothing. getFeats lists the features requested from the base class.
 */
package com.galnovex.frm.secma.notionalpooling.service;

import com.galnovex.frm.secma.notionalpooling.dao.NotionalpoolingMapper;
import com.galnovex.frm.secma.notionalpooling.entity.Notionalpooling;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 归集条件业务类
 */
@Service("com.galnovex.frm.secma.notionalpooling.service.NotionalpoolingService")
public class NotionalpoolingService extends GenericIntegrateService<Notionalpooling> {

    private  NotionalpoolingMapper notionalpoolingMapper;

    @Autowired
    public void setNotionalpoolingMapper(NotionalpoolingMapper notionalpoolingMapper){
        this.notionalpoolingMapper = notionalpoolingMapper;
        // Registering the mapper with the base class gives the inherited insert, update, save and
        // delete operations a mapper to work against.
        super.setGenericMapper(notionalpoolingMapper);
    }


    /**
     * Only the log keys differ between the overrides; busiName is shared and the operation text
     * names the action.
     */
    @LogConfig(busiCode = "notionalpooling_insertSelective",busiName = "归集条件", operation = "归集条件保存", templateId = "notionalpooling_insertSelective")
    @Override
    public Notionalpooling insertSelective(Notionalpooling entity){
        return super.insertSelective(entity);
    }


    @LogConfig(busiCode = "notionalpooling_updateSelective",busiName = "归集条件", operation = "归集条件修改", templateId = "notionalpooling_updateSelective")
    @Override
    public Notionalpooling updateSelective(Notionalpooling entity){
        return super.updateSelective(entity);
    }


    /**
     * The controller's saveMultiple and updateMultiple both arrive here, so batch updates are also
     * logged under notionalpooling_saveMultiple.
     */
    @LogConfig(busiCode = "notionalpooling_saveMultiple",busiName = "归集条件", operation = "归集条件批量保存", templateId = "notionalpooling_saveMultiple")
    @Override
    public void saveBatch(List<Notionalpooling> listData) {
        super.saveBatch(listData);
    }


    @LogConfig(busiCode = "notionalpooling_deleteBatch",busiName = "归集条件", operation = "归集条件删除", templateId = "notionalpooling_deleteBatch")
    @Override
    public int deleteBatch(List<Notionalpooling> list) {
        // Returns the base class's count, which the controller discards.
        return super.deleteBatch(list);
    }

    /**
     * Three features are requested: I18N_ENUM, UNION_REFERENCE and LOGICAL_DEL.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }


}
