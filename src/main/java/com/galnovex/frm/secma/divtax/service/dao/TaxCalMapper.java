/*
 * MyBatis mapper for the per-definition tax work tables, used by TaxCalcService in order. The
 * service empties the table and fills it with special and default rate rows. It then removes
 * overridden default rows, computes the amounts and copies them into the result set. Statements
 * without annotations rely on mappings defined elsewhere. Table names are pasted in through ${}.
 */
package com.galnovex.frm.secma.divtax.service.dao;

import com.galnovex.frm.secma.divtax.service.entity.Calparameter;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divtax.service.dao.TaxCalMapper")
public interface TaxCalMapper<T> extends GenericExMapper<Calparameter> {

    /**
     * 计算税金前，先清空中间结果表
     * @param baseTb
     */
    @Update("truncate table ${tb}")
    void truncateTaxBase(@Param("tb") String baseTb);
    
    List<Map<String, String>> queryTaxDefIds();
    
    List<Map<String, Object>> queryDefaultTax(@Param("id") String id);
    
    void createDefaultTax(@Param("tb") String tb, @Param("taxid") String taxid, @Param("rate") String rate, @Param("taxSubId") String taxSubId);
    
    void createSpecialTax(@Param("tb") String tb, @Param("taxBaseTable") String taxBase, @Param("taxid") String taxid);
    
    /**
     * 计算税金：计算税额 = 营收 * 税率
     * @param tb
     */
    @Update("update ${tb} set AMOUNT = round(AMOUNT * RATE / 100, 8), SRCBILLid = id")
    void calcTax(@Param("tb") String tb);
    
    /**
     * 删除冗余税率
     * @param tb
     */
    @Delete("delete from ${tb} where exists(" +
            "     select 1 from ${tb} b " +
            "     where 1=1 " +
            "       and ${tb}.taxid = b.taxid " +
            "       and ${tb}.taxtype='default' " +
            "       and b.taxtype='special')")
    void deleteRedundantTaxes(@Param("tb") String tb);
    
    /**
     * The select returns no rows and fails only when the table cannot be read.
     */
    @Select("select 1 from ${table} where 1=2")
    void tableExist(@Param("table") String tableName);
    
    /**
     * 
     * @param tb: 要创建的表名
     * @param srcTable: 按照源表ISE_RESULTSET_TAX_TEMP的结构创建新表
     */
    @Select("create table ${tb} as select * from ${srcTable} where 1=2")
    void createTable(@Param("tb") String tb, @Param("srcTable") String srcTable);
 
    void setTempResultId(@Param("prefix") String prefix, @Param("tableName") String tableName);
    
    void insertTempResultIntoResult(@Param("tableName") String tableName, @Param("busitype") String busitype, @Param("factorasoa") String factorasoa, @Param("groupId") String groupId);

    void updateCalStatus(@Param("tableName") String tableName);
}
