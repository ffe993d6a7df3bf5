// Stand-in for the workflow client's submitted form: what a bill hands the workflow when it is submitted.
package com.galnovex.fdip.pap.eiapplus.bpm.pojo;

import galnovex.bpm.rest.request.RestVariable;

import java.util.Date;
import java.util.List;

public class BPMFormJSON {

    private String processDefinitionKey;
    private String title;
    private String funCode;
    private String funCodeName;
    private String formId;
    private String billNo;
    private String billMarker;
    private Date submitTime;
    private List<RestVariable> otherVariables;
    private String formUrl;
    private String processInstanceName;
    private String serviceClass;
    private String formType;

    public String getProcessDefinitionKey() { return processDefinitionKey; }
    public void setProcessDefinitionKey(String processDefinitionKey) { this.processDefinitionKey = processDefinitionKey; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getFunCode() { return funCode; }
    public void setFunCode(String funCode) { this.funCode = funCode; }
    public String getFunCodeName() { return funCodeName; }
    public void setFunCodeName(String funCodeName) { this.funCodeName = funCodeName; }
    public String getFormId() { return formId; }
    public void setFormId(String formId) { this.formId = formId; }
    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }
    public String getBillMarker() { return billMarker; }
    public void setBillMarker(String billMarker) { this.billMarker = billMarker; }
    public Date getSubmitTime() { return submitTime; }
    public void setSubmitTime(Date submitTime) { this.submitTime = submitTime; }
    public List<RestVariable> getOtherVariables() { return otherVariables; }
    public void setOtherVariables(List<RestVariable> otherVariables) { this.otherVariables = otherVariables; }
    public String getFormUrl() { return formUrl; }
    public void setFormUrl(String formUrl) { this.formUrl = formUrl; }
    public String getProcessInstanceName() { return processInstanceName; }
    public void setProcessInstanceName(String processInstanceName) { this.processInstanceName = processInstanceName; }
    public String getServiceClass() { return serviceClass; }
    public void setServiceClass(String serviceClass) { this.serviceClass = serviceClass; }
    public String getFormType() { return formType; }
    public void setFormType(String formType) { this.formType = formType; }
}
