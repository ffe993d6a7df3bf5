/*
 * JPA entity for rows of ISE_RULE_ITEM, with plain getters and setters and no validation or
 * derived values. Most fields map through @Column to a column of the same upper-case name, so the
 * getter and setter names keep that spelling. Three fields are @Transient and never stored. The
 * two id setters follow the same pattern as in Divcaluate.
 */
package com.galnovex.frm.secma.divcaluate.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Unknown JSON properties are ignored when deserialising, so extra keys in a payload do not cause
 * an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ISE_RULE_ITEM")
@CodingEntity(codingField = "")
@Entity(name = "com.galnovex.frm.secma.divcaluate.entity.RuleItem")
public class RuleItem extends AbsDrModel implements Serializable {

    /**
     * Unlike in Divcaluate, id is private here and mapped explicitly to column id. The inherited
     * super.id changes only through setId(Serializable).
     */
    @Id
    @GeneratedValue
	@Column(name = "id")
	@StatisticsField(functions = StatFunctions.count)
	private String id;


    @Column(name = "ALGORITHMID")
    private String ALGORITHMID;

	@Column(name = "BUSITYPE")
    private String BUSITYPE;

	@Column(name = "BUSITYPEIN")
	private String BUSITYPEIN;
    @Column(name = "BUSITYPEOUT")
    private String BUSITYPEOUT;
    @Column(name = "RULETYPE")
    private String RULETYPE;
    @Column(name = "RULE_ID")
    private String RULE_ID;
    @Column(name = "PERIOD")
    private String PERIOD;
    @Column(name = "TRANSFER_OUT")
    private String TRANSFER_OUT;
    @Column(name = "TRANSFER_IN")
    private String TRANSFER_IN;
    /**
     * BigDecimal keeps the stored value exact, with no binary rounding. Arithmetic on it must use
     * BigDecimal methods, and an empty column leaves it null.
     */
    @Column(name = "RATIO")
    private BigDecimal RATIO;
    @Column(name = "FACTOR")
    private String FACTOR;
	@Column(name = "FACTOR_IN")
	private String FACTOR_IN;
	@Column(name = "PRODUCT")
    private String PRODUCT;
    @Column(name = "BLINE")
    private String BLINE;
    @Column(name = "PROJECT")
    private String PROJECT;
    @Column(name = "CHANNEL")
    private String CHANNEL;
    @Column(name = "CUST")
    private String CUST;
    @Column(name = "PSN")
    private String PSN;
    @Column(name = "CONTRACT")
    private String CONTRACT;
    @Column(name = "FUNDACC")
    private String FUNDACC;
    /**
     * Stored as a free String. This class does not restrict it to any set of flag values.
     */
    @Column(name = "IS_DOUBLE_COUNT")
    private String IS_DOUBLE_COUNT;
	/**
	 * Both validity dates are strings, so nothing here checks that EFFECTIVE_DATE is not later
	 * than EXPIRATION_DATE.
	 */
	@Column(name = "EFFECTIVE_DATE")
    private String EFFECTIVE_DATE;
	@Column(name = "EXPIRATION_DATE")
    private String EXPIRATION_DATE;
	@Column(name = "CALCULATION_DATE")
	private String CALCULATION_DATE;
    @Transient
    private Integer beginNum;
    @Transient
    private Integer endNum;

	/**
	 * Stored as a plain string, as is upSplitPathId below. This class does not link the two values
	 * or check them against each other.
	 */
	@Column(name = "SPLITPATHID")
    private String splitPathId;
    
    @Column(name = "UPSPLITPATHID")
    private String upSplitPathId;
    
    /**
     * Transient like beginNum, so any value set here is lost when the row is saved and reloaded.
     */
    @Transient
    private String dynFreeDim;
    
    @Column(name = "DYNVALUE")
    private String dynValue;
    
    @Column(name = "DYNPROJECTID")
    private String dynProjectId;

    /**
     * deep and prioritylevel are Integer, so they are null when the column is empty. Unboxing
     * either to int would then throw a NullPointerException.
     */
    public Integer getDeep() {
		return deep;
	}

	public void setDeep(Integer deep) {
		this.deep = deep;
	}

	/**
	 * Declared after its accessors. The column name DEEP follows the upper-case style of the other
	 * columns.
	 */
	@Column(name = "DEEP")
    private Integer deep;

    public Integer getPrioritylevel() {
		return prioritylevel;
	}

	public void setPrioritylevel(Integer prioritylevel) {
		this.prioritylevel = prioritylevel;
	}

	/**
	 * Declared after its accessors, like deep. It has no default, so an unset level stays null
	 * rather than zero.
	 */
	@Column(name = "PRIORITYLEVEL")
	private Integer prioritylevel;
	
	@Column(name = "DIVIDERULEID")
	private String divideRuleId;
    
	public String getALGORITHMID() {
        return ALGORITHMID;
    }

    public void setALGORITHMID(String ALGORITHMID) {
        this.ALGORITHMID = ALGORITHMID;
    }

    public String getBUSITYPE() {
        return BUSITYPE;
    }

    public void setBUSITYPE(String BUSITYPE) {
        this.BUSITYPE = BUSITYPE;
    }

    public String getBUSITYPEIN() {
        return BUSITYPEIN;
    }

    public void setBUSITYPEIN(String BUSITYPEIN) {
        this.BUSITYPEIN = BUSITYPEIN;
    }

    public String getBUSITYPEOUT() {
        return BUSITYPEOUT;
    }

    public void setBUSITYPEOUT(String BUSITYPEOUT) {
        this.BUSITYPEOUT = BUSITYPEOUT;
    }

    public String getRULETYPE() {
        return RULETYPE;
    }

    public void setRULETYPE(String RULETYPE) {
        this.RULETYPE = RULETYPE;
    }

    public String getRULE_ID() {
        return RULE_ID;
    }

    public void setRULE_ID(String RULE_ID) {
        this.RULE_ID = RULE_ID;
    }

    public String getPERIOD() {
        return PERIOD;
    }

    public void setPERIOD(String PERIOD) {
        this.PERIOD = PERIOD;
    }

    public String getTRANSFER_OUT() {
        return TRANSFER_OUT;
    }

    public void setTRANSFER_OUT(String TRANSFER_OUT) {
        this.TRANSFER_OUT = TRANSFER_OUT;
    }

    public String getTRANSFER_IN() {
        return TRANSFER_IN;
    }

    public void setTRANSFER_IN(String TRANSFER_IN) {
        this.TRANSFER_IN = TRANSFER_IN;
    }

    public BigDecimal getRATIO() {
        return RATIO;
    }

    public void setRATIO(BigDecimal RATIO) {
        this.RATIO = RATIO;
    }

    public String getFACTOR() {
        return FACTOR;
    }

    public void setFACTOR(String FACTOR) {
        this.FACTOR = FACTOR;
    }

    public String getPRODUCT() {
        return PRODUCT;
    }

    public void setPRODUCT(String PRODUCT) {
        this.PRODUCT = PRODUCT;
    }

    public String getBLINE() {
        return BLINE;
    }

    public void setBLINE(String BLINE) {
        this.BLINE = BLINE;
    }

    public String getPROJECT() {
        return PROJECT;
    }

    public void setPROJECT(String PROJECT) {
        this.PROJECT = PROJECT;
    }

    public String getCHANNEL() {
        return CHANNEL;
    }

    public void setCHANNEL(String CHANNEL) {
        this.CHANNEL = CHANNEL;
    }

    public String getCUST() {
        return CUST;
    }

    public void setCUST(String CUST) {
        this.CUST = CUST;
    }

    public String getPSN() {
        return PSN;
    }

    public void setPSN(String PSN) {
        this.PSN = PSN;
    }

    public String getCONTRACT() {
        return CONTRACT;
    }

    public void setCONTRACT(String CONTRACT) {
        this.CONTRACT = CONTRACT;
    }

    public String getFUNDACC() {
        return FUNDACC;
    }

    public void setFUNDACC(String FUNDACC) {
        this.FUNDACC = FUNDACC;
    }

    public String getIS_DOUBLE_COUNT() {
        return IS_DOUBLE_COUNT;
    }

    public void setIS_DOUBLE_COUNT(String IS_DOUBLE_COUNT) {
        this.IS_DOUBLE_COUNT = IS_DOUBLE_COUNT;
    }

    public String getEFFECTIVE_DATE() {
        return EFFECTIVE_DATE;
    }

    /**
     * The parameter name differs from the field, but the value is stored exactly as given.
     */
    public void setEFFECTIVE_DATE(String effective_date_begin) {
        this.EFFECTIVE_DATE = effective_date_begin;
    }

    public String getEXPIRATION_DATE() {
        return EXPIRATION_DATE;
    }

    public void setEXPIRATION_DATE(String expiration_date_end) {
        this.EXPIRATION_DATE = expiration_date_end;
    }

	public Integer getBeginNum() {
		return beginNum;
	}

	public void setBeginNum(Integer beginNum) {
		this.beginNum = beginNum;
	}

	public Integer getEndNum() {
		return endNum;
	}

	public void setEndNum(Integer endNum) {
		this.endNum = endNum;
	}

	public String getCALCULATION_DATE() {
		return CALCULATION_DATE;
	}

	/**
	 * No this. is needed, because the parameter cALCULATION_DATE differs in case from the field
	 * CALCULATION_DATE and does not shadow it.
	 */
	public void setCALCULATION_DATE(String cALCULATION_DATE) {
		CALCULATION_DATE = cALCULATION_DATE;
	}

	public String getSplitPathId() {
		return splitPathId;
	}

	public void setSplitPathId(String splitPathId) {
		this.splitPathId = splitPathId;
	}

	public String getDynFreeDim() {
		return dynFreeDim;
	}

	public void setDynFreeDim(String dynFreeDim) {
		this.dynFreeDim = dynFreeDim;
	}

	public String getDynProjectId() {
		return dynProjectId;
	}

	public void setDynProjectId(String dynProjectId) {
		this.dynProjectId = dynProjectId;
	}

	public String getDynValue() {
		return dynValue;
	}

	public void setDynValue(String dynValue) {
		this.dynValue = dynValue;
	}

	public String getUpSplitPathId() {
		return upSplitPathId;
	}

	public void setUpSplitPathId(String upSplitPathId) {
		this.upSplitPathId = upSplitPathId;
	}

	public String getDivideRuleId() {
		return divideRuleId;
	}

	public void setDivideRuleId(String divideRuleId) {
		this.divideRuleId = divideRuleId;
	}

	public String getFACTOR_IN() {
		return FACTOR_IN;
	}

	public void setFACTOR_IN(String FACTOR_IN) {
		this.FACTOR_IN = FACTOR_IN;
	}
    /**
     * Unlike the upper-case columns above, this column name is lower case.
     */
    @Column(name = "seat")
	private String seat;

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public String getId() {
		return id;
	}
	/**
	 * Updates the local id and the inherited super.id together. A null argument throws a
	 * NullPointerException at toString(). For example, a Long 7 becomes "7" here, while super.id
	 * keeps the Long.
	 */
	public void setId(Serializable id) {
		this.id = id.toString();
		super.id = id;
	}

	/**
	 * Sets only the local id. A call whose argument is statically typed String binds here, so
	 * super.id stays unchanged.
	 */
	public void setId(String id) {
		this.id = id;
	}
	@Column(name = "RULE_NUM")
    @Condition
	private String ruleNum;
	@Column(name = "memo")
	@Condition
	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRuleNum() {
		return ruleNum;
	}

	public void setRuleNum(String ruleNum) {
		this.ruleNum = ruleNum;
	}
}
