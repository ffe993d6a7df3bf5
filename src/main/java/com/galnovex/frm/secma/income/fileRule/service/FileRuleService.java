/*
 * Exposes CRUD for FileRule records through the generic integrate service, and the mapper injected
 * by setFileruleMapper serves both as the base class's generic mapper and as the source of the
 * ordered list query. The delete, insert and update overrides only delegate to the base class;
 * they exist to carry business-log metadata naming the file-rule operation.
 */
package com.galnovex.frm.secma.income.fileRule.service;

import com.galnovex.frm.secma.income.fileRule.dao.FileRuleMapper;
import com.galnovex.frm.secma.income.fileRule.entity.FileRule;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.income.fileRule.service.FileruleService")
public class FileRuleService extends GenericIntegrateService<FileRule> {

    private FileRuleMapper fileruleMapper;

    @Autowired
    public void setFileruleMapper(FileRuleMapper fileruleMapper) {
        this.fileruleMapper = fileruleMapper;
        super.setGenericMapper(fileruleMapper);
    }

    @Override
    @LogConfig(busiCode = "filerule_deleteBatch", busiName = "档案规则", operation = "档案规则删除", templateId = "filerule_deleteBatch")
    public int deleteBatch(List<FileRule> list) {
        return super.deleteBatch(list);
    }

    @Override
    @LogConfig(busiCode = "filerule_insertSelective", busiName = "档案规则", operation = "档案规则添加", templateId = "filerule_insertSelective")
    public FileRule insertSelective(FileRule entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "filerule_updateSelective", busiName = "档案规则", operation = "档案规则修改", templateId = "filerule_updateSelective")
    public FileRule updateSelective(FileRule entity) {
        return super.updateSelective(entity);
    }

    /**
     * Builds a fresh array on each call naming the three base-service features enabled for this
     * entity.
     */
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * 获取所有档案规则（有序列表）
     */
    public LinkedList<FileRule> getAllFileRulesToOrder(){
        // Goes to the mapper directly rather than through the generic layer; the order of the
        // returned list is whatever the mapper's query defines.
        return fileruleMapper.getAllFileRulesToOrder();
    }

}
