/*
 * Translates business codes into database primary keys, and a few keys back into codes or names,
 * by delegating each lookup to one injected mapper. Most single-value methods ask the mapper for a
 * list of matching values, keep the first one and return null when nothing matches. The bulk
 * methods fetch rows carrying CODE and ID columns and fold them into a code-to-id HashMap through
 * listToMap, so a caller can convert many records after one query. getTableAllData reads the code
 * and name columns of a named table and renames their keys to lower case. The service holds no
 * state besides the mapper and a logger, so its methods need no call order.
 */
package com.galnovex.frm.secma.common.service;

import com.galnovex.frm.secma.common.dao.ConvertCodeToIdMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The bean is registered under the fully qualified class name, so any injection by name must use
 * that exact string.
 */
@Service("com.galnovex.frm.secma.common.service.ConvertCodeToIdService")
public class ConvertCodeToIdService {

	/**
	 * Only getTableAllData writes to this logger, when one of its arguments is empty.
	 */
	private static Logger logger = LoggerFactory.getLogger(ConvertCodeToIdService.class);
	/**
	 * Every public method delegates to this mapper; the service adds only first-row selection,
	 * empty checks and reshaping of results.
	 */
	@Autowired
	private ConvertCodeToIdMapper convertCodeToIdMapper;

	/**
	 * 根据组织代码编码返回组织id
	 * 
	 * @param orgCode
	 * @return
	 */
	public String getOrgIdByCode(String orgCode) {
		// Stays null when the mapper returns an empty list, so callers must read a null result as
		// "code not found".
		String orgId = null;
		List<String> list = convertCodeToIdMapper.getOrgIdByCode(orgCode);
		// Expects the mapper to return a list rather than null; an empty list skips the
		// assignment.
		if (!list.isEmpty()) {
			// When several rows match, the first in mapper order wins: a result of ["7", "9"]
			// returns "7" and "9" is dropped.
			orgId = list.get(0);
		}
		return orgId;
	}

	/**
	 * 根据项目编码返回项目id
	 * 
	 * @param projectCode
	 * @return
	 */
	public String getProjectIdByCode(String projectCode) {
		// Same first-match rule as getOrgIdByCode; null means the project code produced no row.
		String projectId = null;
		List<String> list = convertCodeToIdMapper.getProjectIdByCode(projectCode);
		if (!list.isEmpty()) {
			projectId = list.get(0);
		}
		return projectId;
	}

	/**
	 * 根据收付类型编码返回收付类型id
	 * 
	 * @param transfertypeCode
	 * @return
	 */
	public String getTransfertypeIdByCode(String transfertypeCode) {
		// The argument goes to the mapper unchanged, with no trimming or empty check before the
		// query.
		String transfertypeId = null;
		List<String> list = convertCodeToIdMapper.getTransfertypeIdByCode(transfertypeCode);
		if (!list.isEmpty()) {
			transfertypeId = list.get(0);
		}
		return transfertypeId;
	}

	/**
	 * 根据应用系统编码返回收应用系统id
	 * 
	 * @param producttypeCode
	 * @return
	 */
	public String getProducttypeIdByCode(String producttypeCode) {
		String producttypeId = null;
		List<String> list = convertCodeToIdMapper.getProducttypeIdByCode(producttypeCode);
		if (!list.isEmpty()) {
			producttypeId = list.get(0);
		}
		return producttypeId;
	}

	/**
	 * 根据客户id返回客户code
	 * 
	 * @param customerCode
	 * @return
	 */
	public String getCustomerCodeById(String customerCode) {
		// The value returned is whatever getCustomerCodeById on the mapper yields first for the
		// argument; an empty result gives null.
		String customerId = null;
		List<String> list = convertCodeToIdMapper.getCustomerCodeById(customerCode);
		if (!list.isEmpty()) {
			customerId = list.get(0);
		}
		return customerId;
	}

	/**
	 * 根据员工工号返回员工id
	 * 
	 * @param staffCode
	 * @return
	 */
	public String getStaffIdByCode(String staffCode) {
		String staffId = null;
		List<String> list = convertCodeToIdMapper.getStaffIdByCode(staffCode);
		if (!list.isEmpty()) {
			staffId = list.get(0);
		}
		return staffId;
	}

	/**
	 * 根据币种编码返回币种id
	 * 
	 * @param currencyCode
	 * @return
	 */
	public String getCurrencyIdByCode(String currencyCode) {
		String currencyId = null;
		List<String> list = convertCodeToIdMapper.getCurrencyIdByCode(currencyCode);
		if (!list.isEmpty()) {
			currencyId = list.get(0);
		}
		return currencyId;
	}

	/**
	 * 根据货币符号返回币种id
	 * 
	 * @param currency_sign
	 * @return
	 */
	public String getCurrencyIdBySign(String currency_sign) {
		// Looks up by currency sign instead of currency code, with the same first-row and
		// null-on-empty rule.
		String currencyId = null;
		List<String> list = convertCodeToIdMapper.getCurrencyIdBySign(currency_sign);
		if (!list.isEmpty()) {
			currencyId = list.get(0);
		}
		return currencyId;
	}

	/**
	 * 根据业务线编码返回业务线id
	 * 
	 * @param blineCode
	 * @return
	 */
	public String getBlineIdByCode(String blineCode) {
		String blineId = null;
		List<String> list = convertCodeToIdMapper.getBlineIdByCode(blineCode);
		if (!list.isEmpty()) {
			blineId = list.get(0);
		}
		return blineId;
	}

	/**
	 * 根据渠道编码返回渠道id
	 * 
	 * @param channelCode
	 * @return
	 */
	public String getChannelIdByCode(String channelCode) {
		String channelId = null;
		List<String> list = convertCodeToIdMapper.getChannelIdByCode(channelCode);
		if (!list.isEmpty()) {
			channelId = list.get(0);
		}
		return channelId;
	}

	/**
	 * 根据要素编码返回要素id
	 * 
	 * @param factorCode
	 * @return
	 */
	public String getFactorIdByCode(String factorCode) {
		String factorId = null;
		List<String> list = convertCodeToIdMapper.getFactorIdByCode(factorCode);
		if (!list.isEmpty()) {
			factorId = list.get(0);
		}
		return factorId;
	}

	/**
	 * 根据产品编码返回产品id
	 * 
	 * @param productCode
	 * @return
	 */
	public String getProductIdByCode(String productCode) {
		String productId = null;
		List<String> list = convertCodeToIdMapper.getProductIdByCode(productCode);
		if (!list.isEmpty()) {
			productId = list.get(0);
		}
		return productId;
	}

	/**
	 * 根据部门编码和组织id返回部门id
	 * 
	 * @param deptCode
	 * @param orgId
	 * @return
	 */
	public String getDeptIdByCode(String deptCode, String orgId) {
		// Both deptCode and orgId are handed to the mapper together; the first returned row wins
		// and an empty result gives null.
		String deptId = null;
		List<String> list = convertCodeToIdMapper.getDeptIdByCode(deptCode, orgId);
		if (!list.isEmpty()) {
			deptId = list.get(0);
		}
		return deptId;
	}

	/**
	 * 根据业务类型编码返回业务类型id
	 * 
	 * @param busitypeCode
	 * @return
	 */
	public String getBusiTypeIdByCode(String busitypeCode) {
		String busitypeId = null;
		List<String> list = convertCodeToIdMapper.getBusiTypeIdByCode(busitypeCode);
		if (!list.isEmpty()) {
			busitypeId = list.get(0);
		}
		return busitypeId;
	}

	/**
	 * 根据科目编码返回科目id
	 * 
	 * @param subjectCode
	 * @return
	 */
	public String getSubjectIdByCode(String subjectCode) {
		String subjectId = null;
		List<String> list = convertCodeToIdMapper.getSubjectIdByCode(subjectCode);
		if (!list.isEmpty()) {
			subjectId = list.get(0);
		}
		return subjectId;
	}

	/**
	 * Returns the first value the mapper's getsrcsysIdByCode yields for srcsysCode, or null when
	 * the list is empty.
	 */
	public String getsrcsysIdByCode(String srcsysCode) {
		String srcsysId = null;
		List<String> list = convertCodeToIdMapper.getsrcsysIdByCode(srcsysCode);
		if (!list.isEmpty()) {
			srcsysId = list.get(0);
		}
		return srcsysId;
	}

	/**
	 * 根据成本中心编码返回成本中心id
	 * 
	 * @param costCenterCode
	 * @return
	 */
	public String getCostCenterIdByCode(String costCenterCode) {
		String costCenterId = null;
		List<String> list = convertCodeToIdMapper.getCostCenterIdByCode(costCenterCode);
		if (!list.isEmpty()) {
			costCenterId = list.get(0);
		}
		return costCenterId;
	}

	/**
	 * 根据成本中心类型编码返回成本中心类型id
	 * 
	 * @param costCenterCode
	 * @return
	 */
	public String getcostCenterTypeIdByCode(String costCenterCode) {
		String costCenterId = null;
		List<String> list = convertCodeToIdMapper.getcostCenterTypeIdByCode(costCenterCode);
		if (!list.isEmpty()) {
			costCenterId = list.get(0);
		}
		return costCenterId;
	}

	/**
	 * 根据盈利模式id返回盈利模式id
	 * 
	 * @param id
	 * @return
	 */
	public String getProfitIdById(String id) {
		// Passes an id in and takes an id back; the first element of the mapper's list is returned
		// as is, or null when the list is empty.
		String profitId = null;
		List<String> list = convertCodeToIdMapper.getProfitIdById(id);
		if (!list.isEmpty()) {
			profitId = list.get(0);
		}
		return profitId;
	}

	/**
	 * 根据交易所编码返回交易所id
	 * 
	 * @param exchangeCode
	 * @return
	 */
	public String getExchangeIdByCode(String exchangeCode) {
		String costCenterId = null;
		List<String> list = convertCodeToIdMapper.getExchangeIdByCode(exchangeCode);
		if (!list.isEmpty()) {
			costCenterId = list.get(0);
		}
		return costCenterId;
	}

	/**
	 * 根据证券类型编码返回tr_securitytype中主键id
	 * 
	 * @param securitypeCode
	 * @return
	 */
	public String getSecuritypeIdByCode(String securitypeCode) {
		String costCenterId = null;
		List<String> list = convertCodeToIdMapper.getSecuritypeIdByCode(securitypeCode);
		if (!list.isEmpty()) {
			costCenterId = list.get(0);
		}
		return costCenterId;
	}

	/**
	 * 根据分割维度"分割要素编码"返回htr_divided_dim中主键id
	 * 
	 * @param divContentCode
	 * @return
	 */
	public String getDivContentIdByCode(String divContentCode) {
		String costCenterId = null;
		List<String> list = convertCodeToIdMapper.getDivContentIdByCode(divContentCode);
		if (!list.isEmpty()) {
			costCenterId = list.get(0);
		}
		return costCenterId;
	}

	/**
	 * Returns the first name the mapper gives for divContent, or null when its list is empty.
	 */
	public String getDivContentNameById(String divContent) {
		String name = null;
		List<String> list = convertCodeToIdMapper.getDivContentNameById(divContent);
		if (!list.isEmpty()) {
			name = list.get(0);
		}
		return name;
	}

	/**
	 * 根据授权部门编码返回部门主键
	 * 
	 * @param relateDept
	 * @return
	 */
	public String getrelateDeptIdByCode(String relateDept) {
		String costCenterId = null;
		List<String> list = convertCodeToIdMapper.getrelateDeptIdByCode(relateDept);
		if (!list.isEmpty()) {
			costCenterId = list.get(0);
		}
		return costCenterId;
	}

	/**
	 * 根据成本中心编码，返回上级成本中心ID
	 * 
	 * @param code
	 * @return
	 */
	public String getParentIdByCode(String code) {
		String costCenterId = null;
		List<String> list = convertCodeToIdMapper.getParentIdByCode(code);
		if (!list.isEmpty()) {
			costCenterId = list.get(0);
		}
		return costCenterId;
	}

	/**
	 * The warning is suppressed because pkCCID is a raw List handed straight to the mapper.
	 */
	@SuppressWarnings("unchecked")
	public String[] getCostCentByID(List pkCCID) {
		List<String> list = convertCodeToIdMapper.getCostCentByID(pkCCID);
		// Both a null and an empty list return null rather than an empty array, so callers must
		// null-check before iterating.
		if (list == null || list.size() == 0)
			return null;

		// A correctly sized array lets toArray fill it directly; a list ["A", "B"] becomes a
		// two-element String[] in the same order.
		return list.toArray(new String[list.size()]);
	}

	@SuppressWarnings("unchecked")
	public String[] getPCostCentByID(List pkCCID) {
		// Same null and empty handling as getCostCentByID, but the values come from
		// getPNameCostCentByID on the mapper.
		List<String> list = convertCodeToIdMapper.getPNameCostCentByID(pkCCID);
		if (list == null || list.size() == 0)
			return null;
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 获取分割维度
	 * 
	 * @param divdimensionCode
	 * @return
	 */

	public String getDivDimensionIdByCode(String divdimensionCode) {
		String divdimensionId = null;
		List<String> list = convertCodeToIdMapper.getDivDimensionIdByCode(divdimensionCode);
		if (!list.isEmpty()) {
			divdimensionId = list.get(0);
		}
		return divdimensionId;
	}

	/**
	 * 获取分割维度Code
	 * 
	 * @param divdimensionId
	 * @return
	 */
	public String getDivDimensionCodeById(String divdimensionId) {
		// Unlike the list-based lookups, the mapper returns a single String here and it is passed
		// through unchanged, with no first-row selection.
		return convertCodeToIdMapper.getDivDimensionCodeById(divdimensionId);
	}

	/**
	 * 获取分割内容
	 * 
	 * @param costCenterId
	 * @return
	 */
	public String getDivContentCodeById(String costCenterId) {
		return convertCodeToIdMapper.getDivContentCodeById(costCenterId);
	}

	/**
	 * 获取业务类型编码
	 * 
	 * @param busitypeId
	 * @return
	 */
	public String getBusiTypeCodeById(String busitypeId) {
		return convertCodeToIdMapper.getBusiTypeCodeById(busitypeId);
	}

	/**
	 * 获取业务类型 name
	 * 
	 * @param busitypeId
	 * @return
	 */
	public String getBusiTypeNameById(String busitypeId) {
		return convertCodeToIdMapper.getBusiTypeNameById(busitypeId);
	}

	/**
	 * Hands code to the mapper and returns its single String result directly, null included.
	 */
	public String getDivideruleByCode(String code) {
		return convertCodeToIdMapper.getDivideruleByCode(code);
	}

	/**
	 * First value from the mapper for code, or null when its list is empty.
	 */
	public String getcumerosysPKByCode(String code) {
		String divdimensionId = null;
		List<String> list = convertCodeToIdMapper.getcumerosysPKByCode(code);
		if (!list.isEmpty()) {
			divdimensionId = list.get(0);
		}
		return divdimensionId;
	}

	public String getcomputeTypeIdByCode(String code) {

		String divdimensionId = null;
		List<String> list = convertCodeToIdMapper.getcomputeTypeIdByCode(code);
		if (!list.isEmpty()) {
			divdimensionId = list.get(0);
		}
		return divdimensionId;
	}

	public String getSeatIdByCode(String code) {
		String divdimensionId = null;
		List<String> list = convertCodeToIdMapper.getSeatIdByCode(code);
		if (!list.isEmpty()) {
			divdimensionId = list.get(0);
		}
		return divdimensionId;
	}

	/**
	 * Returns the first seat type the mapper gives for code, or null when nothing matches.
	 */
	public String getSeatTypeByCode(String code) {
		String seatType = null;
		List<String> list = convertCodeToIdMapper.getSeatTypeByCode(code);
		if (!list.isEmpty()) {
			seatType = list.get(0);
		}
		return seatType;
	}

	public String getStrategyIdByCode(String strategyCode) {
		String strategyId = null;
		List<String> list = convertCodeToIdMapper.getStrategyIdByCode(strategyCode);
		if (!list.isEmpty()) {
			strategyId = list.get(0);
		}
		return strategyId;
	}

	/**
	 * 获取要素的name
	 * 
	 * @param id
	 * @return
	 */
	public String getAttrbyFactorid(String id) {
		String attr = null;
		// StringUtils.isEmpty treats both null and "" as empty, so those ids return null without a
		// database call; a blank string such as " " still reaches the mapper.
		if (!StringUtils.isEmpty(id)) {
			List<String> list = convertCodeToIdMapper.getAttrbyFactorid(id);
			// Unlike most lookups in this class, a null list from the mapper is tolerated here as
			// well and simply yields null.
			if (list != null && list.size() > 0) {
				attr = list.get(0);
			}
		}
		return attr;
	}

	/**
	 * 获取叶子节点上的成本中心ID集合
	 * 
	 * @return
	 */
	public List<String> getLeafCostcenter() {
		// The mapper's list is returned as it is, with no copying or filtering in between.
		List<String> list = convertCodeToIdMapper.getLeafCostcenter();
		return list;
	}

	/**
	 * @Description 获取应用系统名称
	 *
	 * @param id
	 * @return
	 */
	public String getProductNameById(String id) {
		String attr = null;
		// Same guard as getAttrbyFactorid: a null or "" id skips the query and returns null.
		if (!StringUtils.isEmpty(id)) {
			List<String> list = convertCodeToIdMapper.getProductNameById(id);
			if (list != null && list.size() > 0) {
				attr = list.get(0);
			}
		}
		return attr;
	}
	
	/**
	 * @Description 根据业务小类获取主键
	 * @param busiClassCode
	 * @return 
	 */
	public String getBusiClassIdByCode(String busiClassCode) {
		String busitypeId = null;
		List<String> list = convertCodeToIdMapper.getBusiClassIdByCode(busiClassCode);
		if (!list.isEmpty()) {
			busitypeId = list.get(0);
		}
		return busitypeId;
	}
	/**
	 * Same first-match pattern, using getDividedimIdByCode on the mapper.
	 */
	public String getDividedimIdByCode(String divdimensionCode) {
		String divdimensionId = null;
		List<String> list = convertCodeToIdMapper.getDividedimIdByCode(divdimensionCode);
		if (!list.isEmpty()) {
			divdimensionId = list.get(0);
		}
		return divdimensionId;
	}

	/**
	 * @Description 根据业务合同获取主键
	 * @param contractCode
	 * @return 
	 */
	public String getContractIdByCode(String contractCode) {
		String contractId = null;
		List<String> list = convertCodeToIdMapper.getContractIdByCode(contractCode);
		if (!list.isEmpty()) {
			contractId = list.get(0);
		}
		return contractId;
	}

	/**
	 * @Description 根据成本中心编码获取主键的map集合
	 * @return 
	 */
	public Map<String, String> getCostCenterCodeToId() {
		// Each row is read for its CODE and ID keys; listToMap folds them into one code-to-id map.
		List<Map<String, String>> list = convertCodeToIdMapper.getCostCenterCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}
	/**
	 * 根据维度名称返回对应的维度id
	 * @param DynName
	 * @return
	 */
	public String getDynIdByName(String DynName) {
		// The mapper's single value is returned directly, null included, with no first-row
		// selection.
		String dynid = convertCodeToIdMapper.getDynIdByName(DynName);
		return dynid;
	}
	
	/**
	 * 获取主键与要素编码的map集合
	 */
	public Map<String, String> getFactorCodeToId() {
		// As with the other bulk methods, each row must expose CODE and ID keys for listToMap to
		// read.
		List<Map<String, String>> list = convertCodeToIdMapper.getFactorCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @param id 要素ID
	 * 
	 * @return
	 */
	public String getFactorNameById(String id) {
		String factorName = convertCodeToIdMapper.getFactorNameById(id);
		return factorName;
	}

	/**
	 * @Description 获取主键与业务类型编码的map集合
	 * @return 
	 */
	public Map<String, String> getBusiTypeCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getBusiTypeCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与应用系统编码的map集合
	 * @return 
	 */
	public Map<String, String> getProductCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getProductCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与项目编码的map集合
	 * @return 
	 */
	public Map<String, String> getProjectCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getProjectCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与业务合同编码的map集合
	 * @return 
	 */
	public Map<String, String> getContractCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getContractCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与客户编码的map集合
	 * @return 
	 */
	public Map<String, String> getCustomerCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getCustomerCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与渠道编码的map集合
	 * @return 
	 */
	public Map<String, String> getChannelCodeToId() {
		String channelId = null;
		// Rows are folded by listToMap, so if the same channel code appears twice, the id from the
		// later row is kept.
		List<Map<String, String>> list = convertCodeToIdMapper.getChannelCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与业务线编码的map集合
	 * @return 
	 */
	public Map<String, String> getBlineCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getBlineCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与席位编码的map集合
	 * @return 
	 */
	public Map<String, String> getSeatCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getSeatCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与币种编码的map集合
	 * @return 
	 */
	public Map<String, String> getCurrencyCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getCurrencyCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与应用系统编码的map集合
	 * @return 
	 */
	public Map<String, String> getSrcsystemCodeToId() {
		String srcsystemId = null;
		List<Map<String, String>> list = convertCodeToIdMapper.getSrcsystemCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与证券类型编码的map集合
	 * @return 
	 */
	public Map<String, String> getSecurityTypeCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getSecurityTypeCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与交易所编码的map集合
	 * @return 
	 */
	public Map<String, String> getExchangeCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getExchangeCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与成本中心类型编码的map集合
	 * @return 
	 */
	public Map<String, String> getCostCenterTypeCodeToId() {
		List<Map<String, String>> list = convertCodeToIdMapper.getCostCenterTypeCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 获取主键与要素类型的map集合
	 * @return
	 */
	public Map<String, String> getFactorTypeCodeToId(){
		List<Map<String, String>> list = convertCodeToIdMapper.getFactorTypeCodeToId();
		Map<String, String> result = listToMap(list);
		return result;
	}

	/**
	 * @Description 取表里的code和name数据
	 * @param tableName
	 * @param codeName
	 * @param nameName
	 * @return 
	 */
	public List<Map<String, Object>> getTableAllData(String tableName, String codeName, String nameName) {
		// All three arguments must be non-empty; any null or "" one is logged together with the
		// other two and rejected with IllegalArgumentException before the mapper runs.
		if (StringUtils.isEmpty(tableName) || StringUtils.isEmpty(codeName) || StringUtils.isEmpty(nameName)) {
			logger.error("param cannot be null, tableName = {}, codename = {}, nameName = {}", tableName, codeName, nameName);
			throw new IllegalArgumentException("param cannot be null");
		}
		// The loops below read the upper-case keys CODE and NAME from each row map the mapper
		// returns.
		List<Map<String, Object>> allDataList = convertCodeToIdMapper.getTableAllData(tableName, codeName, nameName);
		// For htr_seat only the code survives: a row {CODE: "S1", NAME: "Desk A"} becomes {code:
		// "S1"}, since NAME is removed without being copied.
		if ("htr_seat".equals(tableName)) {
			for (Map<String, Object> map : allDataList) {
				// The put must come before the remove, otherwise the CODE value would already be
				// gone; a row with no CODE key gets "code" mapped to null.
				map.put("code", map.get("CODE"));
				map.remove("CODE");
				map.remove("NAME");
			}
		}else {
			// Other tables keep both values under lower-case keys: {CODE: "S1", NAME: "Desk A"}
			// becomes {code: "S1", name: "Desk A"}.
			for (Map<String, Object> map : allDataList) {
				map.put("code", map.get("CODE"));
				map.put("name", map.get("NAME"));
				map.remove("CODE");
				map.remove("NAME");
			}
		}
		
		// The row maps from the mapper are changed in place and the same list object is returned.
		return allDataList;
	}

	/**
	 * Builds a code-to-id lookup from rows holding CODE and ID keys. HashMap.put overwrites, so
	 * for duplicate codes the last row wins: rows {CODE: "A", ID: "1"} then {CODE: "A", ID: "2"}
	 * give {"A": "2"}. A row lacking CODE is stored under the null key, which HashMap allows, and
	 * iteration order of the result does not follow the row order.
	 */
	private Map<String, String> listToMap(List<Map<String, String>> list) {
		// A fresh HashMap is built on each call and nothing is cached, so every bulk method
		// queries the database each time it runs.
		Map<String, String> result = new HashMap<>();
		for (Map<String, String> map : list) {
			result.put(map.get("CODE"), map.get("ID"));
		}
		return result;
	}
	
	/**
	 * @Description 根据业务类型ID获取要素ID集合
	 */
	public Set<String> getFactorIdByBusiType(String busiTypeId) {
		// Delegates to getFactorByBusinessType on the mapper and returns its Set as is.
		return convertCodeToIdMapper.getFactorByBusinessType(busiTypeId);
	}
}
