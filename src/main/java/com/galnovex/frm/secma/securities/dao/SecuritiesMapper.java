/*
 * MyBatis mapper for Securities records; generic CRUD operations are inherited from
 * GenericExMapper, plus one raw-typed query that takes a list and returns a list.
 */
package com.galnovex.frm.secma.securities.dao;

import com.galnovex.frm.secma.securities.entity.Securities;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * description: 证券档案 dao 接口
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.securities.dao.SecuritiesMapper")
public interface SecuritiesMapper extends GenericExMapper<Securities> {
    List selectListByExcelData(List excelData);
}
