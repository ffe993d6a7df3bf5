/*
 * Declares MyBatis lookups for planning-approval checks and allocation forecasts: a counts map, a
 * row count, a business type name and a divide-rule id for a business type.
 */
package com.galnovex.frm.secma.common.dao;

import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.common.dao.RecordsubMapper")
public interface RecordsubMapper{
	//个人筹划审批-核实结论：{待数据费用组*-成本组*-待确认；产品组、费用组、成本组：已确认：0家（待配置）}
	Map<String, Object> getCheckrageNum(@Param("id")String id);
	//生成分摊预测信息，看要素和  指标返回值有没有数据
	int getCountnum(@Param("id")String id);
	//查询业务类型名
	String getBusitypeName(String busitype);
	//查询分摊引擎条件
	String getDivideruleid(@Param("busitype")String busitype);

}
