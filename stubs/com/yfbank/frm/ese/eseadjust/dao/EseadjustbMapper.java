// Stand-in for the shared module's mapper of cost-allocation adjustment lines.
package com.yfbank.frm.ese.eseadjust.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.eseadjust.entity.Eseadjustb;

@MyBatisRepository
public interface EseadjustbMapper extends GenericMapper<Eseadjustb> {
}
