/*
 * MyBatis mapper for Constract_rate rows with only the inherited GenericExMapper operations,
 * registered as a Spring component under its fully qualified class name.
 */
package com.galnovex.frm.secma.contract.dao;

import com.galnovex.frm.secma.contract.entity.Constract_rate;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.contract.dao.Constract_rateMapper")
public interface Constract_rateMapper extends GenericExMapper<Constract_rate> {
}
