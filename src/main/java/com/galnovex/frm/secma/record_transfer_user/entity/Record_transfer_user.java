/*
 * Holds one row of ese_config_transfer linking user_id1 to user_id2, and queries match each id
 * exactly. The @Reference on each id names new_bd_user's name as the source for a matching
 * transient display field. Because user_id1Name and user_id2Name are @Transient, they are not
 * columns and are not persisted. This entity extends AbsModel, not AbsDrModel.
 */
package com.galnovex.frm.secma.record_transfer_user.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 备案用户权限转移: one transfer configuration between two users (user_id1 is found from user_id2,
 * see Record_transfer_userMapper.getUserId1ByUserId2).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ese_config_transfer")
@Entity(name = "com.galnovex.frm.secma.record_transfer_user.entity.Record_transfer_user")
public class Record_transfer_user extends AbsModel implements Serializable {

	@Id
	@GeneratedValue
	@Condition
	protected String id;

	@Condition(match = Match.EQ)
	@Column(name = "user_id1")
	@Reference(code = "new_bd_user", srcProperties = "name", desProperties = "user_id1Name")
	private String user_id1;

	@Transient
	private String user_id1Name;

	@Condition(match = Match.EQ)
	@Column(name = "user_id2")
	@Reference(code = "new_bd_user", srcProperties = "name", desProperties = "user_id2Name")
	private String user_id2;

	@Transient
	private String user_id2Name;

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Copies the value into both this class's id and super.id, and a null argument throws at
	 * toString(). setId(String) below updates only this class's field, so the two fields agree
	 * only after this overload runs.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id1() {
		return user_id1;
	}

	public void setUser_id1(String user_id1) {
		this.user_id1 = user_id1;
	}

	public String getUser_id1Name() {
		return user_id1Name;
	}

	public void setUser_id1Name(String user_id1Name) {
		this.user_id1Name = user_id1Name;
	}

	public String getUser_id2() {
		return user_id2;
	}

	public void setUser_id2(String user_id2) {
		this.user_id2 = user_id2;
	}

	public String getUser_id2Name() {
		return user_id2Name;
	}

	public void setUser_id2Name(String user_id2Name) {
		this.user_id2Name = user_id2Name;
	}
}
