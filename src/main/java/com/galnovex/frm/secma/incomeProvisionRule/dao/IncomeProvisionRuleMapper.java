/*
 * MyBatis mapper for IncomeProvisionRule rows. GenericExMapper supplies the generic persistence
 * calls, and two queries are added: one driven by rows imported from Excel, and one that counts
 * stored rows matching the eight-field uniqueness key.
 */
package com.galnovex.frm.secma.incomeProvisionRule.dao;

import com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.incomeProvisionRule.dao.IncomeProvisionRuleMapper")
public interface IncomeProvisionRuleMapper extends GenericExMapper<IncomeProvisionRule>{

    /**
     * 按excel导入的数据查询列表
     */
    List selectListByExcelData(List excelDataList);

    /**
     * 查重数据库中是否存在相同的导入数据
     * @return 记录数量
     */
    int uniqueCheckQuery(@Param("costCenter")String costCenter, 
                         @Param("busiType")String busiType, 
                         @Param("factor")String factor, 
                         @Param("product")String product, 
                         @Param("baseSource")String baseSource, 
                         @Param("computeBase")String computeBase, 
                         @Param("computeBaseValue")String computeBaseValue, 
                         @Param("transferOut")String transferOut);
}
