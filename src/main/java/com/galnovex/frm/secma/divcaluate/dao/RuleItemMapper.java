/*
 * Gives RuleItem the generic mapper operations and adds two inline statements on ISE_RULE_ITEM:
 * emptying the table and counting the rows at one deep level.
 */
package com.galnovex.frm.secma.divcaluate.dao;

import com.galnovex.frm.secma.divcaluate.entity.RuleItem;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.divcaluate.dao.RuleItemMapper")
public interface RuleItemMapper extends GenericExMapper<RuleItem> {


    /**
     * 清空RuleItem临时表
     */
    @Delete("truncate table ISE_RULE_ITEM")
    void truncateRuleItemTemp();

    /**
     * 查询ISE_RULE_ITEM中指定层级的记录数
     * @param deep
     * @return
     */
    @Select("select count(1) from ISE_RULE_ITEM where deep = #{deep}")
	int getCountByDeep(@Param("deep") int deep);

}
