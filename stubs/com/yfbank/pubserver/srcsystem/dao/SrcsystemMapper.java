// Stand-in for the shared module's source system mapper: the generic CRUD of mspub_srcsystem and a live
// system by code.
package com.yfbank.pubserver.srcsystem.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.pubserver.srcsystem.entity.Srcsystem;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@MyBatisRepository
public interface SrcsystemMapper extends GenericMapper<Srcsystem> {

    @Select("SELECT id, code, name, dr FROM mspub_srcsystem WHERE code = #{code} AND frmNvl(dr, 0) = 0 LIMIT 1")
    Srcsystem findByCode(@Param("code") String code);

    @Select("SELECT id, code, name, dr FROM mspub_srcsystem WHERE name = #{name} AND frmNvl(dr, 0) = 0 LIMIT 1")
    Srcsystem findByName(@Param("name") String name);
}
