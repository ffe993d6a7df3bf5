/*
 * Code tables for FileRule's coded columns, in four groups marked by constant-name prefix: fields
 * to fill, source transaction fields, match methods and reference sets. Each constant holds a
 * stored code, a default Chinese label and a message key. getMappings turns the whole enum into
 * one map from constant name to localized label, built anew on every call.
 */
package com.galnovex.frm.secma.income.fileRule.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum FileRuleEnum implements I18nEnum {
	/**
	 * TOFIRMFIELD constants list the fields a rule can fill; their codes are not unique across the
	 * enum.
	 */
	TOFIRMFIELD_financecc("financecc", "财务组织", "filerule.enum.tofirmfieldfinancecc"),
	TOFIRMFIELD_incometype("incometype", "收入类型", "filerule.enum.tofirmfieldincometype"),
	TOFIRMFIELD_busytype("busytype", "业务类型", "filerule.enum.tofirmfieldbusytype"),
	TOFIRMFIELD_factor("factor", "核算要素", "filerule.enum.tofirmfieldfactor"),
	TOFIRMFIELD_project("project", "项目", "filerule.enum.tofirmfieldproject"),
	TOFIRMFIELD_product("product", "产品", "filerule.enum.tofirmfieldproduct"),
	TOFIRMFIELD_contract("contract", "合约", "filerule.enum.tofirmfieldcontract"),
	TOFIRMFIELD_cust("cust", "客户", "filerule.enum.tofirmfieldcust"),
	TOFIRMFIELD_userid("userid", "人员", "filerule.enum.tofirmfielduserid"),
	TOFIRMFIELD_bline("bline", "业务条线", "filerule.enum.tofirmfieldbline"),
	TOFIRMFIELD_seatid("seatid", "席位", "filerule.enum.tofirmfieldseatid"),

	/**
	 * FROMTRANFIELD constants list transaction fields a rule reads from; these codes match
	 * SubFileRuleEnum's MATCHFIELD codes.
	 */
	FROMTRANFIELD_bankAcct("bankAcct", "本方银行账号", "filerule.enum.fromtranfieldbankacct"),
	FROMTRANFIELD_pairBankAcct("pairBankAcct", "对方账号", "filerule.enum.fromtranfieldpairbankacct"),
	FROMTRANFIELD_pairCompany("pairCompany", "对方单位", "filerule.enum.fromtranfieldpaircompany"),
	FROMTRANFIELD_summary("summary", "摘要", "filerule.enum.fromtranfieldsummary"),
	FROMTRANFIELD_currency("currency", "币种", "filerule.enum.fromtranfieldcurrency"),
	FROMTRANFIELD_amount("amount", "金额", "filerule.enum.fromtranfieldamount"),

	/**
	 * MATCHRULE constants list the ways a value is matched: by code, by name, or by either.
	 */
	MATCHRULE_codematch("codematch", "编码匹配", "filerule.enum.matchrulecodematch"),
	MATCHRULE_namematch("namematch", "名称匹配", "filerule.enum.matchrulenamematch"),
	MATCHRULE_codeornamematch("codeornamematch", "编码或名称匹配", "filerule.enum.matchrulecodeornamematch"),

	/**
	 * MATCHREF constants list the reference sets searched; factor, project and contract reuse
	 * codes also held by TOFIRMFIELD constants.
	 */
	MATCHREF_costcenter("costcenter", "责任中心", "filerule.enum.matchrefcostcenter"),
	MATCHREF_incomeTypeRef("incomeTypeRef", "收入类型", "filerule.enum.matchrefincometyperef"),
	MATCHREF_busitype("busitype", "业务类型", "filerule.enum.matchrefbusitype"),
	MATCHREF_factor("factor", "核算要素", "filerule.enum.matchreffactor"),
	MATCHREF_project("project", "项目档案", "filerule.enum.matchrefproject"),
	MATCHREF_productRef("productRef", "产品档案", "filerule.enum.matchrefproductref"),
	MATCHREF_contract("contract", "合约", "filerule.enum.matchrefcontract"),
	MATCHREF_customer("customer", "客户基本档案", "filerule.enum.matchrefcustomer"),
	MATCHREF_neworgdeptstaffTreegrid("neworgdeptstaffTreegrid", "人员", "filerule.enum.matchrefneworgdeptstafftreegrid"),
	MATCHREF_blineRef("blineRef", "业务条线", "filerule.enum.matchrefblineref"),
	MATCHREF_seatRev("seatRev", "席位", "filerule.enum.matchrefseatrev");

	private String code;
	private String value;
	private String i18nKey;

	private FileRuleEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Keys are constant names rather than codes, so shared codes never collide: TOFIRMFIELD_factor
	 * and MATCHREF_factor, both with code factor, become two separate entries.
	 */
	@Override
	public Map getMappings() {
		final Map result = new HashMap();
		for (final FileRuleEnum item : values()) {
			// Looks up each constant's i18nKey through MessageSourceUtil, passing the default
			// Chinese value as the second argument.
			result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
		}
		return result;
	}


	public String getCode() {
		return code;
	}


	/**
	 * Enum constants are single shared instances, so a changed code is seen by every caller of
	 * getCode on that constant for the rest of the run.
	 */
	public void setCode(String code) {
		this.code = code;
	}

}
