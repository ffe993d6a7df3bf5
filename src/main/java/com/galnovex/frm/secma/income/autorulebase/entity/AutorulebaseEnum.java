/*
 * Lists the comparison options for each pattern field of Autorulebase. Each constant holds a short
 * code, a Chinese label and a message key. Several constants share one code, such as LIKE, so only
 * the constant name tells which field an option belongs to. getMappings maps every constant name
 * to its label, taken through MessageSourceUtil with the stored Chinese text passed as the second
 * argument.
 */
package com.galnovex.frm.secma.income.autorulebase.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum AutorulebaseEnum implements I18nEnum {
    
    PAIRORGPATTERN_LIKE("LIKE", "包含", "autorulebase.enum.pairorgpatternlike"),
    PAIRORGPATTERN_EQ("EQ", "等于", "autorulebase.enum.pairorgpatterneq"),
    PAIRACCTPATTERN_LIKE("LIKE", "包含", "autorulebase.enum.pairacctpatternlike"),
    PAIRACCTPATTERN_EQ("EQ", "等于", "autorulebase.enum.pairacctpatterneq"),
    PAIRBANKPATTERN_LIKE("LIKE", "包含", "autorulebase.enum.pairbankpatternlike"),
    PAIRBANKPATTERN_EQ("EQ", "等于", "autorulebase.enum.pairbankpatterneq"),
    ABSTRACTSTRPATTERN_LIKE("LIKE", "包含", "autorulebase.enum.abstractstrpatternlike"),
    ABSTRACTSTRPATTERN_EQ("EQ", "等于", "autorulebase.enum.abstractstrpatterneq"),
    /**
     * Of the amount options, only these six include ordering comparisons, and LIKE is offered as
     * well.
     */
    AMOUNTPATTERN_LIKE("LIKE", "包含", "autorulebase.enum.amountpatternlike"),
    AMOUNTPATTERN_EQ("EQ", "等于", "autorulebase.enum.amountpatterneq"),
    AMOUNTPATTERN_GT("GT", "大于", "autorulebase.enum.amountpatterngt"),
    AMOUNTPATTERN_LT("LT", "小于", "autorulebase.enum.amountpatternlt"),
    AMOUNTPATTERN_GE("GE", "大于等于", "autorulebase.enum.amountpatternge"),
    AMOUNTPATTERN_LE("LE", "小于等于", "autorulebase.enum.amountpatternle"),
    TRADETYPEPATTERN_LIKE("LIKE", "包含", "autorulebase.enum.tradetypepatternlike"),
    TRADETYPEPATTERN_EQ("EQ", "等于", "autorulebase.enum.tradetypepatterneq"),
    CURREYPATTERN_LIKE("LIKE", "包含", "autorulebase.enum.curreypatternlike"),
    CURREYPATTERN_EQ("EQ", "等于", "autorulebase.enum.curreypatterneq")
    ;

	private String code;
	private String value;
	private String i18nKey;
	
	 private AutorulebaseEnum(String code, String value, String i18nKey) {
		 this.code = code;
		 this.value = value;
		 this.i18nKey = i18nKey;
	}

	@Override
	public Map getMappings() {
		Map<String, String> result = new HashMap<String, String>();
		// A new HashMap is built on each call, so entry order is not declaration order. The 18
		// unique names give 18 entries.
		for (AutorulebaseEnum type: AutorulebaseEnum.values()) {
			result.put(type.name(), MessageSourceUtil.getMessage(type.i18nKey, type.value));
		}
		return result;
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * Enum constants are single shared instances, so changing a code here is seen by every holder
	 * of that constant.
	 */
	public void setCode(String code) {
		this.code = code;
	}
	
	
}
