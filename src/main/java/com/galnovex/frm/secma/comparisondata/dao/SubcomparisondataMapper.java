package com.galnovex.frm.secma.comparisondata.dao;

import com.galnovex.frm.secma.comparisondata.entity.Subcomparisondata;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

/**
  * 映射数据对照子表
  */
@MyBatisRepository
@Component("com.galnovex.frm.secma.comparisondata.dao.SubcomparisondataMapper")
public interface SubcomparisondataMapper extends GenericExMapper<Subcomparisondata>{

}
