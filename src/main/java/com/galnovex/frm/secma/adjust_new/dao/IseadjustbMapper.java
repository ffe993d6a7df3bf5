/*
 * MyBatis mapper for Iseadjustb detail rows: grouped statistics for one parent bill, parent-id
 * search by a where fragment, factor, business-type and product lookups as maps, deletes by parent
 * id, and originate-user lookups on the parent tables ISE_ADJUST_NEW and ESE_ADJUST_NEW.
 */
package com.galnovex.frm.secma.adjust_new.dao;

import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.adjust_new.dao.IseadjustbMapper")
public interface IseadjustbMapper extends GenericExMapper<Iseadjustb> {

    /**
     * SQL names differ from the Java names: sumField is bound as sumFields and groupByField as
     * groupByFields.
     */
    List<Iseadjustb> statistic(@Param("sumFields")List<String> sumField,
                               @Param("groupByFields")List<String> groupByField,
                               @Param("pid")String pid,
                               @Param("ccData") Set<String> ccData,
                               @Param("orderFields")List<String> orderFields);

    /**
     * Takes the whole where clause as one string and returns matching parent ids, with duplicates
     * dropped by the Set.
     */
    Set<String> findPidsByConditions(@Param("where") String where);

    List<LinkedHashMap<String,Object>> findBusiFactorA();

    List<LinkedHashMap<String,Object>> findBusiFactor();

    List<Map<String,Object>> findbusiType();

    List<Map<String,Object>> findproduct();

    List<Map> queryEnableFactors();

    List<Map> queryEnableLeafFactors();


    List<LinkedHashMap<String,Object>> findBusiFactorB();

    List<BusiFactor> queryAllBusiFactor();

    List<Map<String,Object>> queryAuthField(@Param("pid") String pid);

    List<LinkedHashMap<String, Object>> querySyneclassInfo();

    List<Map<String,Object>> querySyneclassFactor(@Param("adjustScenario") String adjustScenario);

    Set<String> queryAllSyneScenario();

    List<String> queryBusiTypeIdByTypeName(@Param("busitypeName")String busitypeName);

    List<String> getBusiTypesByAdjDef(@Param("id") String adjustDef);

    List<String> queryFactorByBusiType(@Param("busiTypeId")String busiTypeId);

    /**
     * The argument is named adjust in Java but is bound as pid.
     */
    Integer deleteByPid(@Param("pid")String adjust);

    Integer deleteEseByPid(@Param("pid")String pid);

    /**
     * Returns the parent's ORIGINATE_USER only while that row has DR = 0; MyBatis returns null
     * when no row matches.
     */
    @Select("SELECT ORIGINATE_USER FROM ISE_ADJUST_NEW WHERE DR = 0 AND id = #{id} ")
    String queryParentOriginateUser(@Param("id") String pid);

    /**
     * Same lookup, against ESE_ADJUST_NEW.
     */
    @Select("SELECT ORIGINATE_USER FROM ESE_ADJUST_NEW WHERE DR = 0 AND id = #{id} ")
    String queryEseParentOriginateUser(@Param("id") String pid);

    List<Map<String, Object>> getAllClassifyFactor(@Param("scenario") String scenario);
}
