// Stand-in for the shared module's cost-allocation compute task (ese_compute): year, month and status.
package com.yfbank.frm.ese.compute.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ese_compute")
public class Compute {

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "year")
    private String year;
    @Column(name = "month")
    private String month;
    @Column(name = "status")
    private String status;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
