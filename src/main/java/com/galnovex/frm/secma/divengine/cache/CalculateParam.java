/*
 * Carries the settings of one calculation run between the caches and the rule engines: period,
 * algorithm codes, business types, scheme id and name, user, batch and commit counts, and the
 * Divcaluate instance. DivCalculateLocalCache.init reads the period, business types, algorithm
 * list and scheme id from it. DivCalculateSchemeCache clones it once per scheme detail, so a
 * detail's own business types never reach the shared object. refreshCalculateLog builds a new
 * Calculatelog from the user, scheme name, engine instance id, local host address and current
 * thread, then keeps it as the current log.
 */
package com.galnovex.frm.secma.divengine.cache;

import com.yfbank.frm.ese.complog.entity.Calculatelog;
import com.galnovex.frm.secma.divcaluate.entity.Divcaluate;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * 分成计算的参数
 */
public class CalculateParam implements Serializable {
	/**
	 * Also passed as the "period" filter to both tax parameter queries when the local cache is
	 * built.
	 */
	private String period; // 匹配规则时使用的期间

	/**
	 * Read only when no scheme id is set. Each code is resolved to a rule engine bean; codes
	 * without one are logged and skipped.
	 */
	private List<String> ruleTypeList; // 需要进行分成计算的算法

	/**
	 * Handed to the business-dimension query at initialisation. A scheme detail with its own
	 * business types replaces this list in a cloned copy, never in this object.
	 */
	private List<String> bizTypeList; // 参与分成计算的业务模式

	private String isIncrement; // 是否增量计算

	private String dynDivScheme; // 动态分成方案

	/**
	 * A non-blank value makes cache initialisation build rules per scheme detail from
	 * DivCalculateSchemeCache instead of from ruleTypeList.
	 */
	private String divCalculateSchemeId;//分成计算方案ID

	/**
	 * Copied into every log record built by refreshCalculateLog.
	 */
	private String divCalculateSchemeName;//分成计算方案Name

	private String userId; // 用户id

	private String calculationDate; // 分成计算日期

	private String calculationTime; // 具体分成时间

	private String imaginaryCCId; // 虚拟成本中心id

	private String srcSystemId;//来源系统

	/**
	 * These defaults hold until a setter overrides them. The setters do no checks, so zero or
	 * negative counts pass through unchanged.
	 */
	private int batchNum = 10000;//批量获取单据数量

	private int minimumPacks = 20;// 最小分片值

	private int commitNum = 20000;// 写入数据的提交值

	private boolean emptyRun = false;//空跑

	private String isConfirm = "N";//是否确认分成，确认时为'Y'

    /**
     * Must be set before refreshCalculateLog is called, because that method reads its id.
     */
    private Divcaluate divCalculateInstance;//分成引擎实例

    /**
     * Null until setCalculateLog or refreshCalculateLog supplies a record. Each refresh replaces
     * it.
     */
    private Calculatelog calculateLog;//分成日志


    public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public List<String> getRuleTypeList() {
		return ruleTypeList;
	}

	public void setRuleTypeList(List<String> ruleTypeList) {
		this.ruleTypeList = ruleTypeList;
	}

	public List<String> getBizTypeList() {
		return bizTypeList;
	}

	public void setBizTypeList(List<String> bizTypeList) {
		this.bizTypeList = bizTypeList;
	}

	public String getIsIncrement() {
		return isIncrement;
	}

	public void setIsIncrement(String isIncrement) {
		this.isIncrement = isIncrement;
	}

	public String getImaginaryCCId() {
		return imaginaryCCId;
	}

	public void setImaginaryCCId(String imaginaryCCId) {
		this.imaginaryCCId = imaginaryCCId;
	}

	public String getSrcSystemId() {
		return srcSystemId;
	}

	public void setSrcSystemId(String srcSystemId) {
		this.srcSystemId = srcSystemId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCalculationDate() {
		return calculationDate;
	}

	public void setCalculationDate(String calculationDate) {
		this.calculationDate = calculationDate;
	}

	public String getDynDivScheme() {
		return dynDivScheme;
	}

	public void setDynDivScheme(String dynDivScheme) {
		this.dynDivScheme = dynDivScheme;
	}

	public int getBatchNum() {
		return batchNum;
	}

	public void setBatchNum(int batchNum) {
		this.batchNum = batchNum;
	}

	public int getMinimumPacks() {
		return minimumPacks;
	}

	public void setMinimumPacks(int minimumPacks) {
		this.minimumPacks = minimumPacks;
	}

	public int getCommitNum() {
		return commitNum;
	}

	public void setCommitNum(int commitNum) {
		this.commitNum = commitNum;
	}

    public Divcaluate getDivCalculateInstance() {
        return divCalculateInstance;
    }

    public void setDivCalculateInstance(Divcaluate divCalculateInstance) {
        this.divCalculateInstance = divCalculateInstance;
    }

	public String getCalculationTime() {
		return calculationTime;
	}

	public void setCalculationTime(String calculationTime) {
		this.calculationTime = calculationTime;
	}

	public boolean isEmptyRun() {
		return emptyRun;
	}

	public void setEmptyRun(boolean emptyRun) {
		this.emptyRun = emptyRun;
	}

	public String getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	public void setCalculateLog(Calculatelog calculateLog) {
		this.calculateLog = calculateLog;
	}

    public String getDivCalculateSchemeId() {
        return divCalculateSchemeId;
    }

    public void setDivCalculateSchemeId(String divCalculateSchemeId) {
        this.divCalculateSchemeId = divCalculateSchemeId;
    }

	public String getDivCalculateSchemeName() {
		return divCalculateSchemeName;
	}

	public void setDivCalculateSchemeName(String divCalculateSchemeName) {
		this.divCalculateSchemeName = divCalculateSchemeName;
	}

	/**
	 * Each call creates a new record with result "INFO" and replaces calculateLog, so anything set
	 * on the previous record is not carried over. A null divCalculateInstance makes this throw
	 * NullPointerException.
	 */
	public Calculatelog refreshCalculateLog() {
		// Stays null when the local host cannot be resolved. The record is still built, with a
		// null server id.
		String ip = null;
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			//ignore
		}

		Thread thread = Thread.currentThread();//当前执行计算的线程

		Calculatelog log = new Calculatelog();
		// Uses the JVM's local calendar date, written as a four-digit year, month and day joined
		// by hyphens.
		log.setCompudate(LocalDate.now().format(
				DateTimeFormatter.ofPattern("yyyy-MM-dd")));
		log.setComptype("分成");//分成计算时这个值是固定的
		log.setCreauser(userId);
		log.setServeid(ip);
		log.setComputeid(divCalculateInstance.getId());
		// Records the thread name, not its numeric id, so all records from one worker thread share
		// this value.
		log.setThreadid(thread.getName());
		log.setCalresult("INFO");//初始为成功'INFO'
		log.setComputescheme(this.divCalculateSchemeName);
		this.calculateLog = log;
		return log;
	}

	public Calculatelog getCalculateLog() {
		return calculateLog;
	}
}
