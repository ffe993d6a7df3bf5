/*
 * Lists the coded choices for the Partitionrelationship fields isdoublecount, mark,
 * isTraceCalculate and enabledState, each with a code, a default label and an i18n key. The
 * @I18nEnumCode annotations on that entity point at this enum so that stored codes can be shown as
 * localized labels.
 */
package com.galnovex.frm.secma.prosharingrules.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum PartitionrelationshipEnum implements I18nEnum {
	
	/**
	 * The codes Y and N repeat across the constant groups, so a code alone does not pick a
	 * constant; the constant name does.
	 */
	ISDOUBLECOUNT_Y("Y","是","partitionrelationship.enum.isdoublecounty"), 
	ISDOUBLECOUNT_N("N","否","partitionrelationship.enum.isdoublecountn"),  
	MARK_1("1","转入方","partitionrelationship.enum.mark1"), 
	MARK_2("2","转出方","partitionrelationship.enum.mark2"), 
    ISTRACECALCULATE_Y("Y","是","partitionrelationship.enum.istracecalculatey"), 
	ISTRACECALCULATE_N("N","否","partitionrelationship.enum.istracecalculaten"),
	/*允许修改-是*/
     ENABLEDSTATE_Y("Y","是","partitionrelationship.enum.enabledstatey"), 
    /* 允许修改- 否*/
     ENABLEDSTATE_N("N","否","partitionrelationship.enum.enabledstaten"),



	;

	private String code;
    private String value;
    private String i18nKey;
     
    private PartitionrelationshipEnum(String code, String value, String i18nKey) {
        this.code = code;
        this.value = value;
        this.i18nKey = i18nKey;
     }
 

	@Override
	public String getCode() {
		return code;
	}


	@Override
	public Map getMappings() {
		Map result = new HashMap();
        // Keys the map by constant name rather than by code, so the repeated codes Y and N do not
        // overwrite one another and all eight constants appear. Each value comes from
        // MessageSourceUtil using the i18n key, with the built-in label passed as the second
        // argument.
        for(PartitionrelationshipEnum item : PartitionrelationshipEnum.values()) {
        	result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
        }
        return result;
	}


}
