// Stand-in for the shared module's cost-centre mapper: the generic CRUD of ESE_COSTCENTER and a live
// cost centre's id by its code.
package com.yfbank.frm.ese.costcenter.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@MyBatisRepository
public interface CostCenterMapper extends GenericMapper<CostCenter> {

    @Select("SELECT id FROM ESE_COSTCENTER WHERE cccode = #{code} AND frmNvl(dr, 0) = 0 LIMIT 1")
    String getIdByCode(@Param("code") String code);
}
