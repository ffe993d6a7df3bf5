/*
 * MyBatis mapper for BusiClass rows: it inherits the generic operations of GenericExMapper and
 * adds a single-name lookup by id.
 */
package com.galnovex.frm.secma.busiclass.dao;

import com.galnovex.frm.secma.busiclass.entity.BusiClass;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.busiclass.dao.BusiClassMapper")
public interface BusiClassMapper extends GenericExMapper<BusiClass> {
	/**
	 * Returns one name for the given id, binding the argument to the statement under the parameter
	 * name id.
	 */
	String findNameById(@Param("id") String id);
}
