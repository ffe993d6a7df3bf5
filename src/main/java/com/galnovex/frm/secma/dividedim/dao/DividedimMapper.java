/*
 * Declares the MyBatis mapper for Dividedim, inheriting the generic operations of GenericExMapper
 * and adding two list queries: one taking an example entity bound as "entity", and one taking a
 * busidimensionId string.
 */
package com.galnovex.frm.secma.dividedim.dao;

import com.galnovex.frm.secma.dividedim.entity.Dividedim;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component(value = "com.galnovex.frm.secma.dividedim.dao.DividedimMapper")
public interface DividedimMapper extends GenericExMapper<Dividedim> {

    List<Dividedim> queryIdList(@Param("entity") Dividedim entity);

    /**
     * 根据业务维度主键查询分成维度
     * @param busidimensionId
     */
    public List<Dividedim> queryListByBusidimensionId(@Param("busidimensionId") String busidimensionId);
}
