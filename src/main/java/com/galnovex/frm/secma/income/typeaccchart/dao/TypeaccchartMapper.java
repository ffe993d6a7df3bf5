/*
 * MyBatis mapper for Typeaccchart; it inherits the generic operations and adds one query.
 */
package com.galnovex.frm.secma.income.typeaccchart.dao;

import com.galnovex.frm.secma.income.typeaccchart.entity.Typeaccchart;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 收入类型科目对照表MyBatis Mapper
 *
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.income.typeaccchart.dao.TypeaccchartMapper")
public interface TypeaccchartMapper  extends GenericExMapper<Typeaccchart>{
	
	/**
	 * Takes and returns raw lists, so callers get no type checking on the element types.
	 */
	List selectListByExcelData(List data);
}
