/*
 * MyBatis mapper for the comparison main table, which gets generic CRUD from GenericExMapper and
 * declares one extra paged query here.
 */
package com.galnovex.frm.secma.comparisondata.dao;

import com.galnovex.fdip.pap.base.common.utils.PageRequest;
import com.galnovex.frm.secma.comparisondata.entity.Comparisondata;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
  * 映射数据对照主表
  */
@MyBatisRepository
@Component("com.galnovex.frm.secma.comparisondata.dao.ComparisondataMapper")
public interface ComparisondataMapper extends GenericExMapper<Comparisondata>{
    PageResult<Comparisondata> selectAllBySonCode(@Param("page") PageRequest pageRequest,
			@Param("condition") SearchParams searchParams);
}
