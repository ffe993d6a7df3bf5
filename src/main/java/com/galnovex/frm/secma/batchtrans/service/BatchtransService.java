/*
 * Stores Batchtrans rule records through the generic integrate service and checks lists of them
 * before saving. Every insert path (single, batch and the prepare helper) stamps the divide type
 * DIVIDETYPE_TRANS. The list checks compare business-type/factor pairs against a busiType →
 * factor-set map, check required fields and a 0–100 transfer rate, and ask three services to
 * reject non-leaf references. The inner Excel handler runs similar checks per imported row, finds
 * duplicates within the sheet and against the database, and fills in the creator and creation
 * date. Spring must call setBatchtransMapper before any inherited generic method is used.
 */
package com.galnovex.frm.secma.batchtrans.service;

import com.yfbank.frm.ese.costcenter.service.CostCenterService;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.galnovex.frm.secma.busifactor.entity.BusiFactor;
import com.yfbank.utils.FrmMapUtil;
import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.yfbank.utils.excel.ImportErrorInfo;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.batchtrans.dao.BatchtransMapper;
import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.frm.secma.batchtrans.entity.BatchtransEnum;
import com.galnovex.frm.secma.busitype.service.BusiTypeService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>批量分成规则Service实现类</p>
 *
 */
@Service("com.galnovex.frm.secma.batchtrans.service.BatchtransService")
public class BatchtransService extends GenericIntegrateService<Batchtrans> {

    /**
     * Set only by the setter below, which also hands the same mapper to the parent class.
     */
    private BatchtransMapper batchtransMapper;

    @Autowired
    private FactorasoaService factorasoaService;

    @Autowired
    private CostCenterService costCenterService;

    @Autowired
    private BusiTypeService busiTypeService;

    @Autowired
    BusinessService service;

    /**
     * Setter injection lets one mapper instance serve both the local queries and the parent's
     * generic insert, update and delete; without the super call, the inherited methods would have
     * no mapper.
     */
    @Autowired
    public void setBatchtransMapper(BatchtransMapper batchtransMapper){
        this.batchtransMapper = batchtransMapper;
        super.setGenericMapper(batchtransMapper);
    }

    /**
     * <p>根据转出方、转出业务类型和转出要素判断是否已经创建记录</p>
     */
    @LogConfig(busiCode = "batchtrans_uniqueValidate", busiName = "批量分成规则", operation = "批量分成规则唯一性校验", templateId = "batchtrans_uniqueValidate")
    public String uniqueValidate(List<Batchtrans> listData){
        // Builds a ";"-terminated list of "sourceOrgName-busiTypeName-factorName" for each input
        // row whose key matches a VALIDATEFACTOR value returned by the mapper; an empty result
        // means no row matched.
        StringBuilder resultMsg = new StringBuilder();
        List<Map<String, String>> queryList = batchtransMapper.uniqueValidateOfTrans(listData);
        // The match below reads the upper-case key VALIDATEFACTOR, so the rows are passed through
        // FrmMapUtil.upperKeys first.
        queryList = FrmMapUtil.upperKeys(queryList);
        for (Batchtrans trans : listData) {
            for (Map<String,String> map : queryList) {
                // The key is a plain concatenation with no separator, e.g. "ORG1" + "BT" + "F9"
                // gives "ORG1BTF9"; Java string concatenation turns a null field into "null".
                String value = trans.getSourceOrg() + trans.getBusiType() + trans.getFactor();
                if (value.equals(map.get("VALIDATEFACTOR"))) {
                    resultMsg.append(trans.getSourceOrgName()).append("-")
                            .append(trans.getBusiTypeName()).append("-")
                            .append(trans.getFactorName()).append(";");
                    // Stops at the first matching query row, so each input row is reported at most
                    // once.
                    break;
                }
            }
        }
        return resultMsg.toString();
    }

    @Override
    @LogConfig(busiCode = "batchtrans_insertSelective", busiName = "批量分成规则", operation = "批量分成规则保存", templateId = "batchtrans_insertSelective")
    public Batchtrans insertSelective(Batchtrans entity) {
        // Overwrites any divide type the caller set, so every single insert is stored as
        // DIVIDETYPE_TRANS.
        entity.setDivideType(BatchtransEnum.DIVIDETYPE_TRANS.getCode());
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "batchtrans_updateSelective", busiName = "批量分成规则", operation = "批量分成规则修改", templateId = "batchtrans_updateSelective")
    public Batchtrans updateSelective(Batchtrans entity) {

        return super.updateSelective(entity);
    }

    @Override
    public void saveBatch(List<Batchtrans> listData) {
        // Same stamping as insertSelective, applied to each element before the parent's batch
        // save.
        listData.forEach(x -> x.setDivideType(BatchtransEnum.DIVIDETYPE_TRANS.getCode()));
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode = "batchtrans_deleteBatch", busiName = "批量分成规则", operation = "批量分成规则删除", templateId = "batchtrans_deleteBatch")
    public int deleteBatch(List<Batchtrans> list) {
        return super.deleteBatch(list);
    }


    /**
     * Checks both the transfer-in and transfer-out business type/factor pairs against the shared
     * map, numbering rows from 1. A business type with no entry in the map is not checked at all.
     */
    public String checkBusiFactorMap(List<Batchtrans> batchtrans){
        Map<String, Set<String>> busiFactorMap = service.getBusiFactorMap();
        StringBuilder errMsg = new StringBuilder();
        int row = 1;
        for(Batchtrans batchtran : batchtrans){
            String busiTypeIn = batchtran.getBusiTypeIn();
            String factorIn = batchtran.getFactorIn();
            Set<String> factors = busiFactorMap.get(busiTypeIn);
            if(factors!=null && !factors.contains(factorIn)){
                errMsg.append("第"+row+"行转入业务类型与转入要素无对应关系 ");
            }
            String busiType = batchtran.getBusiType();
            String factor = batchtran.getFactor();
            Set<String> factorS = busiFactorMap.get(busiType);
            if(factorS != null && !factorS.contains(factor)){
                errMsg.append("第"+row+"行转出业务类型与转出要素无对应关系 ");
            }
            row++;
            // The check runs after row++ and errMsg only grows, so the loop ends after the first
            // row that fails; both messages for that row can appear. Example: row 2 fails only the
            // transfer-out pair, so the result is "第2行转出业务类型与转出要素无对应关系 ".
            if(errMsg.length()!=0) {
                break ;
            }
        }
        return errMsg.toString();
    }

    @Override
    protected ServiceFeature[] getFeats() {
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    /**
     * The user id and date are read once, so every bean gets the same creator and an ISO
     * yyyy-MM-dd creation date from LocalDate.now().
     */
    public void initBeforeSave(List<Batchtrans> beanList) {
        String userId = InvocationInfoProxy.getUserid();
        String creatTime = LocalDate.now().toString();
        for (Batchtrans bean : beanList) {
            bean.setDivideType(BatchtransEnum.DIVIDETYPE_TRANS.getCode());
            bean.setCreator(userId);
            bean.setCreatTime(creatTime);
        }

    }

    /**
     * Checks every row before throwing anything, recording each error against its 0-based index in
     * the list.
     */
    public void checkBeanList(List<Batchtrans> beanList){
        Map<String, Set<String>> busiFactorMap = service.getBusiFactorMap();
        BeanListValidateException exceptionCandidate = new BeanListValidateException();

        for (int i = 0; i < beanList.size(); i++) {
            Batchtrans bean = beanList.get(i);
            //必输字段校验
            if (StringUtils.isBlank(bean.getSourceOrg())) {
                exceptionCandidate.addError(i, "转出方不能为空");
            }
            if (StringUtils.isBlank(bean.getBusiType())) {
                exceptionCandidate.addError(i, "转出业务类型不能为空");
            }
            if (StringUtils.isBlank(bean.getFactor())) {
                exceptionCandidate.addError(i, "转出要素不能为空");
            }
            if (StringUtils.isBlank(bean.getTargetOrg())) {
                exceptionCandidate.addError(i, "转入方不能为空");
            }
            if (StringUtils.isBlank(bean.getBusiTypeIn())) {
                exceptionCandidate.addError(i, "转入业务类型不能为空");
            }
            if (StringUtils.isBlank(bean.getFactorIn())) {
                exceptionCandidate.addError(i, "转入要素不能为空");
            }
            if (StringUtils.isBlank(bean.getCooperatewith())) {
                exceptionCandidate.addError(i, "是否协同不能为空");
            }
            if (StringUtils.isBlank(bean.getEffectFlag())) {
                exceptionCandidate.addError(i, "是否生效不能为空");
            }

            String busiTypeIn = bean.getBusiTypeIn();
            String factorIn = bean.getFactorIn();
            // A business type missing from the map skips the pairing check here; the Excel
            // beforeSave below reports a missing transfer-in type as an error instead.
            Set<String> factors = busiFactorMap.get(busiTypeIn);
            if(factors!=null && !factors.contains(factorIn)){
                exceptionCandidate.addError(i, "转入业务类型与转入要素无对应关系");
            }
            String busiType = bean.getBusiType();
            String factor = bean.getFactor();
            Set<String> factorS = busiFactorMap.get(busiType);
            if(factorS != null && !factorS.contains(factor)){
                exceptionCandidate.addError(i, "转出业务类型与转出要素无对应关系");
            }
            //转移比例不能大于100 小于0
            BigDecimal transRate = bean.getTransRate();
            // The rate must be non-null and within 0–100 inclusive: 100 and 0 pass, while 100.01
            // and -0.5 each add one error.
            if(transRate==null){
                exceptionCandidate.addError(i, "转移比例不能为空");
            }
            if (transRate != null) {

                if(transRate.compareTo(new BigDecimal(100)) > 0){
                    exceptionCandidate.addError(i, "转移比例不能大于 100");
                }
                if(transRate.compareTo(BigDecimal.ZERO) < 0){
                    exceptionCandidate.addError(i, "转移比例不能小于 0");
                }

            }
        }

        //只能引用末级要素
        ImportErrorInfo errorInfo = new ImportErrorInfo();
        // All three leaf checks write into the same errorInfo, and each field name is paired by
        // position with its display label, e.g. "factor" with "转出方要素".
        factorasoaService.checkImportNonLeaf(beanList, Arrays.asList("factor", "factorIn"),
                Arrays.asList("转出方要素","转入方要素"), errorInfo);

        //只能引用末级业务类型
        busiTypeService.checkImportNonLeaf(beanList, Arrays.asList("busiType", "busiTypeIn"),
                Arrays.asList("转出方业务类型","转入方业务类型"), errorInfo);

        //责任中心引用校验
        costCenterService.checkImportNonLeaf(beanList, Arrays.asList("sourceOrg", "targetOrg"),
                Arrays.asList("转出方责任中心","转入方责任中心"), errorInfo);


        // The leaf-reference errors are thrown first as a plain RuntimeException. When both kinds
        // of error exist, the per-row errors in exceptionCandidate are never reported.
        if (errorInfo.hasError()) {
            throw new RuntimeException(errorInfo.getErrMsg());
        }

        if (exceptionCandidate.hasException()) {
            throw exceptionCandidate;
        }

    }


    /**
     * Because this is a non-static inner class, each instance needs an enclosing
     * BatchtransService; it also keeps the service it was given.
     */
    public class BatchtransServicechat implements ExcelImpBusinessDeal<Batchtrans> {
        BatchtransService batchtransService;

        public BatchtransServicechat(BatchtransService batchtransService){
            this.batchtransService = batchtransService;
        }

        @Override
        public List<Map<String, String>> removeData(List<Map<String, String>> impDataList) {
            return null;
        }

        @Override
        public void businessCheck(List<Batchtrans> impDataList, ExcelImpContext context) {
            // Row numbers passed to the context start at 0 in this method.
            int rowno = 0;
            for(Batchtrans batchtrans : impDataList){
                String effectFlag = batchtrans.getEffectFlag();
                // Only the exact strings "Y" and "N" pass; null, blank or lower-case "y" are all
                // reported.
                if(!("N".equals(effectFlag)||"Y".equals(effectFlag))){
                    context.addErrorMessage(rowno," 是否生效 只能填写Y或N");
                }
                rowno++;
            }
        }

        @Override
        public void beforeSave(List<Batchtrans> impDataList, ExcelImpContext context) throws NoSuchFieldException {
            // Loads every business-type/factor pair from the mapper bean and groups them as
            // busiType → set of factor ids; repeated pairs collapse inside the set.
            List<BusiFactor> busiFactors = ((BatchtransMapper) SpringUtil.getBean("com.galnovex.frm.secma.batchtrans.dao.BatchtransMapper")).getBusiFactor();
            Map<String, Set<String>> busiTypeFactorMap = new HashMap<>();
            for(BusiFactor busiFactor : busiFactors){
                String busiTypeId = busiFactor.getBusitype();
                String factorId = busiFactor.getFactor();
                if(busiTypeFactorMap.get(busiTypeId) == null){
                    busiTypeFactorMap.put(busiTypeId , new HashSet<>());
                }
                busiTypeFactorMap.get(busiTypeId).add(factorId);
            }

            // Holds the sourceOrg+busiType+factor keys already seen in this import.
            Set<String> excelData = new HashSet<>(impDataList.size()*2);
            int rowno = 1;
            for(Batchtrans batchtrans : impDataList){
                // Everything below depends on the transfer-out business type being known. If it is
                // missing, only "业务类型不存在" is reported and neither pair is checked. A transfer-in
                // type missing from the map (factorInIds null) counts as an error.
                if(busiTypeFactorMap.containsKey(batchtrans.getBusiType())) {
                    //判断业务类型与转出要素关联性
                    Set<String> factorIds = busiTypeFactorMap.get(batchtrans.getBusiType());
                    if (!factorIds.contains(batchtrans.getFactor())) {
                        context.addErrorMessage(rowno, "业务类型与转出要素没有参照关系，请重新编辑");
                    }
                    //判断业务类型与转入要素关联性
                    Set<String> factorInIds = busiTypeFactorMap.get(batchtrans.getBusiTypeIn());
                    if (factorInIds == null || !factorInIds.contains(batchtrans.getFactorIn())) {
                        context.addErrorMessage(rowno, "业务类型与转入要素没有参照关系，请重新编辑");
                    }

                }else {
                    context.addErrorMessage(rowno, "业务类型不存在，请重新编辑");
                }

                //保证excel数据唯一性
                String str = batchtrans.getSourceOrg() + batchtrans.getBusiType()
                         + batchtrans.getFactor();
                if(excelData.contains(str)){
                    context.addErrorMessage(rowno, "Excel内数据重复:转出方+转出业务类型+转出要素唯一");
                }
                // The key is added after the check, so the first occurrence passes and each later
                // copy is flagged. Example: rows 1 and 3 share a key, so only row 3 gets the
                // duplicate message.
                excelData.add(str);

                //保证数据与数据库记录唯一性
                int count = ((BatchtransMapper) SpringUtil.getBean("com.galnovex.frm.secma.batchtrans.dao.BatchtransMapper")).uniqueCheckQuery(batchtrans);
                // The mapper's uniqueCheckQuery runs once per imported row, and any count above 0
                // marks that row as clashing with saved records.
                if(count >0){
                    context.addErrorMessage(rowno, "Excel数据与数据库已保存的数据重复:转出方+转出业务类型+转出要素唯一");
                }

                //给业务逻辑增加必须字段
                Date now = new Date();
                // The creation date uses the same yyyy-MM-dd shape as initBeforeSave, and the
                // creator comes from the current invocation context. Both are set on every row,
                // even rows that were reported with errors.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String nowdate = dateFormat.format(now);
                batchtrans.setCreatTime(nowdate);
                String creator = InvocationInfoProxy.getUserid();
                batchtrans.setCreator(creator);

                rowno++;
            }
        }

        @Override
        public void afterSave(List<Batchtrans> impDataList, ExcelImpContext context) {

        }
    }






}
