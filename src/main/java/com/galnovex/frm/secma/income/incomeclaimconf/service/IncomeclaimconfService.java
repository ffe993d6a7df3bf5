/*
 * Adds role-scoped display flags to income rows, on top of generic CRUD for income claim
 * configuration records. The four write methods only delegate to the generic base service and
 * attach business-log metadata. getConfigListByIncometype takes raw row maps and writes thirteen
 * Y/N flag keys into each one, in place. For each row it looks up a configuration by the row's
 * incometype and the current user, tenant and system, using
 * getIncomeclaimconfByRoleIdsAndIncometype. It falls back to all-"Y" when the row has no
 * incometype or no configuration is found.
 */
package com.galnovex.frm.secma.income.incomeclaimconf.service;

import com.galnovex.frm.secma.income.incomeclaimconf.dao.IncomeclaimconfMapper;
import com.galnovex.frm.secma.income.incomeclaimconf.entity.Incomeclaimconf;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 收入认定配置表业务动作类
 */
@Service("com.galnovex.frm.secma.income.incomeclaimconf.service.IncomeclaimconfService")
public class IncomeclaimconfService extends GenericIntegrateService<Incomeclaimconf> {

	/**
	 * Kept here for the custom role query, and also handed to the superclass, which serves all
	 * inherited CRUD calls through it.
	 */
	private IncomeclaimconfMapper incomeclaimconfMapper;

	@Autowired
	public void setIncomeclaimconfMapper(IncomeclaimconfMapper incomeclaimconfMapper) {
		this.incomeclaimconfMapper = incomeclaimconfMapper;
		// Without this call the base class would have no mapper, and the inherited insert, update,
		// save and delete operations could not reach the database.
		super.setGenericMapper(incomeclaimconfMapper);
	}

	@Override
	@LogConfig(busiCode = "incomeclaimconf_insertSelective",busiName = "收入认定配置表",operation = "收入认定配置表保存", templateId = "incomeclaimconf_insertSelective")
	public Incomeclaimconf insertSelective(Incomeclaimconf record) {
		return super.insertSelective(record);
	}

	@Override
	@LogConfig(busiCode = "incomeclaimconf_updateSelective",busiName = "收入认定配置表",operation = "收入认定配置表修改", templateId = "incomeclaimconf_updateSelective")
	public Incomeclaimconf updateSelective(Incomeclaimconf record) {
		return super.updateSelective(record);
	}

	@Override
	@LogConfig(busiCode = "incomeclaimconf_saveMultiple",busiName = "收入认定配置表",operation = "收入认定配置表批量保存", templateId = "incomeclaimconf_saveMultiple")
	public void saveBatch(List<Incomeclaimconf> listData) {
		super.saveBatch(listData);
	}

	@Override
	@LogConfig(busiCode = "incomeclaimconf_deleteBatch",busiName = "收入认定配置表",operation = "收入认定配置表删除", templateId = "incomeclaimconf_deleteBatch")
	public int deleteBatch(List<Incomeclaimconf> list) {
		return super.deleteBatch(list);
	}

	/**
	 * Declares the feature set the generic base service applies to this entity: i18n enums, union
	 * references and logical delete.
	 */
	@Override
	protected ServiceFeature[] getFeats(){
		return new ServiceFeature[]{ ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}

	public List<Incomeclaimconf> getIncomeclaimconfByRoleIdsAndIncometype(String tenantId, String sysId, String userId,String incometype) {
		return incomeclaimconfMapper.getIncomeclaimconfByRoleIdsAndIncometype(tenantId,sysId,userId,incometype);
	}

	/**
	 * Rows are changed in place and nothing is returned. Configurations are cached per incometype
	 * for the length of one call only, and only when a lookup finds one. For example, rows with
	 * incometype "A", "A" and blank: the first "A" queries and caches, the second reuses the
	 * cached config, and the blank row gets all "Y". An incometype whose lookup finds nothing is
	 * queried again for every row that carries it.
	 */
	public void getConfigListByIncometype(List<Map> listData) {
		Map<String, Incomeclaimconf> incometypeMap = new HashMap<>();
		for(Map map: listData){
			String incometype = (String) map.get("incometype");
			if(StringUtils.isNotBlank(incometype)){
				if(incometypeMap.containsKey(incometype)){
					Incomeclaimconf incomeclaimconf = incometypeMap.get(incometype);
					setFieldByConfig(map, incomeclaimconf);
				}else{
					// Context values are read only on a cache miss, so every query in one call
					// uses the same invocation context as the first.
					String userId = InvocationInfoProxy.getUserid();
					String tenantId = InvocationInfoProxy.getTenantid();
					String sysId = InvocationInfoProxy.getSysid();
					List<Incomeclaimconf> incomeclaimconfList = getIncomeclaimconfByRoleIdsAndIncometype(tenantId, sysId, userId,incometype);
					// Only the first configuration returned is used, even if the role query
					// matches several; a null first element is treated like no match.
					if(incomeclaimconfList!=null && incomeclaimconfList.size()>0 && incomeclaimconfList.get(0)!=null){
						Incomeclaimconf incomeclaimconf = incomeclaimconfList.get(0);
						incometypeMap.put(incometype, incomeclaimconf);
						setFieldByConfig(map, incomeclaimconf);
					}else{
						//设置全部显示
						setConfigForAll(map);
					}
				}
			}else{
				//设置全部显示
				setConfigForAll(map);
			}
		}

	}

	/**
	 * A flag becomes "Y" only when the getter returns exactly "true". Null, "TRUE", "1" or any
	 * other value gives "N", e.g. getIsfactor() returning null sets isfactor to "N".
	 */
	private void setFieldByConfig(Map map, Incomeclaimconf incomeclaimconf){
		map.put("isccid", "true".equals(incomeclaimconf.getIsccid())?"Y":"N");
		map.put("isincometype", "true".equals(incomeclaimconf.getIsincometype())?"Y":"N");
		map.put("isbusytype", "true".equals(incomeclaimconf.getIsbusytype())?"Y":"N");
		map.put("isfactor", "true".equals(incomeclaimconf.getIsfactor())?"Y":"N");
		map.put("isproject", "true".equals(incomeclaimconf.getIsproject())?"Y":"N");
		map.put("isproduct", "true".equals(incomeclaimconf.getIsproduct())?"Y":"N");
		map.put("iscontract", "true".equals(incomeclaimconf.getIscontract())?"Y":"N");
		map.put("isfundacc", "true".equals(incomeclaimconf.getIsfundacc())?"Y":"N");
		map.put("iscust", "true".equals(incomeclaimconf.getIscust())?"Y":"N");
		map.put("isuser", "true".equals(incomeclaimconf.getIsuser())?"Y":"N");
		map.put("ischannel", "true".equals(incomeclaimconf.getIschannel())?"Y":"N");
		map.put("isbline", "true".equals(incomeclaimconf.getIsbline())?"Y":"N");
		map.put("isseatid", "true".equals(incomeclaimconf.getIsseatid())?"Y":"N");
	}

	/**
	 * Sets the same thirteen keys as setFieldByConfig, all to "Y", so callers always see a
	 * complete flag set whichever branch ran.
	 */
	private void setConfigForAll(Map map){
		map.put("isccid", "Y");
		map.put("isincometype", "Y");
		map.put("isbusytype", "Y");
		map.put("isfactor", "Y");
		map.put("isproject", "Y");
		map.put("isproduct", "Y");
		map.put("iscontract", "Y");
		map.put("isfundacc", "Y");
		map.put("iscust", "Y");
		map.put("isuser", "Y");
		map.put("ischannel", "Y");
		map.put("isbline", "Y");
		map.put("isseatid", "Y");
	}

}
