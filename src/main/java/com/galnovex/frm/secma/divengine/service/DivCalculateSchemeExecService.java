/*
 * Runs and reverses scheme-based profit-sharing calculations, each under a global lock held
 * through the injected IPrepareDivCalculate. calculate takes the lock and runs checkRule,
 * prepareData and checkData. It then shuffles the pending bill ids, splits them into packs for the
 * thread pool, sets BILLSTATUS_2 and marks the Divcaluate record. Each pack goes to
 * DivCalculateSchemeBillHandler, and DivCalculateSchemeCache is cleared along with the local cache
 * at the end. doRecallCalculate undoes a run for one period and scheme: inside a transaction it
 * sets bills back from BILLSTATUS_2 to BILLSTATUS_1 and deletes that scheme's results.
 */
package com.galnovex.frm.secma.divengine.service;

import com.google.common.collect.Lists;
import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.cache.DivCalculateSchemeCache;
import com.galnovex.frm.secma.divengine.dao.BillMapper;
import com.galnovex.frm.secma.divengine.dao.DivCalculateSchemeExecMapper;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateExec;
import com.galnovex.frm.secma.divengine.itf.IPrepareDivCalculate;
import com.galnovex.frm.secma.divengine.service.handler.DivCalculateLogHandler;
import com.galnovex.frm.secma.divengine.service.handler.DivCalculateSchemeBillHandler;
import com.galnovex.frm.secma.responsbill.entity.IseResponsBillEnum;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 分润计算执行器
 * 执行方案匹配的责任单
 */
@Service("com.galnovex.frm.secma.divengine.service.DivCalculateSchemeExecService")
public class DivCalculateSchemeExecService implements IDivCalculateExec {
	private final Logger logger = LoggerFactory.getLogger(DivCalculateSchemeExecService.class);
	@Autowired
	private ThreadPoolTaskExecutor threadPoolTaskExecutor;
	
	@Resource(name="com.galnovex.frm.secma.divengine.service.PrepareDivCalculateSchemeService")
	private IPrepareDivCalculate prepareDivCalculate;
	
	/**分润计算*/
	@Autowired
	private DivCalculateService divCalculateService;
	
	@Autowired
	private DivCalculateLogHandler divCalculateLogHandler;
	
	@Autowired
	private BillMapper billMapper;
	
	@Autowired
	private DivCalculateSchemeExecMapper divCalculateSchemeExecMapper;
	
	/**
	 * Returns true only if every pack completes; any exception, including one raised by a pack,
	 * marks the record CALSTATUS_2, logs the error and returns false.
	 */
	@Override
	public boolean calculate(CalculateParam param) {
		Divcaluate divCalculateInstance = param.getDivCalculateInstance();
		Calculatelog calculateLog = param.refreshCalculateLog();
		long startTime = 0l;
		try {
			startTime = System.currentTimeMillis();
			divCalculateLogHandler.info(calculateLog, "计算全局锁获取中。。。");
			prepareDivCalculate.lockWait();
			// The wait is whole seconds spent in lockWait; startTime is reset afterwards, so the
			// logged duration excludes waiting.
			String waitTime = String.valueOf((System.currentTimeMillis() - startTime) / 1000);
			divCalculateInstance.setCalWaitTime(waitTime);
			divCalculateLogHandler.info(calculateLog, "计算全局锁已获取！");
			startTime = System.currentTimeMillis();
			divCalculateLogHandler.info(calculateLog, "计算开始执行！");
			
			prepareDivCalculate.checkRule(param);
			prepareDivCalculate.prepareData(param);
			prepareDivCalculate.checkData(param);
		
			String period = param.getPeriod();
			int batchNum = param.getBatchNum();
			int minimumPacks = param.getMinimumPacks();
			// Passes null for the business type list, where the regular executor passes
			// param.getBizTypeList().
			List<String> billIdList = this.billMapper.queryBillIdList(period, null, 
					IseResponsBillEnum.BILLSTATUS_1.getCode());
			divCalculateLogHandler.info(calculateLog, "匹配单据数量："+billIdList.size());
			int count = billIdList.size();
			Collections.shuffle(billIdList);
			// When fewer than minimumPacks packs would result, the pack size is cut to
			// count/minimumPacks, with a floor of 1. Example: 300 bills, batchNum 100 and
			// minimumPacks 4 give 3 packs, so the size becomes 75 and 4 packs are made; 0 bills
			// give size 1 and an empty partition, so nothing is submitted.
			if(count/batchNum<minimumPacks) {
				batchNum = count/minimumPacks;
				if(batchNum == 0) {
					batchNum = 1;
				}
			}
			// Each pack is a consecutive view of the shuffled list, and the last pack may be
			// shorter.
			List<List<String>> lists = Lists.partition(billIdList, batchNum);
			divCalculateLogHandler.info(calculateLog, "分包数量："+lists.size()+",数据包大小："+batchNum);
			List<Future<?>> fs = new ArrayList<>();
			try {
				for(int i = 0; i< lists.size();i++) {
					List<String> list = lists.get(i);
					TaskTread taskTread = new TaskTread(param, list);
					Future<?> f = threadPoolTaskExecutor.submit(taskTread);
					fs.add(f);
					if(i%10 == 0) {
						divCalculateLogHandler.info(calculateLog, "分包数量："+lists.size()+",已提交任务包："+(i+1));
					}
				}
				// Waits for each pack in submission order; the first failing pack ends the loop
				// through its exception.
				for(Future<?> f:fs) {
					f.get();
				}
			}catch(Exception e) {
				// Packs that have already finished ignore the cancel; packs that are queued or
				// running are cancelled with interruption.
				for(Future<?> f:fs) {
					f.cancel(true);
				}
				throw new RuntimeException("子任务执行异常，全任务执行终止！", e);
			}
			// This line is reached only after all packs succeed, so BILLSTATUS_2 is applied only
			// for a complete run.
			billMapper.updateBillStatusByIdTmp(IseResponsBillEnum.BILLSTATUS_2.getCode());
			//分润结果
			
			divCalculateInstance.setCalEndTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
			divCalculateInstance.setCalStatus(DivcaluateEnum.CALSTATUS_1.getCode());
			this.divCalculateService.update(divCalculateInstance);
			divCalculateLogHandler.info(calculateLog, "规则匹配单据数量为："+DivCalculateLocalCache.getHitBillNum()+"条" + (DivCalculateLocalCache.getHitBillNum() == 0 ? ",分成规则匹配不到责任单！":""));
			divCalculateLogHandler.info(calculateLog, "生成分成结果数据："+DivCalculateLocalCache.getResultNum()+"条");
			divCalculateLogHandler.info(calculateLog, "生成计算参数结果数据："+DivCalculateLocalCache.getResultTaxNum()+"条");
			divCalculateLogHandler.info(calculateLog, "共生成结果数据："+(DivCalculateLocalCache.getResultNum() + DivCalculateLocalCache.getResultTaxNum())+"条");
			divCalculateLogHandler.info(calculateLog, "计算完成！耗时："+((System.currentTimeMillis() - startTime) / 1000)+"s");
		} catch (Exception e) {
			logger.error("计算失败！", e);
			divCalculateInstance.setCalEndTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
			divCalculateInstance.setCalStatus(DivcaluateEnum.CALSTATUS_2.getCode());
			this.divCalculateService.update(divCalculateInstance);
			divCalculateLogHandler.error(calculateLog, "计算失败！", e);
			return false;
		}finally {
			prepareDivCalculate.unlock();
			DivCalculateLocalCache.clearCache();
			// Clears the scheme cache as well as the local cache, whether the run succeeded or
			// failed.
			DivCalculateSchemeCache.clearSchemeCache();
		}
		
		return true;
	}
	
	/**
	 * @Description: 根据分润期间和分润方案，还原责任单状态并清理计算结果
	 */
	@Transactional
	public void doRecallCalculate(CalculateParam param) {
		// The lock is taken before any data change. Failures are logged and recorded as
		// CALSTATUS_2 but never thrown, so no exception leaves this method to trigger a rollback,
		// and undoing work relies on the savepoint.
		String period = param.getPeriod();
		String schemeId = param.getDivCalculateSchemeId();
		Divcaluate divCalculateInstance = param.getDivCalculateInstance();
		Calculatelog calculateLog = param.refreshCalculateLog();
		long startTime = 0l;
		// This stays null if the failure happens before the savepoint is created, for example
		// while waiting for the lock, and then nothing is rolled back.
		Object savepoint = null;
		try {
			startTime = System.currentTimeMillis();
			divCalculateLogHandler.info(calculateLog, "计算全局锁获取中。。。");
			prepareDivCalculate.lockWait();
			String waitTime = String.valueOf((System.currentTimeMillis() - startTime) / 1000);
			divCalculateInstance.setCalWaitTime(waitTime);
			divCalculateLogHandler.info(calculateLog, "计算全局锁已获取！");
			startTime = System.currentTimeMillis();
			divCalculateLogHandler.info(calculateLog, "撤销计算开始执行！");

			// The savepoint marks the state before the bill update and the result deletion. A
			// failure in either step undoes both, while the CALSTATUS_2 update of the record that
			// follows is still kept.
			savepoint = TransactionAspectSupport.currentTransactionStatus().createSavepoint();
			// Moves the bills of this period and scheme from BILLSTATUS_2 back to BILLSTATUS_1;
			// the returned count is logged below.
			Integer billNum = this.billMapper.updateBillStatusByScheme(IseResponsBillEnum.BILLSTATUS_2.getCode(), 
					IseResponsBillEnum.BILLSTATUS_1.getCode(), period, schemeId);
			// Deletes the stored results for the same period and scheme, and returns the count
			// that is logged.
			Integer rstNum = this.divCalculateSchemeExecMapper.deleteResult(period, schemeId);
			
			divCalculateInstance.setCalEndTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
			divCalculateInstance.setCalStatus(DivcaluateEnum.CALSTATUS_1.getCode());
			this.divCalculateService.update(divCalculateInstance);
			divCalculateLogHandler.info(calculateLog, "共还原单据状态数据："+billNum+"条");
			divCalculateLogHandler.info(calculateLog, "共清理结果数据："+rstNum+"条");
			divCalculateLogHandler.info(calculateLog, "撤销计算完成！耗时："+((System.currentTimeMillis() - startTime) / 1000)+"s");
		} catch (Exception ex) {
			logger.error("撤回计算失败！", ex);
			if (savepoint != null) {
				TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
			}
			divCalculateInstance.setCalEndTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
			divCalculateInstance.setCalStatus(DivcaluateEnum.CALSTATUS_2.getCode());
			this.divCalculateService.update(divCalculateInstance);
			divCalculateLogHandler.error(calculateLog, "计算失败！", ex);
		}finally {
			// The lock is released whether the reversal succeeded or failed.
			prepareDivCalculate.unlock();
		}
	}

	/**
	 * Runnable holding one pack of bill ids; it reaches the pool through submit and is not started
	 * as a thread here.
	 */
	class TaskTread extends Thread{
		private CalculateParam param;
		private List<String> billIdList;
		public TaskTread(CalculateParam param, List<String> billIdList) {
			this.param = param;
			this.billIdList = billIdList;
		}
		public void run() {

			Calculatelog calculateLog = param.refreshCalculateLog();
			try {
				// Each worker initialises DivCalculateLocalCache from param before handing its ids
				// to the scheme handler, whose bean is looked up from the Spring context for each
				// pack.
				DivCalculateLocalCache.init(param);
				DivCalculateSchemeBillHandler divCalculateBillHandler = SpringUtil.getBean(DivCalculateSchemeBillHandler.class);
				divCalculateBillHandler.calculateBillList(param, this.billIdList);
			}catch (Exception e) {
				logger.error("子任务执行异常!", e);
				divCalculateLogHandler.error(calculateLog, "子任务执行异常:", e);
				throw e;
			}
		}
	}
}
