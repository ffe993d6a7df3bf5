/*
 * Checks and fills in an adjustment header and its detail rows before passing them to the generic
 * associated save, and frees linked responsibility bills on delete. saveAssoVo drops rows whose dr
 * is not "0" and collects the periods involved. It resets the bills of any earlier bill
 * adjustment, checks and marks the newly referenced bills, and rejects settled periods. It then
 * writes in/out totals onto the header and runs the factor and business-type checks that the
 * template's needCheck flags turn on. The two private builders turn one business-factor query into
 * lookup maps in both directions. Each public method runs in one transaction that rolls back on
 * any exception.
 */
package com.galnovex.frm.secma.adjust_new.service;

import cn.hutool.core.util.StrUtil;

import com.google.common.collect.Sets;
import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.business.service.BusinessService;
import com.galnovex.frm.secma.adjust_new.dao.IseadjustMapper;
import com.galnovex.frm.secma.adjust_new.dao.IseadjustbMapper;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjust;
import com.galnovex.frm.secma.adjust_new.entity.IseadjustEnum;
import com.galnovex.frm.secma.adjust_new.entity.Iseadjustb;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBill;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.responsbill.service.IseResponsBillService;
import com.galnovex.iuap.baseservice.entity.Model;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.adjust_new.service.IseadjustAssoService")
public class IseadjustAssoService extends GenericAssoService<Iseadjust> {

	private Logger logger = LoggerFactory.getLogger(IseadjustAssoService.class);

	private IseadjustMapper mapper;

	@Autowired
	private IseadjustbService iseadjustbService;

	@Autowired
	private IseResponsBillService responsBillService;

	@Autowired
	IseAdjustCallbackService bpmService;

	@Autowired
	BusinessService businessService;
	
	@Autowired
	IseadjustbMapper iseadjustbMapper;
	
	@Autowired
	IseadjustService iseadjustService;
	
	/**
	 * Keeps the mapper locally and also hands it to the base class, which uses it for the generic
	 * header reads and writes such as findById.
	 */
	@Autowired
	public void setService(IseadjustMapper mapper){
		this.mapper = mapper;
		super.setGenericMapper(mapper);
	}

	/**
	 * Registers the child-row service under Iseadjustb, so the base save and delete can reach the
	 * detail rows through it.
	 */
	@Autowired
	public void setIseadjustbService(IseadjustbService subService) {
		super.setSubService(Iseadjustb.class, subService);
	}

	@Override
	protected ServiceFeature[] getFeats() {
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.BPM, ServiceFeature.LOGICAL_DEL};
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
    public Object saveAssoVo(GenericAssoVo<Iseadjust> vo, Associative annotation) {
		Iseadjust entity = vo.getEntity();
		String assessmentPeriod = entity.getAssessmentPeriod();
		
		// Detail rows arrive as raw maps rather than entities, so every later read goes by key and
		// converts values by hand.
		List<Map> adjustBList = (List<Map>)vo.getSublist().get("iseadjustbList");
		
		// 只保留未删除的子表行
		adjustBList = adjustBList.stream().filter(a -> "0".equals(a.getOrDefault("dr", "0").toString())).collect(Collectors.toList());
		
		// Feeds the settled-period check further down; a set keeps each period once even when many
		// rows share it.
		Set<String> assessmentPeriods = new HashSet<String>();
		
		// 表头有考核期间时，子表的流入、流出期间统一取表头期间
		if (StrUtil.isNotEmpty(assessmentPeriod)) {
			// With header period P, every row gets inPeriod = outPeriod = P, so the set holds only
			// P.
			adjustBList.forEach(item1 -> {
				item1.put("inPeriod",assessmentPeriod);
				item1.put("outPeriod",assessmentPeriod);
			});
			assessmentPeriods.add(assessmentPeriod);
		}else {
			// Without a header period, rows are first checked by checkSpanPeriod4Map, and then
			// both the in and out period of each row are collected.
			iseadjustbService.checkSpanPeriod4Map(adjustBList);
			// 查询该单据所涉及的期间
			for (Map item : adjustBList) {
				String inPeriod = (String) item.get("inPeriod");
				String outPeriod = (String) item.get("outPeriod");
				assessmentPeriods.add(inPeriod);
				assessmentPeriods.add(outPeriod);
			}
		}
		
		// 修改已有单据
		if (StringUtils.isNotBlank(entity.getId())) {
			// The stored record is read, not the incoming one, so the earlier adjust type and bill
			// list are used. Its bills go back to BILLSTATUS_1 before the new bills are checked,
			// so a bill kept through the edit still passes the status check below.
			Iseadjust old = (Iseadjust) this.findById(entity.getId());
			// 如果原类型为单据调整，原关联单据状态改为待调整
			if (IseadjustEnum.ADJUSTTYPE_2.getCode().equals(old.getAdjustType())) {
				// responseBill holds bill ids separated by commas.
				String[] bills = old.getResponseBill().split(",");
				responsBillService.batchUpdateBillStatusByIdList(IseResponsBillEnum.BILLSTATUS_1.getCode(), Arrays.asList(bills));
			}
		}
		
		List<String> iseBillCCs = new ArrayList<String>();
		List<String> iseBillFactors = new ArrayList<String>();
		// 单据调整 校验汇总单据金额 = 分录流出金额
		if (IseadjustEnum.ADJUSTTYPE_2.getCode().equals(entity.getAdjustType())) {
			// 计算分录表的流出金额总和 = 分配表的分成金额总和
			BigDecimal billAmountSum = BigDecimal.ZERO;
			BigDecimal adjustOutAmountSum = BigDecimal.ZERO;
			String bill = entity.getResponseBill();
			if (StrUtil.isEmpty(bill)) {
				throw new UserEndException("当调整类型为单据调整时,必须填入单据");
			}
			if (StrUtil.isNotEmpty(bill)) {
				String[] bills = bill.split(",");
				// Sets.newHashSet removes repeated ids, so a bill listed twice adds its amount
				// once.
				List<IseResponsBill> billList = responsBillService.getBillsByIds(Sets.newHashSet(bills));
				// 检查分成单据状态
				for (IseResponsBill b : billList) {// 单据调整 所关联单据状态只能是待调整，否则报错
					// One bill not in BILLSTATUS_1 aborts the save, and the transaction undoes the
					// reset done above.
					if (!IseResponsBillEnum.BILLSTATUS_1.getCode().equals(b.getBillStatus())) {
						throw new UserEndException("分成责任单状态不为待调整！billNo：" + b.getBillno());
					}
					iseBillCCs.add(b.getCostCenter());
					iseBillFactors.add(b.getFactor());
					billAmountSum = billAmountSum.add(b.getAmount());
				}
				// 保存 所有关联单据状态修改为已调整
				responsBillService.batchUpdateBillStatusByIdList(IseResponsBillEnum.BILLSTATUS_4.getCode(), Arrays.asList(bills));
			}

			for (Map adjustB : adjustBList) {
				// The default "0" applies only when the key is absent; a key present with a null
				// value is skipped. Rows of 100 and 50.5 give 150.5.
				Object outAmount = adjustB.getOrDefault("outAmount", "0");
				if (outAmount != null) {
					adjustOutAmountSum = adjustOutAmountSum.add(new BigDecimal(outAmount.toString()));
				}
			}
			// How the bill total must relate to the out total is decided by the header's check
			// rule.
			iseadjustbService.checkAmountSum(billAmountSum, adjustOutAmountSum, entity.getCheckRule());
		}
		
		/**
		 * 校验期间 不能保存已结账期间的数据
		 */
		 Set<String> settledPeriod = this.businessService.getSettledPeriod(assessmentPeriods);
		 // Throwing here also rolls back the bill status changes made earlier in this method.
		 if (settledPeriod.size() > 0 ) {
			 throw new UserEndException("提交单据所属期间" +settledPeriod.toString() +" 已结账,不能再新增/修改该期间内的调整单数据");
		 }
		
		// 遍历实体 填充字段
        BigDecimal inSum = BigDecimal.ZERO;
        BigDecimal outSum = BigDecimal.ZERO;
        
		// Rows with inAmount 30 and outAmount 20 give inSum 30, outSum 20 and amountSum 50: the
		// overall sum adds both sides and does not net them.
		for (Map adjustB : adjustBList) {
			Object outAmount = adjustB.getOrDefault("outAmount", "0");
			Object inAmount = adjustB.getOrDefault("inAmount", "0");
			if(inAmount!=null){
            	inSum = inSum.add(new BigDecimal(inAmount.toString()));
            }
			if(outAmount!=null){
	        	outSum = outSum.add(new BigDecimal(outAmount.toString()));
	        }
		}
		
        BigDecimal sum = inSum.add(outSum);
        entity.setInAmountSum(inSum);
        entity.setOutAmountSum(outSum);
        entity.setAmountSum(sum);
        
        
        // 校验成本因素是否在因素表中存在
        iseadjustbService.checkFactorCostBehavior(adjustBList);
        
        // 确认因素和业务类型
        String templateId = entity.getTemplateId();
        
        //是否校验业务类型和成本项目和数据来源（成本中心）
        Map<String,Boolean> needCheckMap = iseadjustbService.needCheck(templateId);
        //查询所有业务类型的成本因素关系
        List<Map> busiFactors = businessService.queryAllBusiFactor();
        //最终结果map（key：业务类型，value：成本因素集合） 
  	  	Map<String,Set<String>> busiFactorMap = buildBusiFactorMap(busiFactors);
  	  	//最终结果map（key：成本因素，value：业务类型）
  	  	Map<String,String> factorBusiMap = buildFactorBusiMap(busiFactors);
		// These are the business types configured for the template; they are passed with both maps
		// to the in and out checks.
		List<String> busiTypeIds = iseadjustbMapper.getBusiTypesByAdjDef(templateId);
		
		// 校验业务类型和成本因素的关系
        if(needCheckMap.get("in")) {
        	// Each check runs only when needCheck returns true under its key ("in", "out",
        	// "syneclassify").
        	iseadjustbService.checkBusitypeFactorIn(busiTypeIds,adjustBList,busiFactorMap,factorBusiMap);
        }
        if(needCheckMap.get("out")) {
    		iseadjustbService.checkBusitypeFactorOut(busiTypeIds,adjustBList,busiFactorMap,factorBusiMap);
        }
        //传入的是成本因素，不是数据来源。
        if(needCheckMap.get("syneclassify")) {
    		iseadjustbService.checkSyneclassifyFactor(adjustBList,entity);
        }
        
        // Persistence happens only after every check passes; the totals set on the entity go with
        // it because it is the vo's own entity.
        return super.saveAssoVo(vo,annotation);
    }

	/**
	 * 批量业务类型查询   封装成map
	 * 业务类型为空的不加，表示不用校验了。
	 */
	private Map<String,Set<String>> buildBusiFactorMap(List<Map> allBusiFactor) {
		
		Map<String,Set<String>> res = new HashMap<>(allBusiFactor.size() * 2);
		
		for(Map busifactor : allBusiFactor ) {
			
			// Keys are upper-cased first, so the column names match whatever case the query
			// returns.
			busifactor = FrmMapUtil.upperKeys(busifactor);
			String busitype = busifactor.getOrDefault("BUSITYPE", "").toString();
			String factor = busifactor.getOrDefault("FACTOR", "").toString();
			
			if(StrUtil.isEmpty(busitype)) continue;
			
			// Rows (B1,F1) and (B1,F2) give B1 → {F1, F2}.
			Set<String> set = res.get(busitype);
			if(set==null) {
				set = new HashSet<>();
				res.put(busitype, set);
			}
			set.add(factor);
			
		}
		return res;
	}
	
	/**
	 * 保存成本因素与业务类型的映射
	 */
	private Map<String,String> buildFactorBusiMap(List<Map> allBusiFactor) {
		
		Map<String,String> res = new HashMap<>(allBusiFactor.size() * 2);
		
		for(Map busifactor : allBusiFactor ) {
			
			busifactor = FrmMapUtil.upperKeys(busifactor);
			String busitype = busifactor.getOrDefault("BUSITYPE", "").toString();
			String factor = busifactor.getOrDefault("FACTOR", "").toString();
			
			// Unlike the map above, rows with an empty business type are kept here. A factor that
			// appears in several rows ends up mapped to the business type of the last one.
			res.put(factor, busitype);
		}
		return res;
	}
    
	
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int deleAssoVo(Iseadjust entity, Associative annotation) {
        // 关联单据状态恢复为待调整
    	String bill = entity.getResponseBill();
		// Resetting the bills to BILLSTATUS_1 lets a later bill adjustment that references them
		// pass the status check in saveAssoVo.
		if (StrUtil.isNotEmpty(bill)) {
			String[] bills = bill.split(",");
			responsBillService.batchUpdateBillStatusByIdList(IseResponsBillEnum.BILLSTATUS_1.getCode(), Arrays.asList(bills));
		}
		
        // The header is deleted through the header service, then the children by parent id. The
        // method returns the child delete count.
        iseadjustService.delete((Model) entity);
        return iseadjustbService.deleteByPid(entity.getId());
    }

}
