/*
 * Declares the MyBatis data-access interface for ProductDoc records, inheriting the generic mapper
 * methods and adding one list-driven lookup.
 */
package com.galnovex.frm.secma.productdoc.dao;

import com.galnovex.frm.secma.productdoc.entity.ProductDoc;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.productdoc.dao.ProductDocMapper")
public interface ProductDocMapper extends GenericExMapper<ProductDoc>{
	
	/**
	 * Parameter and result are raw Lists, so element types go unchecked at compile time and
	 * callers must cast.
	 */
	List selectListByExcelData(List excelDataList);

}
