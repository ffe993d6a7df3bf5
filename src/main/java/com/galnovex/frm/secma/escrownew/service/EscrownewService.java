/*
 * Keeps escrow-type Batchtrans rules. Insert, update and batch save all set the divide type to the
 * escrow code and hand the work to the inherited generic service. They then run a mapper query for
 * duplicate escrow rows and throw if any come back, so the transaction rolls back. checkBeanList
 * collects per-row field errors into one exception, and initBeforeSave stamps the creator and
 * date. The inner import handler does the Excel-specific checks: duplicates inside the file and
 * against stored rows, the business-type and factor mapping, rate ranges, and the calculation
 * flag.
 */
package com.galnovex.frm.secma.escrownew.service;

import cn.hutool.core.util.StrUtil;

import com.yfbank.utils.business.service.BusinessService;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.batchtrans.dao.BatchtransMapper;
import com.galnovex.frm.secma.batchtrans.entity.Batchtrans;
import com.galnovex.frm.secma.batchtrans.entity.BatchtransEnum;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.context.InvocationInfoProxy;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.galnovex.frm.secma.escrownew.service.EscrownewService")
public class EscrownewService extends GenericIntegrateService<Batchtrans> {

    /**
     * Set only through the setter below, which also hands the same mapper to the superclass, so
     * inherited CRUD and uniqueValidate work on one mapper.
     */
    private BatchtransMapper batchtransMapper;

    @Autowired
    private BusinessService businessService;

    @Autowired
    public void setBatchtransMapper(BatchtransMapper batchtransMapper) {
        this.batchtransMapper = batchtransMapper;
        // Without this call the inherited insert, update and delete methods would have no mapper
        // to run against.
        super.setGenericMapper(batchtransMapper);
    }

    /**
     * 新增
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @LogConfig(busiCode = "Batchtrans_insertSelective", busiName = "代管分成规则", operation = "代管分成规则保存", templateId = "Batchtrans_insertSelective")
    public Batchtrans insertSelective(Batchtrans entity) {
        // The type is set before the insert so the stored row is counted by the escrow uniqueness
        // query.
        entity.setDivideType(BatchtransEnum.DIVIDETYPE_ESCROW.getCode());
        Batchtrans batchtrans = super.insertSelective(entity);
        // The check runs after the write, inside the same transaction, so the query sees the new
        // row. The RuntimeException, with rollbackFor, undoes the insert.
        if (!uniqueValidate()) {
            throw new RuntimeException("唯一性校验失败：转出方+业务类型+要素+产品 唯一");
        }
        return batchtrans;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    @LogConfig(busiCode = "Batchtrans_updateSelective", busiName = "代管分成规则", operation = "代管分成规则修改", templateId = "Batchtrans_updateSelective")
    public Batchtrans updateSelective(Batchtrans entity) {
        // Forced again on update, so a caller cannot move a rule out of the escrow type.
        entity.setDivideType(BatchtransEnum.DIVIDETYPE_ESCROW.getCode());
        Batchtrans batchtrans = super.updateSelective(entity);
        // Same after-write check as insert; a clash with any stored escrow row rolls the update
        // back.
        if (!uniqueValidate()) {
            throw new RuntimeException("唯一性校验失败：转出方+业务类型+要素+产品 唯一");
        }
        return batchtrans;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveBatch(List<Batchtrans> listData) {
        // On an empty list nothing is stamped, and the uniqueness query still runs against the
        // stored rows.
        listData.forEach(x -> x.setDivideType(BatchtransEnum.DIVIDETYPE_ESCROW.getCode()));
        super.saveBatch(listData);
        if (!uniqueValidate()) {
            throw new RuntimeException("唯一性校验失败：转出方+业务类型+要素+产品 唯一");
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    @LogConfig(busiCode = "Batchtrans_deleteBatch", busiName = "代管分成规则", operation = "代管分成规则删除", templateId = "Batchtrans_deleteBatch")
    public int deleteBatch(List<Batchtrans> list) {
        // Delete does not set the divide type or run the uniqueness check.
        return super.deleteBatch(list);
    }

    protected ServiceFeature[] getFeats() {
        // A new array is built on each call.
        return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
    }

    public void initBeforeSave(List<Batchtrans> beanList) {
        // The user id and date are read once and shared by every bean in the list.
        String userId = InvocationInfoProxy.getUserid();
        // LocalDate.toString gives ISO yyyy-MM-dd, the same text pattern the import path formats
        // by hand.
        String creatTime = LocalDate.now().toString();
        for (Batchtrans bean : beanList) {
            bean.setDivideType(BatchtransEnum.DIVIDETYPE_ESCROW.getCode());
            bean.setCreator(userId);
            bean.setCreatTime(creatTime);
        }
    }

    public void checkBeanList(List<Batchtrans> beanList) {
        Map<String, Set<String>> busiFactorMap = businessService.getBusiFactorMap();

        // Errors are keyed by list index and thrown only after every row is checked, so one call
        // reports all bad rows together.
        BeanListValidateException exceptionCandidate = new BeanListValidateException();
        for (int i = 0; i < beanList.size(); i++) {
            Batchtrans bean = beanList.get(i);
            //非空
            if (StringUtils.isBlank(bean.getSourceOrg())) {
                exceptionCandidate.addError(i, "转出方不能为空");
            }
            if (StringUtils.isBlank(bean.getBusiType())) {
                exceptionCandidate.addError(i, "业务类型不能为空");
            }
            if (StringUtils.isBlank(bean.getFactor())) {
                exceptionCandidate.addError(i, "要素不能为空");
            }
            if (StringUtils.isBlank(bean.getTargetOrg())) {
                exceptionCandidate.addError(i, "转入方不能为空");
            }
            //产品
            if (StringUtils.isBlank(bean.getProduct())) {
                exceptionCandidate.addError(i, "产品不能为空");
            }
            //计算标识
            if (StringUtils.isBlank(bean.getCalFlag())) {
                exceptionCandidate.addError(i, "计算标识不能为空");
            }
            //是否协同
            if (StringUtils.isBlank(bean.getCooperatewith())) {
                exceptionCandidate.addError(i, "是否协同不能为空");
            }
            //校验业务类型和要素的对应关系
            String busiTypeIn = bean.getBusiTypeIn();
            String factorIn = bean.getFactorIn();
            // A busiTypeIn with no entry in the map gives null and passes; only a known type with
            // an unlisted factor is flagged.
            Set<String> factors = busiFactorMap.get(busiTypeIn);
            if (factors != null && !factors.contains(factorIn)) {
                exceptionCandidate.addError(i, "业务类型与要素无对应关系");
            }
            //校验0<=转移比例<=100
            BigDecimal transRate = bean.getTransRate();
            // A null rate adds this error, and the range checks below are skipped for that row.
            if(transRate==null){
                exceptionCandidate.addError(i, "转移比例不能为空");
            }
            if (transRate!=null){
                // compareTo ignores scale, so 100 and 100.00 both pass, while 100.01 is rejected.
                if(transRate.compareTo(new BigDecimal(100))>0){
                    exceptionCandidate.addError(i, "转移比例不能大于 100");
                }
                if (transRate.compareTo(BigDecimal.ZERO) < 0) {
                    exceptionCandidate.addError(i, "转移比例不能小于 0");
                }
            }
        }
        if (exceptionCandidate.hasException()) {
            throw exceptionCandidate;
        }
    }

    @LogConfig(busiCode="batchtrans_uniqueValidate",busiName="代管分成规则",operation="代管分成规则唯一性校验",templateId="batchtrans_uniqueValidate")
    public boolean uniqueValidate() {
        // Any row returned means a duplicate exists, so true comes only from an empty result.
        List<Map<String, String>> maps = batchtransMapper.uniqueValidateOfEscrow();
        if (maps.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * 代管分成规则-导入自定义处理
     */
    public class EscrownewServicechat implements ExcelImpBusinessDeal<Batchtrans> {

        /**
         * The constructor takes these rather than reading the outer instance's fields.
         */
        EscrownewService escrownewService;
        BusinessService businessService;

        public EscrownewServicechat(EscrownewService escrownewService,BusinessService businessService) {
            this.escrownewService = escrownewService;
            this.businessService = businessService;
        }

        public List<Map<String, String>> removeData(List<Map<String, String>> impDataList) {
            // Returns null rather than a filtered list.
            return null;
        }

        public void beforeSave(List<Batchtrans> impDataList, ExcelImpContext context) throws NoSuchFieldException {
            for (Batchtrans batchtrans : impDataList) {
                // A new Date and formatter are built for each row, giving yyyy-MM-dd text.
                Date now = new Date();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String nowdate = dateFormat.format(now);
                batchtrans.setCreatTime(nowdate);
                String creator = InvocationInfoProxy.getUserid();
                batchtrans.setCreator(creator);
            }
            //field名称数组
            List<String> fields = Arrays.asList("sourceOrg", "busiType", "factor", "product");
            Map<String, Set<String>> busiFactorMap = businessService.getBusiFactorMap();

            List<String> columns = new ArrayList<>();
            for (String field : fields) {
                // Reads the column name from each field's JPA Column annotation.
                columns.add(Batchtrans.class.getDeclaredField(field).getAnnotation(Column.class).name());
            }
            List<String> vars = new ArrayList<>(impDataList.size());
            for (int i = 0; i < impDataList.size(); i++) {
                Batchtrans rule = impDataList.get(i);
                String busiType = rule.getBusiType();
                String factor = rule.getFactor();
                // The key is plain string concatenation of the four parts, and a null part adds
                // the text null.
                String key = rule.getSourceOrg() + busiType + factor + rule.getProduct();
                //重复性校验：转出方+业务类型+要素+产品
                if (vars.contains(key)) {
                    context.addErrorMessage(i, "Excel内数据重复：转出方+业务类型+要素+产品 唯一");
                }
                vars.add(key);
                // The mapper is fetched from the Spring context by bean name on every row. A count
                // above zero means a stored rule already has this combination.
                int count = ((BatchtransMapper) SpringUtil.getBean("com.galnovex.frm.secma.batchtrans.dao.BatchtransMapper")).uniqueEscCheckQuery(rule);
                if (count > 0) {
                    context.addErrorMessage(i, "Excel内数据与数据库已保存的数据重复：转出方+业务类型+要素+产品 唯一");
                }

                //校验业务类型和要素的对应关系
                Set<String> factors = busiFactorMap.get(busiType);
                // Unlike checkBeanList, a business type missing from the map is also an error
                // here.
                if (factors == null || !factors.contains(factor)) {
                    context.addErrorMessage(i, "业务类型与要素无对应关系,请重新填写或去【业务类型-要素对照表】节点配置");
                }
                //校验0<=转移比例<=100
                if (Objects.isNull(rule.getTransRate())) {
                    context.addErrorMessage(i, "转移比例不能为空");
                } else {
                    String transRateString =rule.getTransRate().toString();
                    // The BigDecimal is converted through its string to a double. For example, 100
                    // passes and 100.5 gives this error.
                    double transRate = Double.parseDouble(transRateString);
                    if (transRate>100 || transRate<0){
                        context.addErrorMessage(i, "转移比例数值错误，应在0~100内");
                    }
                }
                //校验 0 =< 持有比例 <= 100
                if(Objects.nonNull(rule.getHoldRate())){
                    double holdRate = Double.parseDouble(rule.getHoldRate().toString());
                    if (holdRate>100 || holdRate<0){
                        context.addErrorMessage(i, "持有比例数值错误，应在0~100内");
                    }
                }

            }

        }

        public void afterSave(List<Batchtrans> impDataList, ExcelImpContext context) {
        }

        public void businessCheck(List<Batchtrans> impDataList, ExcelImpContext context) {
            //校验计算标识：只能填写Y或N。
            int rowno = 0;//行号
            for (Batchtrans batchtrans : impDataList) {
                String calFlag = batchtrans.getCalFlag();
                // A null or empty flag passes. The comparison is case-sensitive, so y or n is
                // rejected.
                if (StrUtil.isNotEmpty(calFlag) && !"Y".equals(calFlag) && !"N".equals(calFlag)) {
                    context.addErrorMessage(rowno, " 计算标识：只能填写Y或N");
                }
                rowno++;
            }

        }
    }
}
