/*
 * MyBatis mapper used to build tax rate base tables. It inserts rate detail rows from a SELECT
 * supplied by the caller, counts nodes in the cost-centre, business-type and price-service
 * hierarchies by inner-code prefix, prunes rows by priority, and checks for or creates tables.
 * Parameters written as ${} are pasted into the SQL as literal text, for example table names and a
 * whole SELECT. Parameters written as #{} are bound as values.
 */
package com.galnovex.frm.secma.divtax.service.dao;

import com.galnovex.frm.secma.divtax.service.entity.Subcalparameter;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divtax.service.dao.TaxBaseMapper")
public interface TaxBaseMapper extends GenericExMapper<Subcalparameter> {

    /**
     * 创建默认税率，特殊税率明细
     * 
     * @param select_sql
     * @param tableName
     */
    @Insert(("insert into ${tableName} (id, ccid, bzid, ftid, rate, PRIORITY) ${select_sql}"))
    int createTaxesByProd(@Param("select_sql") String select_sql, @Param("tableName") String tableName);

    // 查找组织及子组织个数
    @Select("select count(1) from ESE_COSTCENTER where innercode like concat(frmNvl((select innercode from ESE_COSTCENTER where id = #{id}), '~~~'), '%') and dr = 0")
    int countSelfAndDescendentCostCenter(@Param("id") String id);

    // 查找业务类型及子业务类型个数
    @Select("select count(1) from ESE_BD_BUSITYPE where inner_code like concat(frmNvl((select inner_code from ESE_BD_BUSITYPE where id = #{id}), '~~~'), '%') and dr = 0")
    int countSelfAndDescendentBzTypes(@Param("id") String id);

    // 查找所有启用的业务类型个数
    @Select("select count(1) from ESE_BD_BUSITYPE where ISUSE='Y' and dr = 0")
    int countAllBzTypes();

    // 查找价格服务类型及子类型个数
    @Select("select count(1) from ESE_FACTORASOA where innercode like concat(frmNvl((select innercode from ESE_FACTORASOA where id = #{id}), '~~~'), '%') and dr = 0")
    int countSelfAndDescendentFcTypes(@Param("id") String id);

    // 查找所有价格服务类型个数
    @Select("select count(1) from ESE_FACTORASOA where dr = 0")
    int countAllFcTypes();

    /**
     * Empties any table named by the caller.
     */
    @Update("truncate table ${tb}")
    void truncateTaxBase(@Param("tb") String baseTb);

    /**
     * 查询自定义的特殊税率
     * 
     * @param id
     * @return
     */
    @Select("select txdefb.* from ise_calparameter txdef, ise_calparameter_b txdefb, ESE_COSTCENTER cc, ESE_BD_BUSITYPE bz  where txdef.ID=#{id}  and txdefb.CALPARAMETERID=txdef.ID and txdefb.TRANSFEROUT=cc.ID and txdefb.BUSITYPE = bz.ID and txdefb.DR = 0 and txdef.DR = 0 and cc.DR = 0 and bz.DR = 0 order by cc.INNERCODE, bz.INNER_CODE ")
    List<Subcalparameter> queryDefinedTaxes(@Param("id") String id);

    /*
     * 相同成本中心+业务类型+产品组织，只保留优先级最高的数据
     * 优先级数值越大， 级别越高
     * */
    @Update("delete from ${tableName} "
            + " where not exists("
            + "     select 1 from (select ccid, BZID , FTID, max(PRIORITY)  PRIORITY from ${tableName} t group by CCID, BZID, FTID) b "
            + "    where ${tableName}.PRIORITY = b.PRIORITY and ${tableName}.CCID = b.CCID and ${tableName}.BZID=b.BZID and ${tableName}.FTID = b.FTID) ")
    void deleteRedundantTaxBaseByPriority(@Param("tableName") String tableName);

    /**
     * 按起止日期查询指定税率配置的明细
     * 
     * @param startDate
     * @param endDate
     * @param id
     * @return
     */
    List<Subcalparameter> querySubcalparameter(@Param("startDate") String startDate, @Param("endDate") String endDate,
            @Param("id") String id);

    /**
     * The predicate 1=2 returns no rows, so the query only fails when the table cannot be read,
     * and the caller uses that failure as its existence check.
     */
    @Select("select 1 from ${table} where 1=2")
    void tableExist(@Param("table") String tableName);
    
    /**
     * 
     * @param tb: 要创建的表名
     * @param srcTable: 按照源表的结构创建新表
     */
    @Select("create table ${tb} as select * from ${srcTable} where 1=2")
    void createTable(@Param("tb") String tb, @Param("srcTable") String srcTable);
    
    /**
     * Mapped to a single String, so more than one matching row makes MyBatis throw.
     */
    @Select("select id from ise_calparameter where dr = 0 and ISCAL='Y'  and VATID =#{vatid}")
    String getCalparameterId(@Param("vatid") String vatid);
    
    List<Subcalparameter> querySubcalparameterJx(@Param("startDate") String startDate, @Param("endDate") String endDate,
        @Param("id") String id,@Param("tbTaxId") String tbTaxId);
}
