/*
 * Spring service for Typeaccchart records that hands every read and write to
 * GenericIntegrateService through its own mapper. It overrides insert, update, batch save and
 * batch delete only to add business-log annotations, and adds a uniqueness check to all but the
 * delete. getFeats tells the base class which extra behaviours to switch on.
 */
package com.galnovex.frm.secma.income.typeaccchart.service;

import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.galnovex.frm.secma.income.typeaccchart.dao.TypeaccchartMapper;
import com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.income.typeaccchart.service.TypeaccchartService")

public class TypeaccchartService extends GenericIntegrateService<Typeaccchart>{
	private TypeaccchartMapper typeaccchartMapper;

	
	@Autowired
    public void setTypeaccchartMapper(TypeaccchartMapper typeaccchartMapper) {
		// The field is kept here, but the base class does the actual work through the mapper
		// passed to setGenericMapper, so that call must run before any inherited operation.
		this.typeaccchartMapper = typeaccchartMapper;
        super.setGenericMapper(this.typeaccchartMapper);
	}

	@Override
    @LogConfig(busiCode = "typeaccchart_insertSelective", busiName = "收入类型科目对照表", operation = "收入类型科目对照表保存",templateId="typeaccchart_insertSelective")
    @DataUniqueCheck
    public Typeaccchart insertSelective(Typeaccchart entity) {
        // The override adds only the log and uniqueness annotations; the insert itself is the base
        // class's.
        return super.insertSelective(entity);
    }
    /**
     * 修改时 检查唯一性
     * @param entity
     * @return
     */
	@Override
    @LogConfig(busiCode = "typeaccchart_updateSelective", busiName = "收入类型科目对照表", operation = "收入类型科目对照表修改", templateId="typeaccchart_updateSelective")
	@DataUniqueCheck
    public Typeaccchart updateSelective(Typeaccchart entity) {
        return super.updateSelective(entity);
    }

    /**
     * 收入类型科目对照表 批量保存
     * @param listData
     */
    @Override
    @LogConfig(busiCode = "typeaccchart_saveMultiple", busiName = "收入类型科目对照表", operation = "收入类型科目对照表批量保存",templateId="typeaccchart_saveMultiple")
    @DataUniqueCheck
    public void saveBatch(List<Typeaccchart> listData) {
        // Covers the whole list in one call, and the uniqueness check is declared on this method.
        super.saveBatch(listData);
    }

    /**
     * 收入类型科目对照表 批量删除
     * @param list
     */
    @Override
    @LogConfig(busiCode = "typeaccchart_deleteBatch", busiName = "收入类型科目对照表", operation = "收入类型科目对照表删除",templateId="typeaccchart_deleteBatch")
    public int deleteBatch(List<Typeaccchart> list) {
        // No uniqueness check here; with LOGICAL_DEL enabled in getFeats, how rows are removed is
        // decided by the base class.
        return super.deleteBatch(list);
    }
    
	@Override
    protected ServiceFeature[] getFeats() {
        // Read by the base class: enum i18n, business-to-reference association (implicit and
        // explicit) and logical delete.
        return new ServiceFeature[]{
        		ServiceFeature.I18N_ENUM,//开启枚举国际化
        		ServiceFeature.UNION_REFERENCE,//业务与参照间关联逻辑(隐式关联与显式关联)
                ServiceFeature.LOGICAL_DEL,//逻辑删除
        };
    }
	
}
