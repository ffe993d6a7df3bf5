/*
 * MySQL form of TaxCalMapper that numbers work-table rows with a session variable.
 */
package com.galnovex.frm.secma.divtax.service.dao;

import com.galnovex.frm.secma.divtax.service.entity.Calparameter;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divtax.service.dao.TaxCalMysqlMapper")
public interface TaxCalMysqlMapper extends TaxCalMapper<Calparameter> {

    @Override
    @Update("update ${tableName} t1, (select @rowno:=0) t2 set ID = concat(#{prefix} , @rowno:=@rowno+1 );")
    void setTempResultId(@Param("prefix") String prefix, @Param("tableName") String tableName);
    
    /**
     * Declares the three-argument form without groupId, alongside the four-argument method
     * inherited from TaxCalMapper.
     */
    void insertTempResultIntoResult(@Param("tableName") String tableName, @Param("busitype") String busitype, @Param("factorasoa") String factorasoa);
}
