/*
 * Persists partition relationship rows through the generic integrate service, adds business-log
 * annotations to batch delete, insert and update, resolves display values for a dimension table,
 * and appends a data-permission condition to a search map. The mapper setter must run first,
 * because it fills both the local field used by getDimensionValues and the base class's generic
 * mapper used by the CRUD methods. getDimensionValues and completeAuthCondition both change the
 * map the caller passes in.
 */
package com.galnovex.frm.secma.prosharingrules.service;

import cn.hutool.core.collection.CollectionUtil;

import com.yfbank.utils.secmacc.QueryWithAuthService;
import com.galnovex.frm.secma.prosharingrules.dao.PartitionrelationshipMapper;
import com.galnovex.frm.secma.prosharingrules.entity.Partitionrelationship;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模块：比例规则库
 *
 */
@Service("com.galnovex.frm.secma.prosharingrules.service.PartitionrelationshipService")
public class PartitionrelationshipService extends GenericIntegrateService<Partitionrelationship> {

	/**
	 * Kept beside the base generic mapper so the custom dimension queries can be called on the
	 * typed mapper.
	 */
	private PartitionrelationshipMapper partitionrelationshipMapper;

	@Autowired
	private QueryWithAuthService queryWithAuthService;

	/**
	 * 依赖注入mapper
	 *
	 * @param mapper
	 */
	@Autowired
	public void setPartitionrelationshipMapper(PartitionrelationshipMapper mapper) {
		this.partitionrelationshipMapper = mapper;
		// Registers the same mapper with the base class, so the inherited CRUD methods and the
		// dimension queries share one mapper.
		super.setGenericMapper(mapper);
	}

	@Override
	@LogConfig(busiCode = "partitionrelationship_deleteBatch", busiName = "分成关系", operation = "分成关系删除", templateId = "partitionrelationship_deleteBatch")
	public int deleteBatch(List<Partitionrelationship> entities) {
		return super.deleteBatch(entities);
	}

	@Override
	@LogConfig(busiCode = "partitionrelationship_insertSelective", busiName = "分成关系", operation = "分成关系添加", templateId = "partitionrelationship_insertSelective")
	public Partitionrelationship insertSelective(Partitionrelationship entity) {
		return super.insertSelective(entity);
	}

	@Override
	@LogConfig(busiCode = "partitionrelationship_updateSelective", busiName = "分成关系", operation = "分成关系修改", templateId = "partitionrelationship_updateSelective")
	public Partitionrelationship updateSelective(Partitionrelationship entity) {
		return super.updateSelective(entity);
	}
	
	/**
	 * 
	 * @param param{"tableType":"project", "field":"id","fieldName":"name","pks":"1001111,1002111,1003111"}
	 * @return 查询维度的维度信息
	 */
	public Map<String, String> getDimensionValues(Map<String,String> param){
		// Two steps in order: the table name is resolved from the caller's map, for example
		// tableType "project", and stored under "tablename" in that same map, which the second
		// query then reads along with field, fieldName and pks.
		param.put("tablename", partitionrelationshipMapper.getDimensionTableName(param));
		return partitionrelationshipMapper.getDimensionValues(param);
	}
	 /**
     * 业务特性配置
     *
     * @return
     */
    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{
                ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE,
                ServiceFeature.LOGICAL_DEL,
                ServiceFeature.BPM,
                ServiceFeature.MULTI_TENANT,
        };
    }


	/**
	 * Precondition: searchMap must hold a List under "whereParams", because the condition is
	 * appended to it in place; if that entry is missing, get returns null and add throws
	 * NullPointerException.
	 */
	public void completeAuthCondition(Map<String, Object> searchMap) {
		String currentUser = InvocationInfoProxy.getUserid();
		Set<String> ccData = queryWithAuthService.getAuthData("costcenterRef", currentUser);
		Set<String> ccTypeData = queryWithAuthService.getAuthData("costcentersort",currentUser);

		Map<String,Object> authCondition = new LinkedHashMap<>();
		authCondition.put("key","pk_interestedparty");
		authCondition.put("condition", "OTHER");

		String authSql = "";
		// hutool's isNotEmpty is false for null or empty sets, so a user with no cost center
		// grants and no cost center type grants gets the condition " 1 = 0 ", which matches no
		// rows.
		if(!CollectionUtil.isNotEmpty(ccData) && !CollectionUtil.isNotEmpty(ccTypeData)){
			authSql = " 1 = 0 ";
		}else {
			// 根据数据权限信息组装SQL片段
			String ccSQL = queryWithAuthService.buildCcSql(ccData, new HashSet<>(Arrays.asList("pk_interestedparty")));
			String ccTypeSQL = queryWithAuthService.buildCcSql(ccTypeData, new HashSet<>(Arrays.asList("pk_costcenter_type")));
			// Either grant is enough: a row passes if its pk_interestedparty is among the granted
			// cost centers or its pk_costcenter_type is among the granted types.
			authSql = "( " + ccSQL + " OR " + ccTypeSQL + " )";
		}
		authCondition.put("value", authSql);
		List<Map> whereParams = (List<Map>) searchMap.get("whereParams");
		whereParams.add(authCondition);
	}
}
