/*
 * Background thread that tests income-affirmation records against a list of automatic rules and
 * saves each record that at least one rule fits. run() checks every record against every rule with
 * checkProIsFit, which splits multi-value rule fields with getSplitStrList; a fitting rule copies
 * its busytype, fincc, income type and factor onto the record. Fitting records are then inserted
 * or updated, the optional transaction detail is flagged and given the matched rule codes, and
 * both input lists are cleared. getNum reports how many record/rule matches run() counted.
 */
package com.galnovex.frm.secma.income.thread;

import com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase;
import com.galnovex.frm.secma.income.autorulebase.entity.AutorulebaseEnum;
import com.galnovex.frm.secma.income.incomeaffirm.entity.Incomeaffirm;
import com.galnovex.frm.secma.income.incomeaffirm.entity.IncomeaffirmEnum;
import com.galnovex.frm.secma.income.incomeaffirm.service.IncomeaffirmService;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.frm.secma.income.transactiondetail.service.TransactionDetailService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName AutoRuleBaseThread
 */
public class AutoRuleBaseThread extends Thread {

    private List<Incomeaffirm> incomeaffirms;//待判别的收入认定
    private LinkedList<Autorulebase> autorulebaseList;//自动判别规则
    private IncomeaffirmService incomeaffirmService;
    private TransactionDetailService transactionDetailService;
    private String transacId; // 交易明细ID，可为空
    /**
     * Counts matching record/rule pairs, not distinct records; only the parameterised constructor
     * creates it, so after the no-arg constructor it stays null.
     */
    private AtomicInteger num;
	/**
	 * The count is only raised inside run(), so read it after the thread has finished (for example
	 * after join) to get the final value.
	 */
	public AtomicInteger getNum(){
		return num;
	}

    /**
     * Leaves every field null, so run() needs an instance built with the other constructor.
     */
    public AutoRuleBaseThread(){}

    /**
     * Both lists are kept by reference rather than copied, and run() clears them at the end, so
     * the caller's own lists come back empty.
     */
    public AutoRuleBaseThread(String transacId, List<Incomeaffirm> incomeaffirms,
                              LinkedList<Autorulebase> autorulebases, IncomeaffirmService incomeaffirmService,
                              TransactionDetailService transactionDetailService) {
        super();
        this.transacId = transacId;
        this.autorulebaseList = autorulebases;
        this.incomeaffirms = incomeaffirms;
        this.incomeaffirmService = incomeaffirmService;
        this.transactionDetailService = transactionDetailService;
        this.num = new AtomicInteger(0);
    }

    @Override
    public void run() {
        // flag is reset for each record and becomes true once any rule fits it.
        boolean flag = false;
        List<Incomeaffirm> canfit_incomeaffirms = new ArrayList<Incomeaffirm>();
        List<String> autorulebaseCodeList = new ArrayList<>();
        for (Incomeaffirm incomeaffirm : incomeaffirms) {
            flag = false;
            // Every rule is tried, not just the first that fits, so when several rules fit, the
            // last one's values stay on the record. Example: rules R1 and R2 both fit record A, so
            // num becomes 2, codes R1 and R2 are recorded, and A keeps R2's income type.
            for (Autorulebase autorulebase : autorulebaseList) {
                if (this.checkProIsFit(incomeaffirm, autorulebase)) {
                    incomeaffirm.setBusytype(autorulebase.getBusytype());
                    incomeaffirm.setFinancecc(autorulebase.getFincc());
                    incomeaffirm.setIncometype(autorulebase.getIncometype());
                    incomeaffirm.setFactor(autorulebase.getFactor());
                    incomeaffirm.setDiscerntype(IncomeaffirmEnum.DISCERNTYPE_0.getCode());
                    flag = true;
                    // The code list spans all records, so a rule that fits two records is added
                    // twice and appears twice in the joined string.
                    autorulebaseCodeList.add(autorulebase.getRuleCode());
                    //计数
                    this.num.incrementAndGet();
                }
            }
            // Records no rule fits are neither changed nor saved.
            if (flag) {
                canfit_incomeaffirms.add(incomeaffirm);
            }
        }

        // Records are saved one by one: an empty id means a new record that is inserted, otherwise
        // the existing row is updated.
        if (canfit_incomeaffirms != null && canfit_incomeaffirms.size() > 0) {
            for (Incomeaffirm incomeaffirm : canfit_incomeaffirms) {
                // 保存收入认定
                if (StringUtils.isEmpty(incomeaffirm.getId())) {
                    incomeaffirmService.insert(incomeaffirm);
                } else {
                    incomeaffirmService.update(incomeaffirm);
                }
            }
        }

        // The transaction detail is touched only when an id was given and at least one record
        // matched; it is re-read by id and then only its changed fields are written back.
        if (StringUtils.isNotEmpty(transacId) && canfit_incomeaffirms != null && canfit_incomeaffirms.size() > 0) {
            TransactionDetail transactionDetail = transactionDetailService.findById(transacId);
            if (transactionDetail != null) {
                transactionDetail.setIsRuleFlag("1");
                // 更新匹配上的自动规则编码
                if (autorulebaseCodeList!= null && autorulebaseCodeList.size()>0){
                    // Codes are joined with commas in match order, e.g. rules R1 then R2 give
                    // "R1,R2".
                    transactionDetail.setAutoRuleCode(String.join(",", autorulebaseCodeList));
                }
                transactionDetailService.updateSelective(transactionDetail);
            }
        }
        // Runs after saving, so the saved records are unaffected; only the caller's lists are
        // emptied.
        incomeaffirms.clear();
        autorulebaseList.clear();
    }


    /**
     * 校验收入认定和自动判别规则是否匹配
     *
     * @param incomeaffirm
     * @param autorulebase
     * @return
     */
    public boolean checkProIsFit(Incomeaffirm incomeaffirm, Autorulebase autorulebase) {

        // Each condition the rule configures adds one to count, and each configured condition the
        // record meets adds one entry to flags; the rule fits only when both are equal, so every
        // configured condition must hold. A record whose field is empty fails that condition
        // instead of skipping it. A rule with no conditions set has count 0 and empty flags, so it
        // fits every record.
        List<Boolean> flags = new ArrayList<>(); //匹配项列表
        int count = 0;// 规则设置的判断项数目
        // This condition has no pattern field and is always an exact match against any of the
        // listed accounts.
        if (StringUtils.isNotBlank(autorulebase.getOurAcct())) {// 判断规则自己设置了该判断项时
            count += 1;
            List<String> rule_ourAcct_splitStrList = getSplitStrList(autorulebase.getOurAcct());
            String bankAcct = incomeaffirm.getBankAcct();
            if (StringUtils.isNotEmpty(bankAcct)) {
                // The break keeps each condition to at most one flag even when several listed
                // values match, which keeps flags from exceeding count.
                for (String rule_ourAcct : rule_ourAcct_splitStrList) {
                    if (bankAcct.equals(rule_ourAcct)) { //值完全相等方为true
                        flags.add(true);
                        break;
                    }
                }
            }
        }
        // The condition counts only when both the pattern and the value are set; a value with an
        // empty pattern is ignored.
        if (StringUtils.isNotEmpty(autorulebase.getPairorgpattern()) && StringUtils.isNotBlank(autorulebase.getPairorg())) {
            count += 1;
            List<String> rule_pairorg_splitStrList = getSplitStrList(autorulebase.getPairorg());
            String pairCompany = incomeaffirm.getPairCompany();
            //如果收入认定中的对手单位不为空，则规则才可判别
            if (StringUtils.isNotEmpty(pairCompany)) {
                for (String rule : rule_pairorg_splitStrList) {
                    // A pattern code that is neither EQ nor LIKE still raises count but never adds
                    // a flag, so such a rule can fit no record.
                    if (autorulebase.getPairorgpattern().equals(AutorulebaseEnum.PAIRORGPATTERN_EQ.getCode())) {
                        if (pairCompany.equals(rule)) {
                            flags.add(true);
                            break;
                        }
                    } else if (autorulebase.getPairorgpattern().equals(AutorulebaseEnum.PAIRORGPATTERN_LIKE.getCode())) {
                        // LIKE is a substring test on the record's value, e.g. rule value "Trade"
                        // fits counterparty "Global Trade Co".
                        if (pairCompany.contains(rule)) {
                            flags.add(true);
                            break;
                        }
                    }
                }
            }
        }

        if (StringUtils.isNotEmpty(autorulebase.getPairacctpattern()) && StringUtils.isNotBlank(autorulebase.getPairacct())) {
            count += 1;
            List<String> rule_pairacct_splitStrList = getSplitStrList(autorulebase.getPairacct());
            String pairBankAcct = incomeaffirm.getPairBankAcct();
            if (StringUtils.isNotEmpty(pairBankAcct)) {
                for (String rule : rule_pairacct_splitStrList) {
                    if (autorulebase.getPairacctpattern().equals(AutorulebaseEnum.PAIRACCTPATTERN_EQ.getCode())) {
                        if (pairBankAcct.equals(rule)) {
                            flags.add(true);
                            break;
                        }
                    } else if (autorulebase.getPairacctpattern().equals(AutorulebaseEnum.PAIRACCTPATTERN_LIKE.getCode())) {
                        if (pairBankAcct.contains(rule)) {
                            flags.add(true);
                            break;
                        }
                    }
                }
            }
        }
        if (StringUtils.isNotEmpty(autorulebase.getPairbankpattern()) && StringUtils.isNotBlank(autorulebase.getPairbank())) {
            count += 1;
            List<String> rule_pairbank_splitStrList = getSplitStrList(autorulebase.getPairbank());
            String pairBank = incomeaffirm.getPairBank();
            if (StringUtils.isNotEmpty(pairBank)) {
                for (String rule : rule_pairbank_splitStrList) {
                    if (autorulebase.getPairbankpattern().equals(AutorulebaseEnum.PAIRBANKPATTERN_EQ.getCode())) {
                        if (pairBank.equals(rule)) {
                            flags.add(true);
                            break;
                        }
                    } else if (autorulebase.getPairbankpattern().equals(AutorulebaseEnum.PAIRBANKPATTERN_LIKE.getCode())) {
                        if (pairBank.contains(rule)) {
                            flags.add(true);
                            break;
                        }
                    }
                }
            }
        }
        // The record's summary is compared with the rule's abstractstr value, using the same EQ
        // and LIKE logic as the fields above.
        if (StringUtils.isNotEmpty(autorulebase.getAbstractstrpattern()) && StringUtils.isNotBlank(autorulebase.getAbstractstr())) {
            count += 1;
            List<String> rule_abstract_splitStrList = getSplitStrList(autorulebase.getAbstractstr());
            String summary = incomeaffirm.getSummary();//摘要
            if (StringUtils.isNotEmpty(summary)) {
                for (String rule : rule_abstract_splitStrList) {
                    if (autorulebase.getAbstractstrpattern().equals(AutorulebaseEnum.ABSTRACTSTRPATTERN_EQ.getCode())) {
                        if (summary.equals(rule)) {
                            flags.add(true);
                            break;
                        }
                    } else if (autorulebase.getAbstractstrpattern().equals(AutorulebaseEnum.ABSTRACTSTRPATTERN_LIKE.getCode())) {
                        if (summary.contains(rule)) {
                            flags.add(true);
                            break;
                        }
                    }
                }
            }
        }
        // The amount is a single value, not split into a list, and a record without an amount
        // fails this condition.
        if (StringUtils.isNotEmpty(autorulebase.getAmountpattern()) && autorulebase.getAmount() != null) {
            count += 1;
            BigDecimal rule_amount = autorulebase.getAmount();
            BigDecimal amount = incomeaffirm.getAmount();
            if (amount != null) {
                if (autorulebase.getAmountpattern().equals(AutorulebaseEnum.AMOUNTPATTERN_EQ.getCode())) {
                    // compareTo ignores scale, so 100.0 and 100.00 count as equal here.
                    if (amount.compareTo(rule_amount) == 0) {
                        flags.add(true);
                    }
                } else if (autorulebase.getAmountpattern().equals(AutorulebaseEnum.AMOUNTPATTERN_GT.getCode())) {
                    // Strict comparison: with a rule amount of 1000, a record of 1000 fails GT but
                    // passes GE.
                    if (amount.compareTo(rule_amount) > 0) {
                        flags.add(true);
                    }
                } else if (autorulebase.getAmountpattern().equals(AutorulebaseEnum.AMOUNTPATTERN_LT.getCode())) {
                    if (amount.compareTo(rule_amount) < 0) {
                        flags.add(true);
                    }
                } else if (autorulebase.getAmountpattern().equals(AutorulebaseEnum.AMOUNTPATTERN_GE.getCode())) {
                    if (amount.compareTo(rule_amount) >= 0) {
                        flags.add(true);
                    }
                } else if (autorulebase.getAmountpattern().equals(AutorulebaseEnum.AMOUNTPATTERN_LE.getCode())) {
                    if (amount.compareTo(rule_amount) <= 0) {
                        flags.add(true);
                    }
                }
            }
        }
        if (StringUtils.isNotEmpty(autorulebase.getTradetypepattern()) && StringUtils.isNotBlank(autorulebase.getTradetype())) {
            count += 1;
            List<String> rule_tradetype_splitStrList = getSplitStrList(autorulebase.getTradetype());
            String transactionType = incomeaffirm.getTransactionType();
            if (StringUtils.isNotEmpty(transactionType)) {
                for (String rule : rule_tradetype_splitStrList) {
                    if (autorulebase.getTradetypepattern().equals(AutorulebaseEnum.TRADETYPEPATTERN_EQ.getCode())) {
                        if (transactionType.equals(rule)) {
                            flags.add(true);
                            break;
                        }
                    } else if (autorulebase.getTradetypepattern().equals(AutorulebaseEnum.TRADETYPEPATTERN_LIKE.getCode())) {
                        if (transactionType.contains(rule)) {
                            flags.add(true);
                            break;
                        }
                    }
                }
            }
        }
        if (StringUtils.isNotEmpty(autorulebase.getCurreypattern()) && StringUtils.isNotBlank(autorulebase.getCurreyId())) {
            count += 1;
            List<String> rule_currey_splitStrList = getSplitStrList(autorulebase.getCurreyId());
            String currey = incomeaffirm.getCurrency();
            if (StringUtils.isNotEmpty(currey)) {
                for (String rule : rule_currey_splitStrList) {
                    if (autorulebase.getCurreypattern().equals(AutorulebaseEnum.CURREYPATTERN_EQ.getCode())) {
                        if (rule.equals(currey)) {
                            flags.add(true);
                            break;
                        }
                    } else if (autorulebase.getCurreypattern().equals(AutorulebaseEnum.CURREYPATTERN_LIKE.getCode())) {
                        // The direction is reversed compared with the other fields: LIKE checks
                        // whether the rule value contains the record's currency, so rule "USD"
                        // fits record currency "US".
                        if (rule.contains(currey)) {
                            flags.add(true);
                            break;
                        }
                    }
                }
            }
        }

        // Example: a rule sets account and amount (count 2) and only the amount matches (one
        // flag), so 1 != 2 and the rule does not fit.
        if (flags.size() == count) {
            return true;
        }
        return false;
    }

    /**
     * 分割字符串
     *
     * @param str
     * @return
     */
    public List<String> getSplitStrList(String str) {
        // Returns null rather than an empty list for null or blank input; the callers above only
        // pass non-blank values.
        List<String> splitStrList = null;
        if (StringUtils.isNotBlank(str)) {
            splitStrList = new ArrayList<>();
            // Full-width commas, slashes, CR and LF all become plain commas, so "A，B/C" yields A,
            // B and C; a value that itself contains "/" is therefore split into pieces.
            str = str.replace("，", ",");
            str = str.replace("/", ",");
            str = str.replace("\n", ",");
            str = str.replace("\r", ",");

            // split keeps inner empty pieces, so "A\r\nB" gives A, "", B; empty pieces are skipped.
            String[] strs = str.split(",");
            for (String s : strs) {
                if (!s.trim().isEmpty()) {
                    // Pieces are trimmed and keep their order and duplicates, e.g. " A , B ,A"
                    // gives A, B, A.
                    splitStrList.add(s.trim());
                }
            }
        }
        return splitStrList;
    }

}
