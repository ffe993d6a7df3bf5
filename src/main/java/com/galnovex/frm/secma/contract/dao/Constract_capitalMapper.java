/*
 * MyBatis mapper for Constract_capital rows, also fetched by its component name from
 * Constract_capitalService.
 */
package com.galnovex.frm.secma.contract.dao;

import com.galnovex.frm.secma.contract.entity.Constract_capital;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.contract.dao.Constract_capitalMapper")
public interface Constract_capitalMapper extends GenericExMapper<Constract_capital> {

    /**
     * Takes the principal as text, and beforeSave treats a count above zero as a clash.
     */
    int CheckPrincipal(String chat1);
}
