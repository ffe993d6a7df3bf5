/*
 * Runs a profit-sharing calculation for one period under a global lock, splitting the pending
 * bills into packs that a thread pool processes in parallel. calculate takes the lock and runs
 * checkRule, prepareData and checkData in that order. It then queries the ids of bills in status
 * BILLSTATUS_1 and submits one TaskTread per pack; each TaskTread initialises
 * DivCalculateLocalCache and passes its ids to the DivCalculateBillHandler bean. Once every pack
 * is done, bill status BILLSTATUS_2 is applied, the Divcaluate record is marked finished and the
 * cache counters are logged.
 */
package com.galnovex.frm.secma.divengine.service;

import com.google.common.collect.Lists;
import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;
import com.galnovex.frm.secma.divcaluate.entity.DivcaluateEnum;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.cache.DivCalculateLocalCache;
import com.galnovex.frm.secma.divengine.dao.BillMapper;
import com.galnovex.frm.secma.divengine.itf.IDivCalculateExec;
import com.galnovex.frm.secma.divengine.itf.IPrepareDivCalculate;
import com.galnovex.frm.secma.divengine.service.handler.DivCalculateBillHandler;
import com.galnovex.frm.secma.divengine.service.handler.DivCalculateLogHandler;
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

/**
 * @Description: 正常分润计算调用底层方法，直接分润计算
 */
@Service("com.galnovex.frm.secma.divengine.service.DivCalculateExecService")
public class DivCalculateExecService implements IDivCalculateExec {
	private static final Logger logger = LoggerFactory.getLogger(DivCalculateExecService.class);
	@Autowired
	private ThreadPoolTaskExecutor threadPoolTaskExecutor;
	
	@Resource(name="com.galnovex.frm.secma.divengine.service.PrepareDivCalculateService")
	private IPrepareDivCalculate prepareDivCalculate;
	
	/**分润计算*/
	@Autowired
	private DivCalculateService divCalculateService;
	
	@Autowired
	private DivCalculateLogHandler divCalculateLogHandler;
	
	@Autowired
	private BillMapper billMapper;
	
	/**
	 * Returns true when every pack finishes and false after any failure; a failure is not rethrown
	 * but recorded by setting CALSTATUS_2 on the Divcaluate record and writing an error log.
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
			// The wait time is the whole seconds spent in lockWait; startTime is then reset, so
			// the final duration covers only the calculation itself.
			String waitTime = String.valueOf((System.currentTimeMillis() - startTime) / 1000);
			divCalculateInstance.setCalWaitTime(waitTime);
			divCalculateLogHandler.info(calculateLog, "计算全局锁已获取！");
			startTime = System.currentTimeMillis();
			divCalculateLogHandler.info(calculateLog, "计算开始执行！");

			prepareDivCalculate.checkRule(param);
			prepareDivCalculate.prepareData(param);
			prepareDivCalculate.checkData(param);
			
			String period = param.getPeriod();
			List<String> bizTypeList = param.getBizTypeList();
			int batchNum = param.getBatchNum();
			int minimumPacks = param.getMinimumPacks();
			List<String> billIdList = this.billMapper.queryBillIdList(period, bizTypeList, 
					IseResponsBillEnum.BILLSTATUS_1.getCode());
			divCalculateLogHandler.info(calculateLog, "匹配单据数量："+billIdList.size());
			int count = billIdList.size();
			// Random order means each pack gets an arbitrary mix of bills rather than a run of the
			// query order.
			Collections.shuffle(billIdList);
			// If fewer than minimumPacks packs would result, the pack size shrinks to
			// count/minimumPacks, with a floor of 1. Example: 1000 bills, batchNum 200 and
			// minimumPacks 10 give 5 packs, so the size becomes 100 and 10 packs result; with 5
			// bills the size is 5/10 = 0, raised to 1, giving 5 packs of one bill.
			if(count/batchNum<minimumPacks) {
				batchNum = count/minimumPacks;
				if(batchNum == 0) {
					batchNum = 1;
				}
			}
			// Makes consecutive packs of batchNum ids, where the last pack may be shorter; an
			// empty id list yields no packs and no tasks.
			List<List<String>> lists = Lists.partition(billIdList, batchNum);
			divCalculateLogHandler.info(calculateLog, "分包数量："+lists.size()+",数据包大小："+batchNum);
			List<Future<?>> fs = new ArrayList<>();
			try {
				for(int i = 0; i< lists.size();i++) {
					List<String> list = lists.get(i);
					TaskTread taskTread = new TaskTread(param, list);
					Future<?> f = threadPoolTaskExecutor.submit(taskTread);
					fs.add(f);
					// Progress is logged for packs 1, 11, 21 and so on.
					if(i%10 == 0) {
						divCalculateLogHandler.info(calculateLog, "分包数量："+lists.size()+",已提交任务包："+(i+1));
					}
				}
				// Blocks until each pack has finished; a worker's exception surfaces here from
				// get.
				for(Future<?> f : fs) {
					f.get();
				}
			}catch(Exception e) {
				// Cancelling with interruption stops packs that are still queued or running before
				// the whole run is failed.
				for(Future<?> f : fs) {
					f.cancel(true);
				}
				throw new RuntimeException("子任务执行异常，全任务执行终止！", e);
			}
			billMapper.updateBillStatusByIdTmp(IseResponsBillEnum.BILLSTATUS_2.getCode());
			//分润结果
			
			divCalculateInstance.setCalEndTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS")));
			divCalculateInstance.setCalStatus(DivcaluateEnum.CALSTATUS_1.getCode());
			this.divCalculateService.update(divCalculateInstance);
			// These counters are read only after all workers have returned, and they are cleared
			// in the finally block.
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
		}
		
		return true;
	}

	/**
	 * Runnable holding one pack of bill ids; here it is only passed to the pool through submit and
	 * is never started as its own thread.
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
				DivCalculateLocalCache.init(param);
				DivCalculateBillHandler divCalculateBillHandler = SpringUtil.getBean(DivCalculateBillHandler.class);
				divCalculateBillHandler.calculateBillList(param, this.billIdList);
			}catch (Exception e) {
				logger.error("子任务执行异常!", e);
				divCalculateLogHandler.error(calculateLog, "子任务执行异常:", e);
				throw e;
			}
		}
	}
}
