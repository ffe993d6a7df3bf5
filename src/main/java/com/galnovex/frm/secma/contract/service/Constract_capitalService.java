/*
 * Service for Constract_capital rows whose delete, insert and update overrides only add @LogConfig
 * business-log settings and delegate to GenericIntegrateService. The nested
 * Constract_capitalServicechat holds a parent pid and principal and checks a list of rows in
 * stages. businessCheck tests the text of each amount and date. beforeSave checks the parent,
 * stamps the rows and compares amounts. Errors are added to the shared BeanListValidateException
 * by row index, not thrown.
 */
package com.galnovex.frm.secma.contract.service;

import cn.hutool.core.util.StrUtil;

import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.contract.dao.ConstractMapper;
import com.galnovex.frm.secma.contract.dao.Constract_capitalMapper;
import com.galnovex.frm.secma.contract.entity.Constract_capital;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.contract.service.Constract_capitalService")
public class Constract_capitalService extends GenericIntegrateService<Constract_capital> {

    private Constract_capitalMapper constract_capitalMapper;
    /**
     * Only the shape is checked: four digits, dash, two, dash, two, one whitespace, then three
     * colon-separated pairs, so a month of 13 still passes.
     */
    final static String timeRegex = "^\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}$";
    /**
     * An optional plus, space or minus before an integer that does not start with zero, or a bare
     * 0, then at most two decimals: "12.5" and "-3" pass, while "007", "1.234" and "-0.5" fail.
     */
    final static String amonutRegex = "^([\\+ \\-]?([1-9]{1}\\d*)|(0{1}))(\\.\\d{1,2})?$";

    @Autowired
    public void setConstract_capitalMapper(Constract_capitalMapper constract_capitalMapper) {
        this.constract_capitalMapper = constract_capitalMapper;
        super.setGenericMapper(constract_capitalMapper);
    }

    @LogConfig(
            busiCode = "constract_capital_deleteBatch",
            busiName = "合约-本金变动",
            operation = "合约-本金变动删除",
            templateId = "constract_capital_deleteBatch"
    )
    @Override
    public int deleteBatch(List<Constract_capital> list) {
        return super.deleteBatch(list);
    }

    @LogConfig(
            busiCode = "constract_capital_insertSelective",
            busiName = "合约-本金变动",
            operation = "合约-本金变动添加",
            templateId = "constract_capital_insertSelective"
    )
    @Override
    public Constract_capital insertSelective(Constract_capital entity) {
        return super.insertSelective(entity);
    }

    @LogConfig(
            busiCode = "constract_capital_updateSelective",
            busiName = "合约-本金变动",
            operation = "合约-本金变动修改",
            templateId = "constract_capital_updateSelective"
    )
    @Override
    public Constract_capital updateSelective(Constract_capital entity) {
        return super.updateSelective(entity);
    }


    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * Static, so it needs no outer instance; pid and am are fixed at construction and applied to
     * every row in beforeSave.
     */
    public static class Constract_capitalServicechat {

        Constract_capitalService constract_capitalService;
        String pid;
        BigDecimal am;


        public Constract_capitalServicechat(Constract_capitalService constract_capitalService, String pid, BigDecimal am)
        {
            this.constract_capitalService =constract_capitalService;
            this.pid=pid ;
            this.am =am;

        }
        /**
         * Both checks run on every row, so one row can collect two errors; a null amount or date
         * throws NullPointerException instead of adding an error.
         */
        public void businessCheck(List<Constract_capital> impDataList, BeanListValidateException context) {
            int rownum = 0;
            for (Constract_capital constract_capital : impDataList) {
                // BigDecimal.toString keeps the scale, so 1.230 is tested as "1.230" and fails the
                // two-decimal limit even though it equals 1.23.
                boolean flag1 = Pattern.matches(amonutRegex, constract_capital.getAdjamount().toString());
                boolean flag2 = Pattern.matches(timeRegex, constract_capital.getChangedate());
                if (!flag1) {
                    context.addError(rownum, "合同调整金额不符合日期数据规范，请重新填写。");
                }
                if (!flag2) {
                    context.addError(rownum, "变更日期不符合日期数据规范，请重新填写。(yyyy-MM-dd HH:mm:ss)");
                }
                rownum++;
            }
        }
        public   void beforeSave(List<Constract_capital> impDataList, BeanListValidateException context) throws NoSuchFieldException {
            int rownum = 0;



            // The bean name must match the @Component name on ConstractMapper; an empty or null
            // result means no parent was found for pid.
            String id = ((ConstractMapper) SpringUtil.getBean("com.galnovex.frm.secma.contract.dao.ConstractMapper")).getPid(pid);
            if (StrUtil.isEmpty(id)) {
                // rownum is still 0 here, so this error is attached to the first row whatever the
                // list holds.
                context.addError(rownum, "子表pid对应的主表id为空或者pid错误");
            }

            for (Constract_capital constract_capital : impDataList) {
                // Each row's pid and principal are overwritten with the constructor values,
                // whatever the file held.
                constract_capital.setPid(pid);
                constract_capital.setPrincipal(am);
                // compareTo ignores scale, so the adjustment must be strictly below the principal:
                // with am 500, 499.99 passes while 500 and 500.00 are rejected.
                if (StrUtil.isNotEmpty(constract_capital.getPrincipal().toString()))
                    if (constract_capital.getPrincipal().compareTo(constract_capital.getAdjamount()) <= 0) {
                        context.addError(rownum, "合同调整金额必须小于合同本金，请重新输入合同调整金额");
                    }
                rownum++;
            }
            // Every row now carries the same principal, so each gets the same count and the same
            // outcome; String.valueOf passes 500.00 as "500.00".
            for (int i = 0; i < impDataList.size(); i++) {
                Constract_capital rule = impDataList.get(i);
                BigDecimal principal1 = rule.getPrincipal();
                Constract_capitalMapper bean = (Constract_capitalMapper) SpringUtil.getBean("com.galnovex.frm.secma.contract.dao.Constract_capitalMapper");
                int count = bean.CheckPrincipal(String.valueOf(principal1));
                if (count > 0) {
                    context.addError(i, "合同本金参照主表数据自动生成:选择主表数据后子表的合同本金唯一");
                }
            }

        }

        public void afterSave(List<Constract_capital> impDataList, BeanListValidateException context) throws Exception {
        }

    }

    /**
     * A new LinkedHashMap on each call keeps the headers in insertion order, and callers can
     * change it freely.
     */
    public Map<String, String> getCn2EnHeader() {
        Map<String, String> cn2EnMap = new LinkedHashMap<>();
        cn2EnMap.put("合同本金", "principal");
        cn2EnMap.put("合同调整金额", "adjamount");
        cn2EnMap.put("变更日期", "changedate");
        cn2EnMap.put("备注", "memo");

        return cn2EnMap;
    }

}
