/*
 * Maps table ese_case_recordadjust_c to a printable workflow entity whose only business field is
 * seat, declared with the same EQ condition, seat_rev reference and hint text as Otherrules. The
 * generated string id hides the inherited one, so the two id setters differ in which copies they
 * update.
 */
package com.galnovex.frm.secma.seat.seatrefentity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.print.entity.Printable;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_case_recordadjust_c")
@Entity(name="com.galnovex.frm.secma.seat.seatrefentity.OtherrulesAdjust")
public class OtherrulesAdjust extends AbsBpmModel implements Serializable, Printable {
    @Override
    public String getId() {
    return id;
     }

    /**
     * Keeps the string form locally and the raw value in the parent; null input fails at toString
     * with NullPointerException.
     */
    public void setId(Serializable id) {
	this.id = id.toString();
       super.id = id;
    }
	@Id
	@GeneratedValue
    @Condition
    protected String id;
	
	@Condition(match=Match.EQ)
	@Column(name="seat")
	@Reference(code = "seat_rev",  srcProperties = "code", desProperties = "seatName")
	@DataRefConfig(matchCode="pk_seat",hintMsg="其他规则说明")
    private String seat;
    
    public String getSeat() {
		return seat;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	/**
	 * Updates only this class's id, and a String argument always lands here rather than in the
	 * Serializable overload.
	 */
	public void setId(String id) {
		this.id = id;
	}
    
	/**
	 * Returns null, and so does getMainBoCode.
	 */
	public String getBpmBillCode() {
		return null;
	}
	
	public String getMainBoCode() {
		return null;
	}
}
