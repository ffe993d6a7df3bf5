/*
 * Provides CRUD for SubFileRule rows, the service FileRuleAssoService registers for SubFileRule.
 * setSubFileRuleMapper stores the mapper and gives it to the base class as its generic mapper; the
 * delete, insert and update overrides call the base versions unchanged and add only business-log
 * metadata naming the sub-table operation.
 */
package com.galnovex.frm.secma.income.fileRule.service;

import com.galnovex.frm.secma.income.fileRule.dao.SubFileRuleMapper;
import com.galnovex.frm.secma.income.fileRule.entity.SubFileRule;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.income.fileRule.service.SubFileRuleService")
public class SubFileRuleService extends GenericIntegrateService<SubFileRule> {

    private SubFileRuleMapper subFileRuleMapper;

    @Autowired
    public void setSubFileRuleMapper(SubFileRuleMapper subFileRuleMapper) {
        this.subFileRuleMapper = subFileRuleMapper;
        super.setGenericMapper(subFileRuleMapper);
    }

    @Override
    @LogConfig(busiCode = "subFileRule_deleteBatch", busiName = "档案规则子表", operation = "档案规则子表删除", templateId = "subFileRule_deleteBatch")
    public int deleteBatch(List<SubFileRule> list) {
        // Returns whatever count the base deleteBatch returns; no filtering happens here.
        return super.deleteBatch(list);
    }

    @Override
    @LogConfig(busiCode = "subFileRule_insertSelective", busiName = "档案规则子表", operation = "档案规则子表添加", templateId = "subFileRule_insertSelective")
    public SubFileRule insertSelective(SubFileRule entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "subFileRule_updateSelective", busiName = "档案规则子表", operation = "档案规则子表修改", templateId = "subFileRule_updateSelective")
    public SubFileRule updateSelective(SubFileRule entity) {
        return super.updateSelective(entity);
    }

    protected ServiceFeature[] getFeats() {
        // Matches the feature list in FileRuleService and FileRuleAssoService, built anew on each
        // call.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }
}
