/*
 * MyBatis mapper for Subcalparameter registered as a Spring bean; it inherits the generic
 * operations GenericExMapper provides for that entity and adds one list query driven by a
 * parameter map.
 */
package com.galnovex.frm.secma.divengine.dao.tax;

import com.galnovex.frm.secma.divengine.entity.tax.Subcalparameter;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.tax.TaxBaseMapper")
public interface TaxBaseMapper extends GenericExMapper<Subcalparameter> {
    List<Subcalparameter> querySubcalparameterList(Map<String, Object> parameter);

}
