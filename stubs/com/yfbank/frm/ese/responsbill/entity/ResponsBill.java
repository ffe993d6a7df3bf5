// Stand-in for the shared module's cost-allocation responsibility bill (ese_responsbill), named by reference
// checks and read by period.
package com.yfbank.frm.ese.responsbill.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ese_responsbill")
public class ResponsBill {

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "period")
    private String period;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }
}
