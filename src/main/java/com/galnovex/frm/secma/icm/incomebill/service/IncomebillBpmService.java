/*
 * Builds workflow submission data for income bills and checks bills before they are submitted.
 * buildBPMFormJSON fills the form descriptor from the bill and the current user.
 * buildOtherVariables collects cost centers from the header and its non-deleted details, has them
 * converted, and adds the resulting lists as string variables through addOtherVerList. submit runs
 * check over the whole list before delegating to the parent, so one invalid bill throws
 * BusinessException and no bill in the batch is submitted.
 */
package com.galnovex.frm.secma.icm.incomebill.service;

import cn.hutool.core.collection.CollectionUtil;

import com.yfbank.iuap.bpm.frmvars.service.FrmVarInitCommonService;
import com.yfbank.pubserver.helpcenter.entity.PubFileSystem;
import com.galnovex.fdip.pap.eiapplus.bpm.pojo.BPMFormJSON;
import com.galnovex.fdip.pap.eiapplus.bpm.utils.JsonConverter;
import com.galnovex.frm.secma.icm.incomebill.dao.IncomebillMapper;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebill;
import com.galnovex.frm.secma.icm.incomebill.entity.Incomebilldetail;
import com.galnovex.iuap.baseservice.bpm.service.FrmGenericBpmService;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.persistence.vo.pub.BusinessException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import galnovex.bpm.rest.request.RestVariable;

@Service(value = "com.galnovex.frm.secma.icm.incomebill.service.IncomebillBpmService")
public class IncomebillBpmService extends FrmGenericBpmService<Incomebill> {

    private IncomebillMapper incomebillMapper;
    private Logger logger = LoggerFactory.getLogger(IncomebillBpmService.class);

    @Autowired
    private IncomebilldetailService incomebilldetailService;

    @Autowired
    private FrmVarInitCommonService frmVarInitCommonService;

    private static final String FILE_PATH_PREFIX = "incomebill";

    @Autowired
    public void setIncomebillMapper(IncomebillMapper incomebillMapper) {
        this.incomebillMapper = incomebillMapper;
        super.setGenericMapper(incomebillMapper);
    }

    @Override
    public BPMFormJSON buildBPMFormJSON(String processDefineCode, Incomebill entity) {
        try {
            BPMFormJSON bpmform = new BPMFormJSON();
            bpmform.setProcessDefinitionKey(processDefineCode);
            // A null username falls back to "default user" before decoding.
            String userName = InvocationInfoProxy.getUsername() == null ? "default user" : InvocationInfoProxy.getUsername();
            // The name is URL-decoded twice, so a name encoded twice comes out plain. Decoding
            // also turns any '+' into a space, and a malformed '%' sequence throws
            // IllegalArgumentException, which reaches the outer catch.
            try {
                // 解析
                userName = URLDecoder.decode(userName, "utf-8");
                // 再解码一次
                userName = URLDecoder.decode(userName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                userName = InvocationInfoProxy.getUsername();
            }
            String title = userName + "提交的【收入认领单】单据编号是" + entity.getBpmBillCode() + ", 请审批";
            //业务标题，自定义标题
            bpmform.setTitle(title);
            //业务单据funcode
            bpmform.setFunCode("icmIncomeBill");	//唯一标识
            bpmform.setFunCodeName("收入认领单");	//对应式流程名字
            bpmform.setFormId(entity.getId().toString()); //单据id
            bpmform.setBillNo(entity.getBpmBillCode()); //单据编号
            bpmform.setBillMarker(InvocationInfoProxy.getUserid()); //制单人
            bpmform.setSubmitTime(new Date());
            bpmform.setOtherVariables(buildEntityVars(entity));
            bpmform.setFormUrl("/frm-secma-fe/incomebill#/incomebill?btnFlag=2&search_id=" + entity.getId());
            bpmform.setProcessInstanceName(title); //流程标题
            bpmform.setServiceClass("/frm-secma-ise/icmincomebill/incomebill");
            bpmform.setFormType("react");
            // A copy of the form with otherVariables cleared is serialised to JSON and stored as
            // the process instance name, replacing the title set just above. Clearing the copy
            // first keeps the variable list out of that JSON while the real form still carries it.
            BPMFormJSON tempFormJson = new BPMFormJSON();
            PropertyUtils.copyProperties(tempFormJson, bpmform);
            tempFormJson.setOtherVariables(null);
            bpmform.setProcessInstanceName(JsonConverter.toJson(tempFormJson));
            return bpmform;
        } catch (Exception ex) {
            // Any failure, including in the property copy or the JSON conversion, is rethrown as a
            // RuntimeException carrying only the original message.
            throw new RuntimeException(ex.getMessage());
        }

    }

    @Override
    public List<RestVariable> buildOtherVariables(Set<String> varCodeSet, Incomebill entity) {
        List<RestVariable> otherVariables = new ArrayList<>();
        //主表变量
        otherVariables.addAll(super.buildEntityVars(entity));

        // Details are queried by parent id with dr 0, so deleted rows contribute no cost center.
        Map<String, Object> map = new HashMap<>();
        map.put("dr", 0);
        map.put("pid", entity.getId());
        List<Incomebilldetail> detailList = incomebilldetailService.queryList(map);
        // The set merges cost centers that the header and its details share. The header's value is
        // added first, whether or not any details exist.
        Set<String> ccSet = new HashSet<>();
        ccSet.add(entity.getCostcenter());
        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("子表无数据！billNo：" + entity.getBillNo());
        } else {
            //当明细存在值时，拼接 ccList
            for (Incomebilldetail incomebilldetail : detailList) {
                String costcenter = incomebilldetail.getCostcenter();
                ccSet.add(costcenter);
            }
        }
        List<String> ccList = new ArrayList<>(ccSet);
        // ccConvert turns the cost-center list into lists keyed by the requested variable codes.
        // Those keys become the names of the extra variables.
        Map<String, List<String>> ccMap = frmVarInitCommonService.ccConvert(ccList, varCodeSet);
        //ccMap添加到otherVarable
        addOtherVerList(otherVariables, ccMap);
        return otherVariables;
    }

    /**
     * Each non-empty list becomes one string variable whose value joins the entries with commas.
     * For example, key X with [A, B] gives "A,B". Empty or null lists add no variable.
     */
    public void addOtherVerList(List<RestVariable> otherVariables, Map<String, List<String>> map) {
        for (String key : map.keySet()) {
            if (CollectionUtil.isEmpty(map.get(key))) {
                continue;
            }
            RestVariable restVariable = new RestVariable();
            restVariable.setName(key);
            restVariable.setType("string");
            restVariable.setValue(String.join(",", map.get(key)));
            otherVariables.add(restVariable);
        }
    }

    /**
     * 提交前校验附件和明细必填项
     */
    @Override
    public Object submit(List<Incomebill> list, String processDefineCode) {
        check(list);
        return super.submit(list, processDefineCode);
    }

    public void check(List<Incomebill> list) {
        // A null or empty list passes without any checks. Otherwise each bill gets the attachment
        // rule and then the detail rules, and the first violation throws.
        if (list == null || list.size() == 0) {
            return;
        }
        for (Incomebill incomebill : list) {
            List<Incomebilldetail> detailList = incomebilldetailService.queryList("pid", incomebill.getId());
            // When fileRequired is "Y", at least one file must exist under "incomebill" followed
            // by the bill id; id 42 gives the path "incomebill42".
            if ("Y".equals(incomebill.getFileRequired())) {
                String filePath = FILE_PATH_PREFIX + incomebill.getId();
                List<PubFileSystem> pubFileSystems = incomebillMapper.queryFileByFilePath(filePath);
                if (pubFileSystems == null || pubFileSystems.size() == 0) {
                    throw new BusinessException("请上传附件");
                }
            }
            if (detailList != null && detailList.size() > 0) {
                for (Incomebilldetail incomebilldetail : detailList) {
                    // A null or empty income type code becomes "", so the startsWith and equals
                    // calls below never see null.
                    String incomeTypeCode = StringUtils.isEmpty(incomebilldetail.getIncomeTypeCode()) ? "" : incomebilldetail.getIncomeTypeCode();
                    //TH、ZG 开头的收入类型须填写项目，ZG02 除外
                    if ((incomeTypeCode.startsWith("TH")&&StringUtils.isEmpty(incomebilldetail.getProject())) || (incomeTypeCode.startsWith("ZG")&&!incomeTypeCode.equals("ZG02")&& StringUtils.isEmpty(incomebilldetail.getProject()))) {
                        throw new BusinessException("请填写项目");
                    }
                    if (incomeTypeCode.equals("ZG02") && StringUtils.isEmpty(incomebilldetail.getCust())) {
                        throw new BusinessException("请填写客户");
                    }
                    // TH01 also needs contractFinish. A contractFinish of "N" then requires
                    // receiptSituation, and that last rule applies to every income type.
                    if (incomeTypeCode.equals("TH01") && StringUtils.isEmpty(incomebilldetail.getContractFinish())) {
                        throw new BusinessException("请填写合同履约义务是否完成");
                    }
                    if ("N".equals(incomebilldetail.getContractFinish()) && StringUtils.isEmpty(incomebilldetail.getReceiptSituation())) {
                        throw new BusinessException("请填写收款履约义务完成情况");
                    }
                }
            }
        }
    }


}
