package com.galnovex.frm.secma.projectSort.dao;

import com.galnovex.frm.secma.projectSort.entity.ProjectSort;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

/**
 * 
 * 项目分类Mapper，继承GenericExMapper，已经有了基本的CRUD操作
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.projectSort.dao.ProjectSortMapper")
public interface ProjectSortMapper extends GenericExMapper<ProjectSort> {

}
