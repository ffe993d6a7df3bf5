// Stand-in for the platform's message: what MessageSendSdk is asked to send (subject, content, channels,
// sender and receivers, the business and process data as JSON texts).
package com.galnovex.iuap.message;

public class MsgParameter {

    private String subject;
    private String content;
    private String functionCode;
    private String[] msgChannelArray;
    private String msgType;
    private String tenantId;
    private String sender;
    private String receiver;
    private String[] receiverArray;
    private String busiData;
    private String processData;

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFunctionCode() { return functionCode; }
    public void setFunctionCode(String functionCode) { this.functionCode = functionCode; }
    public String[] getMsgChannelArray() { return msgChannelArray; }
    public void setMsgChannelArray(String[] msgChannelArray) { this.msgChannelArray = msgChannelArray; }
    public String getMsgType() { return msgType; }
    public void setMsgType(String msgType) { this.msgType = msgType; }
    public String getTenantId() { return tenantId; }
    public void setTenantId(String tenantId) { this.tenantId = tenantId; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String[] getReceiverArray() { return receiverArray; }
    public void setReceiverArray(String[] receiverArray) { this.receiverArray = receiverArray; }
    public String getBusiData() { return busiData; }
    public void setBusiData(String busiData) { this.busiData = busiData; }
    public String getProcessData() { return processData; }
    public void setProcessData(String processData) { this.processData = processData; }
}
