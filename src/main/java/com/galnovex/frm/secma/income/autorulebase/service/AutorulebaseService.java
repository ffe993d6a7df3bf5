/*
 * Serves the auto-identification rule records. Single and batch saves, updates and deletes pass
 * straight to the inherited generic service, each tagged with a @LogConfig business-log entry,
 * while the ordered list query goes to the mapper directly. The mapper arrives by setter injection
 * and is also handed to the parent, so the inherited CRUD methods depend on that setter having
 * run. The inner import handler checks each Excel row against code sets loaded from the currency,
 * cost center, business type, accounting factor and income type services, and records any errors
 * in the import context by row index.
 */
package com.galnovex.frm.secma.income.autorulebase.service;

import com.yfbank.frm.ese.costcenter.entity.CostCenter;
import com.yfbank.frm.ese.costcenter.service.CostCenterService;
import com.yfbank.frm.ese.factorasoa.entity.Factorasoa;
import com.yfbank.frm.ese.factorasoa.service.FactorasoaService;
import com.yfbank.pubserver.ccurrency.entity.Ccurrency;
import com.yfbank.pubserver.ccurrency.service.CcurrencyService;
import com.yfbank.utils.excel.ExcelImpBusinessDeal;
import com.yfbank.utils.excel.ExcelImpContext;
import com.galnovex.frm.secma.busitype.entity.BusiType;
import com.galnovex.frm.secma.busitype.service.BusiTypeService;
import com.galnovex.frm.secma.income.autorulebase.dao.AutorulebaseMapper;
import com.galnovex.frm.secma.income.autorulebase.entity.Autorulebase;
import com.galnovex.frm.secma.income.incometype.entity.Incometype;
import com.galnovex.frm.secma.income.incometype.service.IncometypeService;
import com.galnovex.iuap.baseservice.intg.service.GenericIntegrateService;
import com.galnovex.iuap.baseservice.intg.support.ServiceFeature;
import com.galnovex.iuap.busilog.annotation.LogConfig;
import com.galnovex.iuap.pap.base.utils.spring.SpringUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description :  自动识别规则库 服务类
 */
@Service("com.galnovex.frm.secma.income.autorulebase.service.AutorulebaseService")
public class AutorulebaseService extends GenericIntegrateService<Autorulebase> {

    /**
     * Kept here for the custom ordered query; the same instance also backs the inherited generic
     * CRUD methods.
     */
    private AutorulebaseMapper autorulebaseMapper;

    @Autowired
    public void setAutorulebaseMapper(AutorulebaseMapper autorulebaseMapper) {
        this.autorulebaseMapper = autorulebaseMapper;
        // Without this call the parent's insert, update and delete methods would have no mapper to
        // run against.
        super.setGenericMapper(autorulebaseMapper);
    }

    @Override
    @LogConfig(busiCode = "autorulebase_insertSelective", busiName = "自动识别规则库", operation = "自动识别规则库保存", templateId = "autorulebase_insertSelective")
    public Autorulebase insertSelective(Autorulebase entity){
        return super.insertSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "autorulebase_updateSelective", busiName = "自动识别规则库", operation = "自动识别规则库修改", templateId = "autorulebase_updateSelective")
    public Autorulebase updateSelective(Autorulebase entity){
        return super.updateSelective(entity);
    }

    @Override
    @LogConfig(busiCode = "autorulebase_saveMultiple", busiName = "自动识别规则库", operation = "自动识别规则库批量保存", templateId = "autorulebase_saveMultiple")
    public void saveBatch(List<Autorulebase> listData){
        super.saveBatch(listData);
    }

    @Override
    @LogConfig(busiCode = "autorulebase_deleteBatch", busiName = "自动识别规则库", operation = "自动识别规则库删除", templateId = "autorulebase_deleteBatch")
    public int deleteBatch(List<Autorulebase> list){
        return super.deleteBatch(list);
    }

    @Override
    protected ServiceFeature[] getFeats() {
		// Selects the parent's i18n enum, union reference and logical delete features for this
		// entity's operations.
		return new ServiceFeature[]{ServiceFeature.I18N_ENUM, ServiceFeature.UNION_REFERENCE, ServiceFeature.LOGICAL_DEL};
	}
    /**
     *  excel导入时自定义导入数据的业务处理
     */
    @SuppressWarnings("rawtypes")
	public class AutorulebaseDeal implements ExcelImpBusinessDeal<Autorulebase>{

    	/**
    	 * AutorulebaseDeal is a non-static inner class, so every instance needs an enclosing
    	 * AutorulebaseService; the no-argument constructor leaves this field null.
    	 */
    	public AutorulebaseService autorulebaseService;
    	
    	public AutorulebaseDeal(AutorulebaseService autorulebaseService){
    		this.autorulebaseService=autorulebaseService;
    	}
    	
    	public AutorulebaseDeal(){}
		/**
		 * Loads every reference code set in full before the row loop, so each row check is a hash
		 * lookup rather than a query. No check stops the loop, so one row can collect several
		 * messages.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void businessCheck( List<Autorulebase> impDataList,ExcelImpContext context) {
			//获取币种编码
			List<Ccurrency> ccurrencyList= SpringUtil.getBean(CcurrencyService.class).findAll();
			// An empty currency table means any non-empty currency value fails.
			Set<String> ccurrencyCodeList=new HashSet<String>(ccurrencyList.size());
			for(Ccurrency currency:ccurrencyList){
				ccurrencyCodeList.add(currency.getCode());
			}
			//获取所有组织编码
			List<CostCenter> allCostCenter= SpringUtil.getBean(CostCenterService.class).findAll();
			// One cost center code set serves both the ccId and fincc columns.
			Set<String> allCostCenterCode=new HashSet<String>(allCostCenter.size());
			for(CostCenter costCenter:allCostCenter){
				allCostCenterCode.add(costCenter.getCccode());
			}
			
			//获取所有业务类型编码
			List<BusiType> allBusitype= SpringUtil.getBean(BusiTypeService.class).findAll();
			Set<String> allBusitypeCode=new HashSet<String>(allBusitype.size());
			for(BusiType busiType:allBusitype){
				allBusitypeCode.add(busiType.getBusiTypeCode());
			}
			
			//获取所有核算要素编码
			List<Factorasoa> allFactorasoa= SpringUtil.getBean(FactorasoaService.class).findAll();
			Set<String> allFactorasoaCode=new HashSet<String>(allFactorasoa.size());
			for(Factorasoa factorasoa:allFactorasoa){
				allFactorasoaCode.add(factorasoa.getCode());
			}
			
			//获取所有收入类型编码
			List<Incometype> incometypeList=SpringUtil.getBean(IncometypeService.class).findAll();
			Set<String> incometypeCode=new HashSet<String>(allFactorasoa.size());
			for(Incometype incometype:incometypeList){
				incometypeCode.add(incometype.getCode());
			}
			
			String currency;
			String ccId;
			String fincc;
			String incometype;
			String busytype;
			String factor;
			String priorityStr;
			// Zero-based position in impDataList, passed to addErrorMessage; it advances once per
			// row whether or not errors were found.
			int rowNo=0;
			for( Autorulebase autorulebase: impDataList){
				currency=autorulebase.getCurreyId();
				// Optional fields: a null or empty value skips the lookup, and only a non-empty
				// code missing from its set is reported.
				if(!StringUtils.isEmpty(currency)){
					if(!ccurrencyCodeList.contains(currency)){
						context.addErrorMessage(rowNo, currency+" 不是币种，请检查");
					}
				}
				
				ccId=autorulebase.getCcId();
				if(!StringUtils.isEmpty(ccId)){
					if(!allCostCenterCode.contains(ccId)){
						context.addErrorMessage(rowNo, ccId+" 不是组织，请检查");
					}
				}
				
				fincc=autorulebase.getFincc();
				if(!StringUtils.isEmpty(fincc)){
					if(!allCostCenterCode.contains(fincc)){
						context.addErrorMessage(rowNo, fincc +" 不是组织，请检查");
					}
				}
				
				incometype=autorulebase.getIncometype();
				if(!StringUtils.isEmpty(incometype)){
					if(!incometypeCode.contains(incometype)){
						context.addErrorMessage(rowNo, incometype +" 不是收入类型，请检查");
					}
				}
				
				busytype=autorulebase.getBusytype();
				if(!StringUtils.isEmpty(busytype)){
					if(!allBusitypeCode.contains(busytype)){
						context.addErrorMessage(rowNo, busytype + " 不是业务类型，请检查");
					}
				}
				
				factor=autorulebase.getFactor();
				if(!StringUtils.isEmpty(factor)){
					if(!allFactorasoaCode.contains(factor)){
						context.addErrorMessage(rowNo, factor +" 不是核算要素，请检查");
					}
		        }
				
				// Priority is the one required field. Null gives the empty-value message;
				// otherwise its text form is parsed as an int. For example, 0 or -3 gets the
				// positive-integer message, and text that int parsing rejects lands in the catch
				// with the same message, while 5 passes.
				priorityStr = autorulebase.getPriority()==null ? null : autorulebase.getPriority()+"";
				if(StringUtils.isEmpty(priorityStr)){
					context.addErrorMessage(rowNo, " 优先级不允许为空，请检查");
				}else{
					try{
						if(Integer.parseInt(priorityStr)<=0){
							context.addErrorMessage(rowNo, priorityStr+" 优先级应填写正整数，请检查");
						}
					}catch(Exception e){
						context.addErrorMessage(rowNo, priorityStr+" 优先级应填写正整数，请检查");
					}
				}
					
				rowNo++;
			}
		}

		/**
		 * No work before or after saving; all validation happens in businessCheck.
		 */
		@Override
		public void beforeSave( List<Autorulebase> impDataList, ExcelImpContext context) {
		}

		@Override
		public void afterSave(List<Autorulebase> impDataList,ExcelImpContext context) throws Exception {
		}
    	
    	
    }

   
	/**
	 * Returns the mapper's result as a LinkedList; any ordering comes from the mapper query
	 * itself.
	 */
	public LinkedList<Autorulebase> getAutorulebaseListToOrder(@Param("paramMap") Map<String, Object> paramMap) {
		 return autorulebaseMapper.getAutorulebaseListToOrder(paramMap);
	}

}
