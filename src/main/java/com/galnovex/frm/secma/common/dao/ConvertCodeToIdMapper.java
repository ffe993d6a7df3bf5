/*
 * Declares MyBatis queries that translate business codes, signs and names into primary-key ids for
 * reference data such as organizations, projects, currencies, products, cost centers and split
 * rules, plus some reverse lookups from id to code or name. The single-code lookups return lists,
 * so a caller may see no match, one match or duplicates and must decide how to treat each case.
 * The ...CodeToId methods take no arguments and return whole tables as rows of column maps. A
 * caller can fold these into an in-memory code-to-id index instead of querying once per code.
 */
package com.galnovex.frm.secma.common.dao;

import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.iuap.baseservice.persistence.mybatis.mapper.GenericExMapper;
import com.galnovex.iuap.mybatis.anotation.MyBatisRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * Inherits GenericExMapper's generic operations typed to BusiType, although every query declared
 * here returns strings, maps or sets.
 */
@MyBatisRepository
@Component
("com.galnovex.frm.secma.common.dao.ConvertCodeToIdMapper")
public interface ConvertCodeToIdMapper extends GenericExMapper<BusiType> {

    public List<String> getOrgIdByCode(@Param("orgCode")String OrgCode);

    public List<String> getProjectIdByCode(@Param("projectCode")String projectCode);

    public List<String> getTransfertypeIdByCode(@Param("transfertypeCode")String transfertypeCode);

    public List<String> getProducttypeIdByCode(@Param("producttypeCode")String producttypeCode);

    public List<String> getCustomerCodeById(@Param("customerCode")String customerCode);

    public List<String> getStaffIdByCode(@Param("staffCode")String staffCode);

    public List<String> getCurrencyIdByCode(@Param("currencyCode")String currencyCode);

    // Looks up a currency by its sign rather than its code; the mapped statement refers to the
    // value as currency_sign.
    public List<String> getCurrencyIdBySign(@Param("currency_sign")String currency_sign);

    public List<String> getBlineIdByCode(@Param("blineCode")String blineCode);

    public List<String> getChannelIdByCode(@Param("channelCode")String channelCode);

    public List<String> getFactorIdByCode(@Param("factorCode")String factorCode);

    public List<String> getProductIdByCode(@Param("productCode")String productCode);

    // The only code lookup with two parameters: the department code is resolved together with the
    // given orgId.
    public List<String> getDeptIdByCode(@Param("deptCode")String deptCode,@Param("orgId")String orgId);

    public List<String> getBusiTypeIdByCode(@Param("busitypeCode")String busitypeCode);

    public List<String> getSubjectIdByCode(@Param("subjectCode")String subjectCode);

    public List<String> getsrcsysIdByCode(@Param("srcsysCode")String srcsysCode);

    public List<String> getCostCenterIdByCode(@Param("costCenterCode")String costCenterCode);

    public List<String> getExchangeIdByCode(@Param("exchangeCode")String exchangeCode);

    public List<String> getSecuritypeIdByCode(@Param("securitypeCode")String securitypeCode);

    public List<String> getDivContentIdByCode(@Param("divContentCode")String divContentCode);

    public List<String> getcostCenterTypeIdByCode(@Param("costCenterType")String costCenterType);

    //利润中心   和成本中心  对应的pk
    public List<String> getProfitIdById(@Param("id")String id);

    //部门用户
    public List<String> getrelateDeptIdByCode(@Param("relateDept")String relateDept);

    //查父节点
    public List<String> getParentIdByCode(@Param("code")String code);

    //取出所有子成本中心
    public List<String> getCostCentByID(@Param("pks")List pks);
    // Takes the same pks list as getCostCentByID but is a separate query with its own result.
    public List<String> getPNameCostCentByID(@Param("pks")List pks);


    public List<String> getDivDimensionIdByCode(@Param("divDimensionCode")String divDimensionCode);
    //根据产品获取要素
    public Set<String> getFactorByBusinessType(String prdcodes);

    //根据id获取编码
    public String getBusiTypeCodeById(@Param("id")String id);

    //根据id获取编码
    public String getDivDimensionCodeById(@Param("id")String id);

    public String getDivContentCodeById(@Param("id")String id);

    public String getDivideruleByCode(@Param("code")String code);

    public List<String> getcumerosysPKByCode(@Param("code")String code);

    public String getBusiTypeNameById(@Param("id")String id);

    public String getSharebasisNameById(@Param("id")String id);

    //根据分摊内容取出对应具体的表
    public List<String> getDivContentNameById(@Param("id")String id);

    public List<String> getcomputeTypeIdByCode(@Param("code")String code);

    public List<String> getSeatIdByCode(@Param("code")String code);

    public List<String> getSeatTypeByCode(@Param("code")String code);
    //查策略id
    public List<String> getStrategyIdByCode(@Param("code")String code);
    //参数表中取  要素的属性名
    public List<String> getAttrbyFactorid(@Param("id")String id);
    //获取每个成本中心树中最末级的成本中心
    public List<String> getLeafCostcenter();
    public List<String> getProductNameById(@Param("id")String id);
    //获取业务分类表 导数据专用
    public List<String> getBusiClassIdByCode(@Param("busiClassCode")String code);
    //获取分摊维度子表code对应的id
    public List<String> getDividedimIdByCode(@Param("dividedimCode")String code);

    public List<String> getContractIdByCode(@Param("contractCode")String code);

    // Resolves by name rather than code and returns one String, so a name matching several rows
    // fails instead of returning a list.
    public String getDynIdByName(@Param("dynName")String name);

    // Each element is one row as a column-name map; the keys are whatever column names or aliases
    // the mapped statement yields.
    public List<Map<String,String>> getCostCenterCodeToId();

    public List<Map<String,String>> getFactorCodeToId();

    public List<Map<String,String>> getBusiTypeCodeToId();

    public List<Map<String,String>> getProductCodeToId();

    public List<Map<String,String>> getProjectCodeToId();

    public List<Map<String,String>> getContractCodeToId();

    public List<Map<String,String>> getCustomerCodeToId();

    public List<Map<String,String>> getChannelCodeToId();

    public List<Map<String,String>> getBlineCodeToId();

    public List<Map<String,String>> getSeatCodeToId();

    public List<Map<String,String>> getCurrencyCodeToId();

    public List<Map<String,String>> getSrcsystemCodeToId();

    public List<Map<String,String>> getSecurityTypeCodeToId();

    public List<Map<String,String>> getExchangeCodeToId();

    public List<Map<String,String>> getCostCenterTypeCodeToId();

    public List<Map<String,String>> getFactorTypeCodeToId();

    //按表名及编码、名称字段获取表的全部数据
    public  List<Map<String, Object>>  getTableAllData(@Param("tableName")String tableName,@Param("codeName")String codeName,@Param("nameName")String nameName);

    public String getFactorNameById(@Param("id")String id);


}
