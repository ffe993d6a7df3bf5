/*
 * Maps rows of table ese_income_affirm to an entity holding a generated string id and a pk_seat
 * column. The id lives twice, in this class's field and in the inherited field it hides, and only
 * the Serializable setter writes both.
 */
package com.galnovex.frm.secma.seat.seatrefentity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_income_affirm")
@Entity(name="com.galnovex.frm.secma.seat.seatrefentity.Income_affirm")

public class Income_affirm extends AbsDrModel implements Serializable {

	@Override
	public String getId() {
		return id;
	}

	/**
	 * toString lets a non-String id fill the String field, and the raw value goes to the parent's
	 * id; a null argument throws NullPointerException before either is set.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
        super.id = id;
	}

	@Id
	@GeneratedValue
    @Condition
    @StatisticsField(functions = {StatFunctions.count})
    protected String id;
    
    @Condition
    @Column(name="pk_seat")
    @Reference(code = "seat_rev",  srcProperties = "code", desProperties = "seat_name")
    @DataRefConfig(matchCode="pk_seat",hintMsg="收入认定单")
    private String pk_seat;

	/**
	 * A String argument resolves to this overload, so the inherited id keeps its old value.
	 */
	public void setId(String id) {
		this.id = id;
		
	}

	public String getPk_seat() {
		return pk_seat;
	}

	public void setPk_seat(String pk_seat) {
		this.pk_seat = pk_seat;
	}

}
