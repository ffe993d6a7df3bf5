/*
 * Manages proportional sharing rules. Single-rule create, update and delete go through the generic
 * integrate base, with an operation log added. The Excel import path loads code-to-id lookup maps
 * and the rule business-type table once. It then walks each imported rule, checks its header
 * fields against the dimension flags of its business type and swaps codes for ids in place. Its
 * child sharing rows go to dealImportSubData, which validates them, checks the ratio totals and
 * returns the next row number. After that the rule is saved. Person codes are resolved separately
 * by getRefInfo, which fetches reference data over HTTP.
 */
package com.galnovex.frm.secma.prosharingrules.service;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FrmPropertiesUtil;
import com.galnovex.fdip.pub.utils.ExcelTool.convet.exlmapper.ExcelHeadMapper;
import com.galnovex.frm.secma.busitype.dao.BusiTypeMapper;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.common.tool.BigDecimalUtil;
import com.galnovex.frm.secma.divcaluate.dao.DivcaluateMapper;
import com.galnovex.frm.secma.prosharingrules.dao.ProsharingrulesMapper;
import com.galnovex.frm.secma.prosharingrules.entity.PartitionrelationshipEnum;
import com.galnovex.frm.secma.prosharingrules.entity.Prosharingrules;
import com.galnovex.frm.secma.prosharingrules.entity.ProsharingrulesEnum;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.iuap.pap.base.utils.http.RestRequestUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("com.galnovex.frm.secma.prosharingrules.service.ProsharingrulesService")
public class ProsharingrulesService extends GenericIntegrateService<Prosharingrules> {
    private static Logger logger = LoggerFactory.getLogger(ProsharingrulesService.class);
    /**
     * Formats the import date as a yyyy-MM-dd string, which is stamped as onwaydate on every
     * imported rule.
     */
    private static DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static DateTimeFormatter pattern_new = DateTimeFormatter.ofPattern("yyyy-MM");
    @Autowired
    private ConvertCodeToIdService convertCodeToIdService;

    @Autowired
    private ProsharingrulesAssoService prosharingrulesAssoService;

	/**
	 * Holds the rule mapper for the custom queries in this class; it is filled only through the
	 * setter below.
	 */
	private ProsharingrulesMapper prosharingrulesMapper;

	@Qualifier("com.galnovex.frm.secma.divcaluate.dao.DivcaluateMapper")
	@Autowired
	DivcaluateMapper divCalcMapper;

	private BusiTypeMapper busiTypeMapper;

	/**
	 * The setter keeps the mapper locally and also passes the same instance to the generic base
	 * with setGenericMapper, so the inherited operations and the custom queries share one mapper.
	 */
	@Autowired
    public void setProsharingrulesMapper(ProsharingrulesMapper prosharingrulesMapper){
	    this.prosharingrulesMapper=prosharingrulesMapper;
	    super.setGenericMapper(prosharingrulesMapper);
    }

	@Autowired
	public void setBusiTypeMapper(BusiTypeMapper busiTypeMapper){
		this.busiTypeMapper = busiTypeMapper;
	}

	/**
	 * Returns the single business-type row for the given id from the business-type mapper, as a
	 * column-name-to-value map.
	 */
	@LogConfig(busiCode = "prosharingrules_getBusiTypeRef", busiName = "比例分成规则", operation = "获取busiType参照详细信息", templateId = "prosharingrules_getBusiTypeRef")
	public Map<String,Object> getBusiTypeRef(String busitypeId){
		return busiTypeMapper.getRuleBusiTypeById(busitypeId);
	}


    /**
     * 重写批量删除
     *
     * @param prosharingrulesList
     * @return
     */
    @Override
	@LogConfig(busiCode = "prosharingrules_deleteBatch", busiName = "比例分成规则", operation = "比例分成规则删除", templateId = "prosharingrules_deleteBatch")
	public int deleteBatch(List<Prosharingrules> prosharingrulesList) {
        // Adds nothing to the base delete except the operation log from @LogConfig; deleteRules
        // below also goes through this method.
        return super.deleteBatch(prosharingrulesList);
    }

    /**
     * 比例分成规则添加
     *
     * @param Prosharingrules
     * @return
     */
    @Override
	@LogConfig(busiCode = "prosharingrules_insertSelective", busiName = "比例分成规则", operation = "比例分成规则添加", templateId = "prosharingrules_insertSelective")
	public Prosharingrules insertSelective(Prosharingrules Prosharingrules) {
        // Delegates to the base insert; the override exists only to attach the operation log.
        return super.insertSelective(Prosharingrules);
    }

    /**
     * 比例分成规则修改
     *
     * @param Prosharingrules
     * @return
     */
    @Override
	@LogConfig(busiCode = "prosharingrules_updateSelective", busiName = "比例分成规则", operation = "比例分成规则修改", templateId = "prosharingrules_updateSelective")
	public Prosharingrules updateSelective(Prosharingrules Prosharingrules){
        // Delegates to the base update; the override exists only to attach the operation log.
        return super.updateSelective(Prosharingrules);
    }

	@LogConfig(busiCode = "prosharingrules_recall", busiName = "比例分成规则", operation = "比例分成规则收回校验")
	public boolean recallCheck(String id) {
		Integer count = prosharingrulesMapper.selectResultsetByPct(id);
		return count==0;
	}

    /**
     * 保存比例分成规则主表及分成关系子表vo
     *
     * @param genericAssoVoList
     * @throws Exception
     */
    @Transactional
	@LogConfig(busiCode = "prosharingrules_import", busiName = "比例分成规则", operation = "比例分成规则导入")
	public void dealImportData(List<GenericAssoVo> genericAssoVoList) throws Exception {
        // An empty import is rejected before any lookup map is loaded or any service is called.
        if (genericAssoVoList.size() < 1) {
            throw new UserEndException("导入的数据为空!");
        }
        // Person codes come from the reference service, not from convertCodeToIdService. If that
        // service call throws, the import stops with an error.
        Map<String, String> psnMap = getRefInfo(Prosharingrules.class, "pk_psn");
        // All code-to-id maps are built once before the row loop, so each row needs only map
        // lookups; customers are the exception and are resolved per row through the service.
        Map<String, String> costCenterMap = convertCodeToIdService.getCostCenterCodeToId();
        Map<String, String> factorMap = convertCodeToIdService.getFactorCodeToId();
        Map<String, String> factorTypeMap = convertCodeToIdService.getFactorTypeCodeToId();
        Map<String, String> busiTypeMap = convertCodeToIdService.getBusiTypeCodeToId();
        Map<String, String> productMap = convertCodeToIdService.getProductCodeToId();
        Map<String, String> projectMap = convertCodeToIdService.getProjectCodeToId();
        Map<String, String> contractMap = convertCodeToIdService.getContractCodeToId();
        Map<String, String> channelMap = convertCodeToIdService.getChannelCodeToId();
        Map<String, String> blineMap = convertCodeToIdService.getBlineCodeToId();
        Map<String, String> seatMap = convertCodeToIdService.getSeatCodeToId();
        Map<String, String> costCenterTypeMap = convertCodeToIdService.getCostCenterTypeCodeToId();
        List<Map<String, Object>> ruleBusiTypes = busiTypeMapper.getRuleBusiType();
        // Indexes the rule business-type rows by their ID column; each value holds the Y/N
        // dimension flags (ISPRODUCT, ISPROJECT and so on) and CHECKRATE, which are used to
        // validate the row.
        Map<String, Map<String, Object>> ruleBusiTypeMap = new HashMap<>(ruleBusiTypes.size());
        for (Map<String, Object> ruleBusiType : ruleBusiTypes) {
			ruleBusiTypeMap.put((String) ruleBusiType.get("ID"), ruleBusiType);
		}
		// Row number shown in error messages; it starts at 2 and is moved past each rule's child
		// rows by dealImportSubData. For example, a first rule with three child rows uses rows 2
		// to 4, so the next rule reports from row 5.
		int rowNum = 2;
		LocalDate now = LocalDate.now();
        String today = now.format(pattern);
        // The current user id is read once and stamped as creator on every imported rule.
        String userId = InvocationInfoProxy.getUserid();
        for (GenericAssoVo vo : genericAssoVoList) {
            // The entity fields first hold the codes typed in the sheet; each check below
            // overwrites the code with its id once the lookup succeeds.
            Prosharingrules entity = (Prosharingrules) vo.getEntity();
			entity.setSrcType(ProsharingrulesEnum.SRCTYPE_NORMAL.getCode());
            List<Map<String, Object>> subEntityList = (List<Map<String, Object>>) vo.getSublist().get("partitionrelationshipList");
            //1.check业务类型
            String busiTypeCode = entity.getPk_business_type();
			if (StringUtils.isEmpty(busiTypeCode)) {
				throw new BusinessException("第 " + rowNum + " 行' 业务类型编码 '数据不能为空，请重新填写！");
			}
            String busiTypeId = busiTypeMap.get(busiTypeCode.trim());
			if (StringUtils.isEmpty(busiTypeId)) {
				throw new BusinessException("第 " + rowNum + " 行' 业务类型编码 '在系统档案中不存在，请重新填写！");
			}
			// A code can exist in busiTypeMap and still have no rule business-type row; such a
			// rule is rejected because it has no dimension flags or CHECKRATE to check against.
			Map<String, Object> detailRuleBusiTypeMap = ruleBusiTypeMap.get(busiTypeId);
			if (detailRuleBusiTypeMap == null || detailRuleBusiTypeMap.size() < 1) {
				throw new BusinessException("第 " + rowNum + " 行' 业务类型编码 '没有关联分成维度或分成规则，请重新填写！");

			} else {
				entity.setPk_business_type(busiTypeId);
			}
            //2.check要素类型编码&&要素编码
            String featureTypeCode = entity.getPk_featuretype();
            String factorCode = entity.getPk_factor();
            // Feature type and factor are an either-or pair: exactly one must be filled, and the
            // two checks reject both the both-empty case and the both-filled case.
            if (StringUtils.isEmpty(featureTypeCode) && StringUtils.isEmpty(factorCode)) {
                throw new BusinessException("第 " + rowNum + " 行' 要素类型编码&&要素编码 '数据不能同时为空，请重新填写！");
            }
            if (!StringUtils.isEmpty(featureTypeCode) && !StringUtils.isEmpty(factorCode)) {
                throw new BusinessException("第 " + rowNum + " 行' 要素类型编码&&要素编码 '为二选一数据，不能同时存在，请重新填写！");
            }
            if (!StringUtils.isEmpty(featureTypeCode)) {
                String featureTypeId = factorTypeMap.get(featureTypeCode.trim());
                if (StringUtils.isEmpty(featureTypeId)) {
                    throw new BusinessException("第 " + rowNum + " 行' 要素类型编码 '在系统档案中不存在，请重新填写！");
                } else {
                    entity.setPk_featuretype(featureTypeId);
                }
            }
            if (!StringUtils.isEmpty(factorCode)) {
                String factorId = factorMap.get(factorCode.trim());
                if (StringUtils.isEmpty(factorId)) {
                    throw new BusinessException("第 " + rowNum + " 行' 要素编码 '在系统档案中不存在，请重新填写！");
                } else {
                    entity.setPk_factor(factorId);
                }
            }
            //3.校验产品编码
             String productCode = entity.getPk_product();
            // Each dimension follows the same pattern. A filled code is rejected when the business
            // type's flag is not "Y". A filled code with flag "Y" is translated to an id. An empty
            // code is always accepted, so no dimension is mandatory.
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISPRODUCT")) && !StringUtils.isEmpty(productCode)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 产品 '，请重新填写！");
            }
            if ("Y".equals(detailRuleBusiTypeMap.get("ISPRODUCT")) && !StringUtils.isEmpty(productCode)) {
                String productId = productMap.get(productCode.trim());
                if (StringUtils.isEmpty(productId)) {
                    throw new BusinessException("第 " + rowNum + " 行' 产品编码 '在系统档案中不存在，请重新填写！");
                } else {
                    entity.setPk_product(productId);
                }
            }
            //4.校验项目编码
            String projectCode = entity.getPk_project();
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISPROJECT")) && !StringUtils.isEmpty(projectCode)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 项目 '，请重新填写！");
            }
            if ("Y".equals(detailRuleBusiTypeMap.get("ISPROJECT")) && !StringUtils.isEmpty(projectCode)) {
                String projectId = projectMap.get(projectCode.trim());
                if (StringUtils.isEmpty(projectId)) {
                    throw new BusinessException("第 " + rowNum + " 行' 项目编码 '在系统档案中不存在，请重新填写！");
                } else {
                    entity.setPk_project(projectId);
                }
            }
            //5.校验合约编码
            String contractCode = entity.getPk_contract();
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISCONTRACT")) && !StringUtils.isEmpty(contractCode)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 合约 '，请重新填写！");
            }
            if ("Y".equals(detailRuleBusiTypeMap.get("ISCONTRACT")) && !StringUtils.isEmpty(contractCode)) {
				String contractId = contractMap.get(contractCode.trim());
				if (StringUtils.isEmpty(contractId)) {
					throw new BusinessException("第 " + rowNum + " 行' 合约编码 '在系统档案中不存在，请重新填写！");
				} else {
					entity.setPk_contract(contractId);
				}
			}
            //6.资金账户
            String fundacc = entity.getFundacc();
            // The fund account is only gated by its flag; it is never looked up and is stored as
            // typed.
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISFUNDACC")) && !StringUtils.isEmpty(fundacc)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 资金账户 '，请重新填写！");
            }
            //7.校验客户编码
            String custCode =entity.getPk_custerm();
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISCUST")) && !StringUtils.isEmpty(custCode)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 客户 '，请重新填写！");
            }
            if ("Y".equals(detailRuleBusiTypeMap.get("ISCUST")) && !StringUtils.isEmpty(custCode)) {
                // Customers are looked up one code at a time through the service rather than from
                // a preloaded map, so each row with a customer makes its own call.
                String custId = convertCodeToIdService.getCustomerCodeById(custCode.trim());
                if (StringUtils.isEmpty(custId)) {
                    throw new BusinessException("第 " + rowNum + " 行' 客户编码 '在系统档案中不存在，请重新填写！");
                } else {
                    entity.setPk_custerm(custId);
                }
            }
            //8.人员编码
            String psnCode =entity.getPk_psn();
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISPSN")) && !StringUtils.isEmpty(psnCode)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 人员 '，请重新填写！");
            }
            if ("Y".equals(detailRuleBusiTypeMap.get("ISPSN")) && !StringUtils.isEmpty(psnCode)) {
                // psnMap comes from getRefInfo. If that method returned an empty map (missing
                // field, no ref_info row or a non-1 status), every filled person code fails here
                // as not found.
                String psnId = psnMap.get(psnCode.trim());
                if (StringUtils.isEmpty(psnId)) {
                    throw new BusinessException("第 " + rowNum + " 行' 人员编码 '在系统档案中不存在，请重新填写！");
                } else {
                    entity.setPk_psn(psnId);
                }
            }
            //9.证券编码
            String channelCode =entity.getPk_channel();
			if (!"Y".equals(detailRuleBusiTypeMap.get("ISCHANNEL")) && !StringUtils.isEmpty(channelCode)) {
				throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 证券 '，请重新填写！");
			}
            if ("Y".equals(detailRuleBusiTypeMap.get("ISCHANNEL")) && !StringUtils.isEmpty(channelCode)) {
                String channelId = channelMap.get(channelCode.trim());
                if (StringUtils.isEmpty(channelId)) {
                    throw new BusinessException("第 " + rowNum + " 行' 证券编码 '在系统档案中不存在，请重新填写！");
                } else {
                    entity.setPk_channel(channelId);
                }
            }
            //10.业务条线编码
            String blineCode =entity.getPk_bline();
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISBLINE")) && !StringUtils.isEmpty(blineCode)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 业务条线 '，请重新填写！");
            }
            if ("Y".equals(detailRuleBusiTypeMap.get("ISBLINE")) && !StringUtils.isEmpty(blineCode)) {
				String blinelId = blineMap.get(blineCode.trim());
				if (StringUtils.isEmpty(blinelId)) {
					throw new BusinessException("第 " + rowNum + " 行' 业务条线编码 '在系统档案中不存在，请重新填写！");
				} else {
					entity.setPk_bline(blinelId);
				}
			}
            //11.席位编码
            String seatCode =entity.getPk_seat();
            if (!"Y".equals(detailRuleBusiTypeMap.get("ISSEAT")) && !StringUtils.isEmpty(seatCode)) {
                throw new BusinessException("第 " + rowNum + " 行业务类型对应的分成维度不包含' 席位 '，请重新填写！");
            }
            if ("Y".equals(detailRuleBusiTypeMap.get("ISSEAT")) && !StringUtils.isEmpty(seatCode)) {
				String seatId = seatMap.get(seatCode.trim());
				if (StringUtils.isEmpty(seatId)) {
					throw new BusinessException("第 " + rowNum + " 行' 席位 '在系统档案中不存在，请重新填写！");
				} else {
					entity.setPk_seat(seatId);
				}
			}

            //12.是否协同
            String cooperatewith = entity.getCooperatewith();
			// Only the values Y and N, after trimming, are accepted for the cooperation flag.
			if (StringUtils.isEmpty(cooperatewith)) {
				throw new BusinessException("第 " + rowNum + " 行 ' 是否协同 ' 数据不能为空，请重新填写！");
			}
			cooperatewith = cooperatewith.trim();
			if (!ProsharingrulesEnum.COOPERATEWITH_Y.getCode().equals(cooperatewith) && !ProsharingrulesEnum.COOPERATEWITH_N.getCode().equals(cooperatewith)) {
				throw new BusinessException("第 " + rowNum + " 行' 是否协同 '数据填写错误，仅能填写Y,N，请重新填写！");
			}
            //13.与实体表一致的数据
            entity.setRulestatus(ProsharingrulesEnum.RULESTATUS_1.getCode());
            entity.setOnwaydate(today);
            entity.setPk_creator(userId);
            try {
            	// The uniqueness check throws the persistence-layer BusinessException, which is a
            	// different class from the imported one; it is caught and rethrown with the row
            	// number prefixed.
            	prosharingrulesAssoService.uniqueCheckBusiness(entity);
			} catch (com.galnovex.iuap.persistence.vo.pub.BusinessException e) {
            	throw new BusinessException("第 "+rowNum+ " 行 " +e.getMessage());
			}
            //14.子表数据验证，同时返回下一条数据的行号
            if (subEntityList == null || subEntityList.size() < 2) {
                throw new BusinessException("第 " + rowNum + " 行' 分成关系 '至少各需要一条转入方与转出方信息，请重新填写！");
            } else {
                // CHECKRATE is cast straight to BigDecimal, and the returned value becomes the row
                // number of the next rule.
                rowNum = dealImportSubData(rowNum, subEntityList, costCenterTypeMap, costCenterMap, (BigDecimal) detailRuleBusiTypeMap.get("CHECKRATE"));
            }
			// Each rule and its children are saved as soon as they validate, before the next rule
			// is read, using the Associative annotation on the entity class to drive the child
			// save.
			prosharingrulesAssoService.saveAssoVo(vo, entity.getClass().getAnnotation(Associative.class));

        }

    }

    /**
     * 验证子表数据是否合理
     *
     * @param rowNum            行号
     * @param subEntityList     子表集合
     * @param costCenterTypeMap 责任中心类型map
     * @param costCenterMap     责任中心map
     * @param checkRate         校验比例
     * @return
     * @throws BusinessException
     */
    public int dealImportSubData(int rowNum, List<Map<String, Object>> subEntityList, Map<String, String> costCenterTypeMap, Map<String, String> costCenterMap, BigDecimal checkRate) throws BusinessException {
        // Maps a cost-center id to the mark of its non-double-counted row, so one center cannot
        // appear on both the transfer-in and the transfer-out side.
        Map<String, String> interestedMarkMap = new HashMap<>();
        // The rule's first row is kept for the summary errors after the loop, because rowNum
        // advances per child row.
        int startRowNum = rowNum;
        boolean outCostCenterTypeFlag = false;
        Integer transferOutNum = 0;
        Integer transferInNum = 0;
        // Three running sums: non-double-counted transfer-in, non-double-counted transfer-out, and
        // all double-counted rows whatever their mark.
        BigDecimal outShareRatio = BigDecimal.ZERO;
        BigDecimal inShareRatio = BigDecimal.ZERO;
        BigDecimal doubleShareRatio = BigDecimal.ZERO;
        BigDecimal hundred = new BigDecimal("100");
        for (Map<String, Object> sub : subEntityList) {
            //1.校验责任中心&&责任中心类型
            String interestedpartyCode = (String) sub.get("pk_interestedparty");
            String costCenterTypeCode = (String) sub.get("costCenterType");
            String mark =(String) sub.get("mark");
			if (StringUtils.isEmpty(mark)) {
				throw new BusinessException("第 " + rowNum + " 行' 标识 '数据不能为空，请重新填写！");
			}
			mark = mark.trim();
			if (!PartitionrelationshipEnum.MARK_1.getCode().equals(mark) && !PartitionrelationshipEnum.MARK_2.getCode().equals(mark)) {
				throw new BusinessException("第 " + rowNum + " 行' 标识 '数据填写错误，仅能填写1,2，请重新填写！");
			}
			// Trimmed values are written back into the child map so the saved rows hold the
			// normalised text.
			sub.put("mark", mark);
            //2.是否双计
            String isdoublecount = (String) sub.get("isdoublecount");
            if (StringUtils.isEmpty(isdoublecount)) {
                throw new BusinessException("第 " + rowNum + " 行 ' 是否双计 ' 数据不能为空，请重新填写！");
            }
            isdoublecount = isdoublecount.trim();
            if (!PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(isdoublecount) && !PartitionrelationshipEnum.ISDOUBLECOUNT_N.getCode().equals(isdoublecount)) {
				throw new BusinessException("第 " + rowNum + " 行' 是否双计 '数据填写错误，仅能填写Y,N，请重新填写！");
			}
			sub.put("isdoublecount", isdoublecount);

            // Cost center and cost-center type are an either-or pair on every child row: exactly
            // one must be filled.
            if (StringUtils.isEmpty(costCenterTypeCode) && StringUtils.isEmpty(interestedpartyCode)) {
                throw new BusinessException("第 " + rowNum + " 行转出方' 责任中心&&责任中心类型 '在系统档案中不能同时为空，请重新填写！");
            }
            if (!StringUtils.isEmpty(costCenterTypeCode) && !StringUtils.isEmpty(interestedpartyCode)) {
                throw new BusinessException("第 " + rowNum + " 行转出方' 责任中心&&责任中心类型 '为二选一数据，不能同时存在，请重新填写！");
            }
			String interestedpartyId = "";
            // A transfer-in row (mark 1) must name a cost center and may not use a type; a
            // transfer-out row (mark 2) may use either. Only resolved rows are counted toward
            // transferInNum or transferOutNum.
            if (PartitionrelationshipEnum.MARK_1.getCode().equals(mark)) {
            	if (!StringUtils.isEmpty(costCenterTypeCode)) {
            		throw new BusinessException("第 " + rowNum + " 行转入方不能是责任中心类型，请重新填写！");
				}
				if (StringUtils.isEmpty(interestedpartyCode)) {
					throw new BusinessException("第 " + rowNum + " 行转入方的 ' 责任中心编码 ' 数据不能为空，请重新填写！");
				}
				interestedpartyId = costCenterMap.get(interestedpartyCode.trim());
				if (StringUtils.isEmpty(interestedpartyId)) {
					throw new BusinessException("第 " + rowNum + " 行' 责任中心编码 '在系统档案中不存在，请重新填写！");
				}
				transferInNum++;
				sub.put("pk_interestedparty",interestedpartyId);
			}
            if (PartitionrelationshipEnum.MARK_2.getCode().equals(mark)) {
				if (!StringUtils.isEmpty(interestedpartyCode)) {
					interestedpartyId = costCenterMap.get(interestedpartyCode.trim());
					if (StringUtils.isEmpty(interestedpartyId)) {
						throw new BusinessException("第 " + rowNum + " 行' 责任中心编码 '在系统档案中不存在，请重新填写！");
					}
					else {
						transferOutNum++;
                        sub.put("pk_interestedparty",interestedpartyId);
					}
				}
				if (!StringUtils.isEmpty(costCenterTypeCode)) {
					String costCenterTypeId = costCenterTypeMap.get(costCenterTypeCode.trim());
					if (StringUtils.isEmpty(costCenterTypeId)) {
                        throw new BusinessException("第 " + rowNum + " 行' 责任中心类型编码 '在系统档案中不存在，请重新填写！");
                    } else {
                        // Remembers that a transfer-out side is given as a cost-center type; the
                        // stricter count rule after the loop depends on this flag.
                        outCostCenterTypeFlag = true;
                        transferOutNum++;
                        sub.put("costCenterType",costCenterTypeId);
                    }
                }
            }
            //4.校验分成比例%
            String shareratio = (String) sub.get("shareratio");
            if (StringUtils.isEmpty(shareratio)) {
                throw new BusinessException("第 " + rowNum + " 行 ' 分成比例% ' 数据不能为空，请重新填写！");
            }
            BigDecimal shareratioDec = null;
            try {
                // The ratio is parsed as a BigDecimal for the sums, but the map keeps the trimmed
                // string.
                shareratioDec = new BigDecimal(shareratio.trim());
            } catch (NumberFormatException e) {
                throw new BusinessException("第 " + rowNum + " 行' 分成比例% '不是正确的数字，请重新填写！");
            }
            sub.put("shareratio",shareratio.trim());
            //5.校验启用状态&&生效期间
            String enabledState = (String) sub.get("enabledState");
            if (StringUtils.isEmpty(enabledState)) {
                throw new BusinessException("第 " + rowNum + " 行 ' 启用状态 ' 数据不能为空，请重新填写！");
            }
            enabledState = enabledState.trim();
            if (!PartitionrelationshipEnum.ENABLEDSTATE_Y.getCode().equals(enabledState) && !PartitionrelationshipEnum.ENABLEDSTATE_N.getCode().equals(enabledState)) {
				throw new BusinessException("第 " + rowNum + " 行' 启用状态 '数据填写错误，仅能填写Y,N，请重新填写！");
			}
            sub.put("enabledState",enabledState);
            //生效
            String effectiveDateStr = (String) sub.get("effectiveDate");
            if (StringUtils.isEmpty(effectiveDateStr)) {
                throw new BusinessException("第 " + rowNum + " 行 ' 生效期间 ' 数据不能为空，请重新填写！");
            }
            YearMonth effectiveDate =null;
            try {
                // YearMonth.parse accepts only the ISO year-month form (four-digit year, dash,
                // two-digit month); the parsed value's toString is stored, so the map holds that
                // canonical form.
                effectiveDate = YearMonth.parse(effectiveDateStr.trim());
            } catch (DateTimeParseException e) {
                throw new BusinessException("第 " + rowNum + " 行 ' 生效期间" + effectiveDateStr + " '请填写正确的期间，请重新填写！");
            }
            sub.put("effectiveDate" , effectiveDate.toString());
            //失效
            String expirationDateStr = (String) sub.get("expirationDate");
            if (StringUtils.isEmpty(expirationDateStr)) {
                throw new BusinessException("第 " + rowNum + " 行 ' 失效期间 '数据不能为空，请重新填写！");
            }
            YearMonth expirationDate = null;
            try {
                expirationDate = YearMonth.parse(expirationDateStr.trim());
            } catch (DateTimeParseException e) {
                throw new BusinessException("第 " + rowNum + " 行 ' 失效期间" + expirationDateStr + " '请填写正确的期间，请重新填写！");
            }
            sub.put("expirationDate" , expirationDate.toString());

			// Double-counted rows are added to their own sum whatever their mark; all other rows
			// go to the transfer-in or transfer-out sum by mark.
			if (PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(isdoublecount.trim())) {
				doubleShareRatio = BigDecimalUtil.add(doubleShareRatio, shareratioDec);
			} else {
				if (PartitionrelationshipEnum.MARK_1.getCode().equals(mark)) {
					inShareRatio = BigDecimalUtil.add(inShareRatio, shareratioDec);
				} else {
					outShareRatio = BigDecimalUtil.add(outShareRatio, shareratioDec);
				}
			}
			// Rejects a non-double-counted row whose cost center was already recorded under the
			// other mark. For example, center X as transfer-in with N, then X as transfer-out with
			// N, fails; if the second row is Y it passes and is not recorded.
			if (!StringUtils.isEmpty(interestedMarkMap.get(interestedpartyId)) && !interestedMarkMap.get(interestedpartyId).equals(mark) && !PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(isdoublecount)) {
            	throw new BusinessException("第 " + rowNum + " 行转出方和转入方的责任中心不能相同");
			}
			if (!PartitionrelationshipEnum.ISDOUBLECOUNT_Y.getCode().equals(isdoublecount)) {
				interestedMarkMap.put(interestedpartyId, mark);
			}

            //入库时默认值
            //追溯计算 N
            sub.put("isTraceCalculate" , "N");
            //规则数 1
            sub.put("ruleNum" , "1");

            rowNum++;
        }
        // At least one resolved transfer-in and one resolved transfer-out row are required.
        if (transferOutNum < 1 || transferInNum < 1) {
            throw new BusinessException("第 " + startRowNum + " 行' 分成关系 '至少各需要一条转入方与转出方信息，请重新填写！");
        }
        // When the transfer-out side is a cost-center type, there must be exactly one transfer-out
        // and one transfer-in row. Otherwise only the transfer-out side is limited to one row, and
        // any number of transfer-in rows is allowed.
        if (outCostCenterTypeFlag) {
            if (transferOutNum > 1 || transferInNum > 1) {
                throw new BusinessException("第 " + startRowNum + " 行对应子表，当转出方是责任中心类型时，只能是一条转出方并且转入方也只能是一条，请检查");
            }
        } else {
        	if(transferOutNum > 1) {
				throw new BusinessException("第 " + startRowNum + " 行对应子表，当转出方是责任中心时，转出方只能是一条数据，请检查");
			}
		}
		BigDecimal totalShareRatio = BigDecimalUtil.add(inShareRatio, outShareRatio);
		// The non-double-counted transfer-in and transfer-out ratios must add up to exactly 100.
		// compareTo ignores scale, so 100.00 passes. For example, in 60 plus out 40 passes, and in
		// 60 plus out 50 fails.
		if (hundred.compareTo(totalShareRatio) != 0) {
			throw new BusinessException("第 " + startRowNum + " 行对应子表的非双计的分成比例之和应该等于100，请检查!");
		}
		// The double-counted share is added on top and the total is compared to CHECKRATE. For
		// example, in 60, out 40 and a double-counted 20 give 120, which fails when CHECKRATE is
		// 100.
		totalShareRatio = BigDecimalUtil.add(doubleShareRatio, totalShareRatio);
		if (totalShareRatio.compareTo(checkRate) > 0) {
			throw new BusinessException("第 " + startRowNum + " 行对应子表的分成比例之和超过了校验比例，请检查");
		}
        // Returns the row number just past this rule's last child row.
        return rowNum;
    }

    /**
     * 根据实体名称以及字段名称获取字段对应的参照的id信息
     *
     * @param clazz 实体class
     * @param field 对应的实体类中相应字段名称
     * @return 返回id
     * @throws BusinessException
     */
    public Map<String, String> getRefInfo(Class clazz, String field) throws BusinessException {
        // The result maps reference code to primary key. On other failure paths it comes back empty
        // or partly filled; a failed service call throws.
        Map<String, String> result = new HashMap<>();
        // getDeclaredField finds only fields declared on the given class itself, not inherited
        // ones; a missing field is logged and an empty map is returned.
        Field psnField = null;
        try {
            psnField = clazz.getDeclaredField(field);
        } catch (NoSuchFieldException e) {
            logger.error(clazz.getName() + "没有" + field + "属性");
            return result;
        }
        Reference reference = psnField.getAnnotation(Reference.class);
        String refCode = reference.code();
        // Only the first ref_info row for the reference code is used.
        List<Map<String, Object>> refs = prosharingrulesMapper.queryRefByRefCOde(refCode);
        if (refs.size() < 1) {
            logger.info(clazz.getName() + "的属性field" + "对应的参照" + refCode + "在ref_info表中不存在");
            return result;
        } else {
            Map<String, Object> ref = refs.get(0);
            String refUrl = (String) ref.get("REFURL");
            String reftype = (String) ref.get("REFTYPE");
            String newRefUrl = FrmPropertiesUtil.getPropertyCascade("workbench.newref.url");
            // The request URL joins the configured workbench base, the stored REFURL and a suffix
            // chosen by REFTYPE: "1" selects the tree endpoint, anything else the tree-grid
            // endpoint.
            StringBuilder url = new StringBuilder(newRefUrl).append(refUrl);
            if ("1".equals(reftype)) {
                url.append("/blobRefTree");
            } else {
                url.append("/blobRefTreeGrid");
            }
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("refCode", refCode);
            queryParams.put("refClientPageInfo.currPageIndex", "0");
            // Asks for page 0 with a page size of Integer.MAX_VALUE - 1, so all reference entries
            // come back in one response.
            queryParams.put("refClientPageInfo.pageSize", String.valueOf(Integer.MAX_VALUE - 1));
            try {
                JSONObject jsonObject = RestRequestUtil.doGetRequest(url.toString(), queryParams);
                // A status of 1 is treated as success. Any other status is only logged.
                if (jsonObject.getInteger("status") == 1) {
                    JSONArray refArr = jsonObject.getJSONArray("data");
                    if ("1".equals(reftype)) {
                        // The reference type decides how the data array is read: tree data is
                        // flattened recursively, and table data is read as a flat list.
                        resolveTreeData(refArr, result);
                    } else {
                        resolveTableData(refArr, result);
                    }
                } else {
                    logger.info("获取" + refCode + "参照数据失败，respose = {} ", jsonObject);
                }
            } catch (Exception e) {
                // Any failure in the request or in parsing its result is logged with the cause and
                // rethrown as BusinessException, which ends the import.
                logger.error("获取" + refCode + "参照数据失败", e);
                throw new BusinessException("获取" + refCode + "参照数据失败");
            }
        }
        return result;
    }

    /**
     * Walks the tree depth first, putting each node's refcode-to-refpk pair before descending into
     * its children; a refcode seen again later overwrites the earlier pk.
     */
    private void resolveTreeData(JSONArray refArr, Map<String, String> idNameMap) {
        for (int i = 0; i < refArr.size(); i++) {
            JSONObject ref = refArr.getJSONObject(i);
            idNameMap.put(ref.getString("refcode"),ref.getString("refpk"));
            if (ref.getJSONArray("children") == null || ref.getJSONArray("children").size() == 0) {
                continue;
            }
            resolveTreeData(ref.getJSONArray("children"),idNameMap);
        }
    }
    /**
     * Puts one refcode-to-refpk entry per element; duplicate refcodes keep the last pk.
     */
    private void resolveTableData(JSONArray refArr, Map<String, String> idNameMap) {
        for (int i = 0; i < refArr.size(); i++) {
            JSONObject ref = refArr.getJSONObject(i);
            idNameMap.put(ref.getString("refcode"),ref.getString("refpk"));
        }
    }

    /**
     * Builds the Excel layout from the header columns and one child sheet under the key partRelB,
     * whose display title is given in subMap.
     */
    public ExcelHeadMapper getExcelHeadMapper() {
        Map<String, String> entity = getImportHeadInfo();
        Map<String, String> prosharingB = getImportBHeadInfo();
        Map<String, Map<String,String>> sublist = new LinkedHashMap<>();
        sublist.put("partRelB",prosharingB);
        Map<String, String> subMap = new LinkedHashMap<>();
        subMap.put("partRelB","分成关系子表");
        return new ExcelHeadMapper(entity,sublist,subMap);
    }


    public Map<String,String> getImportHeadInfo() {
        // LinkedHashMap keeps insertion order, which fixes the column order of the import header.
        Map<String,String> importMap = new LinkedHashMap<>();
        importMap.put("adjustReason","调整事由");
        importMap.put("pk_business_type","业务类型编码");
        importMap.put("pk_factor","要素编码");
        importMap.put("pk_featuretype","要素类型编码");
        importMap.put("pk_product","产品编码");
        importMap.put("pk_project","项目编码");
        importMap.put("pk_contract","合约编码");
        importMap.put("pk_custerm","客户编码");
        importMap.put("fundacc","资金账户");
        importMap.put("pk_psn","人员编码");
        importMap.put("pk_channel","证券编码");
        importMap.put("pk_bline","业务条线编码");
        importMap.put("cooperatewith","是否协同(Y:是；N:否)");
        return importMap;
    }

    public Map<String,String> getImportBHeadInfo() {
        // Column map for the sharing-relationship child rows, in the order they appear in the
        // sheet.
        Map<String,String> importMap = new LinkedHashMap<>();
        importMap.put("pk_interestedparty","责任中心编码");
        importMap.put("costCenterType","责任中心类型编码");
        importMap.put("mark","标识(1:转入方；2:转出方)");
        importMap.put("shareratio","分成比例%");
        importMap.put("isdoublecount","是否双计(Y:是；N:否)");
        importMap.put("enabledState","启用状态(Y:是;N:否)");
        importMap.put("effectiveDate","生效期间");
        importMap.put("expirationDate","失效期间");
        return importMap;
    }
	/**
	 * 获取服务特性
	 *
	 * @return
	 */
	protected ServiceFeature[] getFeats(){
		// Turns on these generic-base features for this entity: i18n enums, union references,
		// logical delete, BPM and multi-tenancy.
		return new ServiceFeature[] { ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE
				, ServiceFeature.LOGICAL_DEL,ServiceFeature.BPM,ServiceFeature.MULTI_TENANT};
	}

	public void deleteRules(String srcId, String srcBill) {
		// Selects the not-deleted rules (dr 0) created from the given source bill and source id;
		// when none match, nothing is deleted.
		Map<String,Object> param = new HashMap<>();
		param.put("srcbill", srcBill);
		param.put("srcbillid",srcId);
		param.put("dr",0);
		List<Prosharingrules> prosharingrules = queryList(param);
		if(CollectionUtil.isEmpty(prosharingrules)){
			return;
		}
		// Rule ids are collected before the delete so the linked sharing-relationship rows can
		// then be removed by the same ids through deleteShip.
		Set<String> ids = new HashSet<>();
		for (Prosharingrules rule: prosharingrules) {
			ids.add(rule.getId());
		}
		deleteBatch(prosharingrules);
		prosharingrulesMapper.deleteShip(ids);
	}

}
