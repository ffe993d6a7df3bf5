// Stand-in for the shared module's mapper of cost-allocation adjustment bills.
package com.yfbank.frm.ese.eseadjust.dao;

import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.yfbank.frm.ese.eseadjust.entity.Eseadjust;

@MyBatisRepository
public interface EseadjustMapper extends GenericMapper<Eseadjust> {
}
