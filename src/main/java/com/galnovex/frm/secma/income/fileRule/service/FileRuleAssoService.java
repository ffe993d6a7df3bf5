/*
 * Normalises a file rule and its sub-rule rows, then passes the value object on to the generic
 * associative save. saveAssoVo sets the header's matchRef from refMap and rewrites each row's
 * matchContent in place, so both edits must happen before the super call. The setters register the
 * mapper and the sub-rule service with the base class.
 */
package com.galnovex.frm.secma.income.fileRule.service;

import com.galnovex.frm.secma.income.fileRule.dao.FileRuleMapper;
import com.galnovex.frm.secma.income.fileRule.entity.FileRule;
import com.galnovex.frm.secma.income.fileRule.entity.SubFileRule;
import com.galnovex.iuap.baseservice.entity.annotation.Associative;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.baseservice.service.GenericAssoService;
import com.galnovex.iuap.baseservice.vo.GenericAssoVo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.galnovex.frm.secma.income.fileRule.service.FileruleAssoService")
public class FileRuleAssoService extends GenericAssoService<FileRule> {


    private FileRuleMapper mapper;

    /*释义字段+ref的对应关系*/
    private Map<String, String> refMap = new HashMap<String, String>() {{
        put("financecc", "costcenter");
        put("incometype", "incomeTypeRef");
        put("busytype", "busitype");
        put("factor", "factor");
        put("project", "project");
        put("product", "productRef");
        put("contract", "contract");
        put("cust", "customer");
        put("userid", "neworgdeptstaffTreegrid");
        put("bline", "blineRef");
        put("seatid", "seatRev");
    }};

    @Autowired
    public void setService(FileRuleMapper mapper) {
        this.mapper = mapper;
        // The same mapper also becomes the base class's generic mapper.
        super.setGenericMapper(mapper);
    }

    @Autowired
    public void setSubFileRuleService(SubFileRuleService subService) {
        // Registers the sub-rule service with the base class under SubFileRule.class.
        super.setSubService(SubFileRule.class, subService);
    }

    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    @Override
    public Object saveAssoVo(GenericAssoVo<FileRule> vo, Associative annotation) {
        FileRule fileRule = vo.getEntity();
        if (fileRule != null && StringUtils.isNotBlank(fileRule.getToFirmField())) {
            // For example toFirmField "cust" gives matchRef "customer"; a blank toFirmField leaves
            // matchRef untouched.
            fileRule.setMatchRef(refMap.get(fileRule.getToFirmField()));
        }
        // 将关键字中的中文逗号、'/'及换行统一替换为英文逗号
        if (vo != null && vo.getSublist() != null && vo.getSublist().get("subFileRuleList") != null && vo.getSublist().get("subFileRuleList").size() > 0) {
            // The rows arrive as raw maps, so this cast is unchecked and every edit lands in the
            // same maps that super.saveAssoVo receives.
            List<LinkedHashMap<String, Object>> subList = (List<LinkedHashMap<String, Object>>) vo.getSublist().get("subFileRuleList");
            subList.forEach((subFileRule) -> {
                String content = (String) subFileRule.get("matchContent");
                if (StringUtils.isNotBlank(content)) {
                    //先把中文逗号和'/'替换为英文逗号
                    content = content.replace("，", ",");
                    content = content.replace("/", ",");
                    //换行符替换为英文逗号
                    content = content.replace("\n", ",");
                    content = content.replace("\r", ",");
                    //按英文逗号拆分关键字并去除前后空格
                    String[] contents = content.split(",");
                    for (int i = 0; i < contents.length; i++) {
                        contents[i] = contents[i].trim();
                    }
                    String matchContent = StringUtils.join(contents, ",");
                    subFileRule.put("matchContent", matchContent);
                }
            });
        }
        // Called only after all rows are rewritten, so the saved keywords are the normalised ones.
        return super.saveAssoVo(vo, annotation);
    }
}
