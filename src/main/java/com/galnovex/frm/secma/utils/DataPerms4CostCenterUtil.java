/*
 * Adds conditions to StatParam-keyed search maps, where whereParams is a list of maps with key,
 * value and condition entries. The current tenant, system and user are taken from the invocation
 * context, and the RBAC client is asked for their permitted resource ids. Those ids become an IN
 * condition. Date range entries are rewritten as inclusive GTEQ/LTEQ bounds, an organisation entry
 * is turned into a SQL fragment, and an ascending id sort is appended. Most methods change the
 * passed map in place and return it.
 */
package com.galnovex.frm.secma.utils;

import com.galnovex.iuap.baseservice.statistics.support.StatParam;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.uap.ieop.security.entity.DataPermission;
import com.galnovex.uap.ieop.security.sdk.AuthRbacClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataPerms4CostCenterUtil {

	public static Set<String> getAuthData(String resourceTypeCode) throws BusinessException {
		String tenantId = InvocationInfoProxy.getTenantid();
		String sysId = InvocationInfoProxy.getSysid();
		String userId = InvocationInfoProxy.getUserid();
		List<DataPermission> dataPerms = null;
		try {
			dataPerms = AuthRbacClient.getInstance().queryDataPerms(tenantId, sysId, userId, resourceTypeCode);
		}catch (Exception e) {
			throw new BusinessException("获取数据权限发生异常:"+e.getMessage());
		}
		Set<String> set = new HashSet<>();
		// The ids go into a set, so a resource granted more than once appears only once.
		for (Iterator iterator = dataPerms.iterator(); iterator.hasNext();) {
			DataPermission dataPermission = (DataPermission) iterator.next();
			set.add(dataPermission.getResourceId());
		}
		
		return set;
	}
	
	
	
	/**
	 * 根据权限设置查询条件
	 * 
	 * @param orgFieldName
	 * @param sourceid
	 */
	private static Map<String, Object> getOrganizationCondition(String orgFieldName,String sourceid)
			throws BusinessException {
		Set<String> set = getAuthData(sourceid);
		// An empty permission set fails the request instead of producing an IN over no values.
		if (null == set || set.size() < 1) {
			throw new BusinessException("该功能需要数据权限，如有需要，请联系管理员");
		}
		Map<String, Object> whereMap = new HashMap<String, Object>();
		whereMap.put(StatParam.key.name(), orgFieldName);
		whereMap.put(StatParam.value.name(), set);
		whereMap.put(StatParam.condition.name(), "IN");
		return whereMap;
	}

	/**
	 * 过滤数据权限Map
	 * 
	 * @param searchMap
	 * @param orgFieldName
	 */
	public static Map<String, Object> dealQueryParam(Map<String, Object> searchMap,String orgFieldName) throws BusinessException {

		List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get(StatParam.whereParams.name());
		// This is never set to false, so the cost center condition is appended on every call.
		boolean noOrgCondition = true;

		if (wheres == null) {
			wheres = new ArrayList<Map<String, Object>>();
			// The new list is stored back so the caller's map carries the appended condition.
			searchMap.put(StatParam.whereParams.name(), wheres);
		}
		if (noOrgCondition) {
			wheres.add(getOrganizationCondition(orgFieldName,"costcenter"));
		}
		return searchMap;
	}
	
	/**
	 * 过滤数据
	 * 
	 * @param searchMap
	 * @param redatefieldname 数据库字段
	 */
	public static Map<String, Object> dealQueryParamDate(Map<String, Object> searchMap,String redatefieldname) throws BusinessException {
		String recorddateStart = "";
		String recorddateEnd = "";
		List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get(StatParam.whereParams.name());
		if (wheres == null || wheres.size() == 0) {
			wheres = new ArrayList<Map<String, Object>>();	
		}else{			
			for(int i=0;i<wheres.size();i++){
					// A matched entry is removed and a condition on the given field name is
					// appended at the end. Its key is then no longer recorddateStart or
					// recorddateEnd, so it is not matched again.
					if("recorddateStart".equals(wheres.get(i).get("key"))){
						if(wheres.get(i).get("value")!=null){
							recorddateStart = (String) wheres.get(i).get("value");
							// A value longer than 10 characters keeps its first 10, the yyyy-MM-dd
							// prefix, and gets the day's first second. Shorter values pass
							// unchanged.
							if(recorddateStart.length()>10){
								recorddateStart = recorddateStart.substring(0,10)+" 00:00:00";
							}
							wheres.remove(i);
							wheres.add(getRecordDateConditionStart(redatefieldname, recorddateStart));	
						}
					}			
					if("recorddateEnd".equals(wheres.get(i).get("key"))){
						if(wheres.get(i).get("value")!=null){
							recorddateEnd = (String) wheres.get(i).get("value");
							if(recorddateEnd.length()>10){
								recorddateEnd = recorddateEnd.substring(0,10)+" 23:59:59";
							}
							wheres.remove(i);
							wheres.add(getRecordDateConditionEnd(redatefieldname, recorddateEnd));
							// Steps back so the element shifted into position i by the removal is
							// checked on the next pass.
							i--;
						}
					}
				
			}
		}
			
		return searchMap;
	}
	
	/**
	 * 过滤数据
	 * 
	 * @param searchMap
	 * @param redatefieldname 数据库字段
	 */
	public static String dealQueryParamOrg(Map<String, Object> searchMap,String redatefieldname) throws BusinessException {
		String orgString = "";
		List<Map<String, Object>> wheres = (List<Map<String, Object>>) searchMap.get(StatParam.whereParams.name());
		if (wheres != null && wheres.size() > 0) {
			for(int i=0;i<wheres.size();i++){
					if(redatefieldname.equals(wheres.get(i).get("key"))){
						if(wheres.get(i).get("value")!=null){
							orgString = (String) wheres.get(i).get("value");
							// The entry is taken out of the list so it is not also applied as an
							// ordinary condition.
							wheres.remove(i);
							// 转义反斜杠和单引号，防止SQL注入
							orgString = orgString.replace("\\", "\\\\").replace("'", "''");
							// The fragment starts with " and " so it can be appended to an
							// existing WHERE clause. It matches sponsororg exactly or interparty
							// containing the value. If no entry matches, an empty string is
							// returned.
							orgString = " and (sponsororg = '"+orgString+"' or interparty like '%"+orgString+"%' ) " ;
						}
					}
			}
		} 
		return orgString;
	}

	/**
	 * Builds an inclusive upper bound on the field name passed in.
	 */
	private static Map<String, Object> getRecordDateConditionEnd(String orgFieldName,
			String recorddateEnd) throws BusinessException {
		Map<String, Object> whereMap = new HashMap<String, Object>();
		whereMap.put(StatParam.key.name(), orgFieldName);
		whereMap.put(StatParam.value.name(), recorddateEnd);
		whereMap.put(StatParam.condition.name(), "LTEQ");
		return whereMap;
	}
	/**
	 * Builds an inclusive lower bound on the field name passed in.
	 */
	private static Map<String, Object> getRecordDateConditionStart(String orgFieldName,
			String recorddateStart) throws BusinessException {
		Map<String, Object> whereMap = new HashMap<String, Object>();
		whereMap.put(StatParam.key.name(), orgFieldName);
		whereMap.put(StatParam.value.name(), recorddateStart);
		whereMap.put(StatParam.condition.name(), "GTEQ");
		return whereMap;
	}
	
	/**
	 * 追加按id升序排序
	 * 
	 * @param searchMap
	 */
	public static Map<String, Object> dealQueryParamSort(Map<String, Object> searchMap) throws BusinessException {

		// The sort list is stored under the literal key "sortMap". Each call appends another id
		// ascending entry.
		List<Map<String, Object>> sortMap = (List<Map<String, Object>>) searchMap.get("sortMap");
		if (sortMap == null) {
			sortMap = new ArrayList<Map<String, Object>>();
			searchMap.put("sortMap", sortMap);
		}
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("id", "asc");
		sortMap.add(map);
		return searchMap;
	}
}
