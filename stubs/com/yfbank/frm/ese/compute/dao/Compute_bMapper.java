// Stand-in for the shared module's compute task step mapper: the generic CRUD of ese_compute_b.
package com.yfbank.frm.ese.compute.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.compute.entity.Compute_b;

@MyBatisRepository
public interface Compute_bMapper extends GenericMapper<Compute_b> {
}
