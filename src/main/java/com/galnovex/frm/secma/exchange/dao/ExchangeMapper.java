/*
 * Declares the MyBatis data-access interface for exchange records. It adds three custom statements
 * to the inherited generic mapper: one taking imported spreadsheet rows and two keyed by parent
 * id.
 */
package com.galnovex.frm.secma.exchange.dao;

import com.galnovex.frm.secma.exchange.entity.Exchange;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.exchange.dao.ExchangeMapper")
public interface ExchangeMapper extends GenericExMapper<Exchange> {

    /**
     * Uses raw List types, so the mapped statement alone decides the element types of the argument
     * and the result.
     */
    List selectListByExcelData(List excelDataList);

	/**
	 * 根据父id查其的子数量
	 *
	 * @param parentIds
	 * @return
	 */
	Integer querySonsByParentid(@Param("parentIds") List<String> parentIds);
	
	/**
	 * The statement must refer to its argument by the bound name parentId.
	 */
	List<Exchange> findSonsByParentId(@Param("parentId") String parentId);
}
