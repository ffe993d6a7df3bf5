/*
 * MyBatis mapper for Iseadjust workflow lookups: child rows for a list of parent ids, a set of
 * period strings, and factor rows as raw maps.
 */
package com.galnovex.frm.secma.adjust_new.dao;

import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.adjust_new.dao.IseAdjustBpmMapper")
public interface IseAdjustBpmMapper extends GenericMapper<Iseadjust> {

    /**
     * The id list is bound under the name ids.
     */
    List<Iseadjustb> queryAdjustBList(@Param("ids") List<String> ids);

    /**
     * Returned as a Set, so repeated periods collapse to one entry.
     */
    Set<String> getFreezePeriod();

    List<Map> getFactorIdAndBehavior();
}
