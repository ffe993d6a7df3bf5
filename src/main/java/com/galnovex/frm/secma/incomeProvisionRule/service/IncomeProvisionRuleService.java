/*
 * Service for income provision rules. It wraps the generic integrated CRUD with business-log
 * annotations, range-checks coefficients on bean lists, and supplies an Excel import hook. The
 * hook's beforeSave walks the imported rows and adds per-row messages to ExcelImpContext instead
 * of throwing. It also converts compute base codes to ids for one base source. Each row's
 * eight-field key is then checked for duplicates, first against earlier rows in the file and then
 * against the database through uniqueCheckQuery. checkBeanList works differently: it throws a
 * single BeanListValidateException that carries every row's errors.
 */
package com.galnovex.frm.secma.incomeProvisionRule.service;

import com.yfbank.utils.excel.CommonCheckUtil;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.yfbank.utils.model.BeanListValidateException;
import com.galnovex.frm.secma.common.service.ConvertCodeToIdService;
import com.galnovex.frm.secma.incomeProvisionRule.dao.IncomeProvisionRuleMapper;
import com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRule;
import com.galnovex.frm.secma.incomeProvisionRule.entity.IncomeProvisionRuleEnum;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.Column;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service for 收入批量计提规则
 *
 */
@Service("com.galnovex.frm.secma.incomeProvisionRule.service.IncomeProvisionRuleService")
public class IncomeProvisionRuleService extends GenericIntegrateService<IncomeProvisionRule>{

	/**
	 * Kept here for type-specific queries; the setter also hands the same instance to the
	 * superclass, so inherited generic operations run against it.
	 */
	private IncomeProvisionRuleMapper incomeProvisionRuleMapper;
	 
	@Autowired
	public void setIncomeProvisionRuleMapper(IncomeProvisionRuleMapper incomeProvisionRuleMapper) {
		this.incomeProvisionRuleMapper = incomeProvisionRuleMapper;
		super.setGenericMapper(incomeProvisionRuleMapper);
	}
	
	@LogConfig(busiCode = "incomeProvisionRule_insertSelective", busiName = "收入批量计提规则", operation = "收入批量计提规则保存", templateId = "incomeProvisionRule_insertSelective")
    @Override
    public IncomeProvisionRule insertSelective(IncomeProvisionRule entity){
    	return super.insertSelective(entity);
    }

    @LogConfig(busiCode = "incomeProvisionRule_updateSelective", busiName = "收入批量计提规则", operation = "收入批量计提规则修改", templateId = "incomeProvisionRule_updateSelective")
    @Override
    public IncomeProvisionRule updateSelective(IncomeProvisionRule entity){
    	return super.updateSelective(entity);
    }

    @Override
    public void saveBatch(List<IncomeProvisionRule> listData){
    	super.saveBatch(listData);
    }

    @LogConfig(busiCode = "incomeProvisionRule_deleteBatch", busiName = "收入批量计提规则", operation = "收入批量计提规则删除", templateId = "incomeProvisionRule_deleteBatch")
    @Override
    public int deleteBatch(List<IncomeProvisionRule> listData){
    	return super.deleteBatch(listData);
    }
    
    protected ServiceFeature[] getFeats(){
    	return new ServiceFeature[] {
    			ServiceFeature.I18N_ENUM,
    			ServiceFeature.UNION_REFERENCE,
        		ServiceFeature.LOGICAL_DEL
        };
    }

    public void initBeforeSave(List<IncomeProvisionRule> beanList) {
    }

    /**
     * Collects errors by list index without stopping at the first bad row, then throws once. For
     * coefficients null, 150 and -1 at indexes 0, 1 and 2, the exception carries one message for
     * each of the three rows.
     */
    public void checkBeanList(List<IncomeProvisionRule> beanList) {
        BeanListValidateException exceptionCandidate = new BeanListValidateException();
        for (int i = 0; i < beanList.size(); i++) {
            IncomeProvisionRule bean = beanList.get(i);
            BigDecimal coefficient = bean.getCoefficient();
            if (coefficient == null) {
                exceptionCandidate.addError(i, "系数不能为空");
            }

            if (coefficient != null) {
                // compareTo ignores scale, so 100.00 equals 100 and passes; only values strictly
                // above 100 or below 0 are rejected.
                if (coefficient.compareTo(new BigDecimal(100)) > 0) {

                    exceptionCandidate.addError(i, "系数不能大于 100");
                }
                if (coefficient.compareTo(BigDecimal.ZERO) < 0) {

                    exceptionCandidate.addError(i, "系数不能小于 0");
                }
            }
        }
        // The throw happens only after every row has been checked, so the exception lists all
        // failing rows together.
        if (exceptionCandidate.hasException()) {
            throw exceptionCandidate;
        }
    }

    /**
     * 自定义excel导入可传业务处理
     */
    public class IncomeProvisionRuleBusinessDeal implements ExcelImpBusinessDeal<IncomeProvisionRule> {
        /**
         * Matches 0–99 with up to two decimals, or 100 with zero decimals. For example, "12.5" and
         * "12.50" match, while "12.345" and "-1" do not. The value is tested as
         * coefficient.toString().
         */
        final String bregex = "^((\\d|[0-9]\\d)(\\.\\d{1,2})?|100(\\.0{1,2})?)$";


        /**
         * Adds no checks; all import validation happens in beforeSave.
         */
        public void businessCheck(List<IncomeProvisionRule> impDataList, ExcelImpContext context) {
        }

        /**
         * Errors go to the context keyed by row index, and processing continues.
         * NoSuchFieldException comes from the reflective column lookup further down.
         */
        public void beforeSave(List<IncomeProvisionRule> impDataList, ExcelImpContext context) throws NoSuchFieldException {
            // Incremented at the end of each pass, so it always equals the current element's list
            // index, the same index the second loop uses.
            int rownum = 0;
            // The inner class has no injected fields, so the conversion service is fetched from
            // the Spring context.
            ConvertCodeToIdService convertCodeToIdService = (ConvertCodeToIdService) SpringUtil.getBean(ConvertCodeToIdService.class);
            for (IncomeProvisionRule incomeProvisionRule : impDataList) {
                //系数范围校验
                boolean flag = incomeProvisionRule.getCoefficient() != null
                    && Pattern.matches(bregex, incomeProvisionRule.getCoefficient().toString());
                // A row with a base source but no compute base is reported here.
                if(StringUtils.isNotEmpty(incomeProvisionRule.getBaseSource())
                    && StringUtils.isEmpty(incomeProvisionRule.getComputeBase())){
                    context.addErrorMessage(rownum,"当计算基数来源不为空时，计算基数也不能为空，请重新编辑");
                }
                // Mutates the row before the duplicate checks, so the keys and database query
                // below use the converted id and an empty compute base field. The conversion runs
                // even when the previous check already flagged an empty compute base.
                if(IncomeProvisionRuleEnum.BASESOURCE_1.getCode().equals(incomeProvisionRule.getBaseSource())){
                    incomeProvisionRule.setComputeBaseValue("");
                    String factorIdByCode = convertCodeToIdService.getFactorIdByCode(incomeProvisionRule.getComputeBase());
                    incomeProvisionRule.setComputeBase(factorIdByCode);
                }
                // A BASESOURCE_2 row must carry a compute base field.
                if(IncomeProvisionRuleEnum.BASESOURCE_2.getCode().equals(incomeProvisionRule.getBaseSource())
                    && StringUtils.isEmpty(incomeProvisionRule.getComputeBaseValue())){
                    context.addErrorMessage(rownum,"当计算基数来源为计算基数表时，计算基数字段不能为空，请重新编辑!");
                }
                // flag is false for a null coefficient or one whose toString form fails bregex.
                // For example, 50.000 is numerically in range but fails because it has three
                // decimals.
                if(!flag){
                    context.addErrorMessage(rownum, "系数的范围为0-100(至多保留两位小数),请重新填写");
                }
                //校验业务类型下是否存在对应的要素

                if(CommonCheckUtil.checkBusiFactor(incomeProvisionRule.getBusiType(), incomeProvisionRule.getFactor())){

                    // A true result from checkBusiFactor means the business type and factor do not
                    // match, and the row is flagged.
                    context.addErrorMessage(rownum,"要素和业务类型无对应关系,请重新填写");

                }

                rownum++;
            }
            // Reads the @Column names of the eight key fields by reflection. Each name must match
            // a field declared in IncomeProvisionRule, or getDeclaredField throws
            // NoSuchFieldException out of beforeSave.
            List<String> fields = Arrays.asList("costCenter", "busiType", "factor", "product", "baseSource", "computeBase", "computeBaseValue", "transferOut");
            List<String> columns = new ArrayList<>();
            for (String field: fields) {
                Column column = IncomeProvisionRule.class.getDeclaredField(field).getAnnotation(Column.class);
                columns.add(column.name());
            }
            // Holds the keys of the rows already seen. A row is compared only with earlier rows,
            // so the first occurrence passes: if rows 0 and 2 match, only index 2 gets the error.
            List<String> vars = new ArrayList<>(impDataList.size());
            for (int i = 0; i < impDataList.size(); i++) {
                IncomeProvisionRule rule = impDataList.get(i);
                // String concatenation turns a null getter result into the text "null", so two
                // rows with the same field left null still produce equal keys.
                String key = rule.getCostCenter() + rule.getBusiType() + rule.getFactor() + rule.getProduct() + rule.getBaseSource() + rule.getComputeBase() + rule.getComputeBaseValue() + rule.getTransferOut();
                String keyWithoutProduct = rule.getCostCenter() + rule.getBusiType() + rule.getFactor() + rule.getBaseSource() + rule.getComputeBase() + rule.getComputeBaseValue() + rule.getTransferOut();
                if(StringUtils.isNotEmpty(rule.getProduct())){
                    if (vars.contains(key)) {
                        context.addErrorMessage(i,"Excel内数据重复:责任中心+业务类型+要素+产品+计算基数来源+计算基数+计算基数字段+支出方唯一");
                    }
                }else{
                    if (vars.contains(keyWithoutProduct)) {
                        context.addErrorMessage(i,"Excel内数据重复:责任中心+业务类型+要素+计算基数来源+计算基数+计算基数字段+支出方唯一");
                    }
                }
                // The key is added after the lookup so a row never matches itself. The variant
                // stored matches the one checked, so rows with and without a product are compared
                // on different key shapes.
                vars.add(StringUtils.isNotEmpty(rule.getProduct()) ? key : keyWithoutProduct);
                if(StringUtils.isNotEmpty(rule.getProduct())){
                    // Each row costs one database query. The mapper is fetched by the bean-name
                    // string declared on IncomeProvisionRuleMapper, and any count above zero flags
                    // the row.
                    int count = ((IncomeProvisionRuleMapper)SpringUtil.getBean("com.galnovex.frm.secma.incomeProvisionRule.dao.IncomeProvisionRuleMapper")).uniqueCheckQuery(rule.getCostCenter(), rule.getBusiType(), rule.getFactor(), rule.getProduct(), rule.getBaseSource(), rule.getComputeBase(), rule.getComputeBaseValue(), rule.getTransferOut());
                    if(count > 0){
                        context.addErrorMessage(i,"Excel数据与数据库已保存的数据重复:责任中心+业务类型+要素+产品+计算基数来源+计算基数+计算基数字段+支出方唯一");
                    }
                }else{
                    // An empty product, whether null or an empty string, is passed to the query as
                    // null.
                    int count = ((IncomeProvisionRuleMapper)SpringUtil.getBean("com.galnovex.frm.secma.incomeProvisionRule.dao.IncomeProvisionRuleMapper")).uniqueCheckQuery(rule.getCostCenter(), rule.getBusiType(), rule.getFactor(), null, rule.getBaseSource(), rule.getComputeBase(), rule.getComputeBaseValue(), rule.getTransferOut());
                    if(count > 0){
                        context.addErrorMessage(i,"Excel数据与数据库已保存的数据重复:责任中心+业务类型+要素+计算基数来源+计算基数+计算基数字段+支出方唯一");
                    }
                }
            }
        }

        /**
         * Does nothing after the rows are saved.
         */
        public void afterSave(List<IncomeProvisionRule> impDataList, ExcelImpContext context) throws Exception {

        }
    }
}
