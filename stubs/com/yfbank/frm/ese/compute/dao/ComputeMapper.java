// Stand-in for the shared module's compute task mapper: the generic CRUD of ese_compute.
package com.yfbank.frm.ese.compute.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.compute.entity.Compute;

@MyBatisRepository
public interface ComputeMapper extends GenericMapper<Compute> {
}
