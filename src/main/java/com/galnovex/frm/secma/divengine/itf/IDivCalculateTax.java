/*
 * Declares tax calculation over split results: calcTax works on a Splitset list for a calculation
 * type, and generateTaxResList derives tax rows from one result and a TaxBaseModel.
 */
package com.galnovex.frm.secma.divengine.itf;

import com.galnovex.frm.secma.divengine.model.cache.TaxBaseModel;
import com.galnovex.frm.secma.splitset.entity.Splitset;

import java.util.List;

/** 
 * @Description: 计算税费
 */
public interface IDivCalculateTax {
	
	/**
	 * 计算税费
	 * @param calculatetype
	 * @param resultList
	 */
	List<Splitset> calcTax(String calculatetype, List<Splitset> resultList);
	List<Splitset> generateTaxResList(Splitset result, TaxBaseModel taxBase);
}
