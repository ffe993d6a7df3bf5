/*
 * Maps a function node code, matched exactly in queries, to a report name, matched by partial
 * text, and two addresses. ReportService23 reads appurl only for the app view when it holds text,
 * and otherwise falls back to reporturl. Neither address carries @Condition. Deletion state comes
 * from AbsDrModel.
 */
package com.galnovex.frm.secma.report.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报表: the report of a function node on the report platform (reporturl for the web, appurl for the
 * app, both relative to the platform's address unless they are full URLs).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "mspub_report")
@Entity(name = "com.galnovex.frm.secma.report.entity.Report")
public class Report extends AbsDrModel implements Serializable {

	@Id
	@GeneratedValue
	@Condition
	protected String id;

	/** 功能节点编码 */
	@Condition(match = Match.EQ)
	@Column(name = "node")
	private String node;

	/**
	 * Name searches match by partial text. The node above is matched exactly, since it identifies
	 * a function.
	 */
	@Condition(match = Match.LIKE)
	@Column(name = "name")
	private String name;

	/**
	 * A value starting with "http" is used as is. Any other value is appended to the configured
	 * platform address.
	 */
	@Column(name = "reporturl")
	private String reporturl;

	@Column(name = "appurl")
	private String appurl;

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Sets both this class's id and super.id, and null throws at toString(). The String overload
	 * below sets only this class's field.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReporturl() {
		return reporturl;
	}

	public void setReporturl(String reporturl) {
		this.reporturl = reporturl;
	}

	public String getAppurl() {
		return appurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}
}
