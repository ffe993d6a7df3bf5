/*
 * Holds code, Chinese label and i18n-key triples for several separate bill fields in one enum. The
 * constant-name prefix names the field, and the suffix gives its code. Codes repeat across groups:
 * "1", for example, appears in NCSTATUS_1, RECOGNITIONTYPE_1, NCBILLSTATUS_1, TRADESORT_1 and
 * PUSHNCSTATUS_1, so a code alone does not identify a constant. getMappings turns every constant
 * into an entry mapping its name to a localised label.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum IncomebillEnum implements I18nEnum{
	NCSTATUS_1("1", "待确认",  "incomebill.enum.ncstatus1"),
	NCSTATUS_2("2", "通过",    "incomebill.enum.ncstatus2"),
	NCSTATUS_3("3", "退回",    "incomebill.enum.ncstatus3"),
	RECOGNITIONTYPE_1("1", "未识别",          "incomebill.enum.recognitiontype1"),
	RECOGNITIONTYPE_2("2", "规则识别",        "incomebill.enum.recognitiontype2"),
	RECOGNITIONTYPE_3("3", "算法识别",        "incomebill.enum.recognitiontype3"),
	RECOGNITIONTYPE_4("4", "人工识别",        "incomebill.enum.recognitiontype4"),
	RECOGNITIONTYPE_5("5", "规则+人工识别",   "incomebill.enum.recognitiontype5"),
	PUSHEDSECMA_Y("Y", "是",   "incomebill.enum.pushedsecmay"),
	PUSHEDSECMA_N("N", "否",   "incomebill.enum.pushedsecman"),
	PUSHEDNC_Y("Y", "是",   "incomebill.enum.pushedncy"),
	PUSHEDNC_N("N", "否",   "incomebill.enum.pushedncn"),
	//认领单据在NC侧的状态
	NCBILLSTATUS_m99("-99", "暂存", "incomebill.enum.ncbillstatusm99"),
	/**
	 * NC bill status codes are strings and include negative values; a lowercase m in the suffix
	 * matches the minus sign, so NCBILLSTATUS_m10 carries code "-10".
	 */
	NCBILLSTATUS_0("0", "审批失败", "incomebill.enum.ncbillstatus0"),
	NCBILLSTATUS_1("1", "审批通过", "incomebill.enum.ncbillstatus1"),
	NCBILLSTATUS_2("2", "审批中", "incomebill.enum.ncbillstatus2"),
	NCBILLSTATUS_8("8", "签字", "incomebill.enum.ncbillstatus8"),
	NCBILLSTATUS_9("9", "未确认", "incomebill.enum.ncbillstatus9"),
	NCBILLSTATUS_10("10", "关闭", "incomebill.enum.ncbillstatus10"),
	NCBILLSTATUS_11("11", "未保存", "incomebill.enum.ncbillstatus11"),
	NCBILLSTATUS_m1("-1", "保存", "incomebill.enum.ncbillstatusm1"),
	NCBILLSTATUS_m10("-10", "自由态", "incomebill.enum.ncbillstatusm10"),
    //收支类型
    TRADESORT_0("0", "来账", "incomebill.enum.tradesort0"),
    TRADESORT_1("1", "往账", "incomebill.enum.tradesort1"),
    //交易对象类型
    TRADETYPE_0("0", "客户", "incomebill.enum.tradetype0"),
    TRADETYPE_1("1", "供应商", "incomebill.enum.tradetype1"),
    TRADETYPE_2("2", "部门", "incomebill.enum.tradetype2"),
    TRADETYPE_3("3", "人员", "incomebill.enum.tradetype3"),
    //是否关联NC
    ISRELATENC_Y("Y", "是", "incomebill.enum.isrelatency"),
    ISRELATENC_N("N", "否", "incomebill.enum.isrelatencn"),
    //推送NC状态
    PUSHNCSTATUS_0("0", "待推送", ""),
    PUSHNCSTATUS_1("1", "推送失败", ""),
    PUSHNCSTATUS_2("2", "推送成功", ""),
    PUSHNCSTATUS_3("3", "已取消推送", ""),
	//是否需要文件
	FILEREQUIRED_Y("Y", "是", "incomebill.enum.filerequiredy"),
	FILEREQUIRED_N("N", "否", "incomebill.enum.filerequiredn");

	private String code;
	
	private String value;

	private String i18nKey;

	IncomebillEnum(String code, String value, String i18nKey){
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}
	@Override
	public String getCode() {
		return code;
	}
	
	public String getValue() {
		return value;
	}
	@Override
	public String getI18nKey() {
		return i18nKey;
	}
   /**
    * Returns the same result whichever constant it is called on, because it walks values(). The
    * raw Map is keyed by constant name, so a caller looks up an entry such as TRADETYPE_2, not the
    * code "2".
    */
   public Map getMappings(){
        Map map = new HashMap();

        for (IncomebillEnum item : IncomebillEnum.values()) {
            // MessageSourceUtil receives the i18n key together with the built-in label; each put
            // uses a distinct name(), so no entry is overwritten.
            map.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey,item.value));
        }
        return map;
    }

	
}
