/*
 * MyBatis mapper for project types that inherits generic CRUD from GenericExMapper and adds one
 * list query of its own.
 */
package com.galnovex.frm.secma.projecttype.dao;

import com.galnovex.frm.secma.projecttype.entity.Projecttype;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * (Projecttype)表Mapper
 *
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.projecttype.dao.ProjecttypeMapper")
public interface ProjecttypeMapper extends GenericExMapper<Projecttype>
{
   /**
    * Both the parameter and the result are raw List types, so element types are not checked at
    * compile time.
    */
   List selectListByExcelData(List dataList);
}
