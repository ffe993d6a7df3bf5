/*
 * MyBatis mapper for Dividecontent records, inheriting generic CRUD operations and adding an
 * Excel-data lookup and a parameterised count query.
 */
package com.galnovex.frm.secma.dividecontent.dao;

import com.galnovex.frm.secma.dividecontent.entity.Dividecontent;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divideContent.dao.DividecontentMapper")
public interface DividecontentMapper extends GenericExMapper<Dividecontent>{

	/**
	 * excel导入
	 */
	List selectListByExcelData(List dataList);
	
	int getCount(@Param("column") String column, @Param("value") String value, 
			@Param("tablename")String tablename);
}
