/*
 * Declares MyBatis queries for BusiFactor records on top of the inherited generic mapper
 * operations. It is registered as a Spring component under its fully qualified interface name.
 */
package com.galnovex.frm.secma.busifactor.dao;

import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.busifactor.dao.BusiFactorMapper")
public interface BusiFactorMapper extends GenericExMapper<BusiFactor> {
	
	List selectListByExcelData(List excelData);

	int getCount(@Param("busitype") String busitype,@Param("factor") String factor);
	
	int uniqueCheck(@Param("busiFactor")BusiFactor busiFactor);
	
	List<Map<String,Object>> getFctorBusi();
}
