/*
 * Holds an income bill labelled in Swagger as NC收入单 (NC income bill) as a plain data object.
 * Fields use snake_case and generic slot names such as def3 or hdef1. The @ApiModelProperty text
 * on each field is the only statement of what the field means; for example, def3 is interest and
 * def4 is principal. Every field has just a getter and a setter, with no validation, defaults or
 * derived values.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel("NC收入单")
public class NCIncomeBill {

	/**
	 * The arrival date is kept as a String, so its format is not checked here.
	 */
	@ApiModelProperty("到账日期")
	private String bill_date;
	@ApiModelProperty("单据编号")
	private String bill_no;
	/**
	 * def2 is described as the income type and is a String. def3, def4, def10 and def11 are
	 * BigDecimal amounts: interest, principal, financing amount and securities lending amount.
	 */
	@ApiModelProperty("收入类型")
	private String def2;
	@ApiModelProperty("利息")
	private BigDecimal def3;
	@ApiModelProperty("本金")
	private BigDecimal def4;
	/**
	 * def7 is described as the related party and is held as a plain String.
	 */
	@ApiModelProperty("关联方")
	private String def7;
	@ApiModelProperty("融资金额")
	private BigDecimal def10;
	@ApiModelProperty("融券金额")
	private BigDecimal def11;
	/**
	 * def13 and def14 are described as the counterparty's bank account number and account name.
	 */
	@ApiModelProperty("对方银行账号")
	private String def13;
	@ApiModelProperty("对方账户名称")
	private String def14;
	@ApiModelProperty("币种")
	private String pk_currtype;
	/**
	 * local_money is described as the recognised amount in local currency and primal_money as the
	 * recognised total. Each is stored independently; neither is computed from the other or from
	 * pk_currtype.
	 */
	@ApiModelProperty("认定本币金额")
	private BigDecimal local_money;
	@ApiModelProperty("备注")
	private String memo;
	/**
	 * The pk_ fields are described as customer, department, project, accounting organisation and
	 * bill primary key; all are plain Strings.
	 */
	@ApiModelProperty("客户")
	private String pk_customer;
	@ApiModelProperty("部门")
	private String pk_dept;
	@ApiModelProperty("项目")
	private String pk_jobid;
	@ApiModelProperty("核算组织")
	private String pk_org;
	@ApiModelProperty("单据主键")
	private String pk_recbill;
	@ApiModelProperty("认定总金额")
	private BigDecimal primal_money;
	@ApiModelProperty("交易类型")
	private String trade_type;
	/**
	 * bpm_opinion is described as the review opinion, and bill_status as the bill status, which is
	 * free text with no enum.
	 */
	@ApiModelProperty("审核意见")
	private String bpm_opinion;
	@ApiModelProperty("单据状态")
	private String bill_status;
	/**
	 * Whether an attachment is required is held as a String, so no boolean conversion happens
	 * here.
	 */
	@ApiModelProperty(value = "附件是否必传")
	private String hdef1;
	
	public String getBill_status() {
		return bill_status;
	}
	public void setBill_status(String bill_status) {
		this.bill_status = bill_status;
	}
	public String getBill_date() {
		return bill_date;
	}
	public void setBill_date(String bill_date) {
		this.bill_date = bill_date;
	}
	public String getBill_no() {
		return bill_no;
	}
	public void setBill_no(String bill_no) {
		this.bill_no = bill_no;
	}
	public String getDef2() {
		return def2;
	}
	public void setDef2(String def2) {
		this.def2 = def2;
	}
	public String getDef7() {
		return def7;
	}
	public void setDef7(String def7) {
		this.def7 = def7;
	}
	public BigDecimal getDef3() {
		return def3;
	}
	public void setDef3(BigDecimal def3) {
		this.def3 = def3;
	}
	public BigDecimal getDef4() {
		return def4;
	}
	public void setDef4(BigDecimal def4) {
		this.def4 = def4;
	}
	public BigDecimal getDef10() {
		return def10;
	}
	public void setDef10(BigDecimal def10) {
		this.def10 = def10;
	}
	public BigDecimal getDef11() {
		return def11;
	}
	public void setDef11(BigDecimal def11) {
		this.def11 = def11;
	}
	public String getDef13() {
		return def13;
	}
	public void setDef13(String def13) {
		this.def13 = def13;
	}
	public String getDef14() {
		return def14;
	}
	public void setDef14(String def14) {
		this.def14 = def14;
	}
	public String getPk_currtype() {
		return pk_currtype;
	}
	public void setPk_currtype(String pk_currtype) {
		this.pk_currtype = pk_currtype;
	}
	public BigDecimal getLocal_money() {
		return local_money;
	}
	public void setLocal_money(BigDecimal local_money) {
		this.local_money = local_money;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getPk_customer() {
		return pk_customer;
	}
	public void setPk_customer(String pk_customer) {
		this.pk_customer = pk_customer;
	}
	public String getPk_dept() {
		return pk_dept;
	}
	public void setPk_dept(String pk_dept) {
		this.pk_dept = pk_dept;
	}
	public String getPk_jobid() {
		return pk_jobid;
	}
	public void setPk_jobid(String pk_jobid) {
		this.pk_jobid = pk_jobid;
	}
	public String getPk_org() {
		return pk_org;
	}
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	public String getPk_recbill() {
		return pk_recbill;
	}
	public void setPk_recbill(String pk_recbill) {
		this.pk_recbill = pk_recbill;
	}
	public BigDecimal getPrimal_money() {
		return primal_money;
	}
	public void setPrimal_money(BigDecimal primal_money) {
		this.primal_money = primal_money;
	}
	public String getTrade_type() {
		return trade_type;
	}
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
	public String getBpm_opinion() {
		return bpm_opinion;
	}
	public void setBpm_opinion(String bpm_opinion) {
		this.bpm_opinion = bpm_opinion;
	}

	public String getHdef1() {
		return hdef1;
	}

	public void setHdef1(String hdef1) {
		this.hdef1 = hdef1;
	}
}
