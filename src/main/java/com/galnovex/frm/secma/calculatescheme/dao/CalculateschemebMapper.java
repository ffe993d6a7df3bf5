/*
 * MyBatis mapper for Calculateschemeb task rows; it adds nothing to GenericMapper and is
 * registered as a Spring bean under its fully qualified name.
 */
package com.galnovex.frm.secma.calculatescheme.dao;

import com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.calculatescheme.dao.CalculateschemebMapper")
public interface CalculateschemebMapper extends GenericMapper<Calculateschemeb> {

}
