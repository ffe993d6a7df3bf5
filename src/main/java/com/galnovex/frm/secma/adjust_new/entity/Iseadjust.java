/*
 * Maps one adjustment bill to the ISE_ADJUST_NEW table and carries the workflow fields inherited
 * from AbsBpmModel, so one object serves as request body, stored row and workflow model. Stored
 * code columns are paired with @Transient display fields that the @Reference and @I18nEnumCode
 * annotations name as targets, such as adjustScenario with adjustScenarioName. Fields marked
 * @Condition are offered as query filters, exact-match where Match.EQ is given. The id is held
 * both here and in the parent, and which copies get set depends on the setId overload chosen.
 */
package com.galnovex.frm.secma.adjust_new.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.CodingField;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Unknown JSON keys are ignored when a request body is bound, so clients may send extra properties
 * without failing; pid is named as the foreign key for associated rows, and billNo as the coding
 * field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ISE_ADJUST_NEW")
@Associative(fkName = "pid")
@CodingEntity(codingField = "billNo")
@Entity(name="com.galnovex.frm.secma.adjust_new.entity.Iseadjust")
public class Iseadjust extends AbsBpmModel implements Serializable {

    /**
     * Kept as a String here, while the parent's id accepts any Serializable.
     */
    @Id
    @GeneratedValue
    @Condition
    protected String id;

    /**
     * srcProperties name and desProperties adjustScenarioName tie this code to the display field
     * below.
     */
    @Condition(match = Match.EQ)
    @Column(name = "adjust_scenario")
    @Reference(code = "adjustScenario", srcProperties = "name", desProperties = "adjustScenarioName")
    private String adjustScenario;

    /**
     * Not persisted; the desProperties target of the reference on adjustScenario.
     */
    @Transient
    private String adjustScenarioName;

    /**
     * The enum lookup uses IseadjustEnum and names adjustTypeEnumValue, the transient field below,
     * as its target.
     */
    @Condition
    @Column(name = "adjust_type")
    @I18nEnumCode(clazz = IseadjustEnum.class, target = "adjustTypeEnumValue")
    private String adjustType;

    /**
     * Not stored; named as the enum target of adjustType.
     */
    @Transient
    private String adjustTypeEnumValue;

    /**
     * Has no column of its own yet is marked as an exact-match condition; it is the display target
     * of the reference on responseBill.
     */
    @Condition(match = Match.EQ)
    @Transient
    private String responseBillName;

    /**
     * Reference code responsBillFilterBa maps srcProperties billno to responseBillName.
     */
    @Condition
    @Column(name = "response_bill")
    @Reference(code = "responsBillFilterBa", srcProperties = "billno", desProperties = "responseBillName")
    private String responseBill;

    @Transient
    private String isResultEnumValue;

    //oa调整类型名称
    @Transient
    private String oaAdjustTypeName;

    @Condition
    @Column(name = "oa_adjust_type")
    private String oaAdjustType;

    //考核期间
    @Condition
    @Column(name = "assessment_period")
    private String assessmentPeriod;

    //实作期间
    @Condition
    @Column(name = "actual_period")
    private String actualPeriod;

    @Condition
    @Column(name = "bill_no")
    @CodingField(code = "iseadjustbill_code")
    private String billNo;

    @Transient
    private String originateDeptName;

    /**
     * Reference code costcenter maps ccname to originateDeptName.
     */
    @Condition
    @Column(name = "originate_dept")
    @Reference(code = "costcenter", srcProperties = "ccname", desProperties = "originateDeptName")
    private String originateDept;

    @Transient
    private String originateUserName;

    /**
     * Reference code new_bd_user_ht maps name to originateUserName.
     */
    @Condition
    @Column(name = "originate_user")
    @Reference(code = "new_bd_user_ht", srcProperties = "name", desProperties = "originateUserName")
    private String originateUser;

    /**
     * Held as text and, unlike most conditions in this class, matched exactly.
     */
    @Condition(match = Match.EQ)
    @Column(name = "originate_time")
    private String originateTime;

    /**
     * BigDecimal keeps amounts as exact decimals, with no binary rounding.
     */
    @Condition
    @Column(name = "out_amount_sum")
    private BigDecimal outAmountSum;

    @Condition
    @Column(name = "in_amount_sum")
    private BigDecimal inAmountSum;

    @Condition
    @Column(name = "adjust_def")
    private String adjustDef;

    @Condition
    @Column(name = "adjust_def_describe")
    private String adjustDefDescribe;

    @Condition
    @Column(name = "template_id")
    private String templateId;

    //amountSum
    @Condition
    @Column(name = "amount_sum")
    private BigDecimal amountSum;

    //bpmEndDate
    @Condition
    @Column(name = "bpm_end_date")
    private String bpmEndDate;

    //bpmStartDate
    @Condition
    @Column(name = "bpm_start_date")
    private String bpmStartDate;

    //fileId
    @Condition
    @Column(name = "file_id")
    private String fileId;

    /**
     * 业务流程名
     */
    @Column(name = "bpm_type")
    private String bpmType;

    /**
     * @description:调整金额之和
     */
    @Transient
    private BigDecimal billAmountSum;


    /**
     * @description:是否是由流程退回的单据
     */
    @Transient
    private boolean comeFromBpm;

    /**
     * Display target of the enum lookup on isAdjustagain.
     */
    @Transient
    private String isAdjustagainEnumValue;

    /**
     * Uses the same IseadjustEnum class as adjustType, with its own target field.
     */
    @Condition
    @Column(name = "is_adjustagain")
    @I18nEnumCode(clazz = IseadjustEnum.class, target = "isAdjustagainEnumValue")
    private String isAdjustagain;

    /**
     * Transient, so it is never written to a column.
     */
    @Transient
    private String checkRule;

    /**
     * Returns this class's copy, not the id held in the parent.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Sets both copies; a null argument throws NullPointerException at toString. Example: an
     * Integer 5 passed as Serializable stores "5" here and the Integer 5 in the parent.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id=id;
    }

    /**
     * Chosen whenever the argument's static type is String, including a bare null literal, and
     * leaves the parent's id untouched; setId("A1") changes only this field, which getId reads.
     */
    public void setId(String id){
        this.id = id;
    }


    public void setAdjustScenario(String adjustScenario){
        this.adjustScenario = adjustScenario;
    }

    public String getAdjustScenario(){
        return adjustScenario;
    }

    public void setAdjustScenarioName(String adjustScenarioName) {
        this.adjustScenarioName = adjustScenarioName;
    }

    public String getAdjustScenarioName() {
        return adjustScenarioName;
    }

    public void setAdjustType(String adjustType){
        this.adjustType = adjustType;
    }

    public String getAdjustType(){
        return adjustType;
    }

    public void setAdjustTypeEnumValue(String adjustTypeEnumValue) {
        this.adjustTypeEnumValue = adjustTypeEnumValue;
    }

    public String getAdjustTypeEnumValue() {
        return adjustTypeEnumValue;
    }

    public void setResponseBillName(String responseBillName) {
        this.responseBillName = responseBillName;
    }

    public String getResponseBillName() {
        return responseBillName;
    }
    public String getResponseBill() {
        return responseBill;
    }
    public void setResponseBill(String responseBill) {
        this.responseBill = responseBill;
    }

    public void setIsResultEnumValue(String isResultEnumValue) {
        this.isResultEnumValue = isResultEnumValue;
    }

    public String getIsResultEnumValue() {
        return isResultEnumValue;
    }

    public void setOaAdjustTypeName(String oaAdjustTypeName) {
        this.oaAdjustTypeName = oaAdjustTypeName;
    }

    public String getOaAdjustTypeName() {
        return oaAdjustTypeName;
    }

    public void setOaAdjustType(String oaAdjustType){
        this.oaAdjustType = oaAdjustType;
    }

    public String getOaAdjustType(){
        return oaAdjustType;
    }

    public void setAssessmentPeriod(String assessmentPeriod){
        this.assessmentPeriod = assessmentPeriod;
    }

    public String getAssessmentPeriod(){
        return assessmentPeriod;
    }

    public String getActualPeriod() {
        return actualPeriod;
    }

    public void setActualPeriod(String actualPriod) {
        // The withdraw endpoint passes an empty string here rather than null.
        this.actualPeriod = actualPriod;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setOriginateDeptName(String originateDeptName) {
        this.originateDeptName = originateDeptName;
    }

    public String getOriginateDeptName() {
        return originateDeptName;
    }

    public void setOriginateDept(String originateDept){
        this.originateDept = originateDept;
    }

    public String getOriginateDept(){
        return originateDept;
    }

    public void setOriginateUserName(String originateUserName) {
        this.originateUserName = originateUserName;
    }

    public String getOriginateUserName() {
        return originateUserName;
    }

    public void setOriginateUser(String originateUser){
        this.originateUser = originateUser;
    }

    public String getOriginateUser(){
        return originateUser;
    }

    public void setOriginateTime(String originateTime){
        this.originateTime = originateTime;
    }

    public String getOriginateTime(){
        return originateTime;
    }

    public void setOutAmountSum(BigDecimal outAmountSum){
        this.outAmountSum = outAmountSum;
    }

    public BigDecimal getOutAmountSum(){
        return outAmountSum;
    }

    public void setInAmountSum(BigDecimal inAmountSum){
        this.inAmountSum = inAmountSum;
    }

    public BigDecimal getInAmountSum(){
        return inAmountSum;
    }

    public void setAdjustDef(String adjustDef){
        this.adjustDef = adjustDef;
    }

    public String getAdjustDef(){
        return adjustDef;
    }

    public void setAdjustDefDescribe(String adjustDefDescribe) {
        this.adjustDefDescribe = adjustDefDescribe;
    }

    public String getAdjustDefDescribe(){
        return adjustDefDescribe;
    }

    public void setTemplateId(String templateId){
        this.templateId = templateId;
    }

    public String getTemplateId(){
        return templateId;
    }


    //amountSum start
    public BigDecimal getAmountSum() {
        return amountSum;
    }

    public void setAmountSum(BigDecimal amountSum) {
        this.amountSum = amountSum;
    }
    //amountSum end

    //bpmEndDate start
    public String getBpmEndDate() {
        return bpmEndDate;
    }

    public void setBpmEndDate(String bpmEndDate) {
        // Withdraw writes an empty string here and in bpmStartDate, and sets the inherited bpm
        // state to 0.
        this.bpmEndDate = bpmEndDate;
    }
    //bpmEndDate end

    //bpmStartDate start
    public String getBpmStartDate() {
        return bpmStartDate;
    }

    public void setBpmStartDate(String bpmStartDate) {
        this.bpmStartDate = bpmStartDate;
    }
    //bpmStartDate end

    //fileId start
    public String getFileId() {
        return fileId;
    }
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
    //fileId end

    public String getBpmBillCode(){
        // Goes through getBillNo, so the bill code is whatever billNo holds, null until it is set.
        return getBillNo();
    }

    //bpmType start
    public String getBpmType() {
        return bpmType;
    }

    public void setBpmType(String bpmType) {
        this.bpmType = bpmType;
    }
    //bpmType end

    public BigDecimal getBillAmountSum() {
        // Transient and separate from the stored amountSum; setting it changes no column.
        return billAmountSum;
    }

    public void setBillAmountSum(BigDecimal billAmountSum) {
        this.billAmountSum = billAmountSum;
    }

    //comeFromBpm start
    public boolean isComeFromBpm() {
        // A primitive, so it reads false whenever the JSON leaves it out.
        return comeFromBpm;
    }

    public void setComeFromBpm(boolean comeFromBpm) {
        this.comeFromBpm = comeFromBpm;
    }

    public String getIsAdjustagainEnumValue() {
        return isAdjustagainEnumValue;
    }

    public void setIsAdjustagainEnumValue(String isAdjustagainEnumValue) {
        this.isAdjustagainEnumValue = isAdjustagainEnumValue;
    }

    public String getIsAdjustagain() {
        return isAdjustagain;
    }

    public void setIsAdjustagain(String isAdjustagain) {
        this.isAdjustagain = isAdjustagain;
    }

    public String getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(String checkRule) {
        this.checkRule = checkRule;
    }
}
