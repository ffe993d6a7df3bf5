/*
 * Holds one settlement record per accounting period, stored in table ese_settle_account with a
 * status code, a range code, log text, operator id and operation time. The status and range
 * columns hold codes from SettleaccountsEnum. Their @I18nEnumCode annotations name the transient
 * accountStatusEnumValue and accountTypeEnumValue fields as targets for a readable label, and the
 * @Reference on operateUser names the transient operateUserName. Transient fields are not
 * persisted, so they carry display data only.
 */
package com.galnovex.frm.secma.settleaccounts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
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
 * 结账信息表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_settle_account")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.settleaccounts.entity.Settleaccounts")
public class Settleaccounts extends AbsModel implements Serializable {

    /**
     * Local String identifier that shadows the base class id. getId reads this copy, so which
     * setter is used decides whether the two copies agree.
     */
    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions = {StatFunctions.count})
    protected String id;

    /**
     * 期间
     */
    @Condition(match = Match.EQ)
    @Column(name = "period")
    private String period;

    /**
     * 结账状态
     */
    @Condition
    @Column(name = "account_status")
    @I18nEnumCode(clazz = SettleaccountsEnum.class, target = "accountStatusEnumValue")
    private String accountStatus;

    /**
     * 结账状态IuI维护的值
     */
    @Transient
    private String accountStatusEnumValue;

    /**
     * 结账日志
     */
    @Condition
    @Column(name = "account_log")
    private String accountLog;

    /**
     * 操作人名称
     */
    @Transient
    private String operateUserName;

    /**
     * 操作人
     */
    @Condition
    @Column(name = "operate_user")
    @Reference(code = "new_bd_user", srcProperties = "refname", desProperties = "operateUserName")
    private String operateUser;

    /**
     * 操作时间
     */
    @Condition
    @Column(name = "operate_time")
    private String operateTime;

    /**
     * 结算范围
     */
    @Condition
    @Column(name = "account_type")
    @I18nEnumCode(clazz = SettleaccountsEnum.class, target = "accountTypeEnumValue")
    private String accountType;

    /**
     * 结算范围IuI维护的值
     */
    @Transient
    private String accountTypeEnumValue;

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Keeps both copies in step: the string form goes to the local field and the original value
     * goes to the base class field. A null argument fails with NullPointerException at toString.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    /**
     * Sets only the local field, so the base class id keeps whatever value it had before this
     * call.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Period text in YYYY-MM form, as the service expects when it splits on '-' and builds the
     * deadline from it.
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * Status code: "1" settled, "2" failed, "3" not settled, as defined in SettleaccountsEnum.
     */
    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountLog(String accountLog) {
        this.accountLog = accountLog;
    }

    public String getAccountLog() {
        return accountLog;
    }

    public void setOperateUserName(String operateUserName) {
        this.operateUserName = operateUserName;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getAccountStatusEnumValue() {
        return accountStatusEnumValue;
    }

    public void setAccountStatusEnumValue(String accountStatusEnumValue) {
        this.accountStatusEnumValue = accountStatusEnumValue;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Range code "1", "2" or "3", copied from system parameter SECMA02. A forced settlement writes
     * null here because the parameter is then never read.
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountTypeEnumValue() {
        return accountTypeEnumValue;
    }

    public void setAccountTypeEnumValue(String accountTypeEnumValue) {
        this.accountTypeEnumValue = accountTypeEnumValue;
    }
}
