/*
 * Declares the MyBatis mapper for Assetcard rows: it inherits the generic CRUD operations and adds
 * a paged search, lookups and counts by code or a set of codes, and calls keyed by pid. Each
 * @Param name is the name the mapped statement uses to reach that argument.
 */
package com.galnovex.frm.secma.assetcard.dao;

import com.galnovex.frm.secma.assetcard.entity.Assetcard;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericMapper;
import com.galnovex.iuap.mvc.type.SearchParams;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;
import com.galnovex.iuap.mybatis.type.PageResult;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.assetcard.dao.AssetcardMapper")
public interface AssetcardMapper  extends GenericMapper<Assetcard> {


    PageResult<Assetcard> selectAllBySonCode(@Param("page") PageRequest page, @Param("condition") SearchParams searchParams);

                           



    /**
     * With one unannotated List argument, MyBatis exposes it to the statement as list or
     * collection, not by a custom name.
     */
    List selectListByExcelData(List excelData);
    
    Assetcard selectByCode(@Param("code") String code);

    Integer countByCode(@Param("code") String code);
    
    List<Assetcard> queryListByCodes(@Param("codes") Set<String> codes);

    void delCardB(@Param("pids") Set<String> pids);

    int uniqueCheck(@Param("code") String code);

    BigDecimal sumEseRationByPid(@Param("pid") String pid);
    
    List<Map> queryAssoListByCode(@Param("code") String code);
}
