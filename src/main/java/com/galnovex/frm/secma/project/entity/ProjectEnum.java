/*
 * Defines the Y/N label constants for Project's yes/no fields, and getMappings turns them into
 * localized labels keyed by constant name. DICT_CODES lists the dictionary types that Project
 * uses.
 */
package com.galnovex.frm.secma.project.entity;

import com.galnovex.iuap.baseservice.intg.ext.I18nEnum;
import com.galnovex.iuap.pap.base.i18n.MessageSourceUtil;

import java.util.HashMap;
import java.util.Map;

public enum ProjectEnum implements I18nEnum
{
	/**
	 * Codes repeat across the pairs (four constants have code "Y"), so only the constant name
	 * identifies an entry.
	 */
	ISENABLE_Y("Y","是","project.enum.isenabley"),
    ISENABLE_N("N","否","project.enum.isenablen"),
	IS_NCNEED_Y("Y","是","project.enum.is_ncneedy"),
    IS_NCNEED_N("N","否","project.enum.is_ncneedn"),
	IS_NCDISPLAY_Y("Y","是","project.enum.is_ncdisplayy"),
    IS_NCDISPLAY_N("N","否","project.enum.is_ncdisplayn"),
	AUTO_SYNC_Y("Y","是","project.enum.auto_syncy"),
    AUTO_SYNC_N("N","否","project.enum.auto_syncn")
	;

			private String code;
			private String value;
			private String i18nKey;

			private ProjectEnum(String code,String value,String i18nKey) {
				this.code = code;
				this.value = value;
				this.i18nKey = i18nKey;
			}

			/**
			 * Builds a new HashMap on each call, with one entry per constant, eight in all. Each
			 * value is the message for i18nKey, with the stored label passed as the second
			 * argument. For example, ISENABLE_Y maps to the message for "project.enum.isenabley",
			 * given "是". Because keys are constant names, the repeated codes never overwrite one
			 * another.
			 */
			@SuppressWarnings("unchecked")
			@Override
			public Map getMappings() {
				Map result = new HashMap();
				for (ProjectEnum item : ProjectEnum.values()) {
					result.put(item.name(), MessageSourceUtil.getMessage(item.i18nKey, item.value));
				}
				return result;
			}

			public static final String[] DICT_CODES = new String[]{"secma_project_stage","secma_project_plate","secma_project_regfile"};

}
