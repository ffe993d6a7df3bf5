// Stand-in for the shared module's mapper of an adjustment template's fixed columns.
package com.yfbank.pubserver.adjustcustomize.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.pubserver.adjustcustomize.entity.Adjustcustomizefixed;

@MyBatisRepository
public interface AdjustcustomizefixedMapper extends GenericMapper<Adjustcustomizefixed> {
}
