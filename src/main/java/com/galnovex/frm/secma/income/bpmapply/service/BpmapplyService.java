/*
 * Spring service for approval-flow application records. CRUD passes through the generic base
 * service with business logging, and inserts, updates and batch saves also run the data-unique
 * check, while deletes do not. Two lookups choose an approval flow: one by business group and
 * record scenario, and one by a precise query with a looser fallback. An inner Excel import hook
 * validates each row's enabled flag and scenario, then flags scenario, business group and approval
 * flow combinations that repeat in the file or already exist in the database.
 */
package com.galnovex.frm.secma.income.bpmapply.service;

import cn.hutool.core.util.StrUtil;

import com.yfbank.iuap.mvc.exceptionhandle.UserEndException;
import com.yfbank.utils.dataunique.DataUniqueCheck;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.galnovex.frm.secma.income.bpmapply.dao.BpmapplyMapper;
import com.galnovex.frm.secma.income.bpmapply.entity.Bpmapply;
import com.galnovex.frm.secma.income.bpmapply.entity.BpmapplyEnum;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Column;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("com.galnovex.frm.secma.income.bpmapply.service.BpmapplyService")
public class BpmapplyService extends GenericIntegrateService<Bpmapply> {

    private BpmapplyMapper bpmapplyMapper;
    
    /**
     * The injected mapper is also handed to the base class, so inherited CRUD methods run through
     * it.
     */
    @Autowired
    public void setBpmapplyMapper(BpmapplyMapper bpmapplyMapper) {
        this.bpmapplyMapper = bpmapplyMapper;
        super.setGenericMapper(bpmapplyMapper);
    }

    @Override
    @LogConfig(busiCode ="bpmapply_insertSelective",busiName="流程应用",operation="流程应用保存",templateId = "bpmapply_insertSelective")
    @DataUniqueCheck
    public Bpmapply insertSelective(Bpmapply entity) {
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode ="bpmapply_updateSelective",busiName="流程应用",operation="流程应用修改",templateId = "bpmapply_updateSelective")
    @DataUniqueCheck
    public Bpmapply updateSelective(Bpmapply entity) {
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode ="bpmapply_saveMultiple",busiName="流程应用",operation="流程应用批量保存",templateId = "bpmapply_saveMultiple")
    @DataUniqueCheck
    public void saveBatch(List<Bpmapply> listData){
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode ="bpmapply_deleteBatch",busiName="流程应用",operation="流程应用删除",templateId = "bpmapply_deleteBatch")
    public int deleteBatch(List<Bpmapply> list){ return super.deleteBatch(list);}

    /**
     * Feature set the base service applies; a new array is built on each call.
     */
    protected ServiceFeature[] getFeats() {
        return new  ServiceFeature[]{ServiceFeature.I18N_ENUM,ServiceFeature.UNION_REFERENCE,ServiceFeature.LOGICAL_DEL};
    }
    
    /**
     * Only the four record scenario codes are accepted. An empty or null scenario skips the query
     * and returns "", and an unknown one such as "recordx" throws. A valid one returns whatever
     * the mapper finds for the pair.
     */
    public  String getBpmApplyBybusiclassAndScenario( String busiclass, String scenario) throws Exception {
    	List scenarioCodeList = new  ArrayList();
    	String procKey = "";
    	scenarioCodeList.add(BpmapplyEnum.SCENARIO_recordadd.getCode());
    	scenarioCodeList.add(BpmapplyEnum.SCENARIO_recordsupple.getCode());
    	scenarioCodeList.add(BpmapplyEnum.SCENARIO_recordend.getCode());
    	scenarioCodeList.add(BpmapplyEnum.SCENARIO_recordadjust.getCode());
		if (!StringUtils.isEmpty(scenario)) {
			if (!scenarioCodeList.contains(scenario)) {
				throw new UserEndException("请输入正确的备案编码");
			} else {
				procKey = bpmapplyMapper.getBpmApplyBybusiclassAndScenario(busiclass,scenario);
			}
		}
		return procKey;
    }

    /**
     * Tries the precise query first and falls back to the loose one only when the precise result
     * is an empty list; a null precise result goes straight to the no-match error. A fallback with
     * two rows throws with "(2)" in the message. Several precise matches are not counted, and the
     * first is returned.
     */
    public  String selectBpmByConditions(Bpmapply bpmConfig) throws Exception {

        List<String> bpms = bpmapplyMapper.selectBpmByConditions(bpmConfig);
        if (bpms!=null&&bpms.size()==0){
            //优先按照业务场景+业务组精确查找，若未找到，在按照业务场景模糊查找
            bpms = bpmapplyMapper.selectBpmByConditionsUnPrecise(bpmConfig);
            if (bpms.size()>1){
                throw new UserEndException("当前单据匹配到多("+bpms.size()+")条审批流，请到流程应用节点检查");
            }
        }
        if (bpms==null||bpms.size()==0){
            throw new UserEndException("当前单据无匹配审批流，请到流程应用节点检查");
        }
        return bpms.get(0);
    }

    public class BpmapplyBusiCheck implements ExcelImpBusinessDeal<Bpmapply> {

        BpmapplyService bpmapplyService;

        public BpmapplyBusiCheck(BpmapplyService bpmapplyService){
            this.bpmapplyService =bpmapplyService;
        }

        /**
         * Row indexes start at 0 and follow list order. Enabled must be exactly "Y" or "N", so
         * null or "y" fails. An empty scenario passes, any other must be one of four codes, and
         * one row can collect both errors.
         */
        public void businessCheck(List<Bpmapply> impDataList, ExcelImpContext context) {
            int rownum = 0;
            for (Bpmapply bpmapply :impDataList) {
                if (!"Y".equals(bpmapply.getEnabled())&&!"N".equals(bpmapply.getEnabled())) {
                    context.addErrorMessage(rownum, "启用只能填写Y或N");
                }
                if(StrUtil.isNotEmpty(bpmapply.getScenario())){
                    if(!"recordadd".equals(bpmapply.getScenario())&&
                            !"recordsupple".equals(bpmapply.getScenario())&&
                            !"recordend".equals(bpmapply.getScenario())&&
                            !"recordadjust".equals(bpmapply.getScenario())){
                        context.addErrorMessage(rownum, "业务场景只能填写recordadd或recordsupple或recordend或recordadjust");
                    }
                }
                rownum++;
            }

        }

        public void beforeSave(List<Bpmapply> impDataList, ExcelImpContext context) throws NoSuchFieldException {
            List<String> fields = Arrays.asList("scenario", "busiclass","appResAllocate");
            List<String> columns = new ArrayList<>();
            for(String field:fields){
                // Reflection throws NoSuchFieldException if any of the three fields is renamed.
                columns.add(Bpmapply.class.getDeclaredField(field).getAnnotation(Column.class).name());
            }
            List<String > vars = new ArrayList<>(impDataList.size());
            for (int i = 0; i < impDataList.size(); i++) {
                Bpmapply rule = impDataList.get(i);
                // The key is a plain concatenation: recordadd, G1 and F1 give "recordaddG1F1", and
                // null parts appear as "null".
                String uniqueKey = rule.getScenario() + rule.getBusiclass()+rule.getAppResAllocate();
                // Only later copies are flagged, because a key is recorded after its first row is
                // checked.
                if (vars.contains(uniqueKey)){
                    context.addErrorMessage(i,"Excel内数据重复:业务场景+业务组+审批流组合唯一");
                }

                vars.add(uniqueKey);
                // Looks the mapper up by bean name and queries once per row. This combination
                // differs from unique group A on the entity, which uses record and distribution
                // type in place of the approval flow.
                int count = ((BpmapplyMapper) SpringUtil.getBean("com.galnovex.frm.secma.income.bpmapply.dao.BpmapplyMapper")).uniqueCheckQuery(rule.getScenario(),rule.getBusiclass(),rule.getAppResAllocate());
                if(count > 0){
                    context.addErrorMessage(i,"Excel数据与数据库已保存的数据重复:业务场景+业务组+审批流组合唯一");
                }

            }
        }

        /**
         * No post-save work is done.
         */
        public void afterSave(List<Bpmapply> impDataList, ExcelImpContext context) throws Exception {

        }
    }
}
