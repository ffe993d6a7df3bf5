/*
 * Records divided-calculation runs and drives both the rule calculation and the trace-back
 * recalculation, using DivcaluateMapper and RuleItemMapper. setDeepSplitPath assigns each split
 * path an undertaking depth by calling setDeep round by round, and checkSplitPath rejects a
 * repeated product plus source-org pair. calc_ruleItems and traceBack both refresh the field
 * DCCCID from system parameter SECMA01 before any mapper call that takes it; the bean is
 * prototype-scoped, so each instance holds its own value. traceBack runs under the database lock
 * ISE_CALC and first clears the temp tables in a separate transaction. The log methods use
 * REQUIRES_NEW, so run records commit apart from the calculation.
 */
package com.galnovex.frm.secma.divcaluate.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.yfbank.frm.ese.complog.service.CalculatelogService;
import com.yfbank.frm.ese.dynproject.entity.DynProject;
import com.yfbank.pubserver.paramset.entity.ParamSet;
import com.yfbank.pubserver.paramset.service.ParamSetService;
import com.yfbank.utils.locks.DatabaseLock;
import com.yfbank.utils.locks.UniversalLock;
import com.galnovex.fdip.pap.eiapplus.bpm.utils.JsonConverter;
import com.galnovex.frm.secma.busitype.service.BusiTypeService;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.divcaluate.controller.DivcaluateController;
import com.galnovex.frm.secma.divcaluate.dao.DivcaluateMapper;
import com.galnovex.frm.secma.divcaluate.dao.RuleItemMapper;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divcaluate.entity.RuleItem;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divtax.service.TaxCalcService;
import com.galnovex.frm.secma.prosharingrules.entity.PartitionrelationshipEnum;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.frm.secma.splitpath.dao.SplitpathMapper;
import com.galnovex.frm.secma.splitpath.entity.Splitpath;
import com.galnovex.frm.secma.splitset.entity.SplitsetEnum;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.support.generator.GeneratorManager;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.common.exception.BusinessException;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * [分成规则-分成计算 抽取服务接口实现] 
 */
@Service("com.galnovex.frm.secma.divcaluate.service.DivCalculateServiceOld")
@Scope("prototype")
public class DivCalculateService extends GenericIntegrateService<Divcaluate>{

	/**
	 * 系统参数 SECMA01 对应的责任中心ID
	 */
	private String DCCCID = null;

	Logger logger = LoggerFactory.getLogger(DivCalculateService.class);

    @Autowired
    private CalculatelogService calculatelogService;

    @Autowired
    private BusiTypeService busiTypeService;
	
	DivcaluateMapper divCalcMapper;

	@Autowired
	RuleItemMapper ruleItemMapper;

	@Autowired
	private SplitpathMapper splitpathMapper;

	@Autowired
	private RuleItemService ruleItemService;

	@Autowired
	private TaxCalcService taxCalcService;

    /**
     * The mapper is kept here for the custom queries and also handed to the base class, so the
     * inherited insert and update calls used by the log methods below go through the same mapper.
     */
    @Qualifier("com.galnovex.frm.secma.divcaluate.dao.DivcaluateMapper")
    @Autowired
	public void setDivcaluateMapper(DivcaluateMapper divCalcMapper) {
		this.divCalcMapper = divCalcMapper;
		super.setGenericMapper(divCalcMapper);
	}

	/**
	 * 根据计算条件修改单据状态
	 * @param billStatus
	 * @param param
	 */
	private void updateBillStatusByReCalculate(IseResponsBillEnum billStatus, Map<String, Object> param) {
		// 增量计算时，不修改单据状态
		if(DivcaluateEnum.ISINCREMENT_Y.getCode().equals(param.get("isIncrement"))){
			// Incremental runs leave bill statuses untouched; any other isIncrement value,
			// including null, falls through to the update.
			return;
		}
		divCalcMapper.updateBillStatusByCacCondition(billStatus.getCode(), param);
	}

	/*
	 * 非增量计算时删除已计算的分成结果及税金信息
	 */
	private void deletePrevious(String algorithm_id, String period, List<String> bizTypes, String isIncrement){
		// 增量计算时，不删除
		if(DivcaluateEnum.ISINCREMENT_Y.getCode().equals(isIncrement)){
			// Incremental runs keep earlier split and tax results; any other value, null included,
			// deletes both for this algorithm and period before recalculating.
			return;
		}
		// 删除已计算的分成结果
		divCalcMapper.deleteSplitSetByAlgorithm(algorithm_id,period, bizTypes);
		// 删除已计算的税金信息
		divCalcMapper.deleteTaxSetByAlgorithm(algorithm_id,period);
	}

	/**
	 * 查询命中了分成动因的产品项目
	 * @return
	 */
	public List<DynProject> getDynProject(String dynDivSchema, String period, List<String> bizTypes, Splitpath splitPath){
		//查询满足条件的动因
		List<DynProject> dynProjectList =  divCalcMapper.getDynProject(dynDivSchema, period, bizTypes, splitPath);
		// A null or empty query result is treated as a configuration error, so callers always
		// receive a non-empty list.
		if(dynProjectList == null || dynProjectList.size() == 0){
			throw new RuntimeException("分成路径未匹配到分成动因，请检查");
		}
		return dynProjectList;
	}

	/**
	 * 设置分成路径的承接深度，并返回所有分成路径
	 * @param splitPathListAll
	 * @return
	 */
	public List<Splitpath> setDeepSplitPath(List<Splitpath> splitPathListAll) {
		// Every depth is reset first, so paths with a blank undertaking list end at 0 even if an
		// earlier call had set them higher.
		splitPathListAll.forEach(s->s.setDeep(0));

		// 未被承接的 分成路径
		List<Splitpath> unUp = splitPathListAll.stream().filter(s -> StringUtils.isBlank(s.getUndertakingpath())).collect(Collectors.toList());
		// 被承接的
		List<Splitpath> up = splitPathListAll.stream().filter(s -> StringUtils.isNotBlank(s.getUndertakingpath())).collect(Collectors.toList());
		// When no path undertakes another there is nothing to order, and all depths stay 0.
		if(up.size() == 0){
			return splitPathListAll;
		}

		// 被承接的，分成路径ID集合
		Set<String> upIdSet = up.stream().map(Splitpath::getId).collect(Collectors.toSet());
		// 未被承接的，分成路径ID集合
		Set<String> unUpIdSet = unUp.stream().map(Splitpath::getId).collect(Collectors.toSet());

		// 被承接的ID--承接的数据
		Map<String, Set<String>> upMap = up.stream().collect(Collectors.toMap(Splitpath::getId,
				s -> {String[] ids = s.getUndertakingpath().split(",");return new HashSet<>(Arrays.asList(ids));}));

		// Example: A and B have blank undertaking lists, C lists "A,B" and D lists "C"; round 1
		// finds A and B already resolved and gives C depth 1, then round 2 gives D depth 2.
		// Collectors.toMap above throws on a repeated path ID.
		setDeep(splitPathListAll, upIdSet, unUpIdSet, upMap, 1);

		return splitPathListAll;
	}

	/**
	 * 设置承接分成路径的深度
	 * @param splitPathListAll	所有分成路径
	 * @param upIdSet			承接的  分成路径ID
	 * @param unUpIdSet			未被承接的  分成路径ID
	 * @param upMap				被承接的 分成路径ID -- 被承接的 未被承接的 分成路径ID
	 * @param deep				当前深度
	 * @return
	 */
	public Set<String> setDeep(List<Splitpath> splitPathListAll, Set<String> upIdSet, Set<String> unUpIdSet,
									   Map<String, Set<String>> upMap, Integer deep) {
		// The size before this round is kept so the check below can tell whether any path was
		// resolved.
		int size = upIdSet.size();
		Set<String> set = new HashSet<>();
		for (String upId : upIdSet) {
			Set<String> upSet = upMap.get(upId);
			// A path is ready once every ID it lists is already resolved; an ID that matches no
			// path in the list can never be resolved, so it ends in the cycle error.
			if(unUpIdSet.containsAll(upSet)){
				set.add(upId);
			}
		}
		// Both sets are changed in place, so the caller's sets are consumed, and the ready paths
		// count as resolved in the next round.
		unUpIdSet.addAll(set);
		upIdSet.removeAll(set);
		// No progress means the remaining paths wait on each other (for example, C lists D and D
		// lists C), so the method throws instead of recursing forever.
		if(size != upIdSet.size() && set.size() != 0) {  // 本轮没有可处理的路径时视为循环承接，防止死循环
			// 设置 deep，找到此次循环，获取的被承接 集合 set
			for (Splitpath s : splitPathListAll) {
				if(set.contains(s.getId())){
					s.setDeep(deep);
				}
			}

			if(upIdSet.size() > 0 ){
				// Each round raises the depth by one, so a path's depth equals the round in which
				// it was resolved; recursion stops once every path is resolved.
				setDeep(splitPathListAll, upIdSet, unUpIdSet, upMap, ++deep);
			}

			// By this point the recursion has drained the set, so the returned set is always
			// empty.
			return upIdSet;
		}else{
			throw new RuntimeException("分成路径出现循环承接，请检查");
		}
	}

	/**
	 * 检查分成路径  转出方+产品 是否唯一
	 * @param splitPathListAll
	 */
	public void checkSplitPath(List<Splitpath> splitPathListAll) {
		List<String> sp = new ArrayList<>();
		for (Splitpath splitpath : splitPathListAll) {
			// The key is the product followed by the source org; a null field becomes the text
			// "null" in the key.
			String pk_sp = splitpath.getProduct() + splitpath.getSourceorg();
			if(sp.size() > 0 && sp.contains(pk_sp)){
				// The first repeated key aborts the whole check.
				throw new RuntimeException("分成路径：转出方+产品 必须唯一！");
			}else {
				sp.add(pk_sp);
			}
		}
	}

	/**
	 * 规则计算服务
	 */
	public void calc_ruleItems() {
		// The same timestamp string is passed to the copy and to every level of the recursion.
		String dateTime = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS");
		// DCCCID must be current before calc_all_ruleItem passes it to the mapper.
		refreshDCCCID();
		// 将单据数据复制到 rule_result_temp 中
		divCalcMapper.copyResponseBillToTempResult(dateTime);

		// 计算所有的规则
		calc_all_ruleItem(dateTime, 0);
	}

	/**
	 * 递归计算规则,形成结果集
	 */
	private void calc_all_ruleItem(String dateTime, int deep) {
		// 初次执行，将 单据 数据表数据读取，转换，放入  rule_result_temp 表中。
		if(deep == 0){
			// Only the first call loads bill rows; each later call runs the continue step for its
			// own depth.
			divCalcMapper.insertRstTemp_BillRst(DCCCID, dateTime);
		}
		// 将所有规则运算后结果产生到rule_result_temp表中
		if(deep > 0){
			divCalcMapper.insertRstTemp_Continue(DCCCID, deep, dateTime);
		}
		// 检查规则表中是否还有下一计算深度级别的规则，有则继续本过程
		int deepCount = ruleItemMapper.getCountByDeep(++deep);
		if(deepCount > 0){
			calc_all_ruleItem(dateTime, deep);
		}
	}

	/** 根据系统参数 SECMA01 重新获取责任中心ID */
	private void refreshDCCCID() {
		ParamSet paramSet04 = new ParamSet();
		paramSet04.setCode("SECMA01");

		// Both beans are looked up from the Spring context on each call rather than injected.
		ParamSetService paramSetService = SpringUtil.getBean(ParamSetService.class);
		List<Map<String, Object>> res = paramSetService.getParamSetByCondition(paramSet04);
		if (res != null && res.size() >= 1) {
			ConvertCodeToIdService convertCodeToIdService = SpringUtil.getBean(ConvertCodeToIdService.class);
			// Only the first parameter row's SYSVALUE is used; it is treated as a cost-center code
			// and converted to its ID.
			String id = convertCodeToIdService.getCostCenterIdByCode((String)res.get(0).get("SYSVALUE"));

			if (StringUtils.isEmpty(id)) {
				throw new IllegalStateException("系统参数 SECMA01 未配置对应的责任中心，请联系管理员");
			}
			// The field changes only after a successful lookup; both failure cases throw
			// IllegalStateException and leave the previous value in place.
			this.DCCCID = id;
		}else {
			throw new IllegalStateException("系统参数 SECMA01 未配置，请联系管理员");
		}
	}

	/**
	 * 检查是否存在所有分成维度都为空的规则
	 * 数据归集类型的规则除外
	 */
	private void checkEmptyRuleItems(List<RuleItem> itemList) throws BusinessException {
		for (RuleItem item : itemList) {
			if(!"RULE_TYPE_COLLECTION".equals(item.getRULETYPE())
					&& item.getBLINE() == null && item.getCHANNEL() == null && item.getCONTRACT() == null
					&& item.getPSN() == null && item.getPROJECT() == null && item.getPRODUCT() == null
					&& item.getFUNDACC() == null && item.getFACTOR() == null && item.getCUST() == null && item.getSeat() == null){
				// The rejected item is serialized to JSON, so the message shows which item has all
				// ten dimensions null.
				String js = JsonConverter.toJson(item);
				throw new BusinessException("不允许所有分成维度都为空, value = " + js);
			}
		}
	}

    /**
	 * 分成追溯计算
     * @param pct_rule_id
     * @param periods
     * @throws BusinessException
     */
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void traceBack(String pct_rule_id, List<String> periods) throws BusinessException {

        // Empty periods are rejected before the lock is taken.
        if (periods.size() == 0) {
            throw new BusinessException("无对应期间， 无需计算");
        }

		UniversalLock lock = new DatabaseLock();
		String key = "";
		try {
			// The lock name and time limits match those used with DivcaluateController; the
			// returned key is needed to release the lock in the finally block.
			key = lock.lockWait("ISE_CALC", DivcaluateController.LOCK_SECONDS, DivcaluateController.MAX_WAIT_SECONDS);
		} catch (TimeoutException e) {
			logger.warn("分成追溯计算获取锁超时，lockName = {}, lockSeconds = {}, maxWaitSeconds = {}, errmsg = {}"
					, "ISE_CALC", DivcaluateController.LOCK_SECONDS, DivcaluateController.MAX_WAIT_SECONDS, e.getMessage());
			// A timeout and any other lock failure both become a RuntimeException, so the method
			// exits before touching any data.
			throw new RuntimeException("分成追溯计算获取锁超时，请确认是否有其他人正在进行计算");
		} catch (Exception e){
			logger.warn("分成计算获取锁失败，lockName = {}, lockSeconds = {}, maxWaitSeconds = {}, errmsg = {}"
					, "ISE_CALC", DivcaluateController.LOCK_SECONDS, DivcaluateController.MAX_WAIT_SECONDS, e.getMessage(), e.getMessage());
			throw new RuntimeException("分成追溯计算获取锁失败，错误信息：" + e.getMessage());
		}
		try{
			((DivCalculateService)SpringUtil.getBean(DivCalculateService.class)).truncateData();
			refreshDCCCID();
		    // now is used only for the temp insert below; the copy and calc steps each format
		    // their own fresh timestamp.
		    String now = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS");
			// 获取登录人
			String userId = InvocationInfoProxy.getUserid();
			// 查询时间
			String calculationDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
			// 系统日期生成追溯期间(年月)
			String tracePeriod = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));

			// 分成追溯计算组ID
			String groupId = UUID.randomUUID().toString();
            divCalcMapper.deleteResult_traceBack(pct_rule_id, periods, tracePeriod);
            divCalcMapper.insertNegResultIntoTemp_traceBack(pct_rule_id, periods, tracePeriod, now, userId, calculationDate);
            // 生成重算所需追溯规则规则
            List<RuleItem> ruleItemList = divCalcMapper.queryRuleItem4ByPctId(tracePeriod, SplitsetEnum.CALCULATIONTYPE_RULE_TYPE_PCT.getCode(), pct_rule_id, calculationDate);
			// The generated rule items are saved through RuleItemService, whose REQUIRED
			// transaction joins this one, before calcRuleItem_traceBack runs.
			ruleItemService.saveBatch(ruleItemList);
            divCalcMapper.copyResponseBillToTempResult_traceBack(pct_rule_id, periods, DCCCID, calculationDate, DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS"), userId);
            divCalcMapper.calcRuleItem_traceBack(pct_rule_id, tracePeriod, DCCCID, calculationDate, DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss SSS"), userId);

			// 生成税金信息
			Calculatelog calculatelog = new Calculatelog();
			calculatelog.setComptype("分成：追溯计算");
			// The log entry carries only the type label; the tax step also receives the trace
			// period and the group ID.
			taxCalcService.calcTaxs(tracePeriod, calculatelog, groupId);

            // 按计算组ID标记本次追溯计算的结果
			divCalcMapper.updateResultByGroupId(tracePeriod, PartitionrelationshipEnum.ISTRACECALCULATE_Y.getCode(), groupId);
			// 追溯计算后，需要替换的结果集
			String prefix = GeneratorManager.generateUUID();
			// The prefix is a newly generated UUID applied by updateResultSetTempId before the
			// temp results are moved into the result table.
			divCalcMapper.updateResultSetTempId(prefix);
            divCalcMapper.insertTempResultIntoResult_traceBack();
        } catch (Exception e) {
            // Every failure inside becomes a RuntimeException; with rollbackFor = Exception the
            // surrounding transaction rolls back, but the separately committed truncate does not.
            throw new RuntimeException("分成追溯计算失败，错误信息：", e);
        } finally {
			// The lock is released only with a real key; the key stays empty only when lockWait
			// failed, and in that case the method has already thrown.
			if(!StringUtils.isEmpty(key)) {
				lock.unlock("ISE_CALC", key);
			}
		}
    }


    /**
     * 清空所有数据
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
	public void truncateData() {
        // Runs in its own transaction, which applies only when called through the Spring proxy, as
        // traceBack does.
        divCalcMapper.truncateResultSetsTemp();
        ruleItemMapper.truncateRuleItemTemp();
    }

    /**
	 * 修改结果记录
     * @param divcaluateList
     * @param calStatus
     * @param resultMsg
     * @param endTime
     * @param waitTime
     */
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
	public void updateDivCalculateLog(List<Divcaluate> divcaluateList, DivcaluateEnum calStatus, String resultMsg, String endTime, String waitTime) {
		// Every record gets the same status, end time, wait time and message; REQUIRES_NEW lets
		// this update commit even when the calculation's transaction rolls back.
		for(Divcaluate divcaluate : divcaluateList){
            divcaluate.setCalStatus(calStatus.getCode());
            divcaluate.setCalEndTime(endTime);
            divcaluate.setCalWaitTime(waitTime);
            divcaluate.setCalResultMsg(resultMsg);
            super.update(divcaluate);
        }
	}

    /**
	 * 组合期间，算法信息，保存计算记录
     * @param paramMap
     * @param userId
	 * @return
     */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public List<Divcaluate> addDivCalculateLog(Map<String, Object> paramMap, String userId){
		boolean busiTypesIsEmpty = false;
        String period = (String)paramMap.get("period");
        // Missing business types default to an empty list, which joins to an empty string.
        List<String> busitypes = (List<String>)paramMap.getOrDefault("busitype", new ArrayList<String>());
		if(busitypes.size() == 0){
			busiTypesIsEmpty = true;
		}
        List<String> algorithm_ids = (List<String>)paramMap.get("divalgorithm");
        String isIncrement = (String)paramMap.get("isIncrement");
        // Business types are joined with commas, so [A, B] becomes "A,B"; this is the form stored
        // on each record and used to build the history keys.
        String busiType = String.join(",",busitypes);
        List<Divcaluate> hisDivcaluateList = divCalcMapper.queryDivCalByCalCondition(algorithm_ids, busiType, period, DivcaluateEnum.CALSTATUS_1.getCode());
		// 历史分成算法计算记录集合
		Set<String> hisSet = new HashSet<>();
        // The history key is the algorithm ID plus the business type, with an empty value or the
        // text "null" turned into "", so a run without business types matches a key equal to the
        // algorithm ID alone.
        for(Divcaluate divcaluate : hisDivcaluateList){
			String busiTypeTemp = divcaluate.getBusiType();
			if(StringUtils.isEmpty(busiTypeTemp) || "null".equals(busiTypeTemp)){
			    busiTypeTemp = "";
            }
            hisSet.add(divcaluate.getDivAlgorithm() + busiTypeTemp);
        }
		List<Divcaluate> divCalculates = new ArrayList<>();
        // One new record is created per algorithm ID, and all of them share the period and
        // business types.
        for(String algorithm_id : algorithm_ids) {
		    Divcaluate divcaluate = new Divcaluate();
            divcaluate.setPeriod(period);
            divcaluate.setBusiType(busiType);
            divcaluate.setDivAlgorithm(algorithm_id);
            // Each record gets its own timestamp, used for create, ts, compute and begin time.
            String now = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
            divcaluate.setCreateTime(now);
            divcaluate.setCreateUser(userId);
            divcaluate.setTs(now);
            divcaluate.setIscompute("Y");
            divcaluate.setIsrecompute("N");
			divcaluate.setCalStatus(DivcaluateEnum.CALSTATUS_0.getCode());
			// 如果存在历史计算记录且不是增量计算，则将重新计算标签改为Y
            if(hisSet.contains(algorithm_id + busiType) && DivcaluateEnum.ISINCREMENT_N.getCode().equals(isIncrement)){
                divcaluate.setIsrecompute("Y");
            }
            divcaluate.setComputeman(userId);
            divcaluate.setComputetime(now);
            divcaluate.setCalBeginTime(now);
            divcaluate.setIsIncrement(isIncrement);
            super.insert(divcaluate);
            divCalculates.add(divcaluate);
        }
        if(busiTypesIsEmpty){
			busitypes.clear();
        }
        return divCalculates;
    }


	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void initDivCalculateInstance(CalculateParam param){
		String isIncrement = param.getIsIncrement();
		// 初始默认不是重新计算
		String isReCompute = DivcaluateEnum.ISRECOMPUTE_N.getCode();
		Divcaluate divcaluate = new Divcaluate();
		divcaluate.setPeriod(param.getPeriod());
		// Business types and rule types are comma-joined only when present; otherwise the fields
		// stay unset.
		if(CollectionUtil.isNotEmpty(param.getBizTypeList())){
			divcaluate.setBusiType(String.join(",", param.getBizTypeList()));
		}
		// The algorithm is explicitly null for this kind of record.
		divcaluate.setDivAlgorithm(null);
		if(CollectionUtil.isNotEmpty(param.getRuleTypeList())){
			divcaluate.setRuleType(String.join(",", param.getRuleTypeList()));
		}
		divcaluate.setDynDivScheme(param.getDynDivScheme());
		divcaluate.setComputeman(param.getUserId());
		divcaluate.setComputetime(param.getCalculationTime());
		divcaluate.setCalBeginTime(param.getCalculationTime());
		divcaluate.setIscompute(DivcaluateEnum.ISCOMPUTE_Y.getCode());
		divcaluate.setCalStatus(DivcaluateEnum.CALSTATUS_0.getCode());
		divcaluate.setCalculateSchemeId(param.getDivCalculateSchemeId());
		divcaluate.setIsrecompute(isReCompute);
		divcaluate.setIsIncrement(isIncrement);
		// The record is inserted in its own transaction, and the saved entity is then put on param
		// so the caller can reach it.
		super.insert(divcaluate);
		param.setDivCalculateInstance(divcaluate);
	}

	
	
	/**
	 * 定制服务的特性
	 */
	@Override
	protected ServiceFeature[] getFeats() {
		// These are the features for the generic base service; RuleItemService declares the same
		// three.
		return new ServiceFeature[] {ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE ,ServiceFeature.LOGICAL_DEL};
	}
}
