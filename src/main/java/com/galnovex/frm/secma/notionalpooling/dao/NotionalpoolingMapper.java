/*
 * MyBatis mapper for Notionalpooling that declares no methods of its own. NotionalpoolingService
 * hands it to its base class as the generic mapper.
 */
package com.galnovex.frm.secma.notionalpooling.dao;

import com.galnovex.frm.secma.notionalpooling.entity.Notionalpooling;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.notionalpooling.dao.NotionalpoolingMapper")
public interface NotionalpoolingMapper extends GenericExMapper<Notionalpooling> {

}
