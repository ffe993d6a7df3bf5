/*
 * Maps table ese_bd_seatprodacc to an entity that holds a generated string id and a seat account
 * number, the seatacc column. Unlike the rule entities it extends AbsDrModel rather than the
 * workflow base, is not printable, and its id carries a count statistic. As there, the local id
 * hides the inherited one, and only the Serializable setter writes both.
 */
package com.galnovex.frm.secma.seat.seatrefentity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataref.DataRefConfig;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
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

@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name="ese_bd_seatprodacc")
@CodingEntity(codingField="")
@Entity(name="com.galnovex.frm.secma.seat.seatrefentity.SeatProdAcc")
public class SeatProdAcc extends AbsDrModel implements Serializable {

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Stores id.toString() locally and the raw value in the parent; null throws
	 * NullPointerException.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
        super.id = id;
	}

	/**
	 * Takes every String argument in place of the Serializable overload and does not touch
	 * super.id.
	 */
	public void setId(String id) {
		this.id = id;
	}

	@Id
	@GeneratedValue
    @Condition
    @StatisticsField(functions = {StatFunctions.count})
    protected String id;
	
	
	/**
	 * Marked LIKE for conditions, where the other seat fields use EQ, and flagged unique under the
	 * label seat number; it also links to the seat_rev reference by code, filling seatAccName.
	 */
	@Condition(match=Match.LIKE)
	@UniqueField(name = "席位号")
	@Column(name = "seatacc")
	@Reference(code = "seat_rev",  srcProperties = "code", desProperties = "seatAccName")
	@DataRefConfig(matchCode="pk_seat",hintMsg="席位产品银行账号对照表")
	private String seatAcc;
	
	public void setSeatAcc(String seatAcc) {
		this.seatAcc = seatAcc;
	}

	public String getSeatAcc() {
		return seatAcc;
	}
}
