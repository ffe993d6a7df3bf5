package com.galnovex.frm.secma.income.bankacct.dao;

import com.galnovex.frm.secma.income.bankacct.entity.Bankacct;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 
* @ClassName: BankacctMapper 
* @Description: mapper
*
 */
@MyBatisRepository
@Component("com.galnovex.frm.secma.income.bankacct.dao.BankacctMapper")
public interface BankacctMapper extends GenericExMapper<Bankacct> {
	/**
	 * @Title: selectListByExcelData 
	 * @Description: (excel数据时查询相应表中是否存在数据) 
	 * @param excelData
	 * @return List
	 */
	List selectListByExcelData(List excelData);
}
