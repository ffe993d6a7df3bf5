/*
 * Maps one task row of ise_calculate_scheme_b under a scheme header, linked through pid, with task
 * code and name, split algorithm, business type, period, accepting task and start and end times.
 * The DataUniqueConfig groups form two uniqueness sets: group1 is pid with taskCode, and group2 is
 * pid with divAlgorithm, busiType and acceptTask. Several stored columns have a transient partner
 * named as a Reference or I18nEnumCode target, and the id handling matches the header entity.
 */
package com.galnovex.frm.secma.calculatescheme.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The id and acceptTask fields share the DataRefConfig matchCode pk_scheme_b, both marked passive.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_calculate_scheme_b")
@Entity(name = "com.galnovex.frm.secma.calculatescheme.entity.Calculateschemeb")
public class Calculateschemeb extends AbsModel  implements Serializable {

	/**
	 * 主键
	 */
	@Id
	@GeneratedValue
	@Condition
	@DataRefConfig(matchCode="pk_scheme_b",passive = true)
	protected String id;
	
	/**
	 * 主表id
	 */
	@Condition
	@Column(name = "pid")
	@DataUniqueConfig(uniqueGroups={"group1","group2"},columnCnName="方案主表编码")
	private String pid;

	/**
	 * 任务编码
	 */
	@Condition
	@Column(name = "task_code")
	@DataUniqueConfig(uniqueGroups = "group1",columnCnName="方案子表编码")
	private String taskCode;
	
	/**
	 * 任务名称
	 */
	@Condition
	@Column(name = "task_name")
	private String taskName;

	/**
	 * 分成算法
	 */
	@Condition
	@Column(name = "div_algorithm")
	@I18nEnumCode(clazz=CalculateschemebEnum.class,target="divAlgorithmEnumValue")
	@DataUniqueConfig(uniqueGroups = "group2",columnCnName="分成算法")
	private String divAlgorithm;
	/**
	 * 分成算法名称
	 */
	@Transient
	private String divAlgorithmEnumValue;

	/**
	 * 业务类型
	 */
	@Condition
	@Column(name="busi_type")
	@Reference(code = "busitypeWithEnable", srcProperties = "name", desProperties = "busiTypeName")
	@DataUniqueConfig(uniqueGroups = "group2",columnCnName="业务类型")
	private String busiType;

	/**
	 * Transient, yet marked as a query condition with an explicit equality match, unlike the other
	 * condition fields, which use the annotation's default.
	 */
	@Condition(match=Match.EQ)
	@Transient
	private String busiTypeName;

	/**
	 * 期间
	 */
	@Condition
	@Column(name = "period")
	private String period;

	/**
	 * 承接任务编码
	 */
	@Condition
	@Column(name = "accept_task")
	@Reference(code = "calculatesTask", srcProperties = "task_name", desProperties = "acceptTaskName")
	@DataRefConfig(matchCode="pk_scheme_b",passive = true, hintMsg="任务-承接任务")
	@DataUniqueConfig(uniqueGroups = "group2",columnCnName="承接任务")
	private String acceptTask;

	/**
	 * 承接任务名称
	 */
	@Transient
	private String acceptTaskName;

	/**
	 * 开始时间
	 */
	@Condition
	@Column(name = "start_time")
	private String startTime;

	/**
	 * 结束时间
	 */
	@Condition
	@Column(name = "end_time")
	private String endTime;

	/**
	 * 创建人
	 */
	@Column(name="create_user")
	@Reference(code = "neworgdeptstaff_treegrid", srcProperties = "name", desProperties = "createUserName")
	private String createUser;

	/**
	 * Transient display target of the createUser reference, which here looks users up under
	 * neworgdeptstaff_treegrid rather than the header's new_bd_user code.
	 */
	@Transient
	private String createUserName;

	/**
     * 获取ID
     */
    @Override
    public String getId() {
        // Returns this class's id, which hides the parent's field of the same name.
        return this.id;
    }

    /**
     * 设置ID，同时写入父类的主键字段
     */
    public void setId(Serializable id) {
        // A null id throws NullPointerException here; this field and the parent's are both set so
        // either read path sees the same key.
        this.id = id.toString();
        super.id = id;
    }

	/**
	 * Chosen for String arguments, so only this class's id changes and the parent's id is not
	 * written.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPid() {
		return pid;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setDivAlgorithm(String divAlgorithm) {
		this.divAlgorithm = divAlgorithm;
	}

	public String getDivAlgorithm() {
		return divAlgorithm;
	}

	/**
	 * Setter for the transient label named by divAlgorithm's I18nEnumCode target; the value is not
	 * persisted.
	 */
	public void setDivAlgorithmEnumValue(String divAlgorithmEnumValue) {
		this.divAlgorithmEnumValue = divAlgorithmEnumValue;
	}

	public String getDivAlgorithmEnumValue() {
		return divAlgorithmEnumValue;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getBusiType() {
		return busiType;
	}

	/**
	 * Sets the transient business type name, which still acts as an equality query condition.
	 */
	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}

	public String getBusiTypeName() {
		return busiTypeName;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriod() {
		return period;
	}

	public void setAcceptTask(String acceptTask) {
		this.acceptTask = acceptTask;
	}

	public String getAcceptTask() {
		return acceptTask;
	}

	/**
	 * The accepting task name is transient, the desProperties target of the calculatesTask
	 * reference read from task_name.
	 */
	public String getAcceptTaskName() {
		return acceptTaskName;
	}

	public void setAcceptTaskName(String acceptTaskName) {
		this.acceptTaskName = acceptTaskName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
    
    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
}
