/*
 * Declares the MyBatis mapper for the Incomebill entity, adding custom statements to those
 * inherited from GenericExMapper; none of them carries SQL annotations here, so their statements
 * are defined elsewhere in the MyBatis configuration.
 */
package com.galnovex.frm.secma.income.incomebill.dao;

import com.galnovex.frm.secma.income.incomebill.entity.Incomebill;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.income.incomebill.dao.IncomebillMapper")
public interface IncomebillMapper extends GenericExMapper<Incomebill> {
	public List selectListByExcelData(List excelData);
	public List<Map<String,Object>> queryMiddTabData(@Param(value = "map") Map<String,Object> map);
	public void deleteHisData(@Param(value = "map") Map<String,Object> map);
	public List<String> queryConfirmed(@Param(value = "map") Map<String,Object> map);
	public void pushToHs(Map<String,Object> map);
	public List<Map<String,String>> queryBusitypeConf(@Param(value = "busitypeCate") String busitypeCate);
	public String getBusitypeCateEnum();
	public String getWorkFlowId(@Param(value = "code") String code);
}
