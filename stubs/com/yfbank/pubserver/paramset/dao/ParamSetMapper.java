// Stand-in for the shared module's system parameter mapper: the generic CRUD of mspub_paramset and the
// value of a live parameter by code.
package com.yfbank.pubserver.paramset.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.pubserver.paramset.entity.ParamSet;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@MyBatisRepository
public interface ParamSetMapper extends GenericMapper<ParamSet> {

    @Select("SELECT sysvalue FROM mspub_paramset WHERE code = #{code} AND frmNvl(dr, 0) = 0 LIMIT 1")
    String selectParamValue(@Param("code") String code);
}
