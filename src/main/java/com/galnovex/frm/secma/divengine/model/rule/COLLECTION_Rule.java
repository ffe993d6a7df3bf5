package com.galnovex.frm.secma.divengine.model.rule;

import com.galnovex.frm.secma.divengine.model.cache.RuleModel;

/** 
 * @Description: Rule模型
 */
public class COLLECTION_Rule extends RuleModel {

}
