/*
 * Maps one row of mspub_project to a bean, with a generated id and one String field per stored
 * column. Most stored columns hold a code or key. Each of those is paired with a @Transient field
 * that its @Reference desProperties or its @I18nEnumCode or @I18nEnumCodeByDict target names by
 * exact spelling, so renaming either side breaks the pairing. @Condition marks the fields that can
 * serve as query conditions: code and name match with LIKE, and the rest use EQ or the default.
 * Jackson ignores unknown JSON properties when it reads this type.
 */
package com.galnovex.frm.secma.project.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.fdip.pub.utils.ExcelTool.convet.annoation.ExlConvert;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCodeByDict;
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
 * 项目
 * 
 */
@Table(name = "mspub_project")
@Associative(fkName = "projectId")
@CodingEntity(codingField = "")
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(name = "com.galnovex.frm.secma.project.entity.Project")
public class Project extends AbsDrModel implements Serializable {

	/**
	 * Declares an id that hides the id field inherited from AbsDrModel, so each instance holds two
	 * ids. The getter and the two setters below decide which of them is read or written.
	 */
	@Id
	@GeneratedValue
	@Condition
	@DataRefConfig(matchCode = "PK_PROJECT", hintMsg = "项目档案")
	protected String id;

	/**
	 * Reads only this class's field, never super.id. A value written only through the inherited
	 * field is not returned here.
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Sets both ids: this.id gets the text form and super.id keeps the original object. For
	 * example, Long 42 gives this.id "42" and super.id 42L. A null argument throws
	 * NullPointerException on toString() before either field changes.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * A String argument resolves to this overload at compile time, so only this class's id is set
	 * and super.id keeps its earlier value.
	 */
	public void setId(String id) {
		this.id = id;
	}

	// 项目编码
	@Condition(match = Match.LIKE)
	@Column(name = "code")
	@UniqueField(name = "项目编码", aggCheck = false)
	private String code;

	/**
	 * Stores the value as given, with no trimming or null check. The LIKE condition and the unique
	 * check declared on the field work on this raw text.
	 */
	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return this.code;
	}

	// 项目名称
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	@UniqueField(name = "项目名称", aggCheck = false)
	private String name;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return this.name;
	}

	// 项目类型
	@ExlConvert(isEnable = false)
	@Condition(match = Match.EQ)
	@Column(name = "project_type")
	@Reference(code = "projecttype", srcProperties = "name", desProperties = "projectTypeName")
	@DataRefConfig(matchCode = "PK_ProjectType", hintMsg = "项目类型")
	private String projectType;

	/**
	 * Holds the key of a projecttype reference, and its readable name belongs in projectTypeName.
	 * Setting this field does not update projectTypeName, so the two can disagree until the name
	 * is filled in again.
	 */
	public void setProjectType(String projectType){
		this.projectType = projectType;
	}

	public String getProjectType(){
		return this.projectType;
	}

	// 项目类型名称
	@Transient
	private String projectTypeName;

	public void setProjectTypeName(String projectTypeName){
		this.projectTypeName = projectTypeName;
	}

	public String getProjectTypeName(){
		return this.projectTypeName;
	}

	// 成本中心
	@ExlConvert(isEnable = false)
	@Condition(match = Match.EQ)
	@Column(name = "cost_center")
	@Reference(code = "costcenter", srcProperties = "ccname", desProperties = "costCenterName")
	private String costCenter;

	public void setCostCenter(String costCenter){
		this.costCenter = costCenter;
	}

	public String getCostCenter(){
		return this.costCenter;
	}

	// 成本中心名称
	@Condition(match = Match.EQ)
	@Transient
	private String costCenterName;

	public void setCostCenterName(String costCenterName){
		this.costCenterName = costCenterName;
	}

	public String getCostCenterName(){
		return this.costCenterName;
	}

	// 是否启用
	@Condition
	@Column(name = "isenable")
	@I18nEnumCode(clazz = ProjectEnum.class, target = "isenableEnumValue")
	private String isenable;

	/**
	 * ProjectEnum supplies the Y and N codes for this field (ISENABLE_Y and ISENABLE_N), and the
	 * label belongs in isenableEnumValue. The setter does not restrict the value to Y or N.
	 */
	public void setIsenable(String isenable){
		this.isenable = isenable;
	}

	public String getIsenable(){
		return this.isenable;
	}

	// 是否启用枚举值
	@Transient
	private String isenableEnumValue;

	public void setIsenableEnumValue(String isenableEnumValue){
		this.isenableEnumValue = isenableEnumValue;
	}

	public String getIsenableEnumValue(){
		return this.isenableEnumValue;
	}

	// 是否NC需要
	@Condition
	@Column(name = "is_ncneed")
	@I18nEnumCode(clazz = ProjectEnum.class, target = "is_ncneedEnumValue")
	private String is_ncneed;

	/**
	 * The target string "is_ncneedEnumValue" repeats the underscore name exactly, so renaming
	 * either field means editing that annotation as well.
	 */
	public void setIs_ncneed(String is_ncneed){
		this.is_ncneed = is_ncneed;
	}

	public String getIs_ncneed(){
		return this.is_ncneed;
	}

	// 是否NC需要枚举值
	@Transient
	private String is_ncneedEnumValue;

	public void setIs_ncneedEnumValue(String is_ncneedEnumValue){
		this.is_ncneedEnumValue = is_ncneedEnumValue;
	}

	public String getIs_ncneedEnumValue(){
		return this.is_ncneedEnumValue;
	}

	// 前台是否显示
	@Condition
	@Column(name = "is_ncdisplay")
	@I18nEnumCode(clazz = ProjectEnum.class, target = "is_ncdisplayEnumValue")
	private String is_ncdisplay;

	/**
	 * Follows the same Y/N pattern as isenable, using IS_NCDISPLAY_Y and IS_NCDISPLAY_N, with its
	 * label in is_ncdisplayEnumValue.
	 */
	public void setIs_ncdisplay(String is_ncdisplay){
		this.is_ncdisplay = is_ncdisplay;
	}

	public String getIs_ncdisplay(){
		return this.is_ncdisplay;
	}

	// 前台是否显示枚举值
	@Transient
	private String is_ncdisplayEnumValue;

	public void setIs_ncdisplayEnumValue(String is_ncdisplayEnumValue){
		this.is_ncdisplayEnumValue = is_ncdisplayEnumValue;
	}

	public String getIs_ncdisplayEnumValue(){
		return this.is_ncdisplayEnumValue;
	}

	// 项目经理
	@ExlConvert(isEnable = false)
	@Condition(match = Match.EQ)
	@Column(name = "leader")
	@Reference(code = "neworgdeptstaff_treegrid", srcProperties = "name", desProperties = "leaderName")
	private String leader;

	/**
	 * Holds a key from the neworgdeptstaff_treegrid reference, and the name belongs in leaderName.
	 * participants points at the same reference.
	 */
	public void setLeader(String leader){
		this.leader = leader;
	}

	public String getLeader(){
		return this.leader;
	}

	// 项目经理名称
	@Transient
	private String leaderName;

	public void setLeaderName(String leaderName){
		this.leaderName = leaderName;
	}

	public String getLeaderName(){
		return this.leaderName;
	}

	// 项目起始日期
	@Condition
	@Column(name = "start_date")
	private String startDate;

	/**
	 * The dates are plain Strings. The setter accepts any text, and this class enforces no format
	 * and no ordering among startDate, endDate and actualEndDate.
	 */
	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return this.startDate;
	}

	// 项目结束日期
	@Condition
	@Column(name = "end_date")
	private String endDate;

	public void setEndDate(String endDate){
		this.endDate = endDate;
	}

	public String getEndDate(){
		return this.endDate;
	}

	// 项目实际结束日期
	@Condition
	@Column(name = "actual_end_date")
	private String actualEndDate;

	public void setActualEndDate(String actualEndDate){
		this.actualEndDate = actualEndDate;
	}

	public String getActualEndDate(){
		return this.actualEndDate;
	}

	// 项目分类名称
	@Transient
	private String projectSortName;

	public void setProjectSortName(String projectSortName){
		this.projectSortName = projectSortName;
	}

	public String getProjectSortName(){
		return this.projectSortName;
	}

	// 项目分类
	@ExlConvert(isEnable = false)
	@Condition(match = Match.EQ)
	@Column(name = "project_sort")
	@Reference(code = "projectSort", srcProperties = "name", desProperties = "projectSortName")
	@DataRefConfig(matchCode = "PK_PROJECTSORT", hintMsg = "项目分类")
	private String projectSort;

	public void setProjectSort(String projectSort){
		this.projectSort = projectSort;
	}

	public String getProjectSort(){
		return this.projectSort;
	}

	// 客户
	@Transient
	private String customerName;

	public void setCustomerName(String customerName){
		this.customerName = customerName;
	}

	public String getCustomerName(){
		return this.customerName;
	}

	// 客户
	@ExlConvert(isEnable = false)
	@Condition
	@Column(name = "customer")
	@Reference(code = "customer", srcProperties = "name", desProperties = "customerName")
	private String customer;

	public void setCustomer(String customer){
		this.customer = customer;
	}

	public String getCustomer(){
		return this.customer;
	}

	/** 证券代码 */
	@Condition
	@Column(name = "securuties_code")
	@Reference(code = "channelRef", srcProperties = "name", desProperties = "securutiesName")
	private String securutiesCode;

	/**
	 * Uses the channelRef reference, the same one as bondCode. The two fields differ only in where
	 * the name goes: securutiesName here, bondName there.
	 */
	public void setSecurutiesCode(String securutiesCode){
		this.securutiesCode = securutiesCode;
	}

	public String getSecurutiesCode(){
		return this.securutiesCode;
	}

	// 证券名称
	@Condition
	@Transient
	private String securutiesName;

	public void setSecurutiesName(String securutiesName){
		this.securutiesName = securutiesName;
	}

	public String getSecurutiesName(){
		return this.securutiesName;
	}

	// 备注
	@Condition
	@Column(name = "remark")
	private String remark;

	public void setRemark(String remark){
		this.remark = remark;
	}

	public String getRemark(){
		return this.remark;
	}

	@Condition
	@Column(name = "bondcode")
	@Reference(code = "channelRef", srcProperties = "name", desProperties = "bondName")
	private String bondCode;
	@Condition
	@Transient
	private String bondName;
	@Column(name = "parentid")
	private String parentId;

	/** 项目阶段 */
	@Condition
	@Column(name = "project_stage")
	@I18nEnumCodeByDict(dictType = "secma_project_stage", target = "projectStageName")
	private String projectStage;

	/**
	 * Is filled according to dictionary type secma_project_stage, the first entry in
	 * ProjectEnum.DICT_CODES.
	 */
	@Transient
	private String projectStageName;

	public String getBondCode() {
		return bondCode;
	}

	public void setBondCode(String bondCode) {
		this.bondCode = bondCode;
	}

	public String getBondName() {
		return bondName;
	}

	public void setBondName(String bondName) {
		this.bondName = bondName;
	}
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}


	public String getProjectStageName() {
		return projectStageName;
	}

	public void setProjectStageName(String projectStageName) {
		this.projectStageName = projectStageName;
	}

	/**
	 * These accessors refer to fields declared further down. Java allows this because field order
	 * inside a class does not affect access from methods.
	 */
	public String getProjectPlateName() {
		return projectPlateName;
	}

	public void setProjectPlateName(String projectPlateName) {
		this.projectPlateName = projectPlateName;
	}

	public String getProjectRegfileName() {
		return projectRegfileName;
	}

	public void setProjectRegfileName(String projectRegfileName) {
		this.projectRegfileName = projectRegfileName;
	}

	/** 项目板块 */
	@Condition
	@Column(name = "project_plate")
	@I18nEnumCodeByDict(dictType = "secma_project_plate", target = "projectPlateName")
	private String projectPlate;

	/**
	 * Is named by the secma_project_plate dictionary annotation on projectPlate.
	 */
	@Transient
	private String projectPlateName;

	/** 项目文件 */
	@Condition
	@Column(name = "project_regfile")
	@I18nEnumCodeByDict(dictType = "secma_project_regfile", target = "projectRegfileName")
	private String projectRegfile;

	/**
	 * Is named by the secma_project_regfile dictionary annotation on projectRegfile.
	 */
	@Transient
	private String projectRegfileName;

	public String getProjectStage() {
		return projectStage;
	}

	public void setProjectStage(String projectStage) {
		this.projectStage = projectStage;
	}

	public String getProjectPlate() {
		return projectPlate;
	}

	public void setProjectPlate(String projectPlate) {
		this.projectPlate = projectPlate;
	}

	public String getProjectRegfile() {
		return projectRegfile;
	}

	public void setProjectRegfile(String projectRegfile) {
		this.projectRegfile = projectRegfile;
	}

	/** 会计*/
	@Condition
	@Column(name = "accountant_userid")
	@Reference(code = "new_bd_user_ht", srcProperties = "name", desProperties = "accountantUserName")
	private String accountantUser;
	/**
	 * Is the desProperties target of the new_bd_user_ht reference on accountantUser, whose column
	 * is accountant_userid.
	 */
	@Transient
	private String accountantUserName;

	public String getAccountantUser() {
		return accountantUser;
	}

	public void setAccountantUser(String accountantUser) {
		this.accountantUser = accountantUser;
	}

	public String getAccountantUserName() {
		return accountantUserName;
	}

	public void setAccountantUserName(String accountantUserName) {
		this.accountantUserName = accountantUserName;
	}

	/** 自动同步 */
	@Condition
	@Column(name = "auto_sync")
	@I18nEnumCode(clazz = ProjectEnum.class, target = "auto_syncEnumValue")
	private String auto_sync;

	/**
	 * auto_sync uses the ProjectEnum Y/N pair AUTO_SYNC_Y and AUTO_SYNC_N, with its label in
	 * auto_syncEnumValue.
	 */
	public String getAuto_sync() {
		return auto_sync;
	}

	public void setAuto_sync(String auto_sync) {
		this.auto_sync = auto_sync;
	}

	/** 自动同步枚举 */
	@Transient
	private String auto_syncEnumValue;

	public String getAuto_syncEnumValue() {
		return auto_syncEnumValue;
	}

	public void setAuto_syncEnumValue(String auto_syncEnumValue) {
		this.auto_syncEnumValue = auto_syncEnumValue;
	}

	/** 参与人员 */
	@Condition
    @Reference(code = "neworgdeptstaff_treegrid", srcProperties = "name", desProperties = "participantsName")
	@Column(name = "participants")
    private String participants;
    /**
     * participants is one String column that uses the same staff reference as leader, and its name
     * belongs here.
     */
    @Transient
    private String participantsName;

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getParticipantsName() {
        return participantsName;
    }

    public void setParticipantsName(String participantsName) {
        this.participantsName = participantsName;
    }
}
