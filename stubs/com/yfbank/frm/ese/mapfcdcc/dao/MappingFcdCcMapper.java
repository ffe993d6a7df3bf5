// Stand-in for the shared module's mapper of the organisation/department to cost center mapping.
package com.yfbank.frm.ese.mapfcdcc.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.mapfcdcc.entity.MappingFcdCc;

@MyBatisRepository
public interface MappingFcdCcMapper extends GenericMapper<MappingFcdCc> {
}
