/*
 * Holds one rule row of table ise_autorulebase, with one field per column plus display-only
 * fields. Most persisted fields carry @Condition, so they can serve as query filters, by equality
 * unless LIKE or EQ is marked. Each pattern column holds a comparison option from AutorulebaseEnum
 * and is paired with a @Transient ...EnumValue field that its @I18nEnumCode names as target. Each
 * reference id column is paired with a @Transient name field that its @Reference names as
 * desProperties. Accessors only assign and return values, so nothing in this class keeps a code
 * and its label, or an id and its name, in step.
 */
package com.galnovex.frm.secma.income.autorulebase.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.entity.annotation.CodingEntity;
import com.galnovex.iuap.baseservice.entity.annotation.CodingField;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.statistics.support.StatFunctions;
import com.galnovex.iuap.baseservice.statistics.support.StatisticsField;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Unknown JSON properties are skipped while deserializing, so a posted body with extra keys still
 * binds instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Table(name = "ise_autorulebase")
@CodingEntity(codingField = "")
@Entity(name="com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase")
public class Autorulebase extends AbsDrModel implements java.io.Serializable{
    /**
    * 主键
    */
    @Id
    @GeneratedValue
    @Condition
    @StatisticsField(functions = StatFunctions.count)
    protected java.lang.String id;

    /**
     * Used as a query condition, this is matched with LIKE rather than equality, unlike priority
     * below.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "rule_code")
    @CodingField(code = "iseResponsBill")
    private String ruleCode;        //规则编码

    @Condition
    @Column(name = "priority")
    private Integer priority;   //规则优先级

    @Transient
    private String ccName;  // 财务组织名称

    /**
     * Stores the id only. Its readable name lives in ccName, and the EQ match means a filter must
     * give the exact id.
     */
    @Condition(match = Match.EQ)
    @Column(name = "cc_id")
    @Reference(code = "costcenter",srcProperties = "ccname",desProperties = "ccName")
    private String ccId;    //财务组织id

    /**
     * Both bankType and ourAcct below are LIKE filters on free text.
     */
    @Condition(match = Match.LIKE)
    @Column(name = "bank_type")
    private String bankType;    // 开户银行

    @Condition(match = Match.LIKE)
    @Column(name = "our_acct")
    private String ourAcct; // 我方账号

    /**
     * AutorulebaseEnum offers PAIRORGPATTERN_LIKE and PAIRORGPATTERN_EQ for this field, with codes
     * LIKE and EQ.
     */
    @Condition
    @Column(name = "pairorgpattern")
    @I18nEnumCode(clazz = AutorulebaseEnum.class, target = "pairorgpatternEnumValue")
    private String pairorgpattern;  // 对方单位规则
    @Transient
    private String pairorgpatternEnumValue;

    @Condition(match = Match.LIKE)
    @Column(name = "pairorg")
    private String pairorg; //对方单位

    /**
     * The enum options are PAIRACCTPATTERN_LIKE and PAIRACCTPATTERN_EQ, and the label goes to
     * pairacctpatternEnumValue.
     */
    @Condition
    @Column(name = "pairacctpattern")
    @I18nEnumCode(clazz = AutorulebaseEnum.class, target = "pairacctpatternEnumValue")
    private String pairacctpattern; // 对方账号规则
    @Transient
    private String pairacctpatternEnumValue;

    @Condition(match = Match.LIKE)
    @Column(name = "pairacct")
    private String pairacct;    //对方账号

    /**
     * The enum options are PAIRBANKPATTERN_LIKE and PAIRBANKPATTERN_EQ.
     */
    @Condition
    @Column(name = "pairbankpattern")
    @I18nEnumCode(clazz = AutorulebaseEnum.class, target = "pairbankpatternEnumValue")
    private String pairbankpattern; //对方银行规则
    @Transient
    private String pairbankpatternEnumValue;

    @Condition(match = Match.LIKE)
    @Column(name = "pairbank")
    private String pairbank;    //对方银行

    /**
     * The field is abstractstrpattern, but its column is abstractpattern, and the target string is
     * abstractpatternstrEnumValue, spelled to equal the transient field below. Renaming that field
     * means changing this string too.
     */
    @Condition
    @Column(name = "abstractpattern")
    @I18nEnumCode(clazz = AutorulebaseEnum.class, target = "abstractpatternstrEnumValue")
    private String abstractstrpattern;  //摘要规则
    @Transient
    private String abstractpatternstrEnumValue;

    /**
     * Java forbids a field named abstract because it is a keyword, so the field is abstractstr
     * while the column keeps the name abstract.
     */
    @Condition
    @Column(name = "abstract")
    private String abstractstr;    //摘要

    /**
     * Only this pattern has ordering options. AutorulebaseEnum gives AMOUNTPATTERN_GT, LT, GE and
     * LE here besides LIKE and EQ.
     */
    @Condition
    @Column(name = "amountpattern")
    @I18nEnumCode(clazz = AutorulebaseEnum.class, target = "amountpatternEnumValue")
    private String amountpattern;    //金额规则
    @Transient
    private String amountpatternEnumValue;

    /**
     * BigDecimal keeps amounts exact. Compare with compareTo, since equals treats 100.0 and 100.00
     * as different because their scales differ.
     */
    @Condition
    @Column(name = "amount")
    private BigDecimal amount;  //金额

    /**
     * The enum options are TRADETYPEPATTERN_LIKE and TRADETYPEPATTERN_EQ.
     */
    @Condition
    @Column(name = "tradetypepattern")
    @I18nEnumCode(clazz = AutorulebaseEnum.class, target = "tradetypepatternEnumValue")
    private String tradetypepattern;    //交易类型规则
    @Transient
    private String tradetypepatternEnumValue;

    @Condition
    @Column(name = "tradetype")
    private String tradetype;   //交易类型

    /**
     * The enum options are CURREYPATTERN_LIKE and CURREYPATTERN_EQ, and the column name
     * curreypattern is spelled as in the code.
     */
    @Condition
    @Column(name = "curreypattern")
    @I18nEnumCode(clazz = AutorulebaseEnum.class, target = "curreypatternEnumValue")
    private String curreypattern;   //币种规则
    @Transient
    private String curreypatternEnumValue;

    /**
     * 币种名称
     */
    @Transient
    private java.lang.String curreyName;
    
    /**
     * 币种
     */
    @Condition(match = Match.EQ)
    @Column(name = "currey_id")
    @Reference(code = "Ccurrency", srcProperties = "name", desProperties = "curreyName")
    private java.lang.String curreyId;

    /**
     * 我方组织
     */
    @Transient
    private java.lang.String ourccName;
    
    /**
     * 我方组织
     */
    @Condition
    @Column(name = "ourcc")
    @Reference(code = "costcenter", srcProperties = "ccname", desProperties = "ourccName")
    private java.lang.String ourcc;

    /**
     * 业务类型
     */
    @Transient
    private java.lang.String busytypeName;
    
    /**
     * 业务类型
     */
    @Condition(match = Match.EQ)
    @Column(name = "busytype")
    @Reference(code = "busitype", srcProperties = "name", desProperties = "busytypeName")
    private java.lang.String busytype;

    /**
     * 财务归属
     */
    @Transient
    private java.lang.String finccName;
    
    /**
     * 财务归属
     */
    @Condition
    @Column(name = "fincc")
    @Reference(code = "costcenter", srcProperties = "ccname", desProperties = "finccName")
    private java.lang.String fincc;

    /**
     * 收入类型名称
     */
    @Transient
    private java.lang.String incometypeName;
    
    /**
     * 收入类型
     */
    @Condition
    @Column(name = "incometype")
    @Reference(code = "incomeTypeRef", srcProperties = "name", desProperties = "incometypeName")
    private java.lang.String incometype;

    /**
     * 因子名称
     */
    @Transient
    private java.lang.String factorName;
    
    /**
     * 因子
     */
    @Condition
    @Column(name = "factor")
    @Reference(code = "factor", srcProperties = "name", desProperties = "factorName")
    private java.lang.String factor;


    /**
     * Returns this class's own id field, which shadows the id in AbsDrModel. The two agree only
     * after setId(Serializable) has run.
     */
    @Override
    public String getId() {
        return id;
    }
    /**
     * Writes both fields. For example, a Long 42 stores "42" here and the Long itself in
     * AbsDrModel. A null argument throws NullPointerException at toString before either field
     * changes.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }
    /**
     * Sets only this class's field and leaves AbsDrModel's id as it was. A String argument picks
     * this overload at compile time, because String is more specific than Serializable.
     */
    public void setId(String id) {
        this.id=id;
    }

    /**
     * From here on, setters assign as given, with no null, trim or format checks, and getters
     * return the field unchanged.
     */
    public void setRuleCode(String ruleCode) {
         this.ruleCode=ruleCode;
     }
     public String getRuleCode() {
         return this.ruleCode;
     }

    /**
     * Null is accepted, so code that orders rules by priority must handle a missing value.
     */
    public void setPriority(Integer priority) {
        this.priority=priority;
    }
    public Integer getPriority() {
        return this.priority;
    }

    public void setCcName(String ccName) {
        this.ccName=ccName;
    }
    public String getCcName() {
        return this.ccName;
    }

    public void setCcId(String ccId) {
        this.ccId=ccId;
    }
    public String getCcId() {
        return this.ccId;
    }

    public void setBankType(String bankType) {
        this.bankType=bankType;
    }
    public String getBankType() {
        return this.bankType;
    }

    public void setOurAcct(String ourAcct) {
        this.ourAcct=ourAcct;
    }
    public String getOurAcct() {
        return this.ourAcct;
    }

    public void setPairorgpattern(String pairorgpattern) {
        this.pairorgpattern=pairorgpattern;
    }
    public String getPairorgpattern() {
        return this.pairorgpattern;
    }

    /**
     * Can be set independently of pairorgpattern, so the label may differ from what the stored
     * option would give.
     */
    public void setPairorgpatternEnumValue(String pairorgpatternEnumValue) {
        this.pairorgpatternEnumValue=pairorgpatternEnumValue;
    }
    public String getPairorgpatternEnumValue() {
        return this.pairorgpatternEnumValue;
    }

    public void setPairorg(String pairorg) {
        this.pairorg=pairorg;
    }
    public String getPairorg() {
        return this.pairorg;
    }

    public void setPairacctpattern(String pairacctpattern) {
        this.pairacctpattern=pairacctpattern;
    }
    public String getPairacctpattern() {
        return this.pairacctpattern;
    }

    /**
     * Same pattern as the other labels: a label field that a direct set can overwrite.
     */
    public void setPairacctpatternEnumValue(String pairacctpatternEnumValue) {
        this.pairacctpatternEnumValue=pairacctpatternEnumValue;
    }
    public String getPairacctpatternEnumValue() {
        return this.pairacctpatternEnumValue;
    }

    public void setPairacct(String pairacct) {
        this.pairacct=pairacct;
    }
    public String getPairacct() {
        return this.pairacct;
    }

    public void setPairbankpattern(String pairbankpattern) {
        this.pairbankpattern=pairbankpattern;
    }
    public String getPairbankpattern() {
        return this.pairbankpattern;
    }

    public void setPairbankpatternEnumValue(String pairbankpatternEnumValue) {
        this.pairbankpatternEnumValue=pairbankpatternEnumValue;
    }
    public String getPairbankpatternEnumValue() {
        return this.pairbankpatternEnumValue;
    }

    public void setPairbank(String pairbank) {
        this.pairbank=pairbank;
    }
    public String getPairbank() {
        return this.pairbank;
    }

    /**
     * Jackson derives the property name abstractstrpattern from this getter, while the database
     * column stays abstractpattern.
     */
    public String getAbstractstrpattern() {
        return abstractstrpattern;
    }

    public void setAbstractstrpattern(String abstractstrpattern) {
        this.abstractstrpattern = abstractstrpattern;
    }

    public String getAbstractpatternstrEnumValue() {
        return abstractpatternstrEnumValue;
    }

    public void setAbstractpatternstrEnumValue(String abstractpatternstrEnumValue) {
        this.abstractpatternstrEnumValue = abstractpatternstrEnumValue;
    }

    /**
     * Appears as abstractstr in JSON and is stored in the column abstract.
     */
    public String getAbstractstr() {
        return abstractstr;
    }

    public void setAbstractstr(String abstractstr) {
        this.abstractstr = abstractstr;
    }

    public void setAmountpattern(String amountpattern) {
        this.amountpattern=amountpattern;
    }
    public String getAmountpattern() {
        return this.amountpattern;
    }

    public void setAmountpatternEnumValue(String amountpatternEnumValue) {
        this.amountpatternEnumValue=amountpatternEnumValue;
    }
    public String getAmountpatternEnumValue() {
        return this.amountpatternEnumValue;
    }

    /**
     * Any scale and sign are kept. No rounding or range check is applied here.
     */
    public void setAmount(BigDecimal amount) {
        this.amount=amount;
    }
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setTradetypepattern(String tradetypepattern) {
        this.tradetypepattern=tradetypepattern;
    }
    public String getTradetypepattern() {
        return this.tradetypepattern;
    }

    public void setTradetypepatternEnumValue(String tradetypepatternEnumValue) {
        this.tradetypepatternEnumValue=tradetypepatternEnumValue;
    }
    public String getTradetypepatternEnumValue() {
        return this.tradetypepatternEnumValue;
    }

    public void setTradetype(String tradetype) {
        this.tradetype=tradetype;
    }
    public String getTradetype() {
        return this.tradetype;
    }

    public void setCurreypattern(String curreypattern) {
        this.curreypattern=curreypattern;
    }
    public String getCurreypattern() {
        return this.curreypattern;
    }

    public void setCurreypatternEnumValue(String curreypatternEnumValue) {
        this.curreypatternEnumValue=curreypatternEnumValue;
    }
    public String getCurreypatternEnumValue() {
        return this.curreypatternEnumValue;
    }

	/**
	 * 设置币种名称
	 */
	public void setCurreyName(java.lang.String curreyName) {
		// Does not touch curreyId. The id and its name are set separately.
		this.curreyName = curreyName;
	}
	
	/**
	 * 获取币种名称
	 *
	 * @return String
	 */
	public java.lang.String getCurreyName() {
		return this.curreyName;
	}

	/**
	 * 设置币种
	 */
	public void setCurreyId(java.lang.String curreyId) {
		// Changing the id leaves curreyName holding whatever name was set before.
		this.curreyId = curreyId;
	}
	
	/**
	 * 获取币种
	 *
	 * @return String
	 */
	public java.lang.String getCurreyId() {
		return this.curreyId;
	}

	/**
	 * 设置我方组织
	 */
	public void setOurccName(java.lang.String ourccName) {
		this.ourccName = ourccName;
	}
	
	/**
	 * 获取我方组织
	 *
	 * @return String
	 */
	public java.lang.String getOurccName() {
		return this.ourccName;
	}

	/**
	 * 设置我方组织
	 */
	public void setOurcc(java.lang.String ourcc) {
		// Setting ourcc leaves ourccName unchanged. Both come from the costcenter reference, just
		// as ccId and fincc do.
		this.ourcc = ourcc;
	}
	
	/**
	 * 获取我方组织
	 *
	 * @return String
	 */
	public java.lang.String getOurcc() {
		return this.ourcc;
	}

	/**
	 * 设置业务类型
	 */
	public void setBusytypeName(java.lang.String busytypeName) {
		this.busytypeName = busytypeName;
	}
	
	/**
	 * 获取业务类型
	 *
	 * @return String
	 */
	public java.lang.String getBusytypeName() {
		return this.busytypeName;
	}

	/**
	 * 设置业务类型
	 */
	public void setBusytype(java.lang.String busytype) {
		// The EQ match means a busytype filter needs the exact id. busytypeName is not refreshed
		// here.
		this.busytype = busytype;
	}
	
	/**
	 * 获取业务类型
	 *
	 * @return String
	 */
	public java.lang.String getBusytype() {
		return this.busytype;
	}

	/**
	 * 设置财务归属
	 */
	public void setFinccName(java.lang.String finccName) {
		this.finccName = finccName;
	}
	
	/**
	 * 获取财务归属
	 *
	 * @return String
	 */
	public java.lang.String getFinccName() {
		return this.finccName;
	}

	/**
	 * 设置财务归属
	 */
	public void setFincc(java.lang.String fincc) {
		// fincc is a plain @Condition column, and its name field finccName is set separately.
		this.fincc = fincc;
	}
	
	/**
	 * 获取财务归属
	 *
	 * @return String
	 */
	public java.lang.String getFincc() {
		return this.fincc;
	}

	/**
	 * 设置收入类型
	 */
	public void setIncometypeName(java.lang.String incometypeName) {
		this.incometypeName = incometypeName;
	}
	
	/**
	 * 获取收入类型
	 *
	 * @return String
	 */
	public java.lang.String getIncometypeName() {
		return this.incometypeName;
	}

	/**
	 * 设置收入类型
	 */
	public void setIncometype(java.lang.String incometype) {
		// Leaves incometypeName untouched. The reference code incomeTypeRef links this field to
		// that name.
		this.incometype = incometype;
	}
	
	/**
	 * 获取收入类型
	 *
	 * @return String
	 */
	public java.lang.String getIncometype() {
		return this.incometype;
	}

	/**
	 * 设置因子
	 */
	public void setFactorName(java.lang.String factorName) {
		this.factorName = factorName;
	}
	
	/**
	 * 获取因子
	 *
	 * @return String
	 */
	public java.lang.String getFactorName() {
		return this.factorName;
	}

	/**
	 * 设置因子
	 */
	public void setFactor(java.lang.String factor) {
		// Like the other reference ids, setting factor does not refresh factorName.
		this.factor = factor;
	}
	
	/**
	 * 获取因子
	 *
	 * @return String
	 */
	public java.lang.String getFactor() {
		return this.factor;
	}

}
