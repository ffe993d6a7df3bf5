/*
 * Serves contracts through the generic base service and holds the Excel import checks. The
 * injected mapper is shared by the base class and the nested handler. businessCheck validates each
 * row's dates, and beforeSave checks codes within the file and against stored ones. Both record
 * errors by zero-based row index in the caller's exception context.
 */
package com.galnovex.frm.secma.contract.service;

import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.contract.dao.ConstractMapper;
import com.galnovex.frm.secma.contract.entity.Constract;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 合约服务类
 */
@Service("com.galnovex.frm.secma.contract.service.ConstractService")
public class ConstractService extends GenericIntegrateService<Constract> {

    private ConstractMapper constractMapper;

    /**
     * Setter injection keeps the mapper for the import checks and also passes it to the base
     * class, whose inherited operations query through it.
     */
    @Autowired
    public void setConstractMapper(ConstractMapper constractMapper) {
        this.constractMapper = constractMapper;
        super.setGenericMapper(constractMapper);
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * 合约导入自定义处理
     */
    public static class ConstractServicechat {
        ConstractService constractService;

        public ConstractServicechat(ConstractService constractService) {
            this.constractService = constractService;
        }

        /**
         * 合约结束日期不能早于开始日期
         */
        public void businessCheck(List<Constract> impDataList, BeanListValidateException context) {
            // The row index starts at 0 and advances after every row, including rows with errors,
            // so it always matches the list position.
            int rownum = 0;
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing rejects impossible dates such as 2024-02-30 instead of rolling them
            // into March.
            dateFormat.setLenient(false);
            for (Constract constract : impDataList) {
                try {
                    // Only rows with both dates are checked, so a row with a single date, even a
                    // malformed one, passes. Equal dates pass because after is strict; e.g. start
                    // 2024-03-01 and end 2024-02-28 is flagged.
                    if (constract.getStartDate() != null && constract.getEndDate() != null
                            && parseDate(dateFormat, constract.getStartDate()).after(parseDate(dateFormat, constract.getEndDate()))) {
                        context.addError(rownum, "合约结束日期应该在合约开始日期之后，请重新填写");
                    }
                } catch (ParseException e) {
                    context.addError(rownum, "合约日期不符合日期数据规范，请重新填写(yyyy-MM-dd)");
                }
                rownum++;
            }
        }

        /**
         * parse(text, pos) returns null rather than throwing, so failure is detected here.
         * Requiring the whole text to be consumed rejects trailing input such as 2024-01-05x, and
         * an empty string also fails.
         */
        private static Date parseDate(DateFormat dateFormat, String text) throws ParseException {
            ParsePosition pos = new ParsePosition(0);
            Date date = dateFormat.parse(text, pos);
            if (date == null || pos.getIndex() != text.length()) {
                throw new ParseException(text, pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
            }
            return date;
        }

        /**
         * 合约编号在Excel内及与数据库数据不能重复
         */
        public void beforeSave(List<Constract> impDataList, BeanListValidateException context) {
            // Loads the stored codes once, before the loop.
            Set<String> savedCodes = constractService.constractMapper.queryAllCode();
            List<String> vars = new ArrayList<>(impDataList.size());
            for (int i = 0; i < impDataList.size(); i++) {
                String code = impDataList.get(i).getCode();
                // The first occurrence is never flagged, but each later repeat is; e.g. codes A,
                // B, A flag only row 2. A row may get both this error and the database one.
                if (vars.contains(code)) {
                    context.addError(i, "Excel内数据重复:合约编号不能重复");
                }
                vars.add(code);
                if (savedCodes.contains(code)) {
                    context.addError(i, "Excel数据与数据库数据重复:合约编号不能重复");
                }
            }
        }
    }

    /**
     * 导入模板表头（中文）与实体字段的对应，导出按此顺序写列
     */
    public Map<String, String> getCn2EnHeader() {
        // LinkedHashMap keeps insertion order. Values are entity property names, and the enum
        // columns map to their EnumValue label properties.
        Map<String, String> cn2EnMap = new LinkedHashMap<>();
        cn2EnMap.put("营业部编号", "businesscode");
        cn2EnMap.put("营业部名称", "businessname");
        cn2EnMap.put("合约编号", "code");
        cn2EnMap.put("合约名称", "name");
        cn2EnMap.put("合约类型", "contractTypeEnumValue");
        cn2EnMap.put("合约开始日期", "startDate");
        cn2EnMap.put("合约结束日期", "endDate");
        cn2EnMap.put("期限", "term");
        cn2EnMap.put("金额", "amount");
        cn2EnMap.put("关联客户", "customerName");
        cn2EnMap.put("启用状态", "isEnabledEnumValue");
        return cn2EnMap;
    }
}
