/*
 * Entity for one argument of a procedure rule, mapped to ISE_PROCRULE_ARGUMENT and tied to its
 * parent rule by pid. It carries the argument's position, name, code and type, plus three further
 * columns for in, out and touch, and each searchable field declares exact or LIKE matching. The
 * type is stored as a dictionary code, and its display text is written into a transient field by
 * the enum translation applied when listing.
 */
package com.galnovex.frm.secma.procrule.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.entity.AbsDrModel;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCodeByDict;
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
 * 规则明细实体
 **/

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ISE_PROCRULE_ARGUMENT")
@Entity(name = "com.galnovex.frm.secma.procrule.entity.RuleArgument")
public class RuleArgument extends AbsDrModel implements Serializable {

    /**
     * Shadows the base model's id, as in ProcRule; getId returns only this field.
     */
    @Id
    @GeneratedValue
    @Condition
    protected String id;

    /**
     * The argument's position, held as text; the rule mapper reads these values back as integers.
     */
    @Condition
    @Column(name = "arg_index")
    private String argIndex;

    @Condition(match = Match.LIKE)
    @Column(name = "arg_name")
    private String argName;

    @Condition(match = Match.LIKE)
    @Column(name = "arg_code")
    private String argCode;

    /**
     * Holds codes from the secma_jdbctype dictionary; translation writes the matching display text
     * into argTypeEnumValue.
     */
    @Condition(match = Match.EQ)
    @Column(name = "arg_type")
    @I18nEnumCodeByDict(dictType = "secma_jdbctype", target = "argTypeEnumValue")
    private String argType;

    /**
     * Not persisted; it is filled only by the dictionary translation, so it stays empty on rows
     * that did not pass through it.
     */
    @Transient
    private String argTypeEnumValue;

    /**
     * Id of the owning ProcRule, matching the pid foreign key named in ProcRule's association
     * annotation.
     */
    @Condition
    @Column(name = "pid")
    private String pid;

    @Condition(match=Match.EQ)
    @Column(name = " PARAML_IN")
    private String paramlIn;

    @Condition(match=Match.EQ)
    @Column(name = " PARAML_OUT")
    private String paramlOut;

    @Condition(match=Match.EQ)
    @Column(name = " PARAML_TOUCH")
    private String paramlTouch;

    @Override
    public String getId() {
        return id;
    }

    /**
     * As in ProcRule, this overload updates both ids, while the String overload updates only the
     * local id.
     */
    public void setId(Serializable id) {
        this.id = id.toString();
        super.id = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setArgIndex(String argIndex) {
        this.argIndex = argIndex;
    }

    public String getArgIndex() {
        return argIndex;
    }

    public void setArgName(String argName) {
        this.argName = argName;
    }

    public String getArgName() {
        return argName;
    }

    public String getArgCode() {
        return argCode;
    }

    public void setArgCode(String argCode) {
        this.argCode = argCode;
    }

    public void setArgType(String argType) {
        this.argType = argType;
    }

    public String getArgType() {
        return argType;
    }

    public void setArgTypeEnumValue(String argTypeEnumValue) {
        this.argTypeEnumValue = argTypeEnumValue;
    }

    public String getArgTypeEnumValue() {
        return argTypeEnumValue;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setParamlIn(String paramlIn) {
        this.paramlIn = paramlIn;
    }

    public String getParamlIn() {
        return paramlIn;
    }

    public void setParamlOut(String paramlOut) {
        this.paramlOut = paramlOut;
    }

    public String getParamlOut() {
        return paramlOut;
    }

    public void setParamlTouch(String paramlTouch) {
        this.paramlTouch = paramlTouch;
    }

    public String getParamlTouch() {
        return paramlTouch;
    }

}
