/*
 * Spring service for project types that reuses GenericIntegrateService for persistence. Its four
 * overridden methods (single save, single update, batch save and batch delete) each pass straight
 * to the parent and only add a business-log annotation. The injected mapper is handed to the
 * parent through setGenericMapper, so the inherited operations depend on that setter having run.
 * getFeats turns on internationalized enum conversion, union reference handling and logical
 * deletion for the inherited behaviour.
 */
package com.galnovex.frm.secma.projecttype.service;

import com.galnovex.frm.secma.projecttype.dao.ProjecttypeMapper;
import com.galnovex.frm.secma.projecttype.entity.Projecttype;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (Projecttype)表Service
 *
 */
@Service("com.galnovex.frm.secma.projecttype.service.ProjecttypeService")
public class ProjecttypeService extends GenericIntegrateService<Projecttype>
{
	private ProjecttypeMapper projecttypeMapper;
	/**
	 * 设置手动注入标记，并指定注入bean
	 *
	 * @param mapper
	 */
	@Autowired
	public void setProjecttypeMapper(ProjecttypeMapper mapper) {
		this.projecttypeMapper = mapper;
		// Without this call the parent has no mapper to run its generic operations against.
		super.setGenericMapper(mapper);
	}
	@Override
	@LogConfig(busiCode = "projecttype_insertSelective", busiName = "项目类型", operation = "项目类型保存", templateId = "projecttype_insertSelective")
	public Projecttype insertSelective(Projecttype m) {
		return super.insertSelective(m);
	}
	@Override
	@LogConfig(busiCode = "projecttype_updateSelective", busiName = "项目类型", operation = "项目类型修改", templateId = "projecttype_updateSelective")
	public Projecttype updateSelective(Projecttype m) {
		return super.updateSelective(m);
	}
	@Override
	@LogConfig(busiCode = "projecttype_saveMultiple", busiName = "项目类型", operation = "项目类型批量保存", templateId = "projecttype_saveMultiple")
	public void saveBatch(List<Projecttype> listData) {
		super.saveBatch(listData);
	}
	@Override
	@LogConfig(busiCode = "projecttype_deleteBatch", busiName = "项目类型", operation = "项目类型删除", templateId = "projecttype_deleteBatch")
	public int deleteBatch(List<Projecttype> list) {
		return super.deleteBatch(list);
	}

	/**
	 * The parent consults this list to decide which extra behaviours to apply around the
	 * overridden operations.
	 */
	@Override
	protected ServiceFeature[] getFeats()
	{
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE,
				ServiceFeature.LOGICAL_DEL };
	}

}
