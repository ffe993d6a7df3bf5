/*
 * Maps one row of table ise_adjust_b_new to a persistent entity. The row holds keys and amounts
 * for an in side and an out side, a currency, two enum-coded flags, a set of dimension keys, and
 * eighty free columns, dimfree1 to dimfree80. Each stored key that carries @Reference is paired
 * with a @Transient field listed in that annotation's desProperties, and each enum-coded string is
 * paired with the transient field named by @I18nEnumCode's target; transient fields are never
 * written to the table. Every stored field except inPeriod and outPeriod carries @Condition, with
 * EQ on the in/out keys and syneclassify and LIKE on every dimfree column. Apart from the two id
 * setters and getBpmBillCode, each method reads or writes exactly one field, so no setter
 * refreshes a paired name field, and getBpmBillCode builds a fresh time-based code on each call
 * without storing it.
 */
package com.galnovex.frm.secma.adjust_new.entity;

import cn.hutool.core.date.DateUtil;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galnovex.iuap.baseservice.bpm.entity.AbsBpmModel;
import com.galnovex.iuap.baseservice.entity.annotation.Reference;
import com.galnovex.iuap.baseservice.intg.ext.I18nEnumCode;
import com.galnovex.iuap.baseservice.support.condition.Condition;
import com.galnovex.iuap.baseservice.support.condition.Match;
import com.galnovex.iuap.baseservice.support.generator.GeneratedValue;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Random;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "ise_adjust_b_new")
@Entity(name = "com.galnovex.frm.secma.adjust_new.entity.Iseadjustb")
public class Iseadjustb extends AbsBpmModel implements Serializable {
    @Id
    @GeneratedValue
    @Condition
    protected String id;

    @Condition
    @Column(name = "pid")
    private String pid;

    @Transient
    private String transferInName;

    /**
     * Named in desProperties by the busitypeFactorRef annotation on factorIn, with srcProperties
     * name rather than the ccname used for the transfer pair.
     */
    @Transient
    private String factorInName;

    /**
     * Named in desProperties by the blinebusiClassRef annotation on busitypeIn; the out side uses
     * the same code but points it at busitypeOutName.
     */
    @Transient
    private String busitypeInName;

    /**
     * Out-side counterpart of transferInName. It uses the same costCenterRef code and ccname, but
     * through transferOut's annotation, so the two name fields stay separate even when both keys
     * hold the same value.
     */
    @Transient
    private String transferOutName;

    /**
     * Out-side counterpart of factorInName, named by the busitypeFactorRef annotation on
     * factorOut.
     */
    @Transient
    private String factorOutName;

    /**
     * Out-side counterpart of busitypeInName, named by the blinebusiClassRef annotation on
     * busitypeOut.
     */
    @Transient
    private String busitypeOutName;

    /**
     * Stored in-side key with Match.EQ, unlike the dimfree columns, which use LIKE. The same
     * costCenterRef code also appears on transferOut, so both keys use one reference code and
     * differ only in the field their name is copied into.
     */
    @Condition(match = Match.EQ)
    @Column(name = "transfer_in")
    @Reference(code = "costCenterRef",srcProperties={"ccname"},desProperties={"transferInName"})
    private String transferIn;

    /**
     * Stored in-side factor key with EQ match. busitypeFactorRef lists name as srcProperties and
     * factorInName as desProperties. factorInLongName, declared next, is not listed by this
     * annotation.
     */
    @Condition(match = Match.EQ)
    @Column(name = "factor_in")
    @Reference(code = "busitypeFactorRef",srcProperties={"name"},desProperties={"factorInName"})
    private String factorIn;

    /**
     * Transient, and no desProperties or target in this class names it, so it holds only what its
     * setter is given. After a load it stays null until that setter is called.
     */
    @Transient
    private String factorInLongName;

    /**
     * Stored busitypeIn key with EQ match. The blinebusiClassRef annotation pairs it with
     * busitypeInName.
     */
    @Condition(match = Match.EQ)
    @Column(name = "busitype_in")
    @Reference(code = "blinebusiClassRef",srcProperties={"name"},desProperties={"busitypeInName"})
    private String busitypeIn;

    /**
     * Out-side mirror of transferIn, stored in transfer_out with EQ match. Nothing here requires
     * it to differ from transferIn.
     */
    @Condition(match = Match.EQ)
    @Column(name = "transfer_out")
    @Reference(code = "costCenterRef",srcProperties={"ccname"},desProperties={"transferOutName"})
    private String transferOut;

    /**
     * Out-side mirror of factorIn. busitypeFactorRef copies name into factorOutName.
     */
    @Condition(match = Match.EQ)
    @Column(name = "factor_out")
    @Reference(code = "busitypeFactorRef",srcProperties={"name"},desProperties={"factorOutName"})
    private String factorOut;

    /**
     * Out-side twin of factorInLongName: transient, named by no annotation, and set only through
     * its setter.
     */
    @Transient
    private String factorOutLongName;

    /**
     * Out-side mirror of busitypeIn, stored in busitype_out with EQ match.
     */
    @Condition(match = Match.EQ)
    @Column(name = "busitype_out")
    @Reference(code = "blinebusiClassRef",srcProperties={"name"},desProperties={"busitypeOutName"})
    private String busitypeOut;

    /**
     * Amount stored in in_amount; null until set. BigDecimal equality depends on scale, so compare
     * amounts with compareTo: new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while
     * compareTo returns 0.
     */
    @Condition
    @Column(name = "in_amount")
    private BigDecimal inAmount;

    /**
     * Amount stored in out_amount. No rule in this class ties it to inAmount, so the two may
     * differ, be negative or be null independently.
     */
    @Condition
    @Column(name = "out_amount")
    private BigDecimal outAmount;

    @Condition
    @Column(name = "bonus_amount")
    private BigDecimal bonusAmount;

    /**
     * Stored currency key. Its Ccurrency reference lists name in srcProperties and currencyName in
     * desProperties.
     */
    @Condition
    @Column(name = "currency")
    @Reference(code = "Ccurrency",srcProperties={"name"},desProperties={"currencyName"})
    private String currency;

    @Condition
    @Column(name = "is_assessment")
    @I18nEnumCode(clazz = IseadjustbEnum.class, target = "isAssessmentEnumValue")
    private String isAssessment;

    @Transient
    private String isAssessmentEnumValue;

    @Column(name = "in_period")
    private String inPeriod;

    @Column(name = "out_period")
    private String outPeriod;

    /**
     * Second enum-coded flag. It resolves through the same IseadjustbEnum class but into
     * isBonusDoubleCountEnumValue.
     */
    @Condition
    @Column(name = "is_bonus_double_count")
    @I18nEnumCode(clazz = IseadjustbEnum.class, target = "isBonusDoubleCountEnumValue")
    private String isBonusDoubleCount;

    @Transient
    private String isBonusDoubleCountEnumValue;

    @Condition(match = Match.EQ)
    @Transient
    private String currencyName;

    /**
     * Destination of product's productRef annotation. This field and the name fields after it,
     * down to seatName, exist only in memory.
     */
    @Transient
    private String productName;

    /**
     * Destination of project's reference, whose code is the bare string project.
     */
    @Transient
    private String projectName;

    /**
     * Destination of contract's reference, whose code is the bare string contract.
     */
    @Transient
    private String contractName;

    @Transient
    private String fundaccName;

    @Condition(match = Match.EQ)
    @Transient
    private String psnName;

    /**
     * Destination of cust's custBaseRef reference.
     */
    @Transient
    private String custName;

    /**
     * Destination of channel's channelRef reference.
     */
    @Transient
    private String channelName;

    /**
     * Destination of bline's blineRef reference.
     */
    @Transient
    private String blineName;

    /**
     * Destination of seat's seat_rev reference.
     */
    @Transient
    private String seatName;

    @Condition
    @Column(name = "product")
    @Reference(code = "productRef",srcProperties={"name"},desProperties={"productName"})
    private String product;

    /**
     * Stored project key. Its reference code is the same string as the field name, project.
     */
    @Condition
    @Column(name = "project")
    @Reference(code = "project",srcProperties={"name"},desProperties={"projectName"})
    private String project;

    /**
     * Stored contract key with reference code contract, built the same way as project.
     */
    @Condition
    @Column(name = "contract")
    @Reference(code = "contract",srcProperties={"name"},desProperties={"contractName"})
    private String contract;

    /**
     * Stored channel key. channelRef copies name into channelName.
     */
    @Condition
    @Column(name = "channel")
    @Reference(code = "channelRef",srcProperties={"name"},desProperties={"channelName"})
    private String channel;

    @Condition
    @Column(name = "fundacc")
    private String fundacc;

    /**
     * Stored bline key. blineRef copies name into blineName.
     */
    @Condition
    @Column(name = "bline")
    @Reference(code = "blineRef",srcProperties={"name"},desProperties={"blineName"})
    private String bline;

    /**
     * Stored psn key. The reference code neworgdeptstaff_treegrid lists name in srcProperties and
     * psnName in desProperties.
     */
    @Condition
    @Column(name = "psn")
    @Reference(code = "neworgdeptstaff_treegrid",srcProperties={"name"},desProperties={"psnName"})
    private String psn;

    /**
     * Stored cust key, paired with custName through custBaseRef.
     */
    @Condition
    @Column(name = "cust")
    @Reference(code = "custBaseRef",srcProperties={"name"},desProperties={"custName"})
    private String cust;

    /**
     * Stored seat key, paired with seatName through seat_rev.
     */
    @Condition
    @Column(name = "seat")
    @Reference(code = "seat_rev",srcProperties={"name"},desProperties={"seatName"})
    private String seat;

    /**
     * Stored syneclassify key with EQ match, unlike the default-match keys above it.
     * syneclassifyRef copies name into syneclassifyName.
     */
    @Condition(match = Match.EQ)
    @Column(name = "syneclassify")
    @Reference(code = "syneclassifyRef",srcProperties={"name"},desProperties={"syneclassifyName"})
    private String syneclassify;

    /**
     * Transient destination of syneclassify's reference. It is declared right after its key,
     * unlike the grouped name fields above.
     */
    @Transient
    private String syneclassifyName;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree1")
    private String dimfree1;

    /**
     * Transient partner of dimfree1. It is not stored and no annotation names it, so it stays null
     * after a load until set.
     */
    @Transient
    private String dimfree1Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree2")
    private String dimfree2;

    @Transient
    private String dimfree2Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree3")
    private String dimfree3;

    @Transient
    private String dimfree3Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree4")
    private String dimfree4;

    @Transient
    private String dimfree4Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree5")
    private String dimfree5;

    @Transient
    private String dimfree5Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree6")
    private String dimfree6;

    @Transient
    private String dimfree6Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree7")
    private String dimfree7;

    @Transient
    private String dimfree7Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree8")
    private String dimfree8;

    @Transient
    private String dimfree8Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree9")
    private String dimfree9;

    @Transient
    private String dimfree9Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree10")
    private String dimfree10;

    @Transient
    private String dimfree10Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree11")
    private String dimfree11;

    @Transient
    private String dimfree11Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree12")
    private String dimfree12;

    @Transient
    private String dimfree12Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree13")
    private String dimfree13;

    @Transient
    private String dimfree13Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree14")
    private String dimfree14;

    @Transient
    private String dimfree14Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree15")
    private String dimfree15;

    @Transient
    private String dimfree15Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree16")
    private String dimfree16;

    @Transient
    private String dimfree16Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree17")
    private String dimfree17;

    @Transient
    private String dimfree17Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree18")
    private String dimfree18;

    @Transient
    private String dimfree18Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree19")
    private String dimfree19;

    @Transient
    private String dimfree19Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree20")
    private String dimfree20;

    @Transient
    private String dimfree20Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree21")
    private String dimfree21;

    @Transient
    private String dimfree21Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree22")
    private String dimfree22;

    @Transient
    private String dimfree22Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree23")
    private String dimfree23;

    @Transient
    private String dimfree23Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree24")
    private String dimfree24;

    @Transient
    private String dimfree24Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree25")
    private String dimfree25;

    @Transient
    private String dimfree25Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree26")
    private String dimfree26;

    @Transient
    private String dimfree26Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree27")
    private String dimfree27;

    @Transient
    private String dimfree27Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree28")
    private String dimfree28;

    @Transient
    private String dimfree28Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree29")
    private String dimfree29;

    @Transient
    private String dimfree29Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree30")
    private String dimfree30;

    @Transient
    private String dimfree30Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree31")
    private String dimfree31;

    @Transient
    private String dimfree31Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree32")
    private String dimfree32;

    @Transient
    private String dimfree32Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree33")
    private String dimfree33;

    @Transient
    private String dimfree33Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree34")
    private String dimfree34;

    @Transient
    private String dimfree34Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree35")
    private String dimfree35;

    @Transient
    private String dimfree35Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree36")
    private String dimfree36;

    @Transient
    private String dimfree36Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree37")
    private String dimfree37;

    @Transient
    private String dimfree37Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree38")
    private String dimfree38;

    @Transient
    private String dimfree38Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree39")
    private String dimfree39;

    @Transient
    private String dimfree39Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree40")
    private String dimfree40;

    @Transient
    private String dimfree40Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree41")
    private String dimfree41;

    @Transient
    private String dimfree41Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree42")
    private String dimfree42;

    @Transient
    private String dimfree42Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree43")
    private String dimfree43;

    @Transient
    private String dimfree43Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree44")
    private String dimfree44;

    @Transient
    private String dimfree44Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree45")
    private String dimfree45;

    @Transient
    private String dimfree45Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree46")
    private String dimfree46;

    @Transient
    private String dimfree46Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree47")
    private String dimfree47;

    @Transient
    private String dimfree47Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree48")
    private String dimfree48;

    @Transient
    private String dimfree48Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree49")
    private String dimfree49;

    @Transient
    private String dimfree49Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree50")
    private String dimfree50;

    @Transient
    private String dimfree50Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree51")
    private String dimfree51;

    @Transient
    private String dimfree51Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree52")
    private String dimfree52;

    @Transient
    private String dimfree52Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree53")
    private String dimfree53;

    @Transient
    private String dimfree53Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree54")
    private String dimfree54;

    @Transient
    private String dimfree54Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree55")
    private String dimfree55;

    @Transient
    private String dimfree55Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree56")
    private String dimfree56;

    @Transient
    private String dimfree56Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree57")
    private String dimfree57;

    @Transient
    private String dimfree57Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree58")
    private String dimfree58;

    @Transient
    private String dimfree58Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree59")
    private String dimfree59;

    @Transient
    private String dimfree59Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree60")
    private String dimfree60;

    @Transient
    private String dimfree60Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree61")
    private String dimfree61;

    @Transient
    private String dimfree61Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree62")
    private String dimfree62;

    @Transient
    private String dimfree62Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree63")
    private String dimfree63;

    @Transient
    private String dimfree63Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree64")
    private String dimfree64;

    @Transient
    private String dimfree64Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree65")
    private String dimfree65;

    @Transient
    private String dimfree65Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree66")
    private String dimfree66;

    @Transient
    private String dimfree66Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree67")
    private String dimfree67;

    @Transient
    private String dimfree67Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree68")
    private String dimfree68;

    @Transient
    private String dimfree68Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree69")
    private String dimfree69;

    @Transient
    private String dimfree69Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree70")
    private String dimfree70;

    @Transient
    private String dimfree70Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree71")
    private String dimfree71;

    @Transient
    private String dimfree71Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree72")
    private String dimfree72;

    @Transient
    private String dimfree72Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree73")
    private String dimfree73;

    @Transient
    private String dimfree73Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree74")
    private String dimfree74;

    @Transient
    private String dimfree74Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree75")
    private String dimfree75;

    @Transient
    private String dimfree75Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree76")
    private String dimfree76;

    @Transient
    private String dimfree76Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree77")
    private String dimfree77;

    @Transient
    private String dimfree77Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree78")
    private String dimfree78;

    @Transient
    private String dimfree78Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree79")
    private String dimfree79;

    @Transient
    private String dimfree79Name;

    @Condition(match = Match.LIKE)
    @Column(name = "dimfree80")
    private String dimfree80;

    /**
     * Transient partner of dimfree80, closing the field list.
     */
    @Transient
    private String dimfree80Name;

    /**
     * Overrides the superclass getter to return this class's String field rather than the
     * inherited id. Nothing here initializes the field, so a new instance returns null until one
     * of the setId overloads runs.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Java picks this overload when the argument's static type is Serializable, such as a Long
     * key. It stores the text form here and the original object in the inherited id: for a Long
     * 42, this field becomes "42" while super.id keeps the Long. A null argument throws
     * NullPointerException.
     */
    public void setId(Serializable id) {
        // toString runs before the inherited field is written, so a null id fails here and
        // super.id keeps its old value.
        this.id = id.toString();
        // Writes the superclass field, which this class's id hides, so both copies now hold the
        // same key.
        super.id = id;
    }
    
    /**
     * Java picks this overload when the argument's static type is String. It sets only this
     * class's field, leaves the inherited id as it was, and accepts null. A String passed as a
     * Serializable, e.g. setId((Serializable) "7"), goes to the other overload and sets both
     * fields.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores pid as given; no check compares it with id.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return this.pid;
    }

    public void setTransferInName(String transferInName) {
        this.transferInName = transferInName;
    }

    public String getTransferInName() {
        return this.transferInName;
    }

    public void setFactorInName(String factorInName) {
        this.factorInName = factorInName;
    }

    public String getFactorInName() {
        return this.factorInName;
    }

    public void setBusitypeInName(String busitypeInName) {
        this.busitypeInName = busitypeInName;
    }

    public String getBusitypeInName() {
        return this.busitypeInName;
    }

    public void setTransferOutName(String transferOutName) {
        this.transferOutName = transferOutName;
    }

    public String getTransferOutName() {
        return this.transferOutName;
    }

    public void setFactorOutName(String factorOutName) {
        this.factorOutName = factorOutName;
    }

    public String getFactorOutName() {
        return this.factorOutName;
    }

    public void setBusitypeOutName(String busitypeOutName) {
        this.busitypeOutName = busitypeOutName;
    }

    public String getBusitypeOutName() {
        return this.busitypeOutName;
    }

    /**
     * Stores the key only. transferInName is neither cleared nor refreshed, so after transferIn
     * changes, the old name stays until something sets it again.
     */
    public void setTransferIn(String transferIn) {
        this.transferIn = transferIn;
    }

    public String getTransferIn() {
        return this.transferIn;
    }

    public void setFactorIn(String factorIn) {
        this.factorIn = factorIn;
    }

    public String getFactorIn() {
        return this.factorIn;
    }

    /**
     * Returns whatever setFactorInLongName last stored, since no annotation in this class fills
     * the field.
     */
    public String getFactorInLongName() {
        return this.factorInLongName;
    }

    public void setFactorInLongName(String factorInLongName) {
        this.factorInLongName = factorInLongName;
    }

    public void setBusitypeIn(String busitypeIn) {
        this.busitypeIn = busitypeIn;
    }

    public String getBusitypeIn() {
        return this.busitypeIn;
    }

    public void setTransferOut(String transferOut) {
        this.transferOut = transferOut;
    }

    public String getTransferOut() {
        return this.transferOut;
    }

    public void setFactorOut(String factorOut) {
        this.factorOut = factorOut;
    }

    public String getFactorOut() {
        return this.factorOut;
    }

    public String getFactorOutLongName() {
        return this.factorOutLongName;
    }

    public void setFactorOutLongName(String factorOutLongName) {
        this.factorOutLongName = factorOutLongName;
    }

    public void setBusitypeOut(String busitypeOut) {
        this.busitypeOut = busitypeOut;
    }

    public String getBusitypeOut() {
        return this.busitypeOut;
    }

    /**
     * Keeps the given reference. BigDecimal is immutable, so sharing the instance with the caller
     * cannot change this amount later.
     */
    public void setInAmount(BigDecimal inAmount) {
        this.inAmount = inAmount;
    }

    /**
     * May return null. Adding it with BigDecimal.add, as in getInAmount().add(getOutAmount()),
     * throws NullPointerException when either amount is unset.
     */
    public BigDecimal getInAmount() {
        return this.inAmount;
    }

    public void setOutAmount(BigDecimal outAmount) {
        this.outAmount = outAmount;
    }

    public BigDecimal getOutAmount() {
        return this.outAmount;
    }

    public void setBonusAmount(BigDecimal bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public BigDecimal getBonusAmount() {
        return this.bonusAmount;
    }

    public String getIsAssessment() {
        return this.isAssessment;
    }

    /**
     * Stores the raw code only. isAssessmentEnumValue keeps its previous text until it is set
     * separately.
     */
    public void setIsAssessment(String isAssessment) {
        this.isAssessment = isAssessment;
    }

    public String getIsAssessmentEnumValue() {
        return this.isAssessmentEnumValue;
    }

    public void setIsAssessmentEnumValue(String isAssessmentEnumValue) {
        this.isAssessmentEnumValue = isAssessmentEnumValue;
    }

    public String getInPeriod() {
        return this.inPeriod;
    }

    /**
     * Accepts any string, empty or null included; nothing compares inPeriod with outPeriod.
     */
    public void setInPeriod(String inPeriod) {
        this.inPeriod = inPeriod;
    }

    public String getOutPeriod() {
        return this.outPeriod;
    }

    public void setOutPeriod(String outPeriod) {
        this.outPeriod = outPeriod;
    }

    public String getIsBonusDoubleCount() {
        return this.isBonusDoubleCount;
    }

    public void setIsBonusDoubleCount(String isBonusDoubleCount) {
        this.isBonusDoubleCount = isBonusDoubleCount;
    }

    public String getIsBonusDoubleCountEnumValue() {
        return this.isBonusDoubleCountEnumValue;
    }

    public void setIsBonusDoubleCountEnumValue(String isBonusDoubleCountEnumValue) {
        this.isBonusDoubleCountEnumValue = isBonusDoubleCountEnumValue;
    }

    /**
     * Changing the currency key leaves currencyName as it was.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyName() {
        return this.currencyName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractName() {
        return this.contractName;
    }

    public void setFundaccName(String fundaccName) {
        this.fundaccName = fundaccName;
    }

    public String getFundaccName() {
        return this.fundaccName;
    }

    public void setPsnName(String psnName) {
        this.psnName = psnName;
    }

    public String getPsnName() {
        return this.psnName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustName() {
        return this.custName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setBlineName(String blineName) {
        this.blineName = blineName;
    }

    public String getBlineName() {
        return this.blineName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getSeatName() {
        return this.seatName;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProduct() {
        return this.product;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProject() {
        return this.project;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getContract() {
        return this.contract;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Sets fundacc only; fundaccName has no link to it in this class.
     */
    public void setFundacc(String fundacc) {
        this.fundacc = fundacc;
    }

    public String getFundacc() {
        return this.fundacc;
    }

    public void setBline(String bline) {
        this.bline = bline;
    }

    public String getBline() {
        return this.bline;
    }

    public void setPsn(String psn) {
        this.psn = psn;
    }

    public String getPsn() {
        return this.psn;
    }

    public void setCust(String cust) {
        this.cust = cust;
    }

    public String getCust() {
        return this.cust;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getSeat() {
        return this.seat;
    }

    public String getSyneclassify() {
        return this.syneclassify;
    }

    /**
     * Like the other key setters, leaves syneclassifyName as it was.
     */
    public void setSyneclassify(String syneclassify) {
        this.syneclassify = syneclassify;
    }

    public String getSyneclassifyName() {
        return this.syneclassifyName;
    }

    public void setSyneclassifyName(String syneclassifyName) {
        this.syneclassifyName = syneclassifyName;
    }

    /**
     * From here on, each dimfree column has the same four accessors: a getter and setter for the
     * value, then a getter and setter for its Name. Each is a plain read or write of one field.
     */
    public String getDimfree1() {
        return this.dimfree1;
    }

    public void setDimfree1(String dimfree1) {
        this.dimfree1 = dimfree1;
    }

    public String getDimfree1Name() {
        return this.dimfree1Name;
    }

    /**
     * Sets the text for dimfree1 independently of the stored value; nothing checks that the two
     * belong together.
     */
    public void setDimfree1Name(String dimfree1Name) {
        this.dimfree1Name = dimfree1Name;
    }

    public String getDimfree2() {
        return this.dimfree2;
    }

    public void setDimfree2(String dimfree2) {
        this.dimfree2 = dimfree2;
    }

    public String getDimfree2Name() {
        return this.dimfree2Name;
    }

    public void setDimfree2Name(String dimfree2Name) {
        this.dimfree2Name = dimfree2Name;
    }

    public String getDimfree3() {
        return this.dimfree3;
    }

    public void setDimfree3(String dimfree3) {
        this.dimfree3 = dimfree3;
    }

    public String getDimfree3Name() {
        return this.dimfree3Name;
    }

    public void setDimfree3Name(String dimfree3Name) {
        this.dimfree3Name = dimfree3Name;
    }

    public String getDimfree4() {
        return this.dimfree4;
    }

    public void setDimfree4(String dimfree4) {
        this.dimfree4 = dimfree4;
    }

    public String getDimfree4Name() {
        return this.dimfree4Name;
    }

    public void setDimfree4Name(String dimfree4Name) {
        this.dimfree4Name = dimfree4Name;
    }

    public String getDimfree5() {
        return this.dimfree5;
    }

    public void setDimfree5(String dimfree5) {
        this.dimfree5 = dimfree5;
    }

    public String getDimfree5Name() {
        return this.dimfree5Name;
    }

    public void setDimfree5Name(String dimfree5Name) {
        this.dimfree5Name = dimfree5Name;
    }

    public String getDimfree6() {
        return this.dimfree6;
    }

    public void setDimfree6(String dimfree6) {
        this.dimfree6 = dimfree6;
    }

    public String getDimfree6Name() {
        return this.dimfree6Name;
    }

    public void setDimfree6Name(String dimfree6Name) {
        this.dimfree6Name = dimfree6Name;
    }

    public String getDimfree7() {
        return this.dimfree7;
    }

    public void setDimfree7(String dimfree7) {
        this.dimfree7 = dimfree7;
    }

    public String getDimfree7Name() {
        return this.dimfree7Name;
    }

    public void setDimfree7Name(String dimfree7Name) {
        this.dimfree7Name = dimfree7Name;
    }

    public String getDimfree8() {
        return this.dimfree8;
    }

    public void setDimfree8(String dimfree8) {
        this.dimfree8 = dimfree8;
    }

    public String getDimfree8Name() {
        return this.dimfree8Name;
    }

    public void setDimfree8Name(String dimfree8Name) {
        this.dimfree8Name = dimfree8Name;
    }

    public String getDimfree9() {
        return this.dimfree9;
    }

    public void setDimfree9(String dimfree9) {
        this.dimfree9 = dimfree9;
    }

    public String getDimfree9Name() {
        return this.dimfree9Name;
    }

    public void setDimfree9Name(String dimfree9Name) {
        this.dimfree9Name = dimfree9Name;
    }

    public String getDimfree10() {
        return this.dimfree10;
    }

    public void setDimfree10(String dimfree10) {
        this.dimfree10 = dimfree10;
    }

    public String getDimfree10Name() {
        return this.dimfree10Name;
    }

    public void setDimfree10Name(String dimfree10Name) {
        this.dimfree10Name = dimfree10Name;
    }

    public String getDimfree11() {
        return this.dimfree11;
    }

    public void setDimfree11(String dimfree11) {
        this.dimfree11 = dimfree11;
    }

    public String getDimfree11Name() {
        return this.dimfree11Name;
    }

    public void setDimfree11Name(String dimfree11Name) {
        this.dimfree11Name = dimfree11Name;
    }

    public String getDimfree12() {
        return this.dimfree12;
    }

    public void setDimfree12(String dimfree12) {
        this.dimfree12 = dimfree12;
    }

    public String getDimfree12Name() {
        return this.dimfree12Name;
    }

    public void setDimfree12Name(String dimfree12Name) {
        this.dimfree12Name = dimfree12Name;
    }

    public String getDimfree13() {
        return this.dimfree13;
    }

    public void setDimfree13(String dimfree13) {
        this.dimfree13 = dimfree13;
    }

    public String getDimfree13Name() {
        return this.dimfree13Name;
    }

    public void setDimfree13Name(String dimfree13Name) {
        this.dimfree13Name = dimfree13Name;
    }

    public String getDimfree14() {
        return this.dimfree14;
    }

    public void setDimfree14(String dimfree14) {
        this.dimfree14 = dimfree14;
    }

    public String getDimfree14Name() {
        return this.dimfree14Name;
    }

    public void setDimfree14Name(String dimfree14Name) {
        this.dimfree14Name = dimfree14Name;
    }

    public String getDimfree15() {
        return this.dimfree15;
    }

    public void setDimfree15(String dimfree15) {
        this.dimfree15 = dimfree15;
    }

    public String getDimfree15Name() {
        return this.dimfree15Name;
    }

    public void setDimfree15Name(String dimfree15Name) {
        this.dimfree15Name = dimfree15Name;
    }

    public String getDimfree16() {
        return this.dimfree16;
    }

    public void setDimfree16(String dimfree16) {
        this.dimfree16 = dimfree16;
    }

    public String getDimfree16Name() {
        return this.dimfree16Name;
    }

    public void setDimfree16Name(String dimfree16Name) {
        this.dimfree16Name = dimfree16Name;
    }

    public String getDimfree17() {
        return this.dimfree17;
    }

    public void setDimfree17(String dimfree17) {
        this.dimfree17 = dimfree17;
    }

    public String getDimfree17Name() {
        return this.dimfree17Name;
    }

    public void setDimfree17Name(String dimfree17Name) {
        this.dimfree17Name = dimfree17Name;
    }

    public String getDimfree18() {
        return this.dimfree18;
    }

    public void setDimfree18(String dimfree18) {
        this.dimfree18 = dimfree18;
    }

    public String getDimfree18Name() {
        return this.dimfree18Name;
    }

    public void setDimfree18Name(String dimfree18Name) {
        this.dimfree18Name = dimfree18Name;
    }

    public String getDimfree19() {
        return this.dimfree19;
    }

    public void setDimfree19(String dimfree19) {
        this.dimfree19 = dimfree19;
    }

    public String getDimfree19Name() {
        return this.dimfree19Name;
    }

    public void setDimfree19Name(String dimfree19Name) {
        this.dimfree19Name = dimfree19Name;
    }

    public String getDimfree20() {
        return this.dimfree20;
    }

    public void setDimfree20(String dimfree20) {
        this.dimfree20 = dimfree20;
    }

    public String getDimfree20Name() {
        return this.dimfree20Name;
    }

    public void setDimfree20Name(String dimfree20Name) {
        this.dimfree20Name = dimfree20Name;
    }

    public String getDimfree21() {
        return this.dimfree21;
    }

    public void setDimfree21(String dimfree21) {
        this.dimfree21 = dimfree21;
    }

    public String getDimfree21Name() {
        return this.dimfree21Name;
    }

    public void setDimfree21Name(String dimfree21Name) {
        this.dimfree21Name = dimfree21Name;
    }

    public String getDimfree22() {
        return this.dimfree22;
    }

    public void setDimfree22(String dimfree22) {
        this.dimfree22 = dimfree22;
    }

    public String getDimfree22Name() {
        return this.dimfree22Name;
    }

    public void setDimfree22Name(String dimfree22Name) {
        this.dimfree22Name = dimfree22Name;
    }

    public String getDimfree23() {
        return this.dimfree23;
    }

    public void setDimfree23(String dimfree23) {
        this.dimfree23 = dimfree23;
    }

    public String getDimfree23Name() {
        return this.dimfree23Name;
    }

    public void setDimfree23Name(String dimfree23Name) {
        this.dimfree23Name = dimfree23Name;
    }

    public String getDimfree24() {
        return this.dimfree24;
    }

    public void setDimfree24(String dimfree24) {
        this.dimfree24 = dimfree24;
    }

    public String getDimfree24Name() {
        return this.dimfree24Name;
    }

    public void setDimfree24Name(String dimfree24Name) {
        this.dimfree24Name = dimfree24Name;
    }

    public String getDimfree25() {
        return this.dimfree25;
    }

    public void setDimfree25(String dimfree25) {
        this.dimfree25 = dimfree25;
    }

    public String getDimfree25Name() {
        return this.dimfree25Name;
    }

    public void setDimfree25Name(String dimfree25Name) {
        this.dimfree25Name = dimfree25Name;
    }

    public String getDimfree26() {
        return this.dimfree26;
    }

    public void setDimfree26(String dimfree26) {
        this.dimfree26 = dimfree26;
    }

    public String getDimfree26Name() {
        return this.dimfree26Name;
    }

    public void setDimfree26Name(String dimfree26Name) {
        this.dimfree26Name = dimfree26Name;
    }

    public String getDimfree27() {
        return this.dimfree27;
    }

    public void setDimfree27(String dimfree27) {
        this.dimfree27 = dimfree27;
    }

    public String getDimfree27Name() {
        return this.dimfree27Name;
    }

    public void setDimfree27Name(String dimfree27Name) {
        this.dimfree27Name = dimfree27Name;
    }

    public String getDimfree28() {
        return this.dimfree28;
    }

    public void setDimfree28(String dimfree28) {
        this.dimfree28 = dimfree28;
    }

    public String getDimfree28Name() {
        return this.dimfree28Name;
    }

    public void setDimfree28Name(String dimfree28Name) {
        this.dimfree28Name = dimfree28Name;
    }

    public String getDimfree29() {
        return this.dimfree29;
    }

    public void setDimfree29(String dimfree29) {
        this.dimfree29 = dimfree29;
    }

    public String getDimfree29Name() {
        return this.dimfree29Name;
    }

    public void setDimfree29Name(String dimfree29Name) {
        this.dimfree29Name = dimfree29Name;
    }

    public String getDimfree30() {
        return this.dimfree30;
    }

    public void setDimfree30(String dimfree30) {
        this.dimfree30 = dimfree30;
    }

    public String getDimfree30Name() {
        return this.dimfree30Name;
    }

    public void setDimfree30Name(String dimfree30Name) {
        this.dimfree30Name = dimfree30Name;
    }

    public String getDimfree31() {
        return this.dimfree31;
    }

    public void setDimfree31(String dimfree31) {
        this.dimfree31 = dimfree31;
    }

    public String getDimfree31Name() {
        return this.dimfree31Name;
    }

    public void setDimfree31Name(String dimfree31Name) {
        this.dimfree31Name = dimfree31Name;
    }

    public String getDimfree32() {
        return this.dimfree32;
    }

    public void setDimfree32(String dimfree32) {
        this.dimfree32 = dimfree32;
    }

    public String getDimfree32Name() {
        return this.dimfree32Name;
    }

    public void setDimfree32Name(String dimfree32Name) {
        this.dimfree32Name = dimfree32Name;
    }

    public String getDimfree33() {
        return this.dimfree33;
    }

    public void setDimfree33(String dimfree33) {
        this.dimfree33 = dimfree33;
    }

    public String getDimfree33Name() {
        return this.dimfree33Name;
    }

    public void setDimfree33Name(String dimfree33Name) {
        this.dimfree33Name = dimfree33Name;
    }

    public String getDimfree34() {
        return this.dimfree34;
    }

    public void setDimfree34(String dimfree34) {
        this.dimfree34 = dimfree34;
    }

    public String getDimfree34Name() {
        return this.dimfree34Name;
    }

    public void setDimfree34Name(String dimfree34Name) {
        this.dimfree34Name = dimfree34Name;
    }

    public String getDimfree35() {
        return this.dimfree35;
    }

    public void setDimfree35(String dimfree35) {
        this.dimfree35 = dimfree35;
    }

    public String getDimfree35Name() {
        return this.dimfree35Name;
    }

    public void setDimfree35Name(String dimfree35Name) {
        this.dimfree35Name = dimfree35Name;
    }

    public String getDimfree36() {
        return this.dimfree36;
    }

    public void setDimfree36(String dimfree36) {
        this.dimfree36 = dimfree36;
    }

    public String getDimfree36Name() {
        return this.dimfree36Name;
    }

    public void setDimfree36Name(String dimfree36Name) {
        this.dimfree36Name = dimfree36Name;
    }

    public String getDimfree37() {
        return this.dimfree37;
    }

    public void setDimfree37(String dimfree37) {
        this.dimfree37 = dimfree37;
    }

    public String getDimfree37Name() {
        return this.dimfree37Name;
    }

    public void setDimfree37Name(String dimfree37Name) {
        this.dimfree37Name = dimfree37Name;
    }

    public String getDimfree38() {
        return this.dimfree38;
    }

    public void setDimfree38(String dimfree38) {
        this.dimfree38 = dimfree38;
    }

    public String getDimfree38Name() {
        return this.dimfree38Name;
    }

    public void setDimfree38Name(String dimfree38Name) {
        this.dimfree38Name = dimfree38Name;
    }

    public String getDimfree39() {
        return this.dimfree39;
    }

    public void setDimfree39(String dimfree39) {
        this.dimfree39 = dimfree39;
    }

    public String getDimfree39Name() {
        return this.dimfree39Name;
    }

    public void setDimfree39Name(String dimfree39Name) {
        this.dimfree39Name = dimfree39Name;
    }

    public String getDimfree40() {
        return this.dimfree40;
    }

    public void setDimfree40(String dimfree40) {
        this.dimfree40 = dimfree40;
    }

    public String getDimfree40Name() {
        return this.dimfree40Name;
    }

    public void setDimfree40Name(String dimfree40Name) {
        this.dimfree40Name = dimfree40Name;
    }

    public String getDimfree41() {
        return this.dimfree41;
    }

    public void setDimfree41(String dimfree41) {
        this.dimfree41 = dimfree41;
    }

    public String getDimfree41Name() {
        return this.dimfree41Name;
    }

    public void setDimfree41Name(String dimfree41Name) {
        this.dimfree41Name = dimfree41Name;
    }

    public String getDimfree42() {
        return this.dimfree42;
    }

    public void setDimfree42(String dimfree42) {
        this.dimfree42 = dimfree42;
    }

    public String getDimfree42Name() {
        return this.dimfree42Name;
    }

    public void setDimfree42Name(String dimfree42Name) {
        this.dimfree42Name = dimfree42Name;
    }

    public String getDimfree43() {
        return this.dimfree43;
    }

    public void setDimfree43(String dimfree43) {
        this.dimfree43 = dimfree43;
    }

    public String getDimfree43Name() {
        return this.dimfree43Name;
    }

    public void setDimfree43Name(String dimfree43Name) {
        this.dimfree43Name = dimfree43Name;
    }

    public String getDimfree44() {
        return this.dimfree44;
    }

    public void setDimfree44(String dimfree44) {
        this.dimfree44 = dimfree44;
    }

    public String getDimfree44Name() {
        return this.dimfree44Name;
    }

    public void setDimfree44Name(String dimfree44Name) {
        this.dimfree44Name = dimfree44Name;
    }

    public String getDimfree45() {
        return this.dimfree45;
    }

    public void setDimfree45(String dimfree45) {
        this.dimfree45 = dimfree45;
    }

    public String getDimfree45Name() {
        return this.dimfree45Name;
    }

    public void setDimfree45Name(String dimfree45Name) {
        this.dimfree45Name = dimfree45Name;
    }

    public String getDimfree46() {
        return this.dimfree46;
    }

    public void setDimfree46(String dimfree46) {
        this.dimfree46 = dimfree46;
    }

    public String getDimfree46Name() {
        return this.dimfree46Name;
    }

    public void setDimfree46Name(String dimfree46Name) {
        this.dimfree46Name = dimfree46Name;
    }

    public String getDimfree47() {
        return this.dimfree47;
    }

    public void setDimfree47(String dimfree47) {
        this.dimfree47 = dimfree47;
    }

    public String getDimfree47Name() {
        return this.dimfree47Name;
    }

    public void setDimfree47Name(String dimfree47Name) {
        this.dimfree47Name = dimfree47Name;
    }

    public String getDimfree48() {
        return this.dimfree48;
    }

    public void setDimfree48(String dimfree48) {
        this.dimfree48 = dimfree48;
    }

    public String getDimfree48Name() {
        return this.dimfree48Name;
    }

    public void setDimfree48Name(String dimfree48Name) {
        this.dimfree48Name = dimfree48Name;
    }

    public String getDimfree49() {
        return this.dimfree49;
    }

    public void setDimfree49(String dimfree49) {
        this.dimfree49 = dimfree49;
    }

    public String getDimfree49Name() {
        return this.dimfree49Name;
    }

    public void setDimfree49Name(String dimfree49Name) {
        this.dimfree49Name = dimfree49Name;
    }

    public String getDimfree50() {
        return this.dimfree50;
    }

    public void setDimfree50(String dimfree50) {
        this.dimfree50 = dimfree50;
    }

    public String getDimfree50Name() {
        return this.dimfree50Name;
    }

    public void setDimfree50Name(String dimfree50Name) {
        this.dimfree50Name = dimfree50Name;
    }

    public String getDimfree51() {
        return this.dimfree51;
    }

    public void setDimfree51(String dimfree51) {
        this.dimfree51 = dimfree51;
    }

    public String getDimfree51Name() {
        return this.dimfree51Name;
    }

    public void setDimfree51Name(String dimfree51Name) {
        this.dimfree51Name = dimfree51Name;
    }

    public String getDimfree52() {
        return this.dimfree52;
    }

    public void setDimfree52(String dimfree52) {
        this.dimfree52 = dimfree52;
    }

    public String getDimfree52Name() {
        return this.dimfree52Name;
    }

    public void setDimfree52Name(String dimfree52Name) {
        this.dimfree52Name = dimfree52Name;
    }

    public String getDimfree53() {
        return this.dimfree53;
    }

    public void setDimfree53(String dimfree53) {
        this.dimfree53 = dimfree53;
    }

    public String getDimfree53Name() {
        return this.dimfree53Name;
    }

    public void setDimfree53Name(String dimfree53Name) {
        this.dimfree53Name = dimfree53Name;
    }

    public String getDimfree54() {
        return this.dimfree54;
    }

    public void setDimfree54(String dimfree54) {
        this.dimfree54 = dimfree54;
    }

    public String getDimfree54Name() {
        return this.dimfree54Name;
    }

    public void setDimfree54Name(String dimfree54Name) {
        this.dimfree54Name = dimfree54Name;
    }

    public String getDimfree55() {
        return this.dimfree55;
    }

    public void setDimfree55(String dimfree55) {
        this.dimfree55 = dimfree55;
    }

    public String getDimfree55Name() {
        return this.dimfree55Name;
    }

    public void setDimfree55Name(String dimfree55Name) {
        this.dimfree55Name = dimfree55Name;
    }

    public String getDimfree56() {
        return this.dimfree56;
    }

    public void setDimfree56(String dimfree56) {
        this.dimfree56 = dimfree56;
    }

    public String getDimfree56Name() {
        return this.dimfree56Name;
    }

    public void setDimfree56Name(String dimfree56Name) {
        this.dimfree56Name = dimfree56Name;
    }

    public String getDimfree57() {
        return this.dimfree57;
    }

    public void setDimfree57(String dimfree57) {
        this.dimfree57 = dimfree57;
    }

    public String getDimfree57Name() {
        return this.dimfree57Name;
    }

    public void setDimfree57Name(String dimfree57Name) {
        this.dimfree57Name = dimfree57Name;
    }

    public String getDimfree58() {
        return this.dimfree58;
    }

    public void setDimfree58(String dimfree58) {
        this.dimfree58 = dimfree58;
    }

    public String getDimfree58Name() {
        return this.dimfree58Name;
    }

    public void setDimfree58Name(String dimfree58Name) {
        this.dimfree58Name = dimfree58Name;
    }

    public String getDimfree59() {
        return this.dimfree59;
    }

    public void setDimfree59(String dimfree59) {
        this.dimfree59 = dimfree59;
    }

    public String getDimfree59Name() {
        return this.dimfree59Name;
    }

    public void setDimfree59Name(String dimfree59Name) {
        this.dimfree59Name = dimfree59Name;
    }

    public String getDimfree60() {
        return this.dimfree60;
    }

    public void setDimfree60(String dimfree60) {
        this.dimfree60 = dimfree60;
    }

    public String getDimfree60Name() {
        return this.dimfree60Name;
    }

    public void setDimfree60Name(String dimfree60Name) {
        this.dimfree60Name = dimfree60Name;
    }

    public String getDimfree61() {
        return this.dimfree61;
    }

    public void setDimfree61(String dimfree61) {
        this.dimfree61 = dimfree61;
    }

    public String getDimfree61Name() {
        return this.dimfree61Name;
    }

    public void setDimfree61Name(String dimfree61Name) {
        this.dimfree61Name = dimfree61Name;
    }

    public String getDimfree62() {
        return this.dimfree62;
    }

    public void setDimfree62(String dimfree62) {
        this.dimfree62 = dimfree62;
    }

    public String getDimfree62Name() {
        return this.dimfree62Name;
    }

    public void setDimfree62Name(String dimfree62Name) {
        this.dimfree62Name = dimfree62Name;
    }

    public String getDimfree63() {
        return this.dimfree63;
    }

    public void setDimfree63(String dimfree63) {
        this.dimfree63 = dimfree63;
    }

    public String getDimfree63Name() {
        return this.dimfree63Name;
    }

    public void setDimfree63Name(String dimfree63Name) {
        this.dimfree63Name = dimfree63Name;
    }

    public String getDimfree64() {
        return this.dimfree64;
    }

    public void setDimfree64(String dimfree64) {
        this.dimfree64 = dimfree64;
    }

    public String getDimfree64Name() {
        return this.dimfree64Name;
    }

    public void setDimfree64Name(String dimfree64Name) {
        this.dimfree64Name = dimfree64Name;
    }

    public String getDimfree65() {
        return this.dimfree65;
    }

    public void setDimfree65(String dimfree65) {
        this.dimfree65 = dimfree65;
    }

    public String getDimfree65Name() {
        return this.dimfree65Name;
    }

    public void setDimfree65Name(String dimfree65Name) {
        this.dimfree65Name = dimfree65Name;
    }

    public String getDimfree66() {
        return this.dimfree66;
    }

    public void setDimfree66(String dimfree66) {
        this.dimfree66 = dimfree66;
    }

    public String getDimfree66Name() {
        return this.dimfree66Name;
    }

    public void setDimfree66Name(String dimfree66Name) {
        this.dimfree66Name = dimfree66Name;
    }

    public String getDimfree67() {
        return this.dimfree67;
    }

    public void setDimfree67(String dimfree67) {
        this.dimfree67 = dimfree67;
    }

    public String getDimfree67Name() {
        return this.dimfree67Name;
    }

    public void setDimfree67Name(String dimfree67Name) {
        this.dimfree67Name = dimfree67Name;
    }

    public String getDimfree68() {
        return this.dimfree68;
    }

    public void setDimfree68(String dimfree68) {
        this.dimfree68 = dimfree68;
    }

    public String getDimfree68Name() {
        return this.dimfree68Name;
    }

    public void setDimfree68Name(String dimfree68Name) {
        this.dimfree68Name = dimfree68Name;
    }

    public String getDimfree69() {
        return this.dimfree69;
    }

    public void setDimfree69(String dimfree69) {
        this.dimfree69 = dimfree69;
    }

    public String getDimfree69Name() {
        return this.dimfree69Name;
    }

    public void setDimfree69Name(String dimfree69Name) {
        this.dimfree69Name = dimfree69Name;
    }

    public String getDimfree70() {
        return this.dimfree70;
    }

    public void setDimfree70(String dimfree70) {
        this.dimfree70 = dimfree70;
    }

    public String getDimfree70Name() {
        return this.dimfree70Name;
    }

    public void setDimfree70Name(String dimfree70Name) {
        this.dimfree70Name = dimfree70Name;
    }

    public String getDimfree71() {
        return this.dimfree71;
    }

    public void setDimfree71(String dimfree71) {
        this.dimfree71 = dimfree71;
    }

    public String getDimfree71Name() {
        return this.dimfree71Name;
    }

    public void setDimfree71Name(String dimfree71Name) {
        this.dimfree71Name = dimfree71Name;
    }

    public String getDimfree72() {
        return this.dimfree72;
    }

    public void setDimfree72(String dimfree72) {
        this.dimfree72 = dimfree72;
    }

    public String getDimfree72Name() {
        return this.dimfree72Name;
    }

    public void setDimfree72Name(String dimfree72Name) {
        this.dimfree72Name = dimfree72Name;
    }

    public String getDimfree73() {
        return this.dimfree73;
    }

    public void setDimfree73(String dimfree73) {
        this.dimfree73 = dimfree73;
    }

    public String getDimfree73Name() {
        return this.dimfree73Name;
    }

    public void setDimfree73Name(String dimfree73Name) {
        this.dimfree73Name = dimfree73Name;
    }

    public String getDimfree74() {
        return this.dimfree74;
    }

    public void setDimfree74(String dimfree74) {
        this.dimfree74 = dimfree74;
    }

    public String getDimfree74Name() {
        return this.dimfree74Name;
    }

    public void setDimfree74Name(String dimfree74Name) {
        this.dimfree74Name = dimfree74Name;
    }

    public String getDimfree75() {
        return this.dimfree75;
    }

    public void setDimfree75(String dimfree75) {
        this.dimfree75 = dimfree75;
    }

    public String getDimfree75Name() {
        return this.dimfree75Name;
    }

    public void setDimfree75Name(String dimfree75Name) {
        this.dimfree75Name = dimfree75Name;
    }

    public String getDimfree76() {
        return this.dimfree76;
    }

    public void setDimfree76(String dimfree76) {
        this.dimfree76 = dimfree76;
    }

    public String getDimfree76Name() {
        return this.dimfree76Name;
    }

    public void setDimfree76Name(String dimfree76Name) {
        this.dimfree76Name = dimfree76Name;
    }

    public String getDimfree77() {
        return this.dimfree77;
    }

    public void setDimfree77(String dimfree77) {
        this.dimfree77 = dimfree77;
    }

    public String getDimfree77Name() {
        return this.dimfree77Name;
    }

    public void setDimfree77Name(String dimfree77Name) {
        this.dimfree77Name = dimfree77Name;
    }

    public String getDimfree78() {
        return this.dimfree78;
    }

    public void setDimfree78(String dimfree78) {
        this.dimfree78 = dimfree78;
    }

    public String getDimfree78Name() {
        return this.dimfree78Name;
    }

    public void setDimfree78Name(String dimfree78Name) {
        this.dimfree78Name = dimfree78Name;
    }

    public String getDimfree79() {
        return this.dimfree79;
    }

    public void setDimfree79(String dimfree79) {
        this.dimfree79 = dimfree79;
    }

    public String getDimfree79Name() {
        return this.dimfree79Name;
    }

    public void setDimfree79Name(String dimfree79Name) {
        this.dimfree79Name = dimfree79Name;
    }

    public String getDimfree80() {
        return this.dimfree80;
    }

    public void setDimfree80(String dimfree80) {
        this.dimfree80 = dimfree80;
    }

    public String getDimfree80Name() {
        return this.dimfree80Name;
    }

    public void setDimfree80Name(String dimfree80Name) {
        this.dimfree80Name = dimfree80Name;
    }

	/**
	 * Builds a code from the current time plus one random digit each time it is called. Nothing is
	 * kept in the entity, so two calls on the same object usually return different strings. For
	 * any four-digit year the result has 15 characters: 14 timestamp digits, then one digit from 0
	 * to 9.
	 */
	public String getBpmBillCode() {
		// The random digit is appended to the pattern, not to the formatted text. A digit is not a
		// pattern letter, so the formatter copies it literally. If nextInt(10) returns 7, the
		// pattern is yyyyMMddHHmmss7 and the output is the fourteen timestamp digits followed by
		// 7. Within one second, only ten distinct codes can come out.
		return DateUtil.format(new Date(), "yyyyMMddHHmmss" + new Random().nextInt(10));
	}

}
