/*
 * Adds two set-based statements for income bill detail rows to the GenericExMapper methods.
 */
package com.galnovex.frm.secma.icm.incomebill.dao;

import com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.icm.incomebill.dao.IncomebilldetailMapper")
public interface IncomebilldetailMapper extends GenericExMapper<Incomebilldetail> {
    /**
     * The Java parameter is pIds, but the statement binds it as ids, the same name queryTsByIds
     * uses for its set.
     */
    void deleteByPids(@Param("ids")Set<String> pIds);
    List<Map<String,String>> queryTsByIds(@Param("ids")Set<String> ids);
}
