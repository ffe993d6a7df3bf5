/*
 * Declares the MyBatis mapper for Assetcardb rows, adding a count and a query by pid, and a query
 * by a checkCCName value.
 */
package com.galnovex.frm.secma.assetcard.dao;

import com.galnovex.frm.secma.assetcard.entity.Assetcardb;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.assetcard.dao.AssetcardbMapper")
public interface AssetcardbMapper extends GenericMapper<Assetcardb> {
    Integer countByPid(@Param("pid") String pid);

    /**
     * Rows come back as untyped maps, one per row, keyed by whatever the statement selects.
     */
    List<Map> queryDataByPid(@Param("pid") String pid);

    List<Map> qureyCheckCC(@Param("checkCCName") String checkCCName);
}
