// Stand-in for the shared module's calculation log entry (ese_calculatelog): the calculation type and the memo line.
package com.yfbank.frm.ese.complog.entity;

public class Calculatelog {
    private String comptype;
    private String memo;

    public String getComptype() { return comptype; }
    public void setComptype(String comptype) { this.comptype = comptype; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
}
