// Stand-in for the shared module's factor mapper: the generic CRUD of ESE_FACTORASOA.
package com.yfbank.frm.ese.factorasoa.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;

@MyBatisRepository
public interface FactorasoaMapper extends GenericMapper<Factorasoa> {
}
