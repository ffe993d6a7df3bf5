// Stand-in for the shared module's cost-allocation responsibility bill mapper: the generic CRUD of ese_responsbill.
package com.yfbank.frm.ese.responsbill.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.responsbill.entity.ResponsBill;

@MyBatisRepository
public interface ResponsBillMapper extends GenericMapper<ResponsBill> {
}
