/*
 * Wraps the generic integrate service for ProjectSort entities, and each overridden method simply
 * delegates to the superclass. Insert, update and batch save also carry transaction,
 * uniqueness-check and business-log annotations, while batch delete carries only logging. The
 * autowired mapper setter is where the base class receives its mapper.
 */
package com.galnovex.frm.secma.projectSort.service;

import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueCheck;
import com.galnovex.frm.secma.projectSort.dao.ProjectSortMapper;
import com.galnovex.frm.secma.projectSort.entity.ProjectSort;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 项目分类Service
 *
 */
@Service("com.galnovex.frm.secma.projectSort.service.ProjectSortService")
public class ProjectSortService extends GenericIntegrateService<ProjectSort> {

	private ProjectSortMapper projectSortMapper;

	/**
	 * Keeps its own reference and also registers the mapper with the base class through
	 * setGenericMapper. Nowhere else in this class does the base class receive a mapper for the
	 * inherited calls below.
	 */
	@Autowired
	public void setProjectSortMapper(ProjectSortMapper projectSortMapper) {
		this.projectSortMapper = projectSortMapper;
		super.setGenericMapper(projectSortMapper);
	}

	/**
	 * rollbackFor Exception makes Spring roll back on checked exceptions too, not only on runtime
	 * ones.
	 */
	@Override
	@UniqueCheck(type = ProjectSort.class)
	@Transactional(rollbackFor = java.lang.Exception.class)
	@LogConfig(busiCode = "projectSort_insertSelective", busiName = "项目分类", operation = "项目分类保存", templateId = "projectSort_insertSelective")
	public ProjectSort insertSelective(ProjectSort entity) {

		return super.insertSelective(entity);
	}

	@Override
	@UniqueCheck(type = ProjectSort.class)
	@Transactional(rollbackFor = java.lang.Exception.class)
	@LogConfig(busiCode = "projectSort_updateSelective", busiName = "项目分类", operation = "项目分类修改", templateId = "projectSort_updateSelective")
	public ProjectSort updateSelective(ProjectSort entity) {
		return super.updateSelective(entity);

	}

	/**
	 * Runs the whole list in one transaction, so a failure on any element undoes the earlier ones
	 * as well.
	 */
	@Override
	@UniqueCheck(type = ProjectSort.class)
	@Transactional(rollbackFor = java.lang.Exception.class)
	@LogConfig(busiCode = "projectSort_saveMultiple", busiName = "项目分类", operation = "项目分类批量保存", templateId = "projectSort_saveMultiple")
	public void saveBatch(List<ProjectSort> listData) {
		super.saveBatch(listData);

	}

	/**
	 * Unlike the three methods above, this one has no Transactional or UniqueCheck annotation
	 * here.
	 */
	@Override
	@LogConfig(busiCode = "projectSort_deleteBatch", busiName = "项目分类", operation = "项目分类删除", templateId = "projectSort_deleteBatch")
	public int deleteBatch(List<ProjectSort> list) {
		return super.deleteBatch(list);
	}

	/**
	 * Builds a new array on every call, so a caller that changes the returned array cannot affect
	 * later calls.
	 */
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}

}
