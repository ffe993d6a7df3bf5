/*
 * Gives the IncomebillLog entity a MyBatis mapper bean that inherits every operation from
 * GenericExMapper and declares none of its own.
 */
package com.galnovex.frm.secma.income.incomebill.dao;

import com.galnovex.frm.secma.income.incomebill.entity.IncomebillLog;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.income.incomebill.dao.IncomebillLogMapper")
public interface IncomebillLogMapper extends GenericExMapper<IncomebillLog> {

}
