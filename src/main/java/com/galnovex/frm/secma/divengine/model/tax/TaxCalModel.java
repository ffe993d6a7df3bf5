/*
 * Holds the tax parameters for one calculation: a main Calparameter for normal tax, a default
 * Subcalparameter and a list of special Subcalparameters, all set and read through plain
 * accessors.
 */
package com.galnovex.frm.secma.divengine.model.tax;

import com.galnovex.frm.secma.divengine.entity.tax.Calparameter;
import com.galnovex.frm.secma.divengine.entity.tax.Subcalparameter;

import java.util.ArrayList;
import java.util.List;

public class TaxCalModel {

	//正常计税
	private Calparameter calTax;
	//取默认税率
	private Subcalparameter defaultTax;
	
	/**
	 * Special tax entries; the one-argument constructor starts this as an empty list, while the
	 * no-argument constructor leaves it null until setSpecialTaxList is called.
	 */
	private List<Subcalparameter> specialTaxList;
	
	public TaxCalModel() {
		
	}
	
	public TaxCalModel(Calparameter calTax) {
		this.calTax = calTax;
		this.specialTaxList = new ArrayList<Subcalparameter>();
	}
	
	public Calparameter getCalTax() {
		return calTax;
	}
	public void setCalTax(Calparameter calTax) {
		this.calTax = calTax;
	}
	public Subcalparameter getDefaultTax() {
		return defaultTax;
	}
	public void setDefaultTax(Subcalparameter defaultTax) {
		this.defaultTax = defaultTax;
	}
	public List<Subcalparameter> getSpecialTaxList() {
		return specialTaxList;
	}
	public void setSpecialTaxList(List<Subcalparameter> specialTaxList) {
		this.specialTaxList = specialTaxList;
	}
}
