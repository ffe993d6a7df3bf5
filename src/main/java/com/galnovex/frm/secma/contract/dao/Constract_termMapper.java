/*
 * MyBatis mapper for Constract_term rows that adds two int-returning checks to the inherited
 * GenericExMapper operations.
 */
package com.galnovex.frm.secma.contract.dao;

import com.galnovex.frm.secma.contract.entity.Constract_term;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.contract.dao.Constract_termMapper")
public interface Constract_termMapper extends GenericExMapper<Constract_term>{

    /**
     * The code argument is bound under the name order_num, so the mapped statement must refer to
     * it by that name, not by code.
     */
    int getUnicheck(@Param("order_num") String code, @Param("id") String id);

    int CheckCode(@Param("chat") String chat, @Param("pid") String pid);
}
