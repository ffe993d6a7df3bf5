/*
 * MyBatis mapper with one statement, which deletes result rows for one period and one calculation
 * scheme and returns the affected count.
 */
package com.galnovex.frm.secma.divengine.dao;

import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divengine.dao.DivCalculateSchemeExecMapper")
public interface DivCalculateSchemeExecMapper {

    Integer deleteResult(@Param("period") String period, @Param("divCalculateSchemeId") String divCalculateSchemeId);
}
