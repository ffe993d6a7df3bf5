package com.galnovex.frm.secma.project.dao;

import com.galnovex.frm.secma.project.entity.ProjectB;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

/**
 * ProjectB Dao
 *
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.project.dao.ProjectBMapper")
public interface ProjectBMapper extends GenericExMapper<ProjectB> {

}
