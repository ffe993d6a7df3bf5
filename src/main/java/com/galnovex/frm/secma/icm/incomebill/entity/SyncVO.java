/*
 * Carries the outcome of a bill synchronisation: request and sync status strings, the set of bill
 * numbers that failed, a map from bill number to error text, and a description. Both collections
 * start null. addFailedBillNo and putFailedMessage create them on first use, and getFailedMessage
 * also creates the map, so it never returns null. getFailedBillNo returns null until something is
 * added or set.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

import cn.hutool.core.util.StrUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*
 * @description：  统一返回对象
 */
@ApiModel(value = "统一返回对象")
public class  SyncVO {

    @ApiModelProperty(value = "请求状态")
    private String requestStatus;

    @ApiModelProperty(value = "同步状态")
    private String syncStatus;

    @ApiModelProperty(value = "同步失败的单据")
    private Set<String> failedBillNo;

    @ApiModelProperty(value = "同步失败单据的报错信息")
    private Map<String,String> failedMessage;

    @ApiModelProperty(value = "同步信息")
    private String description;

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<String> getFailedBillNo() {
        return failedBillNo;
    }

    public void setFailedBillNo(Set<String> failedBillNo) {
        this.failedBillNo = failedBillNo;
    }
    /**
     * A HashSet is created on first call, so adding the same bill number twice keeps only one
     * entry.
     */
    public void addFailedBillNo(String billNo){
        if(this.failedBillNo==null){
            this.failedBillNo = new HashSet<>();
        }
        this.failedBillNo.add(billNo);
    }
    public Map<String, String> getFailedMessage() {
        if(this.failedMessage==null){
            this.failedMessage=new HashMap<>();
        }
        return failedMessage;
    }

    public void setFailedMessage(Map<String, String> failedMessage) {
        this.failedMessage = failedMessage;
    }
    /**
     * Messages are appended rather than overwritten. Messages "a" and then "b" for bill X leave
     * "a;b" under X.
     */
    public void putFailedMessage(String billNo,String message){
        if(this.failedMessage==null){
            this.failedMessage=new HashMap<>();
        }
        // A null bill number is stored under the key "~", so every message without a number
        // collects in one entry.
        if(billNo==null){
            billNo="~";
        }
        String msg = this.failedMessage.get(billNo);
        // An existing empty string counts as no message, so the new text replaces it instead of
        // getting a leading semicolon.
        if(StrUtil.isEmpty(msg)){
            this.failedMessage.put(billNo,message);
        } else{
            this.failedMessage.put(billNo,msg+";"+message);
        }
    }
}
