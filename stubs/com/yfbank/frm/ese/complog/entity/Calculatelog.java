// Stand-in for the shared module's calculation log entry (ese_calculatelog): the calculation type, the memo
// line, and for the division engine the run's result level, times, user, server, run id, thread and scheme.
package com.yfbank.frm.ese.complog.entity;

public class Calculatelog implements java.io.Serializable {
    private String id;
    private String comptype;
    private String memo;
    private String calresult;
    private String starttime;
    private String compudate;
    private String creauser;
    private String serveid;
    private String computeid;
    private String threadid;
    private String computescheme;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getComptype() { return comptype; }
    public void setComptype(String comptype) { this.comptype = comptype; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
    public String getCalresult() { return calresult; }
    public void setCalresult(String calresult) { this.calresult = calresult; }
    public String getStarttime() { return starttime; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public String getCompudate() { return compudate; }
    public void setCompudate(String compudate) { this.compudate = compudate; }
    public String getCreauser() { return creauser; }
    public void setCreauser(String creauser) { this.creauser = creauser; }
    public String getServeid() { return serveid; }
    public void setServeid(String serveid) { this.serveid = serveid; }
    public String getComputeid() { return computeid; }
    public void setComputeid(String computeid) { this.computeid = computeid; }
    public String getThreadid() { return threadid; }
    public void setThreadid(String threadid) { this.threadid = threadid; }
    public String getComputescheme() { return computescheme; }
    public void setComputescheme(String computescheme) { this.computescheme = computescheme; }
}
