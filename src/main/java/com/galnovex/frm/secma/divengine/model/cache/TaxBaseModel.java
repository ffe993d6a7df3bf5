/*
 * Cached tax base holding a VAT id, the target business type and factor, and a ratio, built from a
 * Calparameter and one Subcalparameter row. A static shared instance is flagged invalid at class
 * load and returned by getInvalidModel.
 */
package com.galnovex.frm.secma.divengine.model.cache;

import com.galnovex.frm.secma.divengine.entity.tax.Calparameter;
import com.galnovex.frm.secma.divengine.entity.tax.Subcalparameter;

import java.math.BigDecimal;

/** 
 * @Description: 税费基础模型
 */
public class TaxBaseModel extends CacheBase {
	private static TaxBaseModel invalidModel = new TaxBaseModel();
	static {
		invalidModel.setInvalid(true);
	}
	public static TaxBaseModel getInvalidModel() {
		return invalidModel;
	}
	/**
	 * Leaves every field null; the invalid placeholder is created through this constructor.
	 */
	public TaxBaseModel() {
	}
	private String vatId;
	private String toBizType;
	private String toFactor;
	private BigDecimal ratio;
	
	/**
	 * Ids and targets come from cal and the ratio from base's rate, so both arguments must be
	 * non-null.
	 */
	public TaxBaseModel(Calparameter cal, Subcalparameter base) {
		this.vatId = cal.getVatId();
		this.toBizType = cal.getBusitype();
		this.toFactor = cal.getFactorasoa();
		this.ratio = new BigDecimal(base.getRate());
	}
	public String getToBizType() {
		return toBizType;
	}
	public void setToBizType(String toBizType) {
		this.toBizType = toBizType;
	}
	public String getToFactor() {
		return toFactor;
	}
	public void setToFactor(String toFactor) {
		this.toFactor = toFactor;
	}
	public BigDecimal getRatio() {
		return ratio;
	}
	public void setRatio(BigDecimal ratio) {
		this.ratio = ratio;
	}
	public String getVatId() {
		return vatId;
	}
	public void setVatId(String vatId) {
		this.vatId = vatId;
	}
}
