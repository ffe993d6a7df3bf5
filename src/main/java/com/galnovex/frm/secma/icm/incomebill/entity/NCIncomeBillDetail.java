/*
 * Holds one detail line of an income bill as a mutable bean of String and BigDecimal fields, each
 * with a plain getter and setter. No method validates, converts or derives anything, and no field
 * is initialised, so every value stays null until a caller sets it. Swagger annotations document
 * each field, and their labels are the only statement in the code of what a field holds.
 */
package com.galnovex.frm.secma.icm.incomebill.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(value = "NC收入单明细")
public class NCIncomeBillDetail {
    /**
     * The numbered def fields keep their meaning only in the Swagger labels. def2 is labelled as
     * the income type and is free text, since nothing here checks it against a list of codes.
     */
    @ApiModelProperty("收入类型")
    private String def2;
    /**
     * def3 and def4 are BigDecimal, so interest and principal keep their exact decimal scale. A
     * null value means the amount was never set, not that it is zero.
     */
    @ApiModelProperty("利息")
    private BigDecimal def3;
    @ApiModelProperty("本金")
    private BigDecimal def4;
    @ApiModelProperty("关联方")
    private String def7;
    /**
     * def10 and def11 are two separate amounts. Nothing here ties them to def3 or def4 or checks
     * that any of them add up.
     */
    @ApiModelProperty("融资金额")
    private BigDecimal def10;
    @ApiModelProperty("融券金额")
    private BigDecimal def11;
    @ApiModelProperty("对方银行账号")
    private String def14;
    @ApiModelProperty("对方账户名称")
    private String def15;
    /**
     * The pk_ fields are String keys. The class stores them as given and never checks that they
     * point to existing records.
     */
    @ApiModelProperty("客户")
    private String pk_customer;
    @ApiModelProperty("财务组织")
    private String pk_org;
    @ApiModelProperty("责任中心")
    private String pk_dept;
    @ApiModelProperty("项目")
    private String pk_jobid;
    @ApiModelProperty("产品")
    private String pk_product;
    /**
     * Going by their labels, pk_recbill links this line to its owning bill and pk_recbill_detail
     * identifies the line itself, so a caller must fill both to keep that link.
     */
    @ApiModelProperty("所属单据id")
    private String pk_recbill;
    @ApiModelProperty("单据明细id")
    private String pk_recbill_detail;
    /**
     * rec_local is labelled as the claimed amount in local currency and rec_primal as the claimed
     * total. No conversion between them happens here, so a caller must set each one separately.
     */
    @ApiModelProperty("认领本币金额")
    private BigDecimal rec_local;
    @ApiModelProperty("认领总金额")
    private BigDecimal rec_primal;
    @ApiModelProperty("收款类型")
    private String def18;

    @ApiModelProperty("收款银行账户")
    private String pk_account;
    @ApiModelProperty("备注")
    private String memo;

    /**
     * receipt_situation and contract_finish are plain Strings, so how completion is encoded is
     * left entirely to whoever fills them.
     */
    @ApiModelProperty("收款履约义务完成情况")
    private String receipt_situation;

    @ApiModelProperty("合同履约义务是否完成")
    private String contract_finish;


    /**
     * Accessors repeat the field names exactly, for example getPk_customer and getDef2. Bean
     * introspection therefore derives the property names pk_customer and def2, and any mapping
     * keyed on properties follows the snake_case field names.
     */
    public String getDef2() {
        return def2;
    }

    public void setDef2(String def2) {
        this.def2 = def2;
    }

    public BigDecimal getDef3() {
        return def3;
    }

    public void setDef3(BigDecimal def3) {
        this.def3 = def3;
    }

    public BigDecimal getDef4() {
        return def4;
    }

    public void setDef4(BigDecimal def4) {
        this.def4 = def4;
    }

    public String getDef7() {
        return def7;
    }

    public void setDef7(String def7) {
        this.def7 = def7;
    }

    public BigDecimal getDef10() {
        return def10;
    }

    public void setDef10(BigDecimal def10) {
        this.def10 = def10;
    }

    public BigDecimal getDef11() {
        return def11;
    }

    public void setDef11(BigDecimal def11) {
        this.def11 = def11;
    }

    public String getDef14() {
        return def14;
    }

    public void setDef14(String def14) {
        this.def14 = def14;
    }

    public String getDef15() {
        return def15;
    }

    public void setDef15(String def15) {
        this.def15 = def15;
    }

    public String getPk_customer() {
        return pk_customer;
    }

    public void setPk_customer(String pk_customer) {
        this.pk_customer = pk_customer;
    }


    public String getPk_dept() {
        return pk_dept;
    }

    public void setPk_dept(String pk_dept) {
        this.pk_dept = pk_dept;
    }

    public String getPk_jobid() {
        return pk_jobid;
    }

    public void setPk_jobid(String pk_jobid) {
        this.pk_jobid = pk_jobid;
    }

    public String getPk_recbill() {
        return pk_recbill;
    }

    public void setPk_recbill(String pk_recbill) {
        this.pk_recbill = pk_recbill;
    }

    public String getPk_recbill_detail() {
        return pk_recbill_detail;
    }

    public void setPk_recbill_detail(String pk_recbill_detail) {
        this.pk_recbill_detail = pk_recbill_detail;
    }

    public BigDecimal getRec_local() {
        return rec_local;
    }

    public void setRec_local(BigDecimal rec_local) {
        this.rec_local = rec_local;
    }

    public BigDecimal getRec_primal() {
        return rec_primal;
    }

    public void setRec_primal(BigDecimal rec_primal) {
        this.rec_primal = rec_primal;
    }

    public String getDef18() {
        return def18;
    }

    public void setDef18(String def18) {
        this.def18 = def18;
    }

    public String getPk_account() {
        return pk_account;
    }

    public void setPk_account(String pk_account) {
        this.pk_account = pk_account;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPk_product() {
        return pk_product;
    }

    public void setPk_product(String pk_product) {
        this.pk_product = pk_product;
    }

    public String getPk_org() {
        return pk_org;
    }

    public void setPk_org(String pk_org) {
        this.pk_org = pk_org;
    }

    public String getReceipt_situation() {
        return receipt_situation;
    }

    public void setReceipt_situation(String receipt_situation) {
        this.receipt_situation = receipt_situation;
    }

    public String getContract_finish() {
        return contract_finish;
    }

    public void setContract_finish(String contract_finish) {
        this.contract_finish = contract_finish;
    }
}
