/*
 * Lists the five asset categories with string codes 1 to 5, Chinese labels and message keys;
 * getMappings turns them into a localized map for display.
 */
package com.galnovex.frm.secma.assetcard.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 资产卡片枚举：资产类别（assetType）
 */
public enum AssetcardEnum implements I18nEnum {
	//资产类别
	ASSETTYPE_1("1", "房屋及建筑物", "assetcard.enum.assettype1"),
	ASSETTYPE_2("2", "机器设备", "assetcard.enum.assettype2"),
	ASSETTYPE_3("3", "电子设备", "assetcard.enum.assettype3"),
	ASSETTYPE_4("4", "运输设备", "assetcard.enum.assettype4"),
	ASSETTYPE_5("5", "办公家具", "assetcard.enum.assettype5");

	private String code;
	private String value;
	private String i18nKey;

	/**
	 * The label and key are kept only for getMappings; getCode is the only accessor for a single
	 * constant's data, so callers match stored values by code.
	 */
	AssetcardEnum(String code, String value, String i18nKey) {
		this.code = code;
		this.value = value;
		this.i18nKey = i18nKey;
	}

	/**
	 * Keys are constant names such as ASSETTYPE_1, each mapped to the localized message, falling back
	 * to the Chinese label.
	 */
	@Override
	public Map getMappings() {
		Map map = new HashMap();
		for (AssetcardEnum e : AssetcardEnum.values()) {
			map.put(e.name(), MessageSourceUtil.getMessage(e.i18nKey, e.value));
		}
		return map;
	}

	public String getCode() {
		return code;
	}
}
