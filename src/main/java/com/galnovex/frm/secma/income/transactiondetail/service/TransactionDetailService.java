/*
 * Provides the transaction-detail service on GenericIntegrateService, wiring in the mapper and
 * adding business-log annotations to save, update, batch save and batch delete. Each of these only
 * delegates to the parent. Two pass-through methods expose the mapper's map search and its date
 * query. The inner TransactionDetailDeal supplies three Excel-import hooks. businessCheck
 * validates currency codes and transaction numbers and trims long remarks. beforeSave rewrites
 * receipt dates into dash form with padded month and day. afterSave queries transaction numbers
 * from one month back and reports up to five of them as an error on row 0.
 */
package com.galnovex.frm.secma.income.transactiondetail.service;

import com.yfbank.pubserver.ccurrency.entity.Ccurrency;
import com.yfbank.pubserver.ccurrency.service.CcurrencyService;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.galnovex.frm.secma.income.transactiondetail.dao.TransactionDetailMapper;
import com.galnovex.frm.secma.income.transactiondetail.entity.TransactionDetail;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.income.transactiondetail.service.TransactionDetailService")
public class TransactionDetailService extends GenericIntegrateService<TransactionDetail> {

    private TransactionDetailMapper transactionDetailMapper;

    @Autowired
    public void setTransactionDetailMapper(TransactionDetailMapper transactionDetailMapper) {
        this.transactionDetailMapper = transactionDetailMapper;
        super.setGenericMapper(transactionDetailMapper);
    }

    @Override
    @LogConfig(busiCode = "transactionDetail_insertSelective", busiName = "流水清单",
            operation = "流水清单保存", templateId = "transactionDetail_insertSelective")
    public TransactionDetail insertSelective(TransactionDetail entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "transactionDetail_updateSelective", busiName = "流水清单",
            operation = "流水清单修改", templateId = "transactionDetail_updateSelective")
    public TransactionDetail updateSelective(TransactionDetail entity) {
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "transactionDetail_saveMultiple", busiName = "流水清单",
            operation = "流水清单批量保存", templateId = "transactionDetail_saveMultiple")
    public void saveBatch(List<TransactionDetail> listData) {
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode = "transactionDetail_deleteBatch", busiName = "流水清单",
            operation = "流水清单删除", templateId = "transactionDetail_deleteBatch")
    public int deleteBatch(List<TransactionDetail> list) {
        return super.deleteBatch(list);
    }

    public List<String> queryTransactnoCountByDate(String date) {
        return transactionDetailMapper.queryTransactnoCountByDate(date);
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{
                ServiceFeature.I18N_ENUM,
                ServiceFeature.UNION_REFERENCE,
                ServiceFeature.LOGICAL_DEL,
        };
    }

    public List<String> searchListByMap(Map<String, Object> queryMap) {
        return transactionDetailMapper.searchListByMap(queryMap);
    }

    /**
     * A non-static inner class, so constructing it needs an enclosing service instance. Its
     * queries still go through the service passed to the constructor.
     */
    public class TransactionDetailDeal implements ExcelImpBusinessDeal<TransactionDetail> {

        public TransactionDetailService transactionDetailService;

        public TransactionDetailDeal(TransactionDetailService transactionDetailService) {
            this.transactionDetailService = transactionDetailService;
        }

        @Override
        public void businessCheck(List<TransactionDetail> impDataList, ExcelImpContext context) {
            // Fetches the currency service from the Spring context and gathers every known code
            // into a set once. Each row check is then a hash lookup instead of a list scan.
            CcurrencyService ccurrencyService = SpringUtil.getBean(CcurrencyService.class);
            List<Ccurrency> ccurrencyList = ccurrencyService.findAll();
            Set<String> ccurrencyCodeList = new HashSet<>(ccurrencyList.size());
            for (Ccurrency currency : ccurrencyList) {
                ccurrencyCodeList.add(currency.getCode());
            }
            // rowNo is the zero-based position in impDataList. It is incremented at the end of
            // each pass and is the row index attached to every error message.
            int rowNo = 0;
            for (TransactionDetail transactionDetail : impDataList) {
                String curr = transactionDetail.getCurrency();
                // An empty currency passes. Only a non-empty code absent from the set is reported,
                // with the code itself placed at the front of the message.
                if (!StringUtils.isEmpty(curr) && !ccurrencyCodeList.contains(curr)) {
                    context.addErrorMessage(rowNo, curr + " 不是币种，请检查");
                }
                String transactionNo = transactionDetail.getTransactionNo();
                // Errors are only recorded, never thrown, so the loop continues and one row can
                // collect several messages.
                if (StringUtils.isEmpty(transactionNo)) {
                    context.addErrorMessage(rowNo, " 流水号不为空，请检查");
                }
                String remark = transactionDetail.getRemark();
                // Trimming changes the entity in place. For example, a 4000-character remark keeps
                // its first 3500 characters, indexes 0 to 3499.
                if (StringUtils.isNotEmpty(remark) && remark.length() > 3500) {
                    remark = remark.substring(0, 3500);
                    transactionDetail.setRemark(remark);
                }
                rowNo++;
            }
        }


        @Override
        public void beforeSave(List<TransactionDetail> impDataList, ExcelImpContext context) {

            for (TransactionDetail transactionDetail : impDataList) {
                String receiptDate = transactionDetail.getReceiptDate();
                if (StringUtils.isNotEmpty(receiptDate)) {
                    // Slashes become dashes and tabs are removed before splitting. For example, a
                    // year, month 3 and day 7 written with slashes come out as the year followed
                    // by -03-07.
                    String receiptDate_replace = receiptDate.replace("/", "-").replace("\t", "");

                    String[] receiptDate_replace_split = receiptDate_replace.split("-");
                    // Only values that split into exactly three parts are rewritten. Any other
                    // value keeps its original text, slashes and tabs included. The year part is
                    // never padded or checked.
                    if (receiptDate_replace_split.length == 3) {
                        String year = receiptDate_replace_split[0];
                        String month = receiptDate_replace_split[1];
                        String day = receiptDate_replace_split[2];
                        //补全月份
                        if (month.length() == 1)
                            month = "0" + month;
                        //补全日期
                        if (day.length() == 1)
                            day = "0" + day;
                        receiptDate = year + "-" + month + "-" + day;
                        transactionDetail.setReceiptDate(receiptDate);
                    }
                }
            }
        }

        /**
         * 保存之后的操作：查询一个月前起重复的流水号并提示
         *
         * @param impDataList 保存的数据
         * @param context     导入上下文
         */
        @Override
        public void afterSave(List<TransactionDetail> impDataList, ExcelImpContext context) throws Exception {
            // The cutoff is today moved back one calendar month in the JVM's default time zone. It
            // is formatted yyyy-MM-dd, the same form beforeSave produces.
            int monthNum = -1; //导入流水查询一个月
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, monthNum); //一月前 今天的时间
            String days = fmt.format(calendar.getTime());
            // The query receives only this date string, not impDataList, so which numbers come
            // back depends wholly on the mapper's SQL.
            List<String> transactionNoList = transactionDetailService.queryTransactnoCountByDate(days);
            int transactionNoSize = transactionNoList.size();
            if (transactionNoSize > 0) {
                // At most five numbers are listed, each followed by a comma. For example, with
                // eight results the message names the first five.
                transactionNoSize = transactionNoSize > 5 ? 5 : transactionNoSize;
                String transactionNoStr = "";
                for (int i = 0; i < transactionNoSize; i++) {
                    transactionNoStr = transactionNoStr + transactionNoList.get(i) + ",";
                }
                // The message is reported against row 0 whichever rows hold the numbers, and only
                // after the data has already been saved.
                context.addErrorMessage(0, "导入流水号重复：" + transactionNoStr + "请检查");
            }
        }
    }
}
