/*
 * Declares MyBatis data-access calls for Batchtrans rows on top of the generic ones inherited from
 * GenericExMapper. Spring registers it as a component under its fully qualified name.
 */
package com.galnovex.frm.secma.batchtrans.dao;

import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@MyBatisRepository
@Component("com.galnovex.frm.secma.batchtrans.dao.BatchtransMapper")
public interface BatchtransMapper extends GenericExMapper<Batchtrans>{

	/**
	 * Raw List in and out, so element types depend only on the bound statement and callers must
	 * cast.
	 */
	List selectListByExcelData(List excelData);

	List<Map<String, String>> uniqueValidateOfTrans(List excelBatchData);

	List<Map<String, String>> uniqueValidateOfEscrow();
	
	int uniqueCheckQuery(Batchtrans batchtrans);

	int uniqueEscCheckQuery(Batchtrans batchtrans);
	
	List<BusiFactor> getBusiFactor();
}
