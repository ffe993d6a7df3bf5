/*
 * MyBatis mapper for Incometype records: it inherits the GenericExMapper methods typed to
 * Incometype and declares one extra query, selectListByExcelData, which takes and returns untyped
 * lists.
 */
package com.galnovex.frm.secma.income.incometype.dao;

import com.galnovex.frm.secma.income.incometype.entity.Incometype;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.income.incometype.dao.IncometypeMapper")
public abstract interface IncometypeMapper
  extends GenericExMapper<Incometype>
{
  public  List selectListByExcelData(List  list);
}
