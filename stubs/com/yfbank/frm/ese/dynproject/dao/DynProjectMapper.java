// Stand-in for the shared module's dynamic-factor project mapper: the generic CRUD of ese_dynproject.
package com.yfbank.frm.ese.dynproject.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.dynproject.entity.DynProject;

@MyBatisRepository
public interface DynProjectMapper extends GenericMapper<DynProject> {
}
