/*
 * Entity for table MSPUB_COMPARISON_DATA_B, where each row is one child of a comparison: a target
 * value with its description and up to ten numbered pairs of source value and description.
 * pk_comparison_data holds the id of the parent Comparisondata row and matches the foreign key
 * that class names. Every column field carries @Condition, so each can serve as a search
 * condition. Apart from that, the class holds only getters and setters.
 */
package com.galnovex.frm.secma.comparisondata.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yfbank.utils.dataunique.DataUniqueConfig;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
  * 映射数据对照子表
  */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "MSPUB_COMPARISON_DATA_B")
@Entity(name = "com.galnovex.frm.secma.comparisondata.entity.Subcomparisondata")
public class Subcomparisondata extends AbsDrModel implements java.io.Serializable {

	/**
	 * Shadows AbsDrModel's id in the same way as Comparisondata, and getId returns this field
	 * only.
	 */
	@Id
	@GeneratedValue
	@Condition
	protected String id;
	
	@Condition
	@Column(name = "end_values")
    @DataUniqueConfig(columnCnName = "子表目的值")
	private String end_values;
	
	@Condition
	@Column(name = "end_describe")
	private String end_describe;
	
	/**
	 * Source values one to three repeat the target's uniqueness config, each with its own display
	 * name.
	 */
	@Condition
	@Column(name = "source_value_one")
    @DataUniqueConfig(columnCnName = "来源值一")
	private String source_value_one;
	
	/**
	 * Each source_describe field pairs with the source_value field of the same number. The pairing
	 * exists only in the names, because the class sets no link between them.
	 */
	@Condition
	@Column(name = "source_describe_one")
	private String source_describe_one;
	
	@Condition
	@Column(name = "source_value_two")
    @DataUniqueConfig(columnCnName = "来源值二")
	private String source_value_two;
	
	@Condition
	@Column(name = "source_describe_two")
	private String source_describe_two;
	
	@Condition
	@Column(name = "source_value_three")
    @DataUniqueConfig(columnCnName = "来源值三")
	private String source_value_three;
	
	@Condition
	@Column(name = "source_describe_three")
	private String source_describe_three;
	
	@Condition
	@Column(name = "source_value_four")
	private String source_value_four;
	
	@Condition
	@Column(name = "source_describe_four")
	private String source_describe_four;
	
	@Condition
	@Column(name = "source_value_five")
	private String source_value_five;
	
	@Condition
	@Column(name = "source_describe_five")
	private String source_describe_five;
	
	@Condition
	@Column(name = "source_value_six")
	private String source_value_six;
	
	@Condition
	@Column(name = "source_describe_six")
	private String source_describe_six;
	
	@Condition
	@Column(name = "source_value_seven")
	private String source_value_seven;
	
	@Condition
	@Column(name = "source_describe_seven")
	private String source_describe_seven;
	
	@Condition
	@Column(name = "source_value_eight")
	private String source_value_eight;
	
	@Condition
	@Column(name = "source_describe_eight")
	private String source_describe_eight;
	
	@Condition
	@Column(name = "source_value_nine")
	private String source_value_nine;
	
	@Condition
	@Column(name = "source_describe_nine")
	private String source_describe_nine;
	
	@Condition
	@Column(name = "source_value_ten")
	private String source_value_ten;
	
	@Condition
	@Column(name = "source_describe_ten")
	private String source_describe_ten;
	
	
	@Condition
	@Column(name = "pk_comparison_data")
	private String pk_comparison_data;

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Writes both this id and the parent's, converting to text here, so a Long 7 gives "7". A null
	 * argument throws NullPointerException.
	 */
	public void setId(Serializable id) {
		this.id= id.toString();
		super.id=id;
	}

	/**
	 * Chosen for String arguments because it is the more specific overload, so it leaves super.id
	 * unchanged.
	 */
	public void setId(String id) {
		this.id = id;
	}

	
	/**
	 * The remaining accessors only read or write their field, with no checks, so a null or empty
	 * value is stored as given.
	 */
	public void setEnd_values(String end_values) {
		this.end_values = end_values;
	}
	public String getEnd_values() {
		return end_values;
	}

	
	public void setEnd_describe(String end_describe) {
		this.end_describe = end_describe;
	}
	public String getEnd_describe() {
		return end_describe;
	}

	
	public void setSource_value_one(String source_value_one) {
		this.source_value_one = source_value_one;
	}
	public String getSource_value_one() {
		return source_value_one;
	}

	
	public void setSource_describe_one(String source_describe_one) {
		this.source_describe_one = source_describe_one;
	}
	public String getSource_describe_one() {
		return source_describe_one;
	}

	
	public void setSource_value_two(String source_value_two) {
		this.source_value_two = source_value_two;
	}
	public String getSource_value_two() {
		return source_value_two;
	}

	
	public void setSource_describe_two(String source_describe_two) {
		this.source_describe_two = source_describe_two;
	}
	public String getSource_describe_two() {
		return source_describe_two;
	}

	
	public void setSource_value_three(String source_value_three) {
		this.source_value_three = source_value_three;
	}
	public String getSource_value_three() {
		return source_value_three;
	}

	
	public void setSource_describe_three(String source_describe_three) {
		this.source_describe_three = source_describe_three;
	}
	public String getSource_describe_three() {
		return source_describe_three;
	}
	/**
	 * From source value four on, each getter is written before its setter, and the behaviour is
	 * the same as above.
	 */
	public String getSource_value_four() {
		return source_value_four;
	}
	public void setSource_value_four(String source_value_four) {
		this.source_value_four = source_value_four;
	}
	public String getSource_describe_four() {
		return source_describe_four;
	}
	public void setSource_describe_four(String source_describe_four) {
		this.source_describe_four = source_describe_four;
	}
	public String getSource_value_five() {
		return source_value_five;
	}
	public void setSource_value_five(String source_value_five) {
		this.source_value_five = source_value_five;
	}
	public String getSource_describe_five() {
		return source_describe_five;
	}
	public void setSource_describe_five(String source_describe_five) {
		this.source_describe_five = source_describe_five;
	}
	public String getSource_value_six() {
		return source_value_six;
	}
	public void setSource_value_six(String source_value_six) {
		this.source_value_six = source_value_six;
	}
	public String getSource_describe_six() {
		return source_describe_six;
	}
	public void setSource_describe_six(String source_describe_six) {
		this.source_describe_six = source_describe_six;
	}
	public String getSource_value_seven() {
		return source_value_seven;
	}
	public void setSource_value_seven(String source_value_seven) {
		this.source_value_seven = source_value_seven;
	}
	public String getSource_describe_seven() {
		return source_describe_seven;
	}
	public void setSource_describe_seven(String source_describe_seven) {
		this.source_describe_seven = source_describe_seven;
	}
	public String getSource_value_eight() {
		return source_value_eight;
	}
	public void setSource_value_eight(String source_value_eight) {
		this.source_value_eight = source_value_eight;
	}
	public String getSource_describe_eight() {
		return source_describe_eight;
	}
	public void setSource_describe_eight(String source_describe_eight) {
		this.source_describe_eight = source_describe_eight;
	}
	public String getSource_value_nine() {
		return source_value_nine;
	}
	public void setSource_value_nine(String source_value_nine) {
		this.source_value_nine = source_value_nine;
	}
	public String getSource_describe_nine() {
		return source_describe_nine;
	}
	public void setSource_describe_nine(String source_describe_nine) {
		this.source_describe_nine = source_describe_nine;
	}
	public String getSource_value_ten() {
		return source_value_ten;
	}
	public void setSource_value_ten(String source_value_ten) {
		this.source_value_ten = source_value_ten;
	}
	public String getSource_describe_ten() {
		return source_describe_ten;
	}
	public void setSource_describe_ten(String source_describe_ten) {
		this.source_describe_ten = source_describe_ten;
	}
	
	/**
	 * Assigns the parent key as given; nothing here checks that a Comparisondata row with that id
	 * exists.
	 */
	public void setPk_comparison_data(String pk_comparison_data) {
		this.pk_comparison_data = pk_comparison_data;
	}
	public String getPk_comparison_data() {
		return pk_comparison_data;
	}

}
