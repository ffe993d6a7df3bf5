/*
 * Prepares the parameters of a split calculation run and serializes runs through a named lock.
 * completeParam stamps the date and precise start time and resolves the imaginary cost center and
 * source system ids. It then reads tuning values from system parameters and finally initializes
 * the calculation instance. The lock object is static and shared by all instances, while the key
 * from the last acquisition is kept per instance. A caller takes the lock with lockNoWait or
 * lockWait, and unlock releases it using that stored key.
 */
package com.galnovex.frm.secma.divengine.service.abs;

import com.yfbank.frm.ese.costcenter.dao.CostCenterMapper;
import com.yfbank.pubserver.paramset.dao.ParamSetMapper;
import com.yfbank.pubserver.srcsystem.dao.SrcsystemMapper;
import com.yfbank.pubserver.srcsystem.entity.Srcsystem;
import com.yfbank.utils.locks.DatabaseLock;
import com.yfbank.utils.locks.UniversalLock;
import com.galnovex.frm.secma.divcaluate.service.DivCalculateService;
import com.galnovex.frm.secma.divengine.cache.CalculateParam;
import com.galnovex.frm.secma.divengine.itf.IPrepareDivCalculate;
import com.galnovex.frm.secma.divengine.service.PrepareDivCalculateService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 预设值策略
 */
public abstract class AbstractPrepareDivCalculateService implements IPrepareDivCalculate {

	private static final Logger logger = LoggerFactory.getLogger(PrepareDivCalculateService.class);

	/**
	 * 虚拟责任中心系统参数
	 */
	private static final String SYSTEM_CODE_IMAGINARY_CC = "SECMA01";
	/**
	 * 来源系统档案编码
	 */
	private static final String SRC_SYSTEM_CODE = "SECMA11";
	/**
	 * 同批次提交条数
	 */
	private static final String ISE_COMMIT_COUNT = "ISE_COMMIT_COUNT";
	/**
	 * 最小包大小
	 */
	private static final String ISE_MINIMUM_PACKS = "ISE_MINIMUM_PACKS";
	/**
	 * 最小快照时长（秒）
	 */
	private static final String ISE_BATCH_NUM = "ISE_BATCH_NUM";
	/**
	 * 是否空跑
	 */
	private static final String ISE_EMPTY_RUN = "ISE_EMPTY_RUN";
	/**
	 * 是否启动前端确认联系
	 */
	private static final String SECMA06_ISE_RESULT_CONFIRM = "SECMA06_ISE_RESULT_CONFIRM";

	/**
	 * 二级缓存中的键
	 */
	public static final String ISE_ID_TMP = "ISE_ID_TMP";

	/**
	 * 默认锁对象为数据库锁
	 */
	private static UniversalLock lock = new DatabaseLock();
	/**
	 * 锁记录键
	 */
	private String key;
	/**
	 * 锁名称（并发执行的任务需使用同一锁）
	 */
	private static final String LOCK_NAME = "ISE_CALC";
	/**
	 * 默认锁有效时间（秒）
	 */
	private static final Integer LOCK_SECONDS = 21600;
	/**
	 * 默认最大锁定等待时间（秒）
	 */
	private static final Integer MAX_WAIT_SECONDS = 1800;
	@Autowired
	private ParamSetMapper paramSetMapper;
	@Autowired
	private DivCalculateService divCalculateService;
	@Autowired
	private CostCenterMapper costCenterMapper;
	@Autowired
	private SrcsystemMapper srcsystemMapper;

	@Override
	public void completeParam(CalculateParam param) {
		//====================  分成计算入参信息  ==========================
		// TODO: 需加入单据区间，在参数中注入
		//获取计算执行日期
		String calculationDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
		param.setCalculationDate(calculationDate);
		//获取计算开始时间（精确）
		String calculationTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS"));
		param.setCalculationTime(calculationTime);
		//初始化虚拟责任中心
		String imaginaryCCId = initImaginaryCCCode();
		param.setImaginaryCCId(imaginaryCCId);
		//初始化来源系统id
		String srcSystemId = initSrcSystemId();
		param.setSrcSystemId(srcSystemId);

		// Missing parameters leave the param's existing values untouched. Present values go
		// through Integer.parseInt, so a non-numeric value throws NumberFormatException.
		String batchNum = getSystemValue(ISE_BATCH_NUM);
		String minimumPacks = getSystemValue(ISE_MINIMUM_PACKS);
		String commitNum = getSystemValue(ISE_COMMIT_COUNT);
		String emptyRun = getSystemValue(ISE_EMPTY_RUN);
		String isConfirm = getSystemValue(SECMA06_ISE_RESULT_CONFIRM);
		//快照间隔
		if (batchNum != null) {
			param.setBatchNum(Integer.parseInt(batchNum));
		}
		//最小包大小
		if (minimumPacks != null) {
			param.setMinimumPacks(Integer.parseInt(minimumPacks));
		}
		//计算结果提交大小
		if (commitNum != null) {
			param.setCommitNum(Integer.parseInt(commitNum));
		}
		//空跑相关配置
		if (emptyRun != null) {
			// Empty run is enabled only when the value parses to exactly 1; any other number
			// disables it.
			param.setEmptyRun(Integer.parseInt(emptyRun) == 1 ? true : false);
		}
		//是否需要前端确认
		if (isConfirm != null) {
			param.setIsConfirm(isConfirm);
		}
		//初始化分成计算实例信息
		initDivCalculateInstance(param);
	}

	public void initDivCalculateInstance(CalculateParam param) {
		//初始化分成计算实例信息
		divCalculateService.initDivCalculateInstance(param);
	}

	@Override
	public void lockNoWait() {
		//立即加锁
		String newKey = lock.lockNoWait(LOCK_NAME, LOCK_SECONDS);
		// A null key means the lock is held elsewhere; failing here avoids waiting.
		if (newKey == null) {
			throw new RuntimeException("实时锁获取失败！");
		}
		key = newKey;
	}

	@Override
	public void lockWait() {
		try {
			//阻塞等待锁加锁结束
			key = lock.lockWait(LOCK_NAME, LOCK_SECONDS, MAX_WAIT_SECONDS);
		} catch (TimeoutException e) {
			throw new RuntimeException("分成计算锁获取超时！", e);
		}
	}

	@Override
	public void unlock() {
		// Does nothing if no lock was taken. The stored key is not cleared, so a second call
		// passes the same key again.
		if (StringUtils.isNotBlank(key)) {
			lock.unlock(LOCK_NAME, key);
		}
	}

	private String getSystemValue(String code) {
		String value = paramSetMapper.selectParamValue(code);
		logger.info("获取系统参数【" + code + "】值为：" + value);
		return value;
	}

	/**
	 * 初始化虚拟责任中心档案code
	 */
	private String initImaginaryCCCode() {
		// Two steps, each failing with IllegalStateException: the parameter must hold a cost
		// center code, and that code must resolve to an existing cost center id.
		String imaginaryCCCode = getSystemValue(SYSTEM_CODE_IMAGINARY_CC);
		if (StringUtils.isBlank(imaginaryCCCode)) {
			throw new IllegalStateException("未设置系统参数" + SYSTEM_CODE_IMAGINARY_CC + "，请检查");
		}
		String ccId = costCenterMapper.getIdByCode(imaginaryCCCode);
		if (StringUtils.isBlank(ccId)) {
			throw new IllegalStateException("系统参数[" + SYSTEM_CODE_IMAGINARY_CC + "]:" + imaginaryCCCode + "，无法匹配现有责任中心");
		}
		return ccId;
	}
	/**
	 * 初始化来源系统档案id
	 */
	private String initSrcSystemId() {
		// The source system is looked up by the fixed SECMA11 code, and a missing entry stops the
		// run.
		Srcsystem srcsystem = srcsystemMapper.findByCode(SRC_SYSTEM_CODE);
		if (srcsystem == null) {
			throw new IllegalStateException("来源系统档案编码[" + SRC_SYSTEM_CODE + "]:" + "，无对应数据");
		}
		return srcsystem.getId();
	}
	public static void main(String[] args) {
		// Prints the current time in the same format completeParam uses for the calculation start
		// time.
		String calculationTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss SSS"));
		System.out.println(calculationTime);
	}

}
