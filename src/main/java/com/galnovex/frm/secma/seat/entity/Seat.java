/*
 * Seat record in htr_seat. Its code is a unique field, and both code and name can be searched by
 * partial text. A count statistic is defined on id. Unlike the other entities here, both setId
 * overloads write super.id as well, so the two id fields stay equal whichever overload is called.
 */
package com.galnovex.frm.secma.seat.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.fdip.pub.utils.UniqueCheck.UniqueField;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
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

/**
 * 席位 (reference seat_rev). The rows that name a seat hold its id in a field whose @DataRefConfig
 * matchCode is pk_seat.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "htr_seat")
@Entity(name = "com.galnovex.frm.secma.seat.entity.Seat")
public class Seat extends AbsDrModel implements Serializable {

	@Id
	@GeneratedValue
	@Condition
	@StatisticsField(functions = {StatFunctions.count})
	protected String id;

	//席位编号
	@Condition(match = Match.LIKE)
	@UniqueField(name = "席位编号")
	@Column(name = "code")
	private String code;

	//席位名称
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	private String name;

	@Override
	public String getId() {
		return id;
	}

	public void setId(Serializable id) {
		// A null argument passes through as null to both fields instead of throwing at toString().
		this.id = id == null ? null : id.toString();
		super.id = id;
	}

	/**
	 * Also writing super.id keeps the base class's id in step when a String argument selects this
	 * overload.
	 */
	public void setId(String id) {
		this.id = id;
		super.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
