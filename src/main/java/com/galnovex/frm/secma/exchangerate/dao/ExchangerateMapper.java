package com.galnovex.frm.secma.exchangerate.dao;

import com.galnovex.frm.secma.exchangerate.entity.Exchangerate;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 汇率基础DaoMapper
 * 
 * 
 */
@Component("com.galnovex.frm.secma.exchangerate.dao.ExchangerateMapper")
@MyBatisRepository
public interface ExchangerateMapper extends GenericExMapper<Exchangerate>{
	/**
     * 通过excel导入的List查询数据库中是否存在
     * @param excelDataList
     */

	List selectListByExcelData(List excelDataList);
}
