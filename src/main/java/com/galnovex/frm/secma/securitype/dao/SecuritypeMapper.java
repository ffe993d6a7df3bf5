/*
 * MyBatis mapper for Securitype rows: adds parent-child tree lookups, a code-ordered listing and
 * an Excel-data listing to the generic mapper operations.
 */
package com.galnovex.frm.secma.securitype.dao;

import com.galnovex.frm.secma.securitype.entity.Securitype;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.securitype.dao.SecuritypeMapper")
public interface SecuritypeMapper extends GenericExMapper<Securitype> {
	/**
	 * 根据导入的Excel数据查询列表
	 */
	public List selectListByExcelData(List resultMapList);

	/**
	 * 查询给定父级下的子级数量
	 */
	public  Integer querySonsByParentid(@Param(value = "parentIds")List<String> parentIds);

	/**
	 * 按编码排序查询列表
	 */
	public List<Securitype> selectListOrderByCode();

	/**
	 * 查询父节点名称
	 */
	public String findParentNameById(@Param(value = "id")String parentId);

	/**
	 * 根据父ID查询子集
	 */
	public  List<Securitype> findSonsByParentId(@Param(value = "parentId")String parentid);

	/**
	 * 查询父级列表
	 */
	public List<Securitype> getParents();
}
